/*
 * Checks MainActivity's menu in three parts. First, all five entry labels must appear somewhere in
 * the window's text. Second, the record-match entry must open a PopupBottom whose two options
 * start AddMembersListActivity with the matching recordGoal flag. Third, the other entries must
 * open their screens. The tournament entry depends on login state, so it is tapped once logged out
 * and once after logIn. Each click is followed at once by reading the started-activity queue,
 * which the click fills synchronously.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.elrovia.basketballrecordlite.activity.AboutAppActivity;
import com.elrovia.basketballrecordlite.activity.AddMembersListActivity;
import com.elrovia.basketballrecordlite.activity.ChooseActionActivity;
import com.elrovia.basketballrecordlite.activity.LoginActivity;
import com.elrovia.basketballrecordlite.activity.MainActivity;
import com.elrovia.basketballrecordlite.activity.SplashActivity;
import com.elrovia.basketballrecordlite.view.PopupBottom;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTest {

    @Test
    public void mainScreenShowsItsEntries() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String text = textOf(main.getWindow().getDecorView());
        for (int id : new int[] {R.string.mian_item1_text, R.string.mian_item2_text, R.string.mian_item3_text,
                R.string.mian_item4_text, R.string.mian_item5_text}) {
            // The collected text is the failure message, so a failing run shows what the screen
            // actually held.
            assertTrue(text, text.contains(main.getString(id)));
        }
    }

    @Test
    public void recordMatchPopupOffersBothRecordModes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The same activity is reused for both modes, which also checks that the popup opens again
        // after the first choice closed it.
        for (boolean recordGoal : new boolean[] {false, true}) {
            click(main, R.id.relativeLayout_mian_recordmatch);
            PopupWindow popup = shadowOf((android.app.Application) context()).getLatestPopupWindow();
            assertTrue(popup instanceof PopupBottom && popup.isShowing());
            popup.getContentView().findViewById(recordGoal ? R.id.linearLayout_recordMatchChoose_record_of_goals_score
                    : R.id.linearLayout_recordMatchChoose_record_the_score).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(AddMembersListActivity.class.getName(), next.getComponent().getClassName());
            // The default is the opposite of the expected value, so a missing extra fails instead
            // of passing by chance.
            assertEquals(recordGoal, next.getBooleanExtra("recordGoal", !recordGoal));
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.relativeLayout_mian_tykmatch);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Logged out, the entry leads to LoginActivity with state true. LoginTest shows that this
        // value routes to ChooseActionActivity after a successful login.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("state", false));
        // After logIn, the same tap skips the login screen and goes straight on.
        logIn();
        click(main, R.id.relativeLayout_mian_tykmatch);
        assertEquals(ChooseActionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(main, R.id.relativeLayout_mian_aboutas);
        assertEquals(AboutAppActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(main, R.id.linearLayout_main_splash);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        click(splash, R.id.linearLayout_splashactivity_start);
        // The splash screen's start button only closes the splash screen, so finishing is checked
        // rather than a started activity.
        assertTrue(splash.isFinishing());

        click(main, R.id.relativeLayout_mian_lastuser);
        // With no stored players the continue entry shows an alert and starts nothing.
        assertEquals(main.getString(R.string.tip_userecord_text), alertTitle());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
