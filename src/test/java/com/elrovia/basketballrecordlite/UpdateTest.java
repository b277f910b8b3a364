/*
 * Checks the update check that MainActivity runs on its first window focus, and the one behind the
 * About screen's check button. An offered update downloads an apk into the app's files dir and
 * starts an install view; failed requests end in network-error toasts or alerts. proxyPort keeps
 * the https.proxyPort system property read when the test instance is created, and restoreProxy
 * puts it back after every test because standInDown overwrites it.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elrovia.basketballrecordlite.activity.AboutAppActivity;
import com.elrovia.basketballrecordlite.activity.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

    private final String proxyPort = System.getProperty("https.proxyPort");

    @After
    public void restoreProxy() {
        System.setProperty("https.proxyPort", proxyPort);
    }

    private static void standInDown() {
        // Sets the HTTPS proxy port to 1; requests started after this fail with the network error
        // that the tests below expect.
        System.setProperty("https.proxyPort", "1");
    }

    /**
     * Focus is what triggers the update check, so setup alone does not start it.
     */
    private static ActivityController<MainActivity> focusedMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        return controller;
    }

    @Test
    public void firstFocusOffersUpdateThatDownloadsAndInstalls() throws Exception {
        ActivityController<MainActivity> controller = focusedMain();
        assertTrue(waitForAlert(R.string.dialog_update_text));
        // only the first focus checks
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        // Confirming the alert starts the download.
        confirmAlert();
        Application app = (Application) context();
        Intent[] next = new Intent[1];
        // The install intent is started through the application rather than the activity, so the
        // application's shadow is polled; the one-element array lets the lambda hand the intent
        // out.
        assertTrue(waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertEquals("application/vnd.android.package-archive", next[0].getType());
        File apk = new File(next[0].getData().getPath());
        assertEquals(new File(app.getFilesDir(), "basketballrecordlite-v2.apk"), apk);
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // The downloaded file must be 2048 bytes and begin with the SHA-256 digest of its own file
        // name.
        assertEquals(2048, bytes.length);
        byte[] seed = MessageDigest.getInstance("SHA-256")
                .digest("basketballrecordlite-v2.apk".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(seed, Arrays.copyOf(bytes, seed.length));
        // Refocusing showed no second update alert: exactly one SweetAlertDialog appeared.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SweetAlertDialog).count());
    }

    @Test
    public void failedDownloadToastsNetworkError() {
        MainActivity main = focusedMain().get();
        assertTrue(waitForAlert(R.string.dialog_update_text));
        // The network is broken only after the alert is up, so the download fails rather than the
        // check.
        standInDown();
        confirmAlert();
        String error = main.getString(R.string.error_network_text);
        assertTrue(waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        // After the failure the latest dialog is closed and no install is started.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aboutShowsVersionAndSaysUpToDate() {
        // With the installed versionCode set to 2 the check answers that there is no update, while
        // the screen shows version name 1.0.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName())
                .versionCode = 2;
        AboutAppActivity about = Robolectric.setupActivity(AboutAppActivity.class);
        assertEquals(about.getString(R.string.abourtapp_version_text) + " 1.0",
                ((TextView) about.findViewById(R.id.textView_abourtapp_version)).getText().toString());
        click(about, R.id.button_abourtapp_check);
        assertTrue(waitForAlert(R.string.tip_noypdate_text));
    }

    @Test
    public void leavingAboutDropsThePendingAnswer() throws InterruptedException {
        ActivityController<AboutAppActivity> controller = Robolectric.buildActivity(AboutAppActivity.class).setup();
        click(controller.get(), R.id.button_abourtapp_check);
        // Volley posts the answer to the main looper; leave before it runs
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        // The answer must already be waiting on the looper; the loop above gives up after 200
        // sleeps of 50 ms each.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        // The activity is destroyed before the pending answer runs, and running it afterwards must
        // not show a dialog on that screen.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // answers to other tests' screens may land on this looper too
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Each shown dialog's base context must differ from the destroyed activity;
            // alertTitle() only serves as the failure message.
            assertNotSame(alertTitle(), controller.get(), ((ContextWrapper) shown.getContext()).getBaseContext());
        }
    }

    @Test
    public void standInDownGivesNetworkError() {
        standInDown();
        AboutAppActivity about = Robolectric.setupActivity(AboutAppActivity.class);
        click(about, R.id.button_abourtapp_check);
        assertTrue(waitForAlert(R.string.error_network_text));
        // Clearing the shown dialogs means the second wait can only see the alert from the main
        // screen's focus check.
        ShadowDialog.reset();
        focusedMain();
        assertTrue(waitForAlert(R.string.error_network_text));
    }
}
