/*
 * Drives RecordScoreActivity under Robolectric through its main recording flows: filling each side
 * from free players, storing and undoing actions, goal mode, per-quarter foul counts, removing
 * players and renaming one. Players are seeded straight into MembersDataBase with member before
 * open starts the activity. Results are read back both from the screen's text views and from
 * RecordScoreDataBase. The activity refuses a second action within the same wall-clock second, so
 * act and the quarter step track lastTime and only click once Tool.getTime() has moved past it.
 * lastTime is per-test state and must be updated after every stored record.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.activity.AddMembersActivity;
import com.elrovia.basketballrecordlite.activity.AddTeamMemberActivity;
import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.util.Tool;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RecordingTest extends AppTest {

    /**
     * Ids of the two on-court lists; act also uses them to pick the team name, left or right, that
     * the stored action must carry.
     */
    private static final int LEFT = R.id.listView_recordscore_left;
    private static final int RIGHT = R.id.listView_recordscore_right;

    /** Wall-clock second of the last stored action (records are ordered by a second-resolution time). */
    private String lastTime = "";

    @Test
    public void playersJoinEitherSideUpToFive() {
        // Seven players with isJoin "0" and no team; after five join left and one joins right,
        // exactly one stays unjoined, which the last assertion counts.
        for (String name : new String[] {"A", "B", "C", "D", "E", "F", "G"}) {
            member(name, "", "0", "");
        }
        RecordScoreActivity rec = open(false, null);
        for (int i = 0; i < 5; i++) {
            join(rec, R.id.linearLayout_recordscore_addmemberleft, "left");
        }
        join(rec, R.id.linearLayout_recordscore_addmemberright, "right");
        // A sixth tap on the full left side must show the member-limit alert instead of starting
        // the picker, so no activity is started.
        click(rec, R.id.linearLayout_recordscore_addmemberleft);
        assertEquals(rec.getString(R.string.tip_memberlimt_text), alertTitle());
        assertNull(shadowOf(rec).getNextStartedActivity());
        assertEquals(5, list(rec, LEFT).getAdapter().getCount());
        assertEquals(1, list(rec, RIGHT).getAdapter().getCount());
        assertEquals(1, MembersDataBase.getInstance(context()).getNoJoinMembers().size());
    }

    @Test
    public void everyActionIsStoredScoredAndUndone() {
        // One joined player per side, so every tap on a list hits row 0 and opens that player's
        // action popup.
        member("张三", "7", "1", "left");
        member("李四", "", "1", "right");
        RecordScoreActivity rec = open(false, null);
        // Before any action, both the last-record line and the undo alert show the no-record text.
        assertEquals(rec.getString(R.string.tip_norecord_text), text(rec, R.id.textView_recordscore_lastrecord));
        click(rec, R.id.linearLayout_recordscore_undo);
        assertEquals(rec.getString(R.string.tip_norecord_text), alertTitle());

        tap(rec, LEFT);
        assertTrue(popup().isShowing());
        // Outside goal mode the popup hides the goal action.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.linearLayout_membersaciton_goal).getVisibility());
        act(rec, LEFT, R.id.linearLayout_membersaciton_st, "1");
        // a second action within a second is refused
        tap(rec, RIGHT);
        popup().getContentView().findViewById(R.id.linearLayout_membersaciton_st).performClick();
        // The refusal shows a toast and leaves the stored count at one.
        assertEquals(rec.getString(R.string.tip_onclick_text), ShadowToast.getTextOfLatestToast());
        assertEquals(1, actions().size());

        // Each remaining action button is pressed once, alternating sides; act checks the stored
        // type code and team for each.
        act(rec, RIGHT, R.id.linearLayout_membersaciton_backboard, "2");
        act(rec, LEFT, R.id.linearLayout_membersaciton_defence_backboard, "13");
        act(rec, RIGHT, R.id.linearLayout_membersaciton_assist, "3");
        act(rec, LEFT, R.id.linearLayout_membersaciton_blockshot, "4");
        act(rec, RIGHT, R.id.linearLayout_membersaciton_no_three, "11");
        act(rec, LEFT, R.id.linearLayout_membersaciton_no_two, "10");
        act(rec, RIGHT, R.id.linearLayout_membersaciton_no_one, "9");
        act(rec, LEFT, R.id.linearLayout_membersaciton_error, "12");
        act(rec, LEFT, R.id.linearLayout_membersaciton_foul, "8");
        act(rec, LEFT, R.id.linearLayout_membersaciton_three, "5");
        act(rec, RIGHT, R.id.linearLayout_membersaciton_two, "6");
        act(rec, LEFT, R.id.linearLayout_membersaciton_one, "7");
        // Only the make buttons change the score: left's three plus one gives 4, right's two gives
        // 2. Left's single foul gives fouls 1 to 0, and the newest record is left's one-pointer.
        assertShows(rec, "4", "2", "1", "0", "张三: 得一分");
        assertEquals(13, actions().size());

        // Undo asks for confirmation, then drops the newest action, the left one-pointer: left
        // falls from 4 to 3 and right's two, type 6, becomes the newest record.
        click(rec, R.id.linearLayout_recordscore_undo);
        assertEquals(rec.getString(R.string.dialog_revoke_text), alertTitle());
        confirmAlert();
        assertShows(rec, "3", "2", "1", "0", "李四: 得两分 ");
        assertEquals(12, actions().size());
        assertEquals("6", actions().get(0).getActionType());
    }

    @Test
    public void goalModeOffersTheGoalAction() {
        member("张三", "", "1", "left");
        RecordScoreActivity rec = open(true, null);
        tap(rec, LEFT);
        View pop = popup().getContentView();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.linearLayout_membersaciton_goal).getVisibility());
        // In goal mode the three, two and one make layouts are all hidden and only the goal action
        // remains.
        for (int id : new int[] {R.id.linearLayout_membersaciton_three_layout, R.id.linearLayout_membersaciton_two_layout,
                R.id.linearLayout_membersaciton_one_layout}) {
            assertEquals(View.GONE, pop.findViewById(id).getVisibility());
        }
        // The goal action is stored as type 7, the same code the one-point button stored in the
        // previous test, and adds one to the left score.
        act(rec, LEFT, R.id.linearLayout_membersaciton_goal, "7");
        assertShows(rec, "1", "0", "0", "0", "张三: 进一球");
    }

    @Test
    public void foulsCountPerSideAndQuarter() {
        member("张三", "", "1", "left");
        member("李四", "", "1", "right");
        // Passing a MatchInfo binds the recording session to that match.
        RecordScoreActivity rec = open(false, new MatchInfo("m1", "h", "主队", "a", "客队", "2026-01-01 10:00:00"));
        act(rec, RIGHT, R.id.linearLayout_membersaciton_foul, "8");
        // Fouls count per side: only the right counter moves.
        assertShows(rec, "0", "0", "0", "1", "李四: 犯规一次");

        waitFor(() -> Tool.getTime().compareTo(lastTime) > 0); // a later second than the foul
        // The edit popup's new-quarter item asks for confirmation before the quarter changes.
        click(rec, R.id.imageButton_recordscore_edit);
        popup().getContentView().findViewById(R.id.linearLayout_record_edit_newquarter).performClick();
        assertEquals(rec.getString(R.string.dialog_nextcontest_text), alertTitle());
        confirmAlert();
        lastTime = Tool.getTime(); // the quarter mark is a record too
        // Starting quarter 2 resets both foul counters to zero, and the quarter mark becomes the
        // last record.
        assertShows(rec, "0", "0", "0", "0", "进入第2节");

        // A foul in quarter 2 counts only toward the left, and the stored action carries match
        // number 2.
        act(rec, LEFT, R.id.linearLayout_membersaciton_foul, "8");
        assertShows(rec, "0", "0", "1", "0", "张三: 犯规一次");
        assertEquals("2", actions().get(0).getMatchNo());
    }

    @Test
    public void deleteModeTakesPlayersOffCourt() {
        member("张三", "", "1", "left");
        member("李四", "", "1", "right");
        RecordScoreActivity rec = open(false, null);
        // In delete mode a tap removes the player from court instead of opening a popup, returning
        // them to the not-joined pool.
        click(rec, R.id.linearLayout_recordscore_deletemember);
        tap(rec, LEFT);
        tap(rec, RIGHT);
        assertNull(popup());
        assertEquals(0, list(rec, LEFT).getAdapter().getCount());
        assertEquals(0, list(rec, RIGHT).getAdapter().getCount());
        assertEquals(2, MembersDataBase.getInstance(context()).getNoJoinMembers().size());

        // Two more clicks on delete with both sides empty end with the join-players alert.
        click(rec, R.id.linearLayout_recordscore_deletemember);
        click(rec, R.id.linearLayout_recordscore_deletemember);
        assertEquals(rec.getString(R.string.person_join_text), alertTitle());
    }

    @Test
    public void longPressRenamesAPlayerOnCourt() {
        member("张三", "7", "1", "left");
        RecordScoreActivity rec = open(false, null);
        ListView lv = list(rec, LEFT);
        // A long press on row 0 opens AddMembersActivity prefilled with that player. Its result is
        // handed back with receiveResult, because the started activity is only built here, not run
        // by the framework.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        Intent started = shadowOf(rec).getNextStartedActivity();
        assertEquals(AddMembersActivity.class.getName(), started.getComponent().getClassName());
        AddMembersActivity form = Robolectric.buildActivity(AddMembersActivity.class, started).setup().get();
        EditText name = form.findViewById(R.id.editText_addmembers_name);
        assertEquals("张三", name.getText().toString());
        name.setText("张小三");
        ((EditText) form.findViewById(R.id.editText_addmembers_number)).setText("8");
        click(form, R.id.imageButton_addmembers_next);
        shadowOf(rec).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // The row shows number and name separated by two spaces; trim drops any padding around
        // them.
        assertEquals("8  张小三", textOf(lv.getAdapter().getView(0, null, lv)).trim());
        // The rename must be persisted in the database, not only shown in the list.
        MembersInfo stored = MembersDataBase.getInstance(context()).getTeamMembers("left").get(0);
        assertEquals("张小三", stored.getMemberName());
        assertEquals("8", stored.getMemberNo());
    }

    /**
     * Inserts a player directly, using Tool's timestamp as id and the current time. With isJoin
     * "1" and a team the player is already on court when the screen opens; "0" with an empty team
     * leaves them free to pick.
     */
    private static void member(String name, String no, String isJoin, String team) {
        MembersDataBase.getInstance(context()).add(new MembersInfo(Tool.getTimeStamp(), name, Tool.getTime(), "0",
                isJoin, team, no));
    }

    /**
     * Starts the recording screen with useLastData false; recordGoal switches to goal mode and
     * match, which may be null, binds the session to a match.
     */
    private static RecordScoreActivity open(boolean recordGoal, MatchInfo match) {
        Intent intent = new Intent(context(), RecordScoreActivity.class);
        intent.putExtra("recordGoal", recordGoal);
        intent.putExtra("useLastData", false);
        intent.putExtra("matchInfo", match);
        return Robolectric.buildActivity(RecordScoreActivity.class, intent).setup().get();
    }

    /** Taps the add button of a side and picks the first free player in AddTeamMemberActivity. */
    private static void join(RecordScoreActivity rec, int addId, String side) {
        // Relies on the picker listing a free player at row 0 and finishing after the click; its
        // result is then handed back to the recording screen.
        click(rec, addId);
        Intent started = shadowOf(rec).getNextStartedActivity();
        assertEquals(side, started.getStringExtra("teamName"));
        AddTeamMemberActivity pick = Robolectric.buildActivity(AddTeamMemberActivity.class, started).setup().get();
        ListView lv = pick.findViewById(R.id.listView_addteammembers_list);
        lv.performItemClick(null, 0, 0);
        assertTrue(pick.isFinishing());
        shadowOf(rec).receiveResult(started, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Taps a player, then an action, until the one-second "too fast" guard lets it through. */
    private void act(RecordScoreActivity rec, int listId, int actionId, String type) {
        // Counting stored rows first lets the loop tell an accepted click from one the one-second
        // guard refused.
        int before = actions().size();
        tap(rec, listId);
        View action = popup().getContentView().findViewById(actionId);
        assertTrue(waitFor(() -> {
            // Clicks only while the popup is showing and the current second is later than
            // lastTime; otherwise it just rechecks the stored count.
            if (popup().isShowing() && Tool.getTime().compareTo(lastTime) > 0) {
                action.performClick();
            }
            return actions().size() > before;
        }));
        // Remembers this action's second so the next act or quarter step waits past it.
        lastTime = Tool.getTime();
        // Index 0 is the newest action.
        MembersActionInfo last = actions().get(0);
        assertEquals(type, last.getActionType());
        assertEquals(listId == LEFT ? "left" : "right", last.getMemberTeam());
    }

    private static void tap(RecordScoreActivity rec, int listId) {
        list(rec, listId).performItemClick(null, 0, 0);
        // Idles the main looper so work the tap posted, such as showing the popup, has run before
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShows(RecordScoreActivity rec, String left, String right, String leftFouls,
            String rightFouls, String last) {
        // For example "4 2 1 0 " followed by the last-record text means left 4, right 2, left
        // fouls 1, right fouls 0.
        String expected = left + " " + right + " " + leftFouls + " " + rightFouls + " " + last;
        // The screen may update after the click returns, so it waits for a match first; the
        // assertEquals then reports both strings if the wait timed out.
        waitFor(() -> expected.equals(shown(rec)));
        assertEquals(expected, shown(rec));
    }

    /**
     * Joins the four counters with single spaces, then the last-record text, in the same format
     * assertShows builds.
     */
    private static String shown(RecordScoreActivity rec) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.textView_recordscore_left, R.id.textView_recordscore_right,
                R.id.textView_recordscore_left_foul, R.id.textView_recordscore_right_foul}) {
            out.append(text(rec, id)).append(' ');
        }
        return out + text(rec, R.id.textView_recordscore_lastrecord);
    }

    private static String text(RecordScoreActivity rec, int id) {
        return ((TextView) rec.findViewById(id)).getText().toString();
    }

    private static ListView list(RecordScoreActivity rec, int id) {
        return rec.findViewById(id);
    }

    private static PopupWindow popup() {
        // Latest popup shown anywhere in the app; it is null when none has been shown, which
        // deleteModeTakesPlayersOffCourt relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Stored actions, newest first. */
    private static List<MembersActionInfo> actions() {
        return RecordScoreDataBase.getInstance(context()).getAllMembersAction();
    }
}
