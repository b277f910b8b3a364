/*
 * Static helpers: a sortable local time string, a process-wide unique id drawn from the clock, and
 * a dp-to-px conversion that uses the context's display density.
 */
package com.elrovia.basketballrecordlite.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用小工具：时间字符串、唯一id、dp 转 px。
 */
public class Tool {

    /** 上一次发出的时间戳，用来保证同一毫秒内的两次调用也不重复 */
    private static long lastTimeStamp = 0;

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss。记录按这个字符串排序，所以格式不能改。
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * 用当前毫秒数生成唯一id；同一毫秒内再次调用时取上一次的值加一。
     */
    public static synchronized String getTimeStamp() {
        long now = System.currentTimeMillis();
        // If the clock stands still or steps back, the id continues from the last one: two calls
        // within millisecond 1000 give 1000 and then 1001.
        if (now <= lastTimeStamp) {
            now = lastTimeStamp + 1;
        }
        lastTimeStamp = now;
        return String.valueOf(now);
    }

    /**
     * 根据屏幕密度把 dp 转成 px。
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, so the result is 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
