/*
 * Checks that CrashHandler, once started, writes an uncaught exception's stack trace to a
 * timestamped log file and then passes the exception on to the handler that was installed before
 * it. The test installs a recording handler, fires a crash through the new default handler, and in
 * finally restores the original handler and deletes the log files, so other tests see neither.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.elrovia.basketballrecordlite.crash.CrashHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class CrashLogTest extends AppTest {

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
        // Marks external storage as mounted before the crash is logged.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        File logs = new File(CrashHandler.MYLOG_PATH_SDCARD_DIR); // fixed when the class loaded
        assertTrue(logs.getPath(), logs.getPath().endsWith("/BasketBallRecordLite/logs"));
        try {
            // The recorder goes in before start, so it is the handler CrashHandler finds already
            // installed.
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
            CrashHandler.start();
            IllegalStateException crash = new IllegalStateException("score sheet broke");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertEquals(List.of(crash), handedOn);
            // The name is the prefix, a date, an underscore and a six-digit time, ending in .log;
            // exactly one such file must exist.
            File[] written = logs.listFiles((dir, name) -> name.matches("BasketBallRecordLite_\\d{4}-\\d\\d-\\d\\d_\\d{6}\\.log"));
            assertEquals(1, written.length);
            String log = new String(Files.readAllBytes(written[0].toPath()));
            // The log must begin with the exception's toString and contain this test method's
            // stack frame.
            assertTrue(log, log.startsWith("java.lang.IllegalStateException: score sheet broke")
                    && log.contains("at " + getClass().getName() + ".uncaughtExceptionIsLoggedAndHandedOn"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
            for (File file : logs.listFiles()) {
                file.delete();
            }
        }
    }
}
