/*
 * Checks how MainActivity and RecordScoreActivity handle a start with the from_sporterman extras.
 * The user_guid and user_name extras log that user in, and RecordScoreActivity replaces the stored
 * members, match and score with what the extras carry. leaveStaleRecords seeds one record of each
 * kind, so every test can see them cleared. Three modes are covered: personal with members_json,
 * team with separate team and match JSON, and the two-code form, where code_all_json carries the
 * match and both rosters in one object.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dtr.zxing.activity.CaptureActivity;
import com.elrovia.basketballrecordlite.activity.AddTeamMemberActivity;
import com.elrovia.basketballrecordlite.activity.MainActivity;
import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.util.Constant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The companion app starting MainActivity or RecordScoreActivity with its extras. */
public class CompanionEntryTest extends AppTest {

    static final String GUID2 = "9e8d7c6b5a4f3e2d1c0b9a8f7e6d5c4b";
    static final String NICK2 = "李娜";
    /**
     * HOME and AWAY are roster arrays in the shape the team extras take. MATCH is the body of a
     * match object without its braces, so it can be wrapped alone or merged with the rosters.
     */
    static final String HOME = "[{\"user_guid\":\"7e8f0a1b2c3d4e5f6071829a3b4c5d6e\",\"user_nickname\":\"何军\"},"
            + "{\"user_guid\":\"8f0a1b2c3d4e5f6071829a3b4c5d6e7f\",\"user_nickname\":\"高翔\"}]";
    static final String AWAY = "[{\"user_guid\":\"0718293a4b5c6d7e8f0a1b2c3d4e5f67\",\"user_nickname\":\"刘洋\"},"
            + "{\"user_guid\":\"ab2c3d4e5f6071829a3b4c5d6e7f8091\",\"user_nickname\":\"马超\"}]";
    static final String MATCH = "\"match_id\":\"9002\",\"match_home_guid\":\"6d7e8f0a1b2c3d4e5f6071829a3b4c5d\","
            + "\"match_home_name\":\"雷霆队\",\"match_away_guid\":\"e5f60718293a4b5c6d7e8f0a1b2c3d45\","
            + "\"match_away_name\":\"猛虎队\",\"match_time\":\"2024-05-25 15:00\"";

    /** A previous session's member, match and score, which each companion start must clear. */
    @Before
    public void leaveStaleRecords() {
        // Stores the base user first, so the tests can show that the user in the extras replaces
        // it.
        logIn();
        MembersDataBase.getInstance(context()).add(
                new MembersInfo("old1", "旧队员", "2025-01-01 00:00:00", "0", "1", "left", ""));
        LeagueTeamMessageDataBase.getInstance(context()).add(
                new MatchInfo("8000", "h", "旧主队", "a", "旧客队", "2025-01-01 00:00"));
        // One score row; after a companion start clears it, hasScoreCount is expected to return
        // -1.
        ScoreSheetDataBase.getInstance(context()).add();
    }

    @Test
    public void mainStartedByCompanionLogsItsUserIn() {
        Intent intent = new Intent(context(), MainActivity.class).putExtra("from_sporterman", true)
                .putExtra("user_guid", GUID2).putExtra("user_name", NICK2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LoginUserInfo user = LoginUserInfoDataBase.getInstance(context()).getUserInfo();
        assertEquals(GUID2, user.getUser_guid());
        assertEquals(NICK2, user.getNickname());
        // The code button must open the scan screen.
        click(main, R.id.relativeLayout_main_code);
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // without a guid the user logged in before stays
        Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class)
                .putExtra("from_sporterman", true).putExtra("user_name", NICK2)).setup();
        // The guid is still the one the first start stored.
        assertEquals(GUID2, LoginUserInfoDataBase.getInstance(context()).getUserInfo().getUser_guid());
    }

    @Test
    public void personalModeStoresMembersToPutOnCourt() {
        RecordScoreActivity rec = start(companion(false, false)
                .putExtra("members_json", "[{\"participants_guid\":\"a1b2c3d4e5f60718293a4b5c6d7e8f01\","
                        + "\"participants_nickname\":\"李强\"},{\"participants_guid\":"
                        + "\"b2c3d4e5f60718293a4b5c6d7e8f0a12\",\"participants_nickname\":\"王磊\"}]"));
        assertEquals(GUID2, LoginUserInfoDataBase.getInstance(context()).getUserInfo().getUser_guid());
        // Personal members are stored with an empty team tag, so names("") finds them, and none
        // has been put on court yet.
        assertEquals(set("李强", "王磊"), names(""));
        assertTrue(MembersDataBase.getInstance(context()).getJoinMembers().isEmpty());
        // The stale match and score are gone, and the left team bar is hidden because personal
        // mode has no teams.
        assertNull(LeagueTeamMessageDataBase.getInstance(context()).getLastLeague());
        assertEquals(-1, ScoreSheetDataBase.getInstance(context()).hasScoreCount());
        assertEquals(View.GONE, rec.findViewById(R.id.linearLayout_recordscore_left_team).getVisibility());

        AddTeamMemberActivity offer = openOffer(rec, R.id.linearLayout_recordscore_addmemberleft);
        String offered = textOf(offer.getWindow().getDecorView());
        assertTrue(offered, offered.contains("李强") && offered.contains("王磊"));
        ListView list = offer.findViewById(R.id.listView_addteammembers_list);
        // The list order is not fixed, so the test finds the position of the first name before
        // clicking it.
        int pos = ((MembersInfo) list.getItemAtPosition(0)).getMemberName().equals("李强") ? 0 : 1;
        list.performItemClick(null, pos, pos);
        ShadowActivity shadowOffer = shadowOf(offer);
        // The scorer is a separately built activity, so the offer screen's result code and intent
        // are handed to it by hand.
        shadowOf(rec).receiveResult(offer.getIntent(), shadowOffer.getResultCode(), shadowOffer.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // After the result, the left on-court list shows only the chosen player.
        assertEquals("李强\n", textOf(rec.findViewById(R.id.listView_recordscore_left)));
    }

    @Test
    public void oldTeamModeStoresMatchAndBothTeams() {
        RecordScoreActivity rec = start(companion(true, false).putExtra("is_league", true)
                .putExtra("teamA_json", HOME).putExtra("teamB_json", AWAY).putExtra("match_json", "{" + MATCH + "}"));
        // is_league true sets the global league flag; the two-code test leaves the flag false.
        assertTrue(Constant.SP_ISLEAGUE);
        assertMatchShown(rec);
    }

    @Test
    public void twoCodeModeStoresMatchAndBothTeams() {
        // code_all_json merges MATCH with team_home_members and team_away_members into one object.
        ActivityController<RecordScoreActivity> controller = Robolectric.buildActivity(RecordScoreActivity.class,
                companion(true, true).putExtra("code_all_json",
                "{" + MATCH + ",\"team_home_members\":" + HOME + ",\"team_away_members\":" + AWAY + "}")).setup();
        assertFalse(Constant.SP_ISLEAGUE);
        assertMatchShown(controller.get());

        // re-created, as on rotation, it keeps the game recorded since
        ScoreSheetDataBase.getInstance(context()).add();
        // recreate runs onCreate again with the same intent, and the row added after the first
        // start must survive, so re-creation must not clear the records again.
        controller.recreate();
        assertEquals(1, ScoreSheetDataBase.getInstance(context()).hasScoreCount());
        assertTeams(controller.get(), "雷霆队", "猛虎队", set("何军", "高翔"), set("刘洋", "马超"));
    }

    private static Intent companion(boolean team, boolean twoCode) {
        // team chooses team or personal mode and twoCode the single-JSON form; every variant
        // carries the second user's guid and name.
        return new Intent(context(), RecordScoreActivity.class).putExtra("from_sporterman", true)
                .putExtra("is_team_action", team).putExtra("from_sporterman_2code", twoCode)
                .putExtra("user_guid", GUID2).putExtra("user_name", NICK2);
    }

    private static RecordScoreActivity start(Intent intent) {
        return Robolectric.buildActivity(RecordScoreActivity.class, intent).setup().get();
    }

    private static void assertMatchShown(RecordScoreActivity rec) {
        assertEquals(GUID2, LoginUserInfoDataBase.getInstance(context()).getUserInfo().getUser_guid());
        // The stored last league is the match from the extras, not the stale one, and the stale
        // score row is gone.
        assertEquals("9002", LeagueTeamMessageDataBase.getInstance(context()).getLastLeague().getMatch_id());
        assertEquals(-1, ScoreSheetDataBase.getInstance(context()).hasScoreCount());
        assertTeams(rec, "雷霆队", "猛虎队", set("何军", "高翔"), set("刘洋", "马超"));
    }

    /** Team names on top, rosters stored left (home) and right (away), each offered on its own side. */
    static void assertTeams(RecordScoreActivity rec, String home, String away, Set<String> homeNames,
            Set<String> awayNames) {
        // textOf ends every text with a newline, hence the newline appended to the name.
        assertEquals(home + "\n", textOf(rec.findViewById(R.id.textView_recordscore_left_teamname)));
        assertEquals(away + "\n", textOf(rec.findViewById(R.id.textView_recordscore_right_teamname)));
        assertEquals(homeNames, names("left"));
        assertEquals(awayNames, names("right"));
        // Also checks that each side's add button offers only that side's roster.
        assertEquals(homeNames, roster(rec, R.id.linearLayout_recordscore_addmemberleft));
        assertEquals(awayNames, roster(rec, R.id.linearLayout_recordscore_addmemberright));
    }

    /** Opens the add-player screen the given side's button starts. */
    static AddTeamMemberActivity openOffer(RecordScoreActivity rec, int buttonId) {
        click(rec, buttonId);
        // The add button starts its screen for a result, so the intent is read from the for-result
        // queue.
        Intent intent = shadowOf(rec).getNextStartedActivityForResult().intent;
        assertEquals(AddTeamMemberActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddTeamMemberActivity.class, intent).setup().get();
    }

    static Set<String> names(String team) {
        Set<String> out = new HashSet<>();
        // Collects the stored members with the given team tag: "left", "right", or empty for
        // personal mode.
        for (MembersInfo m : MembersDataBase.getInstance(context()).getTeamAllMembers(team)) {
            out.add(m.getMemberName());
        }
        return out;
    }

    static Set<String> set(String... names) {
        // A HashSet, so the comparisons ignore order.
        return new HashSet<>(Arrays.asList(names));
    }
}
