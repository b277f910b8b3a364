/*
 * Drives the activity-choice screen against server replies: paging, pull-to-refresh, tapping
 * entries, logout and the empty case. openList builds the screen and waits for twelve rows: the
 * list's header, ten activities and the footer. titles reads only the rows between header and
 * footer. Most tests log a user in first, because the screen loads the stored user's activities.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrovia.basketballrecordlite.activity.ChooseActionActivity;
import com.elrovia.basketballrecordlite.activity.ChooseMacthActivity;
import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.model.ActionInfo;
import com.widget.listview.XListView;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseActionTest extends AppTest {

    /**
     * The ten first-page titles in list order, joined with spaces as titles builds them; ALL adds
     * the three titles of the second page.
     */
    private static final String FIRST_PAGE = "周三晚间野球 城市业余联赛 周末友谊赛 高校邀请赛 公司午间篮球 社区三对三 老友晨练 "
            + "夏季篮球训练营 夜场约战 校友联谊赛";
    private static final String ALL = FIRST_PAGE + " 新春杯 秋季联赛 年终总决赛";

    private static XListView list(Activity a) {
        return a.findViewById(R.id.listView_chooseaction_list);
    }

    private static String titles(ListView lv) {
        StringBuilder out = new StringBuilder();
        // Position 0 is the XListView header and position count-1 is its footer, so only the
        // positions between them hold ActionInfo rows.
        for (int i = 1; i < lv.getCount() - 1; i++) {
            out.append(i > 1 ? " " : "").append(((ActionInfo) lv.getItemAtPosition(i)).getLeague_title());
        }
        return out.toString();
    }

    private static String footerText(ListView lv) {
        // Builds the footer view through the adapter at the last position and reads its visible
        // text.
        return textOf(lv.getAdapter().getView(lv.getCount() - 1, null, lv)).trim();
    }

    private static ChooseActionActivity openList() {
        ChooseActionActivity a = Robolectric.buildActivity(ChooseActionActivity.class).setup().get();
        // Twelve rows means ten activities plus header and footer.
        assertTrue(waitFor(() -> list(a).getCount() == 12));
        return a;
    }

    @Test
    public void listPagesRefreshesAndOpensTappedLeague() {
        logIn();
        ChooseActionActivity a = openList();
        XListView lv = list(a);
        assertEquals(FIRST_PAGE, titles(lv));

        // Tapping the footer asks for the next page, which adds three entries and makes 15 rows.
        lv.performItemClick(null, lv.getCount() - 1, 0); // tap the footer
        assertTrue(waitFor(() -> lv.getCount() == 15));
        assertEquals(ALL, titles(lv));

        // past the end: nothing more, the list stays and no "no activities" notice
        lv.performItemClick(null, lv.getCount() - 1, 0);
        // Read at once, before the reply is delivered, the footer shows the loading text; after
        // the empty page arrives it goes back to its idle text.
        assertEquals("正在加载…", footerText(lv));
        assertTrue(waitFor(() -> footerText(lv).equals("加载更多")));
        assertEquals(ALL, titles(lv));
        // An empty later page must not raise the no-activities alert that an empty first page
        // raises.
        assertNotEquals(a.getString(R.string.tyk_nobasketball_text), alertTitle());

        long t = SystemClock.uptimeMillis(); // pull down at the top
        // A down at y 10 and an up at y 300 at the top of the list make a 290-pixel pull, which
        // refreshes the list: the second page is dropped and page one is loaded again.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
        assertTrue(waitFor(() -> lv.getCount() == 12));
        assertEquals(FIRST_PAGE, titles(lv));

        // Position 2 is the second activity, a league entry, so the next screen is the match
        // chooser, given that entry's id.
        lv.performItemClick(null, 2, 1); // 城市业余联赛, a league
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseMacthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("activity_id"));
    }

    @Test
    public void userWithoutActivitiesSeesNoDataNotice() {
        // This second user has no activities, so the first page comes back empty.
        LoginUserInfoDataBase.getInstance(context())
                .add(new LoginUserInfo("9e8d7c6b5a4f3e2d1c0b9a8f7e6d5c4b", "李娜", "2026-01-01 00:00:00"));
        ChooseActionActivity a = Robolectric.buildActivity(ChooseActionActivity.class).setup().get();
        assertTrue(waitForAlert(R.string.tyk_nobasketball_text));
        assertTrue(waitFor(() -> a.findViewById(R.id.relativeLayout_chooseaction_nodata).getVisibility() == View.VISIBLE));
        // Only the header and footer are left, hence 2.
        assertEquals(2, list(a).getCount());
    }

    @Test
    public void logoutClearsUserAndCloses() {
        logIn();
        ChooseActionActivity a = openList();
        click(a, R.id.imageButton_chooseaction_edit);
        // The popup opened by the edit button is read back through the application shadow as the
        // latest popup window.
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.linearLayout_chooseaction_loginout).performClick();
        assertTrue(waitForAlert(R.string.dialog_islogout_text));
        confirmAlert();
        // Confirming logout must remove the stored user and finish the screen.
        assertFalse(LoginUserInfoDataBase.getInstance(context()).isLogin());
        assertTrue(a.isFinishing());
    }

    @Test
    public void personalActivityStoresMembersAndOffersThemOnCourt() {
        logIn();
        // A member stored earlier, which choosing a personal activity must drop: the stored
        // members become exactly that activity's four participants.
        MembersDataBase.getInstance(context()).add(new MembersInfo("old", "旧队员", "2020-01-01 00:00:00", "0", "0", "", ""));
        ChooseActionActivity a = openList();
        list(a).performItemClick(null, 1, 0); // 周三晚间野球, personal
        // Storing the members and starting the scorer happen only after a reply, so the test waits
        // for the started intent before taking it.
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, MembersDataBase.getInstance(context()).getAllMembers().size());

        RecordScoreActivity rec = Robolectric.buildActivity(RecordScoreActivity.class, next).setup().get();
        // The left side offers exactly the four stored participants, and the old member is gone.
        assertEquals(Set.of("李强", "王磊", "赵敏", "陈杰"), roster(rec, R.id.linearLayout_recordscore_addmemberleft));
    }
}
