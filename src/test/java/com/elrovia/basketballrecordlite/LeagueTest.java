/*
 * Drives the league flow. ChooseMacthActivity is opened with a league id and loads its matches,
 * and tapping one must start RecordScoreActivity with that match. The tap must also clear the
 * earlier game's players, actions and scores and store each side's roster. The steps share state
 * through the database singletons and the SP_ISLEAGUE flag, so what the tap writes is exactly what
 * the scoring screen later reads. Id 102 is expected to list two matches and id 104 none.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.activity.ChooseMacthActivity;
import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.greendao.ScoreInfo;
import com.elrovia.basketballrecordlite.util.Constant;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LeagueTest extends AppTest {

    /**
     * The id goes in as an extra before setup(), so onCreate already sees it. Loading may still be
     * running when this returns, which is why callers wait on the list.
     */
    private static ChooseMacthActivity openLeague(String activityId) {
        Intent intent = new Intent(context(), ChooseMacthActivity.class).putExtra("activity_id", activityId);
        return Robolectric.buildActivity(ChooseMacthActivity.class, intent).setup().get();
    }

    @Test
    public void tappedMatchIsStoredAndEachSideOffersItsOwnRoster() {
        logIn();
        // leftovers of an earlier game
        MembersDataBase.getInstance(context()).add(new MembersInfo("old", "旧队员", "2020-01-01 00:00:00", "0", "1", "left", ""));
        RecordScoreDataBase.getInstance(context()).add(new MembersActionInfo("1", "old", "旧队员", "left", "", "1",
                "2020-01-01 00:00:00", "5", "", "", "", "", "1", "", "", "", "", "", "", "", ""));
        ScoreSheetDataBase.getInstance(context()).add(new ScoreInfo("1", "3", "0", "2020-01-01 00:00:00"));
        LeagueTeamMessageDataBase.getInstance(context()).add(new MatchInfo("1", "h", "旧主队", "a", "旧客队", "2099-01-01 00:00"));

        ChooseMacthActivity choose = openLeague("102");
        ListView lv = choose.findViewById(R.id.xlistView_choosematch_list);
        // Four rows for two matches, because the list also counts two extra rows. The empty league
        // below still reports exactly those two.
        assertTrue(waitFor(() -> lv.getCount() == 4));

        // Position 0 is one of the extra rows, so position 1 is the first match and 2 the second.
        // The id argument is not used to pick the row.
        lv.performItemClick(null, 2, 1); // the second match: 雷霆队 vs 猛虎队
        // The start happens asynchronously. peek polls without consuming, and the get below
        // removes the intent from the queue.
        assertTrue(waitFor(() -> shadowOf(choose).peekNextStartedActivity() != null));
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(RecordScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9002", ((MatchInfo) next.getSerializableExtra("matchInfo")).getMatch_id());
        // The tapped match is also saved as the last league match, which is what a later resume
        // would read.
        assertEquals("9002", LeagueTeamMessageDataBase.getInstance(context()).getLastLeague().getMatch_id());
        assertTrue(Constant.SP_ISLEAGUE);
        // Seven members means the leftover member is gone and the 3 + 4 players shown below were
        // stored. The action and score checks that follow confirm the old game's rows were removed
        // as well.
        assertEquals(7, MembersDataBase.getInstance(context()).getAllMembers().size());
        assertEquals(0, RecordScoreDataBase.getInstance(context()).hasActionCount());
        assertNull(ScoreSheetDataBase.getInstance(context()).getTheLastScore());

        // Built from the very intent the list started, so the matchInfo extra is what sets the
        // team names and splits players by side.
        RecordScoreActivity rec = Robolectric.buildActivity(RecordScoreActivity.class, next).setup().get();
        assertEquals("雷霆队 猛虎队", ((TextView) rec.findViewById(R.id.textView_recordscore_left_teamname)).getText()
                + " " + ((TextView) rec.findViewById(R.id.textView_recordscore_right_teamname)).getText());
        assertEquals(Set.of("何军", "高翔", "林涛"), roster(rec, R.id.linearLayout_recordscore_addmemberleft));
        assertEquals(Set.of("刘洋", "孙浩", "周鹏", "马超"), roster(rec, R.id.linearLayout_recordscore_addmemberright));
    }

    @Test
    public void leagueWithoutMatchesShowsNoData() {
        logIn();
        ChooseMacthActivity choose = openLeague("104");
        View noData = choose.findViewById(R.id.relativeLayout_choosematch_nodata);
        // An empty league shows the no-data panel and a toast, while the list still counts its two
        // extra rows.
        assertTrue(waitFor(() -> noData.getVisibility() == View.VISIBLE));
        assertEquals(choose.getString(R.string.tyk_nomatchlist_text), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ListView) choose.findViewById(R.id.xlistView_choosematch_list)).getCount());
    }
}
