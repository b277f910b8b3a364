/*
 * Walks the free-game setup from the main screen to the scoring screen. chooseMode picks a record
 * mode in the main popup. openForm taps a row of the player list to run AddMembersActivity, and
 * submit fills that form and hands its result back to the list with receiveResult. start confirms
 * the list and returns the scoring intent. The first test adds, edits and deletes players and then
 * checks what was stored. The second checks that goal mode refuses an empty list and that the mode
 * reaches the stored player. Rows are read back through the list's adapter after each change.
 */
package com.elrovia.basketballrecordlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elrovia.basketballrecordlite.activity.AddMembersActivity;
import com.elrovia.basketballrecordlite.activity.AddMembersListActivity;
import com.elrovia.basketballrecordlite.activity.MainActivity;
import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;

import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class QuickSetupTest extends AppTest {

    @Test
    public void addEditDeletePlayersThenStartRecordingScores() {
        Intent intent = chooseMode(R.id.linearLayout_recordMatchChoose_record_the_score);
        // The default is true, so a missing extra fails this check.
        assertFalse(intent.getBooleanExtra("recordGoal", true));
        AddMembersListActivity list = Robolectric.buildActivity(AddMembersListActivity.class, intent).setup().get();

        AddMembersActivity form = openForm(list, 0);
        // Confirming with an empty name raises an alert and keeps the form open.
        click(form, R.id.imageButton_addmembers_next);
        assertEquals(form.getString(R.string.name_null_text), alertTitle());
        assertFalse(form.isFinishing());
        submit(list, form, "张三", "7");
        // The add row moves down as players are added: with n players stored, row n is the add
        // row, so rows 0, 1 and 2 each add one.
        submit(list, openForm(list, 1), "李四", "");
        submit(list, openForm(list, 2), "王五", "9");
        // A row shows the number, two spaces and the name. A player without a number shows the
        // name alone.
        assertEquals("7  张三|李四|9  王五", rows(list));

        // Tapping an existing row opens the same form in edit mode, with a different title and the
        // name filled in.
        form = openForm(list, 1);
        assertEquals(form.getString(R.string.modifymembers_top_text), textOf(form.findViewById(R.id.textView_addmembers_title)).trim());
        assertEquals("李四", ((EditText) form.findViewById(R.id.editText_addmembers_name)).getText().toString());
        submit(list, form, "李小四", "5");
        assertEquals("7  张三|5  李小四|9  王五", rows(list));

        ListView lv = list.findViewById(R.id.listView_addmemberslist_list);
        // The listener is called directly with position 2, the third player. Deletion waits for
        // the alert to be confirmed.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2, 2);
        assertEquals(list.getString(R.string.dialog_delete_text), alertTitle());
        confirmAlert();
        assertEquals("7  张三|5  李小四", rows(list));

        Intent record = start(list);
        assertFalse(record.getBooleanExtra("recordGoal", true));
        TreeSet<String> stored = new TreeSet<>();
        for (MembersInfo m : MembersDataBase.getInstance(context()).getAllMembers()) {
            // Each stored player is reduced to number, name, isJoin and isRecordGoal. The TreeSet
            // sorts the entries, so storage order does not matter.
            stored.add(m.getMemberNo() + " " + m.getMemberName() + " " + m.getIsJoin() + m.getIsRecordGoal());
        }
        // The edited player keeps number 5 and the deleted one is gone. Both flags are 0 here,
        // while the goal-mode test below expects isRecordGoal 1.
        assertEquals("[5 李小四 00, 7 张三 00]", stored.toString());
    }

    @Test
    public void goalModeRefusesAnEmptyListAndCarriesTheMode() {
        Intent intent = chooseMode(R.id.linearLayout_recordMatchChoose_record_of_goals_score);
        assertTrue(intent.getBooleanExtra("recordGoal", false));
        AddMembersListActivity list = Robolectric.buildActivity(AddMembersListActivity.class, intent).setup().get();

        // With no players, the first alert is confirmed and a second alert then refuses the empty
        // list. No screen starts and the list stays open.
        click(list, R.id.imageButton_addmemberslist_next);
        confirmAlert();
        assertEquals(list.getString(R.string.person_editnone_text), alertTitle());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());

        submit(list, openForm(list, 0), "赵六", "");
        assertTrue(start(list).getBooleanExtra("recordGoal", false));
        List<MembersInfo> stored = MembersDataBase.getInstance(context()).getAllMembers();
        assertEquals(1, stored.size());
        assertEquals("赵六", stored.get(0).getMemberName());
        // Goal mode stores 1 as the player's isRecordGoal.
        assertEquals("1", stored.get(0).getIsRecordGoal());
    }

    /** Opens the main screen's record-match popup and picks a mode; returns the intent it starts. */
    private static Intent chooseMode(int optionId) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.relativeLayout_mian_recordmatch);
        // Reads the application's latest popup window, so the click above must have just shown the
        // record-match popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(optionId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddMembersListActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a row of the list (the last one adds) and runs the AddMembersActivity it starts. */
    private static AddMembersActivity openForm(AddMembersListActivity list, int position) {
        ListView lv = list.findViewById(R.id.listView_addmemberslist_list);
        // Position and id are both passed as the position, so the list's listener sees the same
        // value either way.
        lv.performItemClick(null, position, position);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AddMembersActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AddMembersActivity.class, started).setup().get();
    }

    /** Fills and confirms the form, then hands its result back to the list. */
    private static void submit(AddMembersListActivity list, AddMembersActivity form, String name, String no) {
        ((EditText) form.findViewById(R.id.editText_addmembers_name)).setText(name);
        ((EditText) form.findViewById(R.id.editText_addmembers_number)).setText(no);
        click(form, R.id.imageButton_addmembers_next);
        assertTrue(form.isFinishing());
        // The form's own intent serves as the request. The code and data are whatever the form set
        // before finishing, so the list updates exactly as it would after a real return.
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** Confirms starting; returns the RecordScoreActivity intent. */
    private static Intent start(AddMembersListActivity list) {
        click(list, R.id.imageButton_addmemberslist_next);
        assertEquals(list.getString(R.string.dialog_record_text), alertTitle());
        confirmAlert();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RecordScoreActivity.class.getName(), next.getComponent().getClassName());
        // Confirming start also closes the list, so the scoring screen is the next step rather
        // than a return.
        assertTrue(list.isFinishing());
        return next;
    }

    /**
     * Joins each row's trimmed text with "|" and leaves out the final add row. For example, two
     * players give "7  A|5  B". Rows are built fresh through the adapter, not read from the
     * screen.
     */
    private static String rows(AddMembersListActivity list) {
        ListView lv = list.findViewById(R.id.listView_addmemberslist_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
            out.append(i > 0 ? "|" : "").append(textOf(lv.getAdapter().getView(i, null, lv)).trim());
        }
        return out.toString();
    }
}
