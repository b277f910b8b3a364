/*
 * Drives RecordScoreActivity through its edit menu, the review list, the statistics screen and the
 * main screen's continue entry. Each test checks the views as well as what the action and score
 * stores hold. startRecording stores players and puts them on court through AddTeamMemberActivity.
 * act then taps a player and an action in a loop until a new action row and a new score row both
 * exist, because the screen accepts one action a second. editMenu, review and allStats reach the
 * other screens from the same activity, and continueLastRecord rebuilds the scoring screen from
 * the main screen. Every helper reads back through the database singletons, so each step sees what
 * the previous one stored.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.activity.AddMembersActivity;
import com.elrovia.basketballrecordlite.activity.AddTeamMemberActivity;
import com.elrovia.basketballrecordlite.activity.AllRecordActivity;
import com.elrovia.basketballrecordlite.activity.MainActivity;
import com.elrovia.basketballrecordlite.activity.ModifyRecordActivity;
import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.greendao.ScoreInfo;
import com.elrovia.basketballrecordlite.util.Tool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The scoring screen's edit menu, review, all stats and "continue last record". */
public class RecordSessionTest extends AppTest {

    @Test
    public void newMatchResetsTheScoresAndClearEmptiesEverything() {
        RecordScoreActivity record = startRecording(false, false, "张伟");
        // The two-pointer is stored under match 1, so the new match below starts from a known
        // score.
        act(record, "left", R.id.linearLayout_membersaciton_two);
        newMatch(record);
        String none = record.getString(R.string.tip_norecord_text);
        assertShows(record, R.id.textView_recordscore_left, "0");
        assertShows(record, R.id.textView_recordscore_lastrecord, none);
        act(record, "left", R.id.linearLayout_membersaciton_one);
        assertShows(record, R.id.textView_recordscore_left, "1");
        // Actions after the new match carry number 2, one more than before.
        assertEquals("2", lastMatchNo());

        editMenu(record, R.id.linearLayout_record_edit_clearallrecord);
        assertTrue(waitForAlert(R.string.dialog_deletelocaldata_text));
        confirmAlert();
        assertEquals(0, RecordScoreDataBase.getInstance(context()).hasActionCount());
        // An empty action store counts 0 while an empty score sheet reports -1, hence the
        // different expected values.
        assertEquals(-1, ScoreSheetDataBase.getInstance(context()).hasScoreCount());
        assertShows(record, R.id.textView_recordscore_left, "0");
        assertShows(record, R.id.textView_recordscore_lastrecord, none);
    }

    @Test
    public void latePlayerIsStored() {
        RecordScoreActivity record = startRecording(false, false, "张伟");
        editMenu(record, R.id.linearLayout_record_edit_addmember);
        // The add entry starts the form for a result. The same request intent is handed back with
        // the form's result, so the scoring screen treats it as its own request.
        Intent request = shadowOf(record).getNextStartedActivityForResult().intent;
        AddMembersActivity add = Robolectric.buildActivity(AddMembersActivity.class, request).setup().get();
        ((EditText) add.findViewById(R.id.editText_addmembers_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.editText_addmembers_number)).setText("23");
        click(add, R.id.imageButton_addmembers_next);
        shadowOf(record).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The late player is stored but not yet on court, so it shows up among the non-joined
        // members with its name and number.
        List<MembersInfo> waiting = MembersDataBase.getInstance(context()).getNoJoinMembers();
        assertEquals(1, waiting.size());
        assertEquals("赵六 23", waiting.get(0).getMemberName() + " " + waiting.get(0).getMemberNo());
    }

    @Test
    public void teamReviewListsEveryQuarter() {
        RecordScoreActivity record = secondQuarter();
        // A right-side three-pointer, made after the quarter change.
        act(record, "right", R.id.linearLayout_membersaciton_three);
        String rows = rows(review(record), R.id.textView_modifyrecord_item_record).toString();
        // Rows run newest first. The quarter marker's time varies, hence the pattern: the
        // three-pointer, then the marker, then the foul and the two-pointer from the first
        // quarter.
        assertTrue(rows, rows.matches("\\[李强: 得三分, [0-9:]+ 进入第2节, 张伟: 犯规一次, 张伟: 得两分]"));
    }

    @Test
    public void deletingAScoreTakesItsPointsOffTheLaterScores() {
        RecordScoreActivity record = startRecording(false, false, "张伟", "李强");
        // One point in the first match, which is then closed. The review below must not list it.
        act(record, "left", R.id.linearLayout_membersaciton_one);
        newMatch(record);
        act(record, "left", R.id.linearLayout_membersaciton_two);   // 2:0
        act(record, "left", R.id.linearLayout_membersaciton_three); // 5:0
        act(record, "right", R.id.linearLayout_membersaciton_one);  // 5:1
        ListView list = review(record);
        assertEquals(Arrays.asList("李强: 得一分", "张伟: 得三分", "张伟: 得两分"), // this match only
                rows(list, R.id.textView_modifyrecord_item_record));
        // Row 2 is the oldest action of this match, the two-pointer, since rows are newest first.
        list.getAdapter().getView(2, null, list).findViewById(R.id.linearLayout_modifyrecord_delete).performClick();
        assertTrue(waitForAlert(R.string.dialog_delete_text));
        confirmAlert();
        assertEquals(Arrays.asList("李强: 得一分", "张伟: 得三分"), rows(list, R.id.textView_modifyrecord_item_record));
        String scores = "";
        for (ScoreInfo score : ScoreSheetDataBase.getInstance(context()).getAllScore()) {
            scores += score.getLeftScore() + ":" + score.getRightScore() + " ";
        }
        // This match's sheet held 2:0, 5:0 and 5:1. Removing the two-pointer drops its row and
        // takes 2 off each later left score, leaving 3:0 and 3:1, read newest first.
        assertEquals("3:1 3:0 ", scores);
        // Even a cancelled return from the review makes the scoring screen show the reduced score
        // of 3.
        shadowOf(record).receiveResult(new Intent(record, ModifyRecordActivity.class), Activity.RESULT_CANCELED, null);
        assertShows(record, R.id.textView_recordscore_left, "3");
    }

    @Test
    public void allStatsShowOneRowPerPlayer() {
        RecordScoreActivity record = startRecording(false, false, "张伟", "李强");
        // Each word completes a view id through id(). The left player takes seven actions and the
        // right player four.
        for (String action : "three two no_two one backboard assist error".split(" ")) {
            act(record, "left", id("linearLayout_membersaciton_" + action));
        }
        for (String action : "defence_backboard st blockshot foul".split(" ")) {
            act(record, "right", id("linearLayout_membersaciton_" + action));
        }
        // name, points, off. rebounds, rebounds, assists, steals, blocks, turnovers, fouls,
        // shots made, taken, %, threes made, taken, %, free throws made, taken, %
        List<String> rows = rows(allStats(record), 0);
        // Sorted so the statistics screen's row order does not matter. textId 0 takes each row's
        // whole text.
        rows.sort(null);
        // Left player: 3 + 2 + 1 makes 6 points. The made three, the made two and the missed two
        // give 2 shots made of 3 taken, shown as 66.7%. The three-pointer is 1 of 1 and the free
        // throw 1 of 1. The right player took no shots, so each percentage shows a dash.
        assertEquals(Arrays.asList("张伟 6 1 1 1 0 0 1 0 2 3 66.7% 1 1 100.0% 1 1 100.0%",
                "李强 0 0 1 0 1 1 0 1 0 0 - 0 0 - 0 0 -"), rows);
    }

    @Test
    public void goalModeShowsGoalsOnlyAndLongPressShowsTheName() {
        RecordScoreActivity record = startRecording(false, true, "张伟");
        act(record, "left", R.id.linearLayout_membersaciton_goal);
        ListView list = allStats(record);
        Activity stats = (Activity) list.getContext();
        // In goal mode the first header shows the goal label instead of the points label.
        assertShows(stats, R.id.textView_allrecord_text1, stats.getString(R.string.record_goal_text));
        View row = list.getAdapter().getView(0, null, list);
        // Columns 10 to 18 are hidden in both the header and each row, since goal mode records no
        // shot counts.
        for (int column = 10; column <= 18; column++) {
            assertEquals(View.GONE, stats.findViewById(id("linearLayout_allrecord_text" + column)).getVisibility());
            assertEquals(View.GONE, row.findViewById(id("linearLayout_allrecorditem_text" + column)).getVisibility());
        }
        assertTrue(rows(list, 0).get(0).startsWith("张伟 1 "));
        // The listener is called directly with the built row. A long press toasts the player's
        // name.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        assertEquals("张伟", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoredPlayersThereIsNothingToContinue() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.relativeLayout_mian_lastuser);
        // No players are stored yet, so the continue entry only alerts.
        assertTrue(waitForAlert(R.string.tip_userecord_text));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void teamRecordContinuesInItsQuarter() {
        // The second-quarter game stays in the stores, and a fresh scoring screen is built from
        // the main screen's continue entry.
        secondQuarter();
        RecordScoreActivity again = continueLastRecord();
        assertShows(again, R.id.textView_recordscore_left_teamname, "猛虎队");
        // The last-record line resumes at the quarter marker, and the player who was on court is
        // back in the left list.
        assertShows(again, R.id.textView_recordscore_lastrecord, "进入第2节");
        assertEquals("张伟", textOf(again.findViewById(R.id.listView_recordscore_left)).trim()); // on court again
        act(again, "left", R.id.linearLayout_membersaciton_foul);
        // The new foul goes under number 2, the number the quarter change started.
        assertEquals("2", lastMatchNo());
        // The count shows 1 although a foul was also made in the first quarter, so it covers the
        // current quarter only.
        assertShows(again, R.id.textView_recordscore_left_foul, "1");
    }

    @Test
    public void freeRecordContinuesInTheNewMatch() {
        // failed while onCreate compared hasScoreCount() (-1 for an empty score sheet) with 0
        RecordScoreActivity record = startRecording(false, true, "张伟");
        act(record, "left", R.id.linearLayout_membersaciton_goal);
        newMatch(record);
        RecordScoreActivity again = continueLastRecord();
        act(again, "left", R.id.linearLayout_membersaciton_goal); // shown in goal mode only
        // The continued record writes into match 2, the match begun before leaving, rather than
        // starting a third.
        assertEquals("2", lastMatchNo());
        assertShows(again, R.id.textView_recordscore_lastrecord, "张伟: 进一球");
    }

    @Test
    public void matchNumberIsTheHighestOneStored() {
        RecordScoreDataBase actions = RecordScoreDataBase.getInstance(context());
        // Insert times end in the length of the number: "9" gets :01 and "10" gets :02, so the row
        // numbered 10 is also the later one.
        for (String no : new String[] {"9", "10"}) {
            actions.add(new MembersActionInfo("id" + no, "a1", "张伟", "left", "", no, "2026-01-01 10:00:0" + no.length(),
                    "8", "", "", "", "", "", "", "", "1", "", "", "", "", ""));
        }
        // As text, "9" sorts after "10", so a plain string maximum would give 9. Since 10 is both
        // the larger number and the later row, this test does not tell those two rules apart.
        assertEquals(10, actions.getMatchNo());
    }

    /** Stores players and opens the scoring screen as AddMembersListActivity or (team) ChooseMacthActivity do. */
    private static RecordScoreActivity startRecording(boolean team, boolean goal, String... names) {
        Intent intent = new Intent(context(), RecordScoreActivity.class).putExtra("recordGoal", goal);
        if (team) {
            // The match is both stored and passed as the matchInfo extra, as ChooseMacthActivity
            // does.
            MatchInfo match = new MatchInfo("9001", "home", "猛虎队", "away", "飞鹰队", "2024-05-18 19:30");
            LeagueTeamMessageDataBase.getInstance(context()).add(match);
            intent.putExtra("matchInfo", match);
        }
        for (int i = 0; i < names.length; i++) {
            // The name serves as both member id and name. The fourth field carries the goal mode
            // as 1 or 0. The side is empty in free mode, and in team mode it is left for the first
            // player and right for the rest.
            MembersDataBase.getInstance(context()).add(new MembersInfo(names[i], names[i], Tool.getTime(),
                    goal ? "1" : "0", "0", !team ? "" : i == 0 ? "left" : "right", ""));
        }
        RecordScoreActivity record = Robolectric.buildActivity(RecordScoreActivity.class, intent).setup().get();
        for (int i = 0; i < names.length; i++) {
            putOnCourt(record, i == 0 ? "left" : "right", names[i]); // the first left, the second right
        }
        return record;
    }

    /** Team mode: 张伟 (home) scores two and fouls, then the second quarter starts. */
    private static RecordScoreActivity secondQuarter() {
        RecordScoreActivity record = startRecording(true, false, "张伟", "李强");
        act(record, "left", R.id.linearLayout_membersaciton_two);
        act(record, "left", R.id.linearLayout_membersaciton_foul);
        // Waiting until the clock passes the foul's insert time gives the quarter marker a
        // strictly later time. This keeps the review order fixed.
        String last = RecordScoreDataBase.getInstance(context()).getTheLastMemberAction().getInsertTime();
        assertTrue(waitFor(() -> !Tool.getTime().equals(last))); // records are ordered to the second
        editMenu(record, R.id.linearLayout_record_edit_newquarter);
        assertTrue(waitForAlert(R.string.dialog_nextcontest_text));
        confirmAlert();
        return record;
    }

    private static void putOnCourt(RecordScoreActivity record, String side, String name) {
        click(record, side.equals("left") ? R.id.linearLayout_recordscore_addmemberleft
                : R.id.linearLayout_recordscore_addmemberright);
        // The picker runs for a result. Its intent goes back with the picker's result, so the
        // scoring screen adds the chosen player to that side.
        Intent request = shadowOf(record).getNextStartedActivityForResult().intent;
        AddTeamMemberActivity pick = Robolectric.buildActivity(AddTeamMemberActivity.class, request).setup().get();
        ListView list = pick.findViewById(R.id.listView_addteammembers_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Only the row whose name matches is clicked. A name not offered leaves the side
            // unchanged.
            if (name.equals(((MembersInfo) list.getItemAtPosition(i)).getMemberName())) {
                shadowOf(list).performItemClick(i);
            }
        }
        shadowOf(record).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Taps a side's first player, then a shown action, till it is stored (the screen takes one a second). */
    private static void act(RecordScoreActivity record, String side, int actionId) {
        ListView list = record.findViewById(side.equals("left") ? R.id.listView_recordscore_left
                : R.id.listView_recordscore_right);
        // The last insert time and both counts are captured first, so the loop can tell when a new
        // action and a new score row have both appeared.
        MembersActionInfo before = RecordScoreDataBase.getInstance(context()).getTheLastMemberAction();
        String last = before == null ? "" : before.getInsertTime();
        int actions = RecordScoreDataBase.getInstance(context()).hasActionCount();
        int scores = ScoreSheetDataBase.getInstance(context()).getAllScore().size();
        // Each poll either sees both counts grown and stops, or, once the clock has moved past the
        // last stored time, taps the player and the action again.
        assertTrue(waitFor(() -> {
            if (RecordScoreDataBase.getInstance(context()).hasActionCount() > actions
                    && ScoreSheetDataBase.getInstance(context()).getAllScore().size() > scores) {
                return true;
            }
            if (!Tool.getTime().equals(last)) { // records are ordered to the second
                shadowOf(list).performItemClick(0);
                View action = popupView(actionId);
                // Climbs the parent chain so a hidden container fails as well as a hidden button.
                // This proves the action is offered in the current mode.
                for (View v = action; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    assertEquals("action shown", View.VISIBLE, v.getVisibility());
                }
                action.performClick();
            }
            return false;
        }));
    }

    private static void newMatch(RecordScoreActivity record) {
        editMenu(record, R.id.linearLayout_record_edit_newrecord);
        assertTrue(waitForAlert(R.string.dialog_newmatch_text));
        confirmAlert();
    }

    private static void editMenu(RecordScoreActivity record, int entryId) {
        click(record, R.id.imageButton_recordscore_edit);
        View entry = popupView(entryId);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        // Idling the main looper runs whatever the entry posted before the caller looks for alerts
        // or started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popupView(int id) {
        // Always the latest popup window, so the popup holding this id must have just been opened.
        // Otherwise findViewById returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Taps the last-record line and opens the review it starts. */
    private static ListView review(RecordScoreActivity record) {
        click(record, R.id.linearlayout_recordscore_button);
        // The review starts for a result, which the deleting test later answers with
        // receiveResult.
        Intent intent = shadowOf(record).getNextStartedActivityForResult().intent;
        return list(Robolectric.buildActivity(ModifyRecordActivity.class, intent).setup().get(), R.id.listView_modifyrecord_list);
    }

    /** Opens all stats from the edit menu. */
    private static ListView allStats(RecordScoreActivity record) {
        editMenu(record, R.id.linearLayout_record_edit_watchrecord);
        // The statistics screen starts without a result, so it is taken from the plain
        // started-activity queue.
        Intent intent = shadowOf(record).getNextStartedActivity();
        return list(Robolectric.buildActivity(AllRecordActivity.class, intent).setup().get(), R.id.listView_allrecord_list);
    }

    /**
     * Needs stored players. With none, the entry only alerts and no intent is queued, as
     * withoutStoredPlayersThereIsNothingToContinue shows.
     */
    private static RecordScoreActivity continueLastRecord() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.relativeLayout_mian_lastuser);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(RecordScoreActivity.class, intent).setup().get();
    }

    private static ListView list(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        // The adapter is set once loading finishes, so rows are read only after it exists.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return list;
    }

    /** Each row's shown text (of one view, or all), joined by spaces. */
    private static List<String> rows(ListView list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Newlines become spaces so that multi-line cells compare as one line. textId 0 means
            // the whole row.
            rows.add(textOf(textId == 0 ? row : row.findViewById(textId)).trim().replace('\n', ' '));
        }
        return rows;
    }

    private static void assertShows(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // The wait's result is ignored. If the text never matched, the assertEquals below reports
        // what was actually shown.
        waitFor(() -> text.equals(view.getText().toString()));
        assertEquals(text, view.getText().toString());
    }

    private static String lastMatchNo() {
        // The match number of the newest action row, as stored, a string.
        return RecordScoreDataBase.getInstance(context()).getTheLastMemberAction().getMatchNo();
    }

    private static int id(String name) {
        // Resolves a view id by name at run time so loops can build action and column ids. An
        // unknown name gives 0.
        return context().getResources().getIdentifier(name, "id", context().getPackageName());
    }
}
