/*
 * Wraps a server JSON reply: the constructor parses status, error code, error message and the
 * optional message object once, and the getters return those cached values or error defaults.
 */
package com.elrovia.basketballrecordlite.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHelper {
	private JSONObject jsonObject;
	private Boolean responseStatus = false;
	private String errorCode = "999999";
	private String errorMessage = "Response Json error.";
	
	public ResponseHelper(JSONObject response) {
		try {
			// A missing key makes get throw, and the catch resets every field even if some were
			// already set. Comparing toString accepts both 1 and "1"; a null response throws an
			// uncaught NullPointerException.
			responseStatus = response.get("status").toString().equals("1");
			errorCode = response.get("errorcode").toString();
			errorMessage = response.get("errormessage").toString();
			Object ob = response.opt("message");
			// An empty-string message, or one that is not a JSON object, leaves jsonObject null.
			if (ob != null && !ob.equals("")) {
				jsonObject = response.optJSONObject("message");
			}else{
				jsonObject = null;
			}
		} catch (JSONException e) {
			responseStatus = false;
			errorCode = "999999";
			errorMessage = "Response Json error.";
			jsonObject = null;
		}
	}

	
	public Boolean isResponseOK(){
		return responseStatus;
	}
	
	/**
	 * 解析失败时为999999。
	 * @return
	 */
	public String getErrorCode(){
		return errorCode;
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}
	
	public JSONObject getMessage(){
		return jsonObject;
	}
	
	public JSONArray getDataJsonArray(){
		JSONArray jsonArray = null;
		try {
			// A null message, a data value of "[[]]", or a missing or non-array "data" all yield a
			// new empty array, so callers never get null.
			if(jsonObject == null || jsonObject.getJSONArray("data").toString().equals("[[]]")){
				jsonArray = new JSONArray();
			}else{
				jsonArray = jsonObject.getJSONArray("data");
			}
		} catch (JSONException e) {
			jsonArray = new JSONArray();
		}
		return jsonArray;
	}
}
