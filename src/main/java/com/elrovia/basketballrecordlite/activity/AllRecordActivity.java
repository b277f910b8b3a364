/*
 * Shows per-player statistics, either for the sides of a current match or for every stored member,
 * with the visible columns chosen by the recordGoal extra. A background thread rebuilds `list` by
 * pairing each member from MembersDataBase with a record from RecordScoreDataBase. It then posts
 * UPDATE_LISTVIEW to a Handler, which builds a fresh AllRecordAdapter and attaches it to the list
 * view. When a MatchInfo is present, all left-side players come first, followed by all right-side
 * ones. Long-pressing a row shows that player's name in a toast.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.adapter.AllRecordAdapter;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.model.MemberRecord;

import java.util.ArrayList;
import java.util.List;

public class AllRecordActivity extends Activity implements View.OnClickListener, AdapterView.OnItemLongClickListener{

	/**界面文件*/
	private ImageButton imageButton_allrecord_back;
	private TextView textView_allrecord_text1;
	private ListView listView_allrecord_list;
	/**
	 * Header column containers that are hidden in goal mode; in statistics mode all nine stay
	 * visible.
	 */
	private LinearLayout linearLayout_allrecord_text10,linearLayout_allrecord_text11,linearLayout_allrecord_text12;
	private LinearLayout linearLayout_allrecord_text13,linearLayout_allrecord_text14,linearLayout_allrecord_text15;
	private LinearLayout linearLayout_allrecord_text16,linearLayout_allrecord_text17,linearLayout_allrecord_text18;
	
	/**Activity对象*/
	private Activity activity;
	/**录入成绩记录*/
	private ArrayList<MemberRecord> list = new ArrayList<MemberRecord>();
	/**适配器*/
	private AllRecordAdapter adapter;
	/**是否记录的是得分*/
	private boolean recordGoal = false;
	/**对阵表*/
	private MatchInfo matchInfo;
	
	/**Handler消息更新*/
	private static final int UPDATE_LISTVIEW = 1;
	/**
	 * Created during field initialisation on the thread that constructs the activity, so
	 * handleMessage runs there and can touch views, while the worker thread only sends the
	 * message.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_LISTVIEW://刷新列表
				// A new adapter is built on each refresh over the same list object that the worker
				// filled.
				adapter = new AllRecordAdapter(activity, list, matchInfo, recordGoal);
				listView_allrecord_list.setAdapter(adapter);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_record_list);
		activity = this;
		Intent intent = getIntent();
		if(intent != null){
			recordGoal = intent.getBooleanExtra("recordGoal", false);
			matchInfo = (MatchInfo)intent.getSerializableExtra("matchInfo");
		}
		initView();
	}

	private void initView() {
		imageButton_allrecord_back = (ImageButton)findViewById(R.id.imageButton_allrecord_back);
		textView_allrecord_text1 = (TextView)findViewById(R.id.textView_allrecord_text1);
		listView_allrecord_list = (ListView)findViewById(R.id.listView_allrecord_list);
		linearLayout_allrecord_text10 = (LinearLayout)findViewById(R.id.linearLayout_allrecord_text10);
		linearLayout_allrecord_text11 = (LinearLayout)findViewById(R.id.linearLayout_allrecord_text11);
		linearLayout_allrecord_text12 = (LinearLayout)findViewById(R.id.linearLayout_allrecord_text12);
		linearLayout_allrecord_text13 = (LinearLayout)findViewById(R.id.linearLayout_allrecord_text13);
		linearLayout_allrecord_text14 = (LinearLayout)findViewById(R.id.linearLayout_allrecord_text14);
		linearLayout_allrecord_text15 = (LinearLayout)findViewById(R.id.linearLayout_allrecord_text15);
		linearLayout_allrecord_text16 = (LinearLayout)findViewById(R.id.linearLayout_allrecord_text16);
		linearLayout_allrecord_text17 = (LinearLayout)findViewById(R.id.linearLayout_allrecord_text17);
		linearLayout_allrecord_text18 = (LinearLayout)findViewById(R.id.linearLayout_allrecord_text18);
		// In goal mode the title switches to the goal text and the nine extra headers are set to
		// GONE, so they take no space in the layout.
		if(recordGoal){
			textView_allrecord_text1.setText(this.getResources().getString(R.string.record_goal_text));
			linearLayout_allrecord_text10.setVisibility(View.GONE);
			linearLayout_allrecord_text11.setVisibility(View.GONE);
			linearLayout_allrecord_text12.setVisibility(View.GONE);
			linearLayout_allrecord_text13.setVisibility(View.GONE);
			linearLayout_allrecord_text14.setVisibility(View.GONE);
			linearLayout_allrecord_text15.setVisibility(View.GONE);
			linearLayout_allrecord_text16.setVisibility(View.GONE);
			linearLayout_allrecord_text17.setVisibility(View.GONE);
			linearLayout_allrecord_text18.setVisibility(View.GONE);
		}else{
			textView_allrecord_text1.setText(this.getResources().getString(R.string.record_score_text));
		}
		
		imageButton_allrecord_back.setOnClickListener(this);
		listView_allrecord_list.setOnItemLongClickListener(this);
		
		// Called last, after the listeners are set. The list view has no adapter until the
		// worker's message arrives.
		loadingAllRecordDB();
	}
	
	/**
	 * 加载录入成绩数据库
	 */
	private void loadingAllRecordDB() {
		new Thread(){
			@Override
			public void run() {
				// Clearing before refilling keeps a repeated load from duplicating rows.
				list.clear();
				// With a match, each side is read separately and appended in order, so 5 left
				// players and 4 right players give 9 rows, with the right side at positions 5 to
				// 8.
				if(matchInfo != null){
					List<MembersInfo> leftMembersList = MembersDataBase.getInstance(activity).getTeamAllMembers("left");
					List<MembersInfo> rightMembersList = MembersDataBase.getInstance(activity).getTeamAllMembers("right");
					for(int i=0;i<leftMembersList.size();i++){
						MemberRecord info = RecordScoreDataBase.getInstance(activity).getMemberRecordFromTeam(leftMembersList.get(i).getMemberId(), 
								leftMembersList.get(i).getMemberName(), "left", leftMembersList.get(i).getMemberId());
						list.add(info);
					}
					for(int i=0;i<rightMembersList.size();i++){
						MemberRecord info = RecordScoreDataBase.getInstance(activity).getMemberRecordFromTeam(rightMembersList.get(i).getMemberId(), 
								rightMembersList.get(i).getMemberName(), "right", rightMembersList.get(i).getMemberId());
						list.add(info);
					}
				}else{
					// Without a match, every member from getAllMembers is looked up through
					// getMemberRecord, with "right" passed as the side.
					List<MembersInfo> allMembersList = MembersDataBase.getInstance(activity).getAllMembers();
					for(int i=0;i<allMembersList.size();i++){
						MemberRecord info = RecordScoreDataBase.getInstance(activity).getMemberRecord(allMembersList.get(i).getMemberId(), 
								allMembersList.get(i).getMemberName(), "right", allMembersList.get(i).getMemberId());
						list.add(info);
					}
				}
				
				// The database reads run off the UI thread, and only this message hands the
				// finished list back to the handler's thread.
				handler.sendEmptyMessage(UPDATE_LISTVIEW);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageButton_allrecord_back:
			finish();
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the same list object the adapter was built over, so the row and the
		// record match.
		Toast.makeText(activity, list.get(position).getMemberName(), Toast.LENGTH_LONG).show();
		return true;
	}

}
