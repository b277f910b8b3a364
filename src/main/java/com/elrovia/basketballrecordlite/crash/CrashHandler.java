/*
 * Installs a process-wide handler for uncaught exceptions that logs the throwable and writes its
 * stack trace to a timestamped file in a folder on external storage. It then hands the same
 * exception to whichever handler was the default before. start() must run so that the constructor
 * can capture that earlier default before it is replaced. createCreashLogFile picks the name,
 * makes the folder and replaces any file with the same name, returning null when storage is not
 * mounted or the file cannot be made.
 */
package com.elrovia.basketballrecordlite.crash;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 捕获程序未处理的异常，把异常堆栈写到外部存储的 /BasketBallRecordLite/logs 目录下，
 * 文件名以BasketBallRecordLite_开头，后面拼接生成文件时的时间，如BasketBallRecordLite_2013-12-16_161835.log。
 * 然后再交给原来的默认处理器处理。
 */
public class CrashHandler implements UncaughtExceptionHandler
{
    private static final String TAG = "BasketBallRecordLite";
    private UncaughtExceptionHandler mDefaultHandler;
    /**
     * Computed once, when the class is first loaded, from the external storage root at that
     * moment.
     */
    public static String MYLOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory()
            .getPath() + "/BasketBallRecordLite/logs";

    public static void start()
    {
        // Creating the handler before installing it matters: the constructor records the current
        // default, which is the handler this one later forwards to.
        CrashHandler handler = new CrashHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public CrashHandler()
    {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        try
        {
            Log.e(TAG, ex.getMessage(), ex);
            File file = createCreashLogFile();
            // A null result (storage not mounted, or the old file could not be deleted or the new
            // one created) skips writing but still reaches the forwarding below.
            if (file != null && file.exists()) writeLog(file, ex);
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage(), e);
        }
        // Sits outside the try, so the earlier handler receives the exception even when logging or
        // file writing failed.
        mDefaultHandler.uncaughtException(thread, ex);
    }

    private void writeLog(File targetFile, Throwable ex)
    {
        PrintStream realPs = null;
        FileOutputStream fos = null;

        Log.i(TAG, "log file path = " + targetFile.getAbsolutePath());
        try
        {
            fos = new FileOutputStream(targetFile);
            realPs = new PrintStream(fos);
            ex.printStackTrace(realPs);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closed in reverse order of opening; each close is null-checked, so a failure while
            // opening fos leaves nothing else to close.
            closeQuietly(realPs);
            closeQuietly(fos);
        }
    }

    private void closeQuietly(OutputStream os)
    {
        if (os != null) try
        {
            os.close();
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static File createCreashLogFile() throws IOException
    {
        File file = null;
        if (isExternalStorageAvaliable())
        {
            File directory = getDirectory();
            file = new File(directory, createCrashLogFileName());

            // The name changes only once per second, so two crashes in the same second share a
            // name; the older file is removed, and null is returned if that fails.
            if (file.exists())
            {
                boolean isDeleteSucceed = file.delete();
                if (!isDeleteSucceed)
                {
                    return null;
                }
            }

            // 创建错误日志文件
            boolean isCreateSucceed = file.createNewFile();
            if (!isCreateSucceed)
            {
                file = null;
            }
        }
        return file;
    }

    public static boolean isExternalStorageAvaliable()
    {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    private static String createCrashLogFileName()
    {
        // HH is the zero-padded 24-hour clock, so 9:05:07 pm gives 210507 as the time part.
        String dateString = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.getDefault())
                .format(new Date());
        return "BasketBallRecordLite_" + dateString + ".log";
    }

    private static File getDirectory()
    {
        File directory = new File(MYLOG_PATH_SDCARD_DIR);
        if (!directory.exists())
        {
            directory.mkdirs();
        }
        return directory;
    }
}
