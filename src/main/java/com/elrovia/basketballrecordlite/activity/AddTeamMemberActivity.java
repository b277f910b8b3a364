/*
 * Shows the players who can still be added and, when one is tapped, records that player under the
 * left or right side through MembersDataBase, then returns to the caller. The launching intent
 * supplies the side as "teamName" and may carry a serialized MatchInfo. Whether a MatchInfo is
 * present sets isLeague, which picks both the query that fills the list and the update call made
 * on tap. The result code, 100 or 200, tells the caller which side changed, while the back button
 * finishes without setting a result.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.adapter.AddTeamMemberListAdapter;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;

import java.util.ArrayList;
import java.util.List;

public class AddTeamMemberActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	/**界面文件*/
	private ImageButton imageButton_addteammembers_back;
	private ListView listView_addteammembers_list;
	
	/**Activity对象*/
	private Activity activity;
	/**球员名单*/
	private List<MembersInfo> list = new ArrayList<MembersInfo>();
	/**球员名单适配器*/
	private AddTeamMemberListAdapter adapter;
	/**宏定义*/
	private static final int ADD_LEFTTEAM_MEMBERS = 100;
	/**
	 * Result codes for setResult: 100 when teamName is "left", 200 for any other team name.
	 */
	private static final int ADD_RIGHTTEAM_MEMBERS = 200;
	/**是否在比赛界面上添加球员*/
	private boolean isLeague = false;
	/**对阵表*/
	private MatchInfo matchInfo;
	/**添加球员的队伍名*/
	private String teamName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_teammembers_list);
		activity = this;
		Intent intent = getIntent();
		// Both extras are read before initView, because initView branches on matchInfo.
		if(intent != null){
			teamName = intent.getStringExtra("teamName");
			matchInfo = (MatchInfo)intent.getSerializableExtra("matchInfo");
		}
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		imageButton_addteammembers_back = (ImageButton)findViewById(R.id.imageButton_addteammembers_back);
		listView_addteammembers_list = (ListView)findViewById(R.id.listView_addteammembers_list);
		
		// Without a match the no-argument query is used; with one the query is narrowed by
		// teamName.
		if(matchInfo == null){
			list = MembersDataBase.getInstance(activity).getNoJoinMembers();
			isLeague = false;
		}else{
			list = MembersDataBase.getInstance(activity).getNoJoinMembers(teamName);
			isLeague = true;
		}
			
		adapter = new AddTeamMemberListAdapter(activity, list, isLeague);
		listView_addteammembers_list.setAdapter(adapter);
		
		imageButton_addteammembers_back.setOnClickListener(this);
		listView_addteammembers_list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageButton_addteammembers_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any teamName other than "left", such as "right", falls into the else branches and yields
		// code 200.
		int resultCode = 0;
		if(isLeague){
			// equals is called on the field, so the launching intent must set "teamName".
			if(teamName.equals("left")){
				resultCode = ADD_LEFTTEAM_MEMBERS;
				MembersDataBase.getInstance(activity).updateTeamIsJoin(list.get(position).getMemberId(),
						"1", "left");
			}else{
				resultCode = ADD_RIGHTTEAM_MEMBERS;
				MembersDataBase.getInstance(activity).updateTeamIsJoin(list.get(position).getMemberId(),
						"1", "right");
			}
		}else{
			if(teamName.equals("left")){
				resultCode = ADD_LEFTTEAM_MEMBERS;
				MembersDataBase.getInstance(activity).updateIsJoin(list.get(position).getMemberId()
						,"1", "left");
			}else{
				resultCode = ADD_RIGHTTEAM_MEMBERS;
				MembersDataBase.getInstance(activity).updateIsJoin(list.get(position).getMemberId()
						,"1", "right");
			}
		}
		// The intent carries no data; only resultCode tells the caller which side gained a player.
		Intent intent = new Intent();
		setResult(resultCode, intent);
		finish();
	}
	
}
