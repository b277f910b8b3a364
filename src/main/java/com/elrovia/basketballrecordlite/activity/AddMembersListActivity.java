/*
 * Builds a roster in memory and, once the user confirms, saves it as the only stored members
 * before opening RecordScoreActivity. A tap at a position equal to list.size() opens
 * AddMembersActivity to add a player; a tap on an existing row opens it with that row's name,
 * number and index. onActivityResult then appends or updates entries based on the returned result
 * code, and a long press on an existing row deletes it after confirmation. The next button needs
 * at least one player; setMembersDB then clears four tables and writes the list. The recordGoal
 * flag is stamped on new members and forwarded to RecordScoreActivity.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.adapter.AddMemberListAdapter;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.util.Constant;
import com.elrovia.basketballrecordlite.util.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddMembersListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/** Activity */
	private Activity activity;
	/** 返回键 */
	private ImageButton imageButton_addmemberslist_back;
	/** 下一步键 */
	private ImageButton  imageButton_addmemberslist_next;
	/** 队员列表 */
	private ListView listView_addmemberslist_list;
	/** Adapter */
	private AddMemberListAdapter adapter;
	/** 添加队员*/
	private final static int ADD_MEMBERS = 1000;
	/** 修改队员*/
	private final static int MODIFY_MEMBERS =  2000;
	/** 成员列表*/
	private List<MembersInfo> list = new ArrayList<MembersInfo>();
	/** 判断是不是记录得分 */
	private boolean recordGoal = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_members_list);
		activity = this;
		// Resets the shared static Constant.SP_ISLEAGUE to false every time this screen is
		// created.
		Constant.SP_ISLEAGUE = false;
		Intent intent = getIntent();
		if(intent!=null){
			// recordGoal defaults to false; it is stored on each new member as "1" or "0" and
			// passed on to RecordScoreActivity.
			recordGoal = intent.getBooleanExtra("recordGoal",false);
		}
		initView();
	}

	/** 组件初始化*/
	private void initView() {
		imageButton_addmemberslist_back = (ImageButton) findViewById(R.id.imageButton_addmemberslist_back);
		listView_addmemberslist_list = (ListView) findViewById(R.id.listView_addmemberslist_list);
		imageButton_addmemberslist_next = (ImageButton) findViewById(R.id.imageButton_addmemberslist_next);
		// The adapter is given this same list instance, so changing list and then calling
		// notifyDataSetChanged refreshes the rows.
		adapter = new AddMemberListAdapter(activity, list);
		listView_addmemberslist_list.setAdapter(adapter);
		listView_addmemberslist_list.setOnItemClickListener(this);
		listView_addmemberslist_list.setOnItemLongClickListener(this);
		imageButton_addmemberslist_back.setOnClickListener(this);
		imageButton_addmemberslist_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageButton_addmemberslist_back:
			finish();
			break;
		case R.id.imageButton_addmemberslist_next:
			gotoRecordScoreActivity();
			break;
		default:
			break;
		}
	}
	
	/** 跳转到RecordScoreActivity */
	private void gotoRecordScoreActivity() {
		final SweetAlertDialog di = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
		di.setTitleText(getResources().getString(R.string.dialog_record_text))
		.setCancelText(getResources().getString(R.string.dialog_no_text))
		.setConfirmText(getResources().getString(R.string.dialog_yes_text))
		.showCancelButton(true)
		.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {	
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
			}
		}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {	
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				// With an empty roster, the confirm dialog closes and a 2.5 s notice shows instead
				// of moving on.
				if(list.size()<1){
					sDialog.dismiss();
					final SweetAlertDialog network = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
					network.setCancelable(true);
					network.setTitleText(getResources().getString(R.string.person_editnone_text));
					network.setCanceledOnTouchOutside(true);
					network.show();
					final Timer dialogTime = new Timer();
					dialogTime.schedule(new TimerTask() {
						
						@Override
						public void run() {
							network.dismiss();
							dialogTime.cancel();
						}
					}, 2500L);
				}else{
					// The database is rewritten before RecordScoreActivity starts, so that screen
					// reads the new roster; useLastData is sent as false.
					setMembersDB();
					Intent intent = new Intent(activity, RecordScoreActivity.class);
					intent.putExtra("recordGoal", recordGoal);
					intent.putExtra("useLastData", false);
					startActivity(intent);
					sDialog.cancel();
					// finish removes this screen, so back from the scoring screen does not return
					// here.
					finish();
				}
			}
		}).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position equal to list.size() lies past the last member and means add; e.g. with 3
		// members, position 3 adds and positions 0 to 2 modify.
		if(list.size()==position){
			Intent intent = new Intent(activity, AddMembersActivity.class);
			// The request codes are sent, but onActivityResult checks only resultCode, which
			// AddMembersActivity sets to the matching constant.
			startActivityForResult(intent, ADD_MEMBERS);
		}else{
			Intent intent = new Intent(activity, AddMembersActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("name", list.get(position).getMemberName());
			intent.putExtra("no", list.get(position).getMemberNo());
			startActivityForResult(intent, MODIFY_MEMBERS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==ADD_MEMBERS){
			if(data!=null){
				MembersInfo membersInfo = new MembersInfo();
				membersInfo.setMemberName(data.getStringExtra("name"));
				// New members start with isJoin "0" and an empty team name, and take their insert
				// time and member id from Tool.
				membersInfo.setIsJoin("0");
				membersInfo.setMemberNo(data.getStringExtra("number"));
				membersInfo.setIsRecordGoal(recordGoal?"1":"0");
				membersInfo.setTeamName("");
				membersInfo.setInsertTime(Tool.getTime());
				membersInfo.setMemberId(Tool.getTimeStamp());
				list.add(membersInfo);
				adapter.notifyDataSetChanged();
			}
		}else if(resultCode==MODIFY_MEMBERS){
			if(data!=null){
				String name = data.getStringExtra("name");
				String number = data.getStringExtra("number");
				// The position is the index sent from onItemClick, echoed back by
				// AddMembersActivity.
				int position = data.getIntExtra("position", -1);
				// TextUtils.isEmpty is true for both null and "", so a missing number is stored as
				// an empty string; the name is set the same way in both branches.
				if(TextUtils.isEmpty(number)){
					list.get(position).setMemberName(name);
					list.get(position).setMemberNo("");
				}else{
					list.get(position).setMemberName(name);
					list.get(position).setMemberNo(number);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// Returning false on the extra row leaves the long press unconsumed and shows no delete
		// dialog.
		if(list.size()==position){
			return false;
		}else{
			final SweetAlertDialog quer = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
			quer.setTitleText(getResources().getString(R.string.dialog_delete_text))
			.setCancelText(getResources().getString(R.string.dialog_no_text))
			.setConfirmText(getResources().getString(R.string.dialog_yes_text))
			.showCancelButton(true)
			.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.dismiss();
				}
			}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					// Removes by the index captured at long-press time, then refreshes the
					// adapter.
					list.remove(position);
					adapter.notifyDataSetChanged();
					sDialog.dismiss();
				}
			}).show();
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
	private void setMembersDB(){
		// Members, record score, score sheet and league team tables are all cleared first, so the
		// saved roster replaces any earlier one and earlier score data is dropped.
		MembersDataBase.getInstance(activity).deleteAll();
		RecordScoreDataBase.getInstance(activity).deleteAll();
		ScoreSheetDataBase.getInstance(activity).deleteAll();
		LeagueTeamMessageDataBase.getInstance(activity).deleteAll();
		for(int i=0;i<list.size();i++){
			// Members are inserted one by one in list order.
			MembersDataBase.getInstance(activity).add(list.get(i));
		}
	}
}
