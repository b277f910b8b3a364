/*
 * Exercises the main screen's scan entry from end to end. Logged in, it clears the stored members,
 * actions, score sheet and league info, then opens CaptureActivity for a result; logged out, it
 * sends the user to LoginActivity, which starts the scanner after a successful login. The scanner
 * is driven by typing a code into its text field and pressing its confirm button. It then finishes
 * and starts RecordScoreActivity. A parsable match code becomes the stored last league and fills
 * both sides' rosters, while unreadable text still opens recording, with no match and no players.
 */
package com.elrovia.basketballrecordlite;

import static com.elrovia.basketballrecordlite.CompanionEntryTest.names;
import static com.elrovia.basketballrecordlite.CompanionEntryTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.elrovia.basketballrecordlite.activity.LoginActivity;
import com.elrovia.basketballrecordlite.activity.MainActivity;
import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's scan entry and the scanner stand-in. */
public class ScanTest extends AppTest {

    /** Match 9001 of stubs/api_data.json as its code holds it. */
    static final String CODE = "{\"match_id\":\"9001\",\"match_home_guid\":\"e5f60718293a4b5c6d7e8f0a1b2c3d45\","
            + "\"match_home_name\":\"猛虎队\",\"match_away_guid\":\"f60718293a4b5c6d7e8f0a1b2c3d4e56\","
            + "\"match_away_name\":\"飞鹰队\",\"match_time\":\"2024-05-18 19:30\",\"team_home_members\":["
            + "{\"user_guid\":\"0718293a4b5c6d7e8f0a1b2c3d4e5f67\",\"user_nickname\":\"刘洋\"},"
            + "{\"user_guid\":\"18293a4b5c6d7e8f0a1b2c3d4e5f6078\",\"user_nickname\":\"孙浩\"},"
            + "{\"user_guid\":\"293a4b5c6d7e8f0a1b2c3d4e5f607189\",\"user_nickname\":\"周鹏\"}],\"team_away_members\":["
            + "{\"user_guid\":\"3a4b5c6d7e8f0a1b2c3d4e5f6071829a\",\"user_nickname\":\"吴昊\"},"
            + "{\"user_guid\":\"4b5c6d7e8f0a1b2c3d4e5f6071829a3b\",\"user_nickname\":\"郑凯\"},"
            + "{\"user_guid\":\"5c6d7e8f0a1b2c3d4e5f6071829a3b4c\",\"user_nickname\":\"冯博\"}]}";

    @Test
    public void scanWhileLoggedInClearsRecordsAndOpensScannedMatch() {
        logIn();
        // Seeds one row in each store so that the clearing done by the scan entry can be observed.
        MembersDataBase.getInstance(context()).add(
                new MembersInfo("old1", "旧队员", "2025-01-01 00:00:00", "0", "1", "left", ""));
        MembersActionInfo action = new MembersActionInfo();
        action.setActionId("act1");
        RecordScoreDataBase.getInstance(context()).add(action);
        ScoreSheetDataBase.getInstance(context()).add();
        LeagueTeamMessageDataBase.getInstance(context()).add(
                new MatchInfo("8000", "h", "旧主队", "a", "旧客队", "2025-01-01 00:00"));

        Activity capture = openScanner(Robolectric.setupActivity(MainActivity.class));
        // Opening the scanner is enough to empty every store; the score sheet reports -1 when it
        // holds nothing.
        assertTrue(MembersDataBase.getInstance(context()).getAllMembers().isEmpty());
        assertEquals(0, RecordScoreDataBase.getInstance(context()).hasActionCount());
        assertEquals(-1, ScoreSheetDataBase.getInstance(context()).hasScoreCount());
        assertNull(LeagueTeamMessageDataBase.getInstance(context()).getLastLeague());

        RecordScoreActivity rec = scan(capture, CODE);
        assertEquals("9001", LeagueTeamMessageDataBase.getInstance(context()).getLastLeague().getMatch_id());
        // The code's home and away names and member nicknames become the two sides' titles and
        // rosters.
        CompanionEntryTest.assertTeams(rec, "猛虎队", "飞鹰队", set("刘洋", "孙浩", "周鹏"), set("吴昊", "郑凯", "冯博"));
        // The logged-in user survives the clearing.
        assertEquals(GUID, LoginUserInfoDataBase.getInstance(context()).getUserInfo().getUser_guid());
    }

    @Test
    public void scanWhileLoggedOutLogsInFirst() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.relativeLayout_main_code);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Logged out, the scan entry starts LoginActivity with state false, and the test follows
        // that login through to the scanner.
        assertFalse(intent.getBooleanExtra("state", true));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_phonenumber)).setText(PHONE);
        ((EditText) login.findViewById(R.id.editText_login_password)).setText(PASSWORD);
        click(login, R.id.button_login_yes);
        // The login answer arrives asynchronously, so the test waits for the screen to finish
        // before checking the stored user.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(GUID, LoginUserInfoDataBase.getInstance(context()).getUserInfo().getUser_guid());
        // Login itself starts CaptureActivity for a result.
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void unreadableCodeOpensRecordingWithoutMatch() {
        logIn();
        RecordScoreActivity rec = scan(openScanner(Robolectric.setupActivity(MainActivity.class)), "not a match code");
        // The left team header stays hidden, no league is stored and neither side gets players.
        assertEquals(View.GONE, rec.findViewById(R.id.linearLayout_recordscore_left_team).getVisibility());
        assertNull(LeagueTeamMessageDataBase.getInstance(context()).getLastLeague());
        assertTrue(names("left").isEmpty() && names("right").isEmpty());
    }

    /**
     * Returns the scanner built from the intent the main screen started for a result; logIn must
     * have run first, or the login screen is started instead.
     */
    private static Activity openScanner(MainActivity main) {
        click(main, R.id.relativeLayout_main_code);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    /** Types the code into the scanner's text field, confirms and starts the page it opens. */
    private static RecordScoreActivity scan(Activity capture, String code) {
        // The scanner's views are read from the first child of the content view; every EditText
        // gets the code and every Button labelled 确定 is clicked.
        ViewGroup root = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) {
                ((EditText) root.getChildAt(i)).setText(code);
            }
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && "确定".equals(((TextView) child).getText().toString())) {
                child.performClick();
            }
        }
        // Confirming finishes the scanner and starts RecordScoreActivity, which is then built from
        // that intent.
        assertTrue(capture.isFinishing());
        Intent intent = shadowOf(capture).getNextStartedActivity();
        assertEquals(RecordScoreActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RecordScoreActivity.class, intent).setup().get();
    }
}
