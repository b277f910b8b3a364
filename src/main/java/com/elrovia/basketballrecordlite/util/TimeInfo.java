/*
 * Gives the current local time as a fixed 14-digit string, with a new formatter on every call so
 * that none is shared between threads.
 */
package com.elrovia.basketballrecordlite.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 接口用的时间戳。
 */
public class TimeInfo {

    /**
     * 当前时间的14位字符串 yyyyMMddHHmmss，MessageTokenEncode 按下标0到13取字符。
     */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
