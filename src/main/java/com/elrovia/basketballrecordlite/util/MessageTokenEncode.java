/*
 * Builds MD5 request tokens three ways: from a reshuffled timestamp, from a phone suffix plus
 * payload, or from a 32-character guid suffix plus payload.
 */
package com.elrovia.basketballrecordlite.util;

import android.text.TextUtils;

public class MessageTokenEncode {

	/**
	 * 接口MD5加密方法1：根据时间戳token
	 * 
	 * @return
	 */
	public static String getTimeStampToken(String timeStamp) {
		// 重组字符串的方法，在后面重新组合成新的MD5
		StringBuffer sf = new StringBuffer();
		// Swaps each adjacent pair within the first 14 characters ("01" becomes "10") and inserts
		// fixed letters between some pairs. Shorter input throws StringIndexOutOfBoundsException,
		// and characters after index 13 are ignored.
		sf.append(timeStamp.substring(1, 2));
		sf.append(timeStamp.substring(0, 1));
		sf.append("l");
		sf.append(timeStamp.substring(3, 4));
		sf.append(timeStamp.substring(2, 3));
		sf.append(timeStamp.substring(5, 6));
		sf.append(timeStamp.substring(4, 5));
		sf.append("p");
		sf.append(timeStamp.substring(7, 8));
		sf.append("o");
		sf.append(timeStamp.substring(6, 7));
		sf.append(timeStamp.substring(9, 10));
		sf.append(timeStamp.substring(8, 9));
		sf.append("z");
		sf.append(timeStamp.substring(11, 12));
		sf.append(timeStamp.substring(10, 11));
		sf.append("s");
		sf.append(timeStamp.substring(13, 14));
		sf.append(timeStamp.substring(12, 13));
		return Md5Util.getMD5(sf.toString());
	}

	/**
	 * 接口MD5加密方法2
	 * 
	 * @param jsonString
	 * @param myPhone
	 * @return
	 */
	public static String getToken(String jsonString, String myPhone) {
		// Phone strings shorter than four characters throw StringIndexOutOfBoundsException before
		// any hashing happens.
		String token = null;
		// 手机号码从第5位起的部分进行MD5
		String phoneSum = Md5Util.getMD5(myPhone.substring(4));
		// 拼接后再进行一次MD5
		token = Md5Util.getMD5(phoneSum + jsonString);
		return token;
	}

	/**
	 * 用用户guid截取后8位生成token
	 * 
	 * @param jsonString
	 * @param myGuid
	 * @return
	 */
	public static String getUserGuidToken(String jsonString, String myGuid) {
		String token = null;

		// Only a non-blank guid of exactly 32 characters is used. Otherwise only the payload is
		// hashed, so the token does not depend on the user.
		if (myGuid != null && !TextUtils.isEmpty(myGuid.trim()) && myGuid.length() == 32) {
			// guid后8位进行MD5
			String phoneSum = Md5Util.getMD5(myGuid.substring(24));
			// 拼接后再进行一次MD5
			token = Md5Util.getMD5(phoneSum + jsonString);
		} else {
			token = Md5Util.getMD5(jsonString);
		}
		return token;
	}
}
