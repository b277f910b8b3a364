/*
 * Base class for the app's Robolectric tests. Before each test, resetAppStatics nulls every
 * non-final static field of the application class and of the database helpers, so the next
 * getInstance builds a fresh session; it also clears the league flag. The helpers then drive
 * screens synchronously: click and confirmAlert idle the main looper after each action, and
 * waitFor polls the looper until replies delivered there appear. Subclasses seed a user with logIn
 * and read what screens offer with roster and textOf.
 */
package com.elrovia.basketballrecordlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elrovia.basketballrecordlite.activity.AddTeamMemberActivity;
import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.application.MainApplication;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.util.Constant;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's tests: each test gets a fresh database (the app keeps its greenDAO session and
 * its *DataBase singletons in statics, which outlive one Robolectric test), and helpers to wait for
 * the API stand-in's answers, which Volley delivers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** User 1 of stubs/api_data.json. */
    public static final String PHONE = "13800138001";
    /**
     * The identity logIn stores; tests compare the stored user against GUID and NICK.
     */
    public static final String PASSWORD = "hoop2024";
    public static final String GUID = "5f0c3a7e9b1d4e2fa6c8d0b2e4f6a801";
    public static final String NICK = "张伟";

    @Before
    public void resetAppStatics() throws Exception {
        for (Class<?> type : new Class<?>[] {MainApplication.class, LoginUserInfoDataBase.class,
                MembersDataBase.class, RecordScoreDataBase.class, ScoreSheetDataBase.class,
                LeagueTeamMessageDataBase.class}) {
            // getDeclaredFields also returns private statics. Final fields are skipped because
            // setting them would throw IllegalAccessException.
            for (Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                        && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    // The instance argument is null because the fields are static. A primitive
                    // static field would make set throw, so these classes may keep only object
                    // statics.
                    field.set(null, null);
                }
            }
        }
        // Constant is not in the list above, so its league flag is reset by hand; some tests set
        // it to true.
        Constant.SP_ISLEAGUE = false;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores user 1 as logged in, as a good login does. */
    protected static void logIn() {
        // Writes the login record directly instead of going through the login screen, so the next
        // activity sees a logged-in user.
        LoginUserInfoDataBase.getInstance(context()).add(new LoginUserInfo(GUID, NICK, "2026-01-01 00:00:00"));
    }

    /** Idles the main looper until the condition holds or about ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        // 200 rounds with a 50 ms sleep give the ten-second limit. The looper is idled before each
        // check so that posted callbacks run first, and the sleep gives background threads time to
        // deliver.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait is reported as failed, instead of
                // the interrupt being lost.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Title of the SweetAlertDialog shown last, or null. */
    protected static String alertTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any other dialog type, or no dialog, gives null, so a comparison against an expected
        // title simply fails.
        return dialog instanceof SweetAlertDialog ? ((SweetAlertDialog) dialog).getTitleText() : null;
    }

    /** Waits for a SweetAlertDialog titled with the given string resource. */
    protected static boolean waitForAlert(int stringId) {
        String title = context().getString(stringId);
        // The non-null title is the receiver of equals, so a null alertTitle compares false
        // instead of throwing.
        return waitFor(() -> title.equals(alertTitle()));
    }

    /** Presses the confirm button of the SweetAlertDialog shown last. */
    protected static void confirmAlert() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Idling afterwards runs whatever the confirm handler posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the activity by id. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an add-player button of the recording screen and returns the names AddTeamMemberActivity then offers. */
    protected static Set<String> roster(RecordScoreActivity rec, int button) {
        click(rec, button);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call reads
        // the screen started by this click.
        Intent started = shadowOf(rec).getNextStartedActivity();
        // The started intent is fed to a real AddTeamMemberActivity, so the names come from what
        // that screen loads and not from the database directly.
        ListView list = Robolectric.buildActivity(AddTeamMemberActivity.class, started).setup().get()
                .findViewById(R.id.listView_addteammembers_list);
        Set<String> out = new HashSet<>();
        // The names go into a set, so order and duplicates are ignored.
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((MembersInfo) list.getItemAtPosition(i)).getMemberName());
        }
        return out;
    }

    /** All visible text under a view, one line each. */
    protected static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons and edit texts are TextViews too, so their text is collected. Each piece
            // ends with a newline, which is why assertions compare against name plus newline.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
