/*
 * Uploads a recorded match and checks the body that was sent, which is read back as a line
 * appended to the file named by the stub.uploads system property. openMatch logs in, opens the
 * second row of the league's match list and starts recording for it. putOnCourt and record then
 * place one player per side and store actions, and upload confirms the edit popup's upload item.
 * The second test swaps the logged-in user before uploading and expects the server's refusal text
 * as the alert title and no new line.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.activity.AddTeamMemberActivity;
import com.elrovia.basketballrecordlite.activity.ChooseMacthActivity;
import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UploadTest extends AppTest {

    /** Opens 猛虎队 vs 飞鹰队 (match 9001) from the league list. */
    private static RecordScoreActivity openMatch() {
        logIn();
        Intent intent = new Intent(context(), ChooseMacthActivity.class).putExtra("activity_id", "102");
        ChooseMacthActivity choose = Robolectric.buildActivity(ChooseMacthActivity.class, intent).setup().get();
        ListView lv = choose.findViewById(R.id.xlistView_choosematch_list);
        // The match list loads asynchronously; four rows are expected, and row 1 opens match 9001.
        assertTrue(waitFor(() -> lv.getCount() == 4));
        lv.performItemClick(null, 1, 0);
        // peek leaves the intent queued so that getNextStartedActivity can still return it below.
        assertTrue(waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(RecordScoreActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
    }

    private static void putOnCourt(RecordScoreActivity rec, int button, String name) {
        click(rec, button);
        Intent started = shadowOf(rec).getNextStartedActivity();
        AddTeamMemberActivity pick = Robolectric.buildActivity(AddTeamMemberActivity.class, started).setup().get();
        ListView roster = pick.findViewById(R.id.listView_addteammembers_list);
        // Scans the picker's whole roster for the named player rather than relying on row order.
        for (int i = 0; i < roster.getCount(); i++) {
            if (((MembersInfo) roster.getItemAtPosition(i)).getMemberName().equals(name)) {
                roster.performItemClick(null, i, i);
            }
        }
        shadowOf(rec).receiveResult(started, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Taps the side's first player, then an action until the one-second guard lets it through. */
    private static void record(RecordScoreActivity rec, int list, int action, String shown) {
        ((ListView) rec.findViewById(list)).performItemClick(null, 0, 0);
        PopupWindow pop = shadowOf(rec.getApplication()).getLatestPopupWindow();
        assertTrue(waitFor(() -> {
            // A click refused by the one-second guard shows a toast, so an unchanged toast count
            // means the action was accepted.
            int toasts = ShadowToast.shownToastCount();
            pop.getContentView().findViewById(action).performClick();
            return ShadowToast.shownToastCount() == toasts;
        }));
        TextView last = rec.findViewById(R.id.textView_recordscore_lastrecord);
        // The last-record line confirms which action was stored.
        assertTrue(waitFor(() -> last.getText().toString().equals(shown)));
    }

    private static void upload(RecordScoreActivity rec) {
        // The request is sent only after the edit popup's upload item and a confirmation alert.
        click(rec, R.id.imageButton_recordscore_edit);
        shadowOf(rec.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.linearLayout_record_edit_update).performClick();
        assertTrue(waitForAlert(R.string.dialog_uploaddata_text));
        confirmAlert();
    }

    private static List<String> uploads() throws Exception {
        Path file = Paths.get(System.getProperty("stub.uploads"));
        // A missing file means nothing has been uploaded yet and counts as zero lines.
        return Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : new ArrayList<>();
    }

    /** Player guid (for a player), 得分 助攻 犯规, two- and three-point makes and attempts. */
    private static String stats(JSONObject team, String player) throws Exception {
        // With no player the team total is used; otherwise the loop takes the row whose
        // player_name matches, and a null name matches no row.
        JSONObject line = player == null ? team.getJSONObject("total") : null;
        JSONArray players = team.getJSONArray("players");
        for (int i = 0; i < players.length(); i++) {
            if (players.getJSONObject(i).getString("player_name").equals(player)) {
                line = players.getJSONObject(i);
            }
        }
        // Totals carry no guid, so trim drops the leading space. For example a three plus an
        // assist gives "3 1 0 0 0 1 1": 3 points, 1 assist, no fouls, no twos, and one three made
        // from one tried.
        StringBuilder out = new StringBuilder(player == null ? "" : line.getString("player_guid"));
        for (String key : new String[] {"得分", "助攻", "犯规", "score_2_score", "score_2_time", "score_3_score", "score_3_time"}) {
            out.append(' ').append(line.getString(key));
        }
        return out.toString().trim();
    }

    @Test
    public void uploadSendsTheBoxScore() throws Exception {
        RecordScoreActivity rec = openMatch();
        putOnCourt(rec, R.id.linearLayout_recordscore_addmemberleft, "刘洋");
        putOnCourt(rec, R.id.linearLayout_recordscore_addmemberright, "吴昊");
        record(rec, R.id.listView_recordscore_left, R.id.linearLayout_membersaciton_three, "刘洋: 得三分");
        record(rec, R.id.listView_recordscore_left, R.id.linearLayout_membersaciton_assist, "刘洋: 助攻一次");
        record(rec, R.id.listView_recordscore_right, R.id.linearLayout_membersaciton_two, "吴昊: 得两分 ");
        record(rec, R.id.listView_recordscore_right, R.id.linearLayout_membersaciton_foul, "吴昊: 犯规一次");

        // Counting lines before the upload lets the new body be read at index before.
        int before = uploads().size();
        upload(rec);
        assertTrue(waitForAlert(R.string.tip_updatesuccse_text));
        List<String> lines = uploads();
        assertEquals(before + 1, lines.size());
        JSONObject body = new JSONObject(lines.get(before));
        assertEquals(GUID, body.getString("user_guid"));
        JSONObject box = body.getJSONObject("json");
        assertEquals("9001", box.getString("match_id"));
        JSONObject home = box.getJSONArray("data").getJSONObject(0);
        JSONObject away = box.getJSONArray("data").getJSONObject(1);
        assertEquals("猛虎队 e5f60718293a4b5c6d7e8f0a1b2c3d45", home.getString("team_name") + " " + home.getString("team_id"));
        assertEquals("3 1 0 0 0 1 1", stats(home, null));
        assertEquals("0718293a4b5c6d7e8f0a1b2c3d4e5f67 3 1 0 0 0 1 1", stats(home, "刘洋"));
        assertEquals("飞鹰队 f60718293a4b5c6d7e8f0a1b2c3d4e56", away.getString("team_name") + " " + away.getString("team_id"));
        // Right's two and foul give 2 points, no assist, 1 foul, and one two made from one tried.
        assertEquals("2 0 1 1 1 0 0", stats(away, null));
        assertEquals("3a4b5c6d7e8f0a1b2c3d4e5f6071829a 2 0 1 1 1 0 0", stats(away, "吴昊"));
        assertEquals(6, home.getJSONArray("players").length() + away.getJSONArray("players").length()); // bench included
    }

    @Test
    public void refusedUploadShowsTheServerMessage() throws Exception {
        RecordScoreActivity rec = openMatch();
        // A different logged-in guid makes the server refuse the upload; its message becomes the
        // alert title and no line is appended.
        LoginUserInfoDataBase.getInstance(context())
                .add(new LoginUserInfo("0123456789abcdef0123456789abcdef", "路人", "2026-01-02 00:00:00"));
        int before = uploads().size();
        upload(rec);
        assertTrue(waitFor(() -> "用户不存在".equals(alertTitle())));
        assertEquals(before, uploads().size());
    }
}
