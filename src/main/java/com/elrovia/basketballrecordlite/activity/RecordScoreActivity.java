/*
 * Runs the live scoring screen of a basketball recorder. Tapping a player in the left or right
 * member list opens a bottom popup of actions, and each chosen action is stored as an action row
 * plus a running-score row in local databases. The header, score and foul views are always redrawn
 * from the latest database rows, so undo, clear, new record and next quarter only change the
 * tables and then call the three update methods. Launch extras decide whether the tables are first
 * replaced by imported members and match data, whether an earlier session is resumed, and whether
 * the screen counts goals instead of points. MATCH_NO is shared state stamped on every stored
 * action and used for per-quarter foul counts. A second popup uploads team and member totals as
 * JSON through Volley.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.adapter.TeamMembersListAdapter;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.greendao.ScoreInfo;
import com.elrovia.basketballrecordlite.model.MemberRecord;
import com.elrovia.basketballrecordlite.model.TeamInfo;
import com.elrovia.basketballrecordlite.util.Constant;
import com.elrovia.basketballrecordlite.util.MessageTokenEncode;
import com.elrovia.basketballrecordlite.util.ResponseHelper;
import com.elrovia.basketballrecordlite.util.TimeInfo;
import com.elrovia.basketballrecordlite.util.ToJson;
import com.elrovia.basketballrecordlite.util.Tool;
import com.elrovia.basketballrecordlite.view.LoadingDialog;
import com.elrovia.basketballrecordlite.view.PopupBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click listener method serves the toolbar, the bottom bar and the buttons of both popups, so
 * every clickable view in those layouts is routed through onClick by id.
 */
public class RecordScoreActivity extends Activity implements View.OnClickListener {

	/**
	 * Context for the database singletons, dialogs and intents; it is also the Volley request tag,
	 * so onDestroy can cancel every upload this screen queued.
	 */
	private Activity activity;

	private DisplayMetrics dm;

	private ImageButton imageButton_recordscore_back;
	private ImageButton imageButton_recordscore_edit;
	private RelativeLayout relativeLayout_recordscore_topbackground;
	private LinearLayout linearlayout_recordscore_button;
	private LinearLayout linearLayout_recordscore_addmemberleft;
	private LinearLayout linearLayout_recordscore_undo;
	private LinearLayout linearLayout_recordscore_deletemember;
	private LinearLayout linearLayout_recordscore_addmemberright;
	private TextView textView_recordscore_lastrecord;
	private TextView textView_recordscore_left;
	private TextView textView_recordscore_right;
	private TextView textView_recordscore_right_foul;
	private TextView textView_recordscore_left_foul;
	private ListView listView_recordscore_left;
	private ListView listView_recordscore_right;
	private LinearLayout linearLayout_recordscore_left_team;
	private TextView textView_recordscore_left_teamname;
	private TextView textView_recordscore_right_teamname;
	private ImageView imageView_recordscore_deletememberresource;
	private ImageView imageView_recordscore_deletememberresource_edit;

	/**
	 * The same list instances are handed to the adapters in initView, so refreshes clear and
	 * refill them in place. Assigning new lists to these fields would leave the adapters showing
	 * stale data. onclickPosition indexes into these lists.
	 */
	private List<MembersInfo> leftList = new ArrayList<MembersInfo>();
	private List<MembersInfo> rightList = new ArrayList<MembersInfo>();

	private TeamMembersListAdapter leftAdapter;
	private TeamMembersListAdapter rightAdapter;

	/**
	 * Goal-count mode. When true, the action popup shows one goal button instead of the three, two
	 * and one point rows, and action code 7 is labelled as a goal. It must be settled before
	 * initMembersAcitonPopwindows runs, because button visibility is chosen only once there.
	 */
	private boolean recordGoal = false;
	/**
	 * Set from the launch extra; when true, onCreate restores the goal mode, number and match from
	 * the stored tables instead of taking them from extras.
	 */
	private boolean useLastData = false;

	/**
	 * One-second lock against double taps on action buttons. Each action handler clears it, and
	 * the thread started by timeCount sets it back to true.
	 */
	private boolean okClick = true;
	private MatchInfo matchInfo;
	/**
	 * Quarter or record number written into every stored action and used to count each team's
	 * fouls. It starts at 1. Next quarter and new record raise it, and it is read back from the
	 * action table when resuming and, with match info, after an undo.
	 */
	private int MATCH_NO = 1;

	private PopupBottom membersAcitonPopWin;
	private PopupBottom recordEditPopWin;
	private LinearLayout linearLayout_membersaciton_st;
	private LinearLayout linearLayout_membersaciton_backboard;
	private LinearLayout linearLayout_membersaciton_assist;
	private LinearLayout linearLayout_membersaciton_blockshot;
	private LinearLayout linearLayout_membersaciton_three;
	private LinearLayout linearLayout_membersaciton_two;
	private LinearLayout linearLayout_membersaciton_one;
	private LinearLayout linearLayout_membersaciton_cancel;
	private LinearLayout linearLayout_membersaciton_goal;
	private LinearLayout linearLayout_membersaciton_foul;
	private LinearLayout linearLayout_membersaciton_three_layout;
	private LinearLayout linearLayout_membersaciton_two_layout;
	private LinearLayout linearLayout_membersaciton_one_layout;
	private LinearLayout linearLayout_membersaciton_error;
	private LinearLayout linearLayout_membersaciton_no_three;
	private LinearLayout linearLayout_membersaciton_no_two;
	private LinearLayout linearLayout_membersaciton_no_one;
	private LinearLayout linearLayout_membersaciton_defence_backboard;
	private LinearLayout linearLayout_record_edit_update;
	private LinearLayout linearLayout_record_edit_clearallrecord;
	private LinearLayout linearLayout_record_edit_newrecord;
	private LinearLayout linearLayout_record_edit_addmember;
	private LinearLayout linearLayout_record_edit_watchrecord;
	private LinearLayout linearLayout_record_edit_cancel;
	private LinearLayout linearLayout_record_edit_newquarter;
	private LoadingDialog upLoading;
	private RequestQueue mRequestQueue;

	/**
	 * Edit mode of both member lists. While true, tapping a row takes that member out of play
	 * instead of opening the action popup; the value is also passed to both adapters.
	 */
	private boolean membersListEdit = false;

	/**
	 * Set when the launch intent carries from_sporterman. A successful upload then also sends a
	 * broadcast.
	 */
	private boolean from_sporterman=false;
	private boolean from_sporterman_2code=false;
	
	private static final int UPDATE_VIEW = 1;
	/**
	 * Created during construction on the main thread. addRecordSoreToDB sends UPDATE_VIEW from its
	 * worker thread, so the header, score and fouls are redrawn on the main thread only after both
	 * rows are written.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_VIEW:
				updateTopView();
				updateScoreView();
				updateFoulView();
				break;
			}
		}
	};

	/**
	 * These values are used as request codes, and onActivityResult also compares them with the
	 * result code the child screen returns. A child must therefore set the matching value as its
	 * result code for the lists to refresh.
	 */
	private static final int ADD_LEFTTEAM_MEMBERS = 100;
	private static final int ADD_RIGHTTEAM_MEMBERS = 200;
	private static final int REMOVE_TEAM_MEMBERS = 300;
	private static final int ADD_MEMBERS = 1000;
	private static final int MODIFY_JOINMEMBERS = 3000;
	private static final int MODIFY_RECORDS = 4000;

	/**
	 * The list and row that were last tapped or long pressed. The action buttons and the
	 * MODIFY_JOINMEMBERS result read them later, so they must be set before the action popup or
	 * the edit screen opens. A value of -1 means no row has been tapped yet.
	 */
	private String onclickTeam = "";
	private int onclickPosition = -1;

	/**
	 * The import block runs first because the import methods write matchInfo and flags back onto
	 * the launch intent, and the second block then reads them from that intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_score);
		activity = this;
		mRequestQueue = Volley.newRequestQueue(activity); // 初始化网络请求队列

		//获取运动员管家启动此软件的数据
		Intent intent = getIntent();
		if (intent != null) {
			from_sporterman = intent.getBooleanExtra("from_sporterman", false);
			// Import happens only on a fresh start. A non-null saved state means the screen is
			// being recreated, and wiping and re-importing the tables at that point would erase
			// the actions already recorded.
			if(from_sporterman && savedInstanceState == null){
			boolean is_team_action = intent.getBooleanExtra("is_team_action", false);
			from_sporterman_2code = intent.getBooleanExtra("from_sporterman_2code", false);
			Bundle bundle = intent.getExtras();
				if (is_team_action) {// 团队模式
					if(!from_sporterman_2code){
						//团队模式（旧）
						initFromSporterManTeam(bundle);
					}else{
						//团队模式（新-2代码）
						initFromSporterManTeam2code(bundle);
					}
				} else {// 个人模式
					initFromSporterManPersonal(bundle);
				}
			}
		}
		
		// Read after the import, so values the import methods wrote back take effect: matchInfo,
		// and recordGoal and useLastData forced to false. A plain launch supplies these extras
		// directly.
		if (intent != null) {
			recordGoal = intent.getBooleanExtra("recordGoal", false);
			useLastData = intent.getBooleanExtra("useLastData", false);
			matchInfo = (MatchInfo) intent.getSerializableExtra("matchInfo");
			MATCH_NO = 1;
			// Resume path. The goal mode comes from the last stored member, the number from the
			// action table and the match from the league table, and these replace any extras.
			// getLastMember must return a member here, or the equals call fails.
			if (useLastData) {
				// 如果需要恢复到原来的数据
				MembersInfo lastMembers = MembersDataBase
						.getInstance(activity).getLastMember();
				recordGoal = lastMembers.getIsRecordGoal().equals("1");
				MATCH_NO = RecordScoreDataBase.getInstance(activity)
						.getMatchNo();
				matchInfo = LeagueTeamMessageDataBase.getInstance(activity)
						.getLastLeague();
				
				
				// Without match info, a score count of -1 while actions still exist matches the
				// state the new-record menu leaves: score sheet cleared, actions kept, number
				// raised. The same increment is applied here. Example: if getMatchNo gives 2,
				// there are no score rows and there are 14 actions, MATCH_NO becomes 3.
				if(matchInfo==null){
					int scoreCount = ScoreSheetDataBase.getInstance(activity).hasScoreCount();
					int recordCount = RecordScoreDataBase.getInstance(activity).hasActionCount();
					if (scoreCount == -1 && recordCount > 0) {
						MATCH_NO++;
					}
				}
			}
		}
		initView();
	}
	
	/**
	 * Imports a team match from one JSON string holding the match fields and the home and away
	 * member arrays. Home members go to the left team and away members to the right, all out of
	 * play (isJoin "0") and with empty numbers. The match row is saved and put on the intent only
	 * after both arrays parse. On a JSONException the members already added stay, but the screen
	 * opens without team headers.
	 */
	private void initFromSporterManTeam2code(Bundle bundle) {
		final Intent intent = getIntent();
		
		// All four tables are emptied before the import, so old members, actions, scores and
		// matches cannot mix with the imported match.
		MembersDataBase.getInstance(activity).deleteAll();
		RecordScoreDataBase.getInstance(activity).deleteAll();
		ScoreSheetDataBase.getInstance(activity).deleteAll();
		LeagueTeamMessageDataBase.getInstance(activity).deleteAll();

		try {
			Constant.SP_ISLEAGUE = bundle.getBoolean("is_league");
			LoginUserInfo data = new LoginUserInfo(
					bundle.getString("user_guid"),
					bundle.getString("user_name"),
					Tool.getTime());
			LoginUserInfoDataBase.getInstance(activity).add(data);

		
			String code_all_json = bundle.getString("code_all_json");

			JSONObject code_JsonObject = new JSONObject(code_all_json);

			// 保存比赛队伍信息
			MatchInfo matchInfo = new MatchInfo();
			matchInfo.setMatch_id(code_JsonObject.getString("match_id"));
			matchInfo.setMatch_away_guid(code_JsonObject
					.getString("match_away_guid"));
			matchInfo.setMatch_away_name(code_JsonObject
					.getString("match_away_name"));
			matchInfo.setMatch_home_guid(code_JsonObject
					.getString("match_home_guid"));
			matchInfo.setMatch_home_name(code_JsonObject
					.getString("match_home_name"));
			matchInfo.setTime(code_JsonObject.getString("match_time"));

			// 默认左边为主队
			JSONArray teamHomeArray = code_JsonObject
					.getJSONArray("team_home_members");
			JSONArray teamAwayArray = code_JsonObject
					.getJSONArray("team_away_members");
			for (int i = 0; i < teamHomeArray.length(); i++) {
				JSONObject jo1 = teamHomeArray.getJSONObject(i);
				MembersInfo membersInfo = new MembersInfo();
				membersInfo.setMemberName(jo1
						.getString("user_nickname"));
				membersInfo.setIsJoin("0");
				membersInfo.setIsRecordGoal("0");
				membersInfo.setTeamName("left");
				membersInfo.setInsertTime(Tool.getTime());
				membersInfo.setMemberId(jo1.getString("user_guid"));
				membersInfo.setMemberNo("");
				MembersDataBase.getInstance(activity).add(membersInfo);
			}

			for (int i = 0; i < teamAwayArray.length(); i++) {
				JSONObject jo2 = teamAwayArray.getJSONObject(i);
				MembersInfo membersInfo = new MembersInfo();
				membersInfo.setMemberName(jo2
						.getString("user_nickname"));
				membersInfo.setIsJoin("0");
				membersInfo.setIsRecordGoal("0");
				membersInfo.setTeamName("right");
				membersInfo.setInsertTime(Tool.getTime());
				membersInfo.setMemberId(jo2.getString("user_guid"));
				membersInfo.setMemberNo("");
				MembersDataBase.getInstance(activity).add(membersInfo);
			}

			LeagueTeamMessageDataBase.getInstance(activity).add(matchInfo);
			// Written back onto the launch intent, so onCreate's second block reads it as this
			// session's match.
			intent.putExtra("matchInfo", matchInfo);
		} catch (JSONException e) {
			// 数据格式错误时忽略
		}
	}

	/**
	 * Imports a member list with no teams. Every member is stored with an empty team name rather
	 * than left or right, with no number and out of play. recordGoal still holds its default false
	 * at this point, so each member gets isRecordGoal "0".
	 */
	private void initFromSporterManPersonal(Bundle bundle) {
		final Intent intent = getIntent();
		
		MembersDataBase.getInstance(activity).deleteAll();
		RecordScoreDataBase.getInstance(activity).deleteAll();
		ScoreSheetDataBase.getInstance(activity).deleteAll();
		LeagueTeamMessageDataBase.getInstance(activity).deleteAll();

		Constant.SP_ISLEAGUE =bundle.getBoolean("is_league");
		
		LoginUserInfo data = new LoginUserInfo(bundle.getString("user_guid"),
				bundle.getString("user_name"), Tool.getTime());
		LoginUserInfoDataBase.getInstance(activity).add(data);

		String members_json = bundle.getString("members_json");
		try {
			JSONArray members_JsonArray = new JSONArray(members_json);
			for (int i = 0; i < members_JsonArray.length(); i++) {
				JSONObject members_JsonObject = members_JsonArray
						.getJSONObject(i);
				MembersInfo membersInfo = new MembersInfo();
				membersInfo.setMemberName(members_JsonObject
						.getString("participants_nickname"));
				membersInfo.setIsJoin("0");
				membersInfo.setMemberNo("");
				membersInfo.setIsRecordGoal(recordGoal ? "1" : "0");
				membersInfo.setTeamName("");
				membersInfo.setInsertTime(Tool.getTime());
				membersInfo.setMemberId(members_JsonObject
						.getString("participants_guid"));
				MembersDataBase.getInstance(activity).add(membersInfo);

			}
			// Forcing both flags to false keeps onCreate's second block out of the resume path and
			// out of goal mode after this fresh import.
			intent.putExtra("recordGoal", false);
			intent.putExtra("useLastData", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Older team import, where the match and each team's members come as three separate JSON
	 * strings. Unlike the 2code path, the match row is saved and put on the intent before the
	 * members are parsed. A failure in a member array therefore still leaves the team headers
	 * shown, with whatever members were added before it.
	 */
	private void initFromSporterManTeam(Bundle bundle) {
		final Intent intent = getIntent();
		
		MembersDataBase.getInstance(activity).deleteAll();
		RecordScoreDataBase.getInstance(activity).deleteAll();
		ScoreSheetDataBase.getInstance(activity).deleteAll();
		LeagueTeamMessageDataBase.getInstance(activity).deleteAll();

		try {
			Constant.SP_ISLEAGUE = bundle.getBoolean("is_league");
			LoginUserInfo data = new LoginUserInfo(
					bundle.getString("user_guid"),
					bundle.getString("user_name"),
					Tool.getTime());
			LoginUserInfoDataBase.getInstance(activity).add(data);
			
			//A，B队json
			String teamA_json = bundle.getString("teamA_json");
			String teamB_json = bundle.getString("teamB_json");
			String match_json = bundle.getString("match_json");
			JSONArray teamA_JsonArray = new JSONArray(teamA_json);
			JSONArray teamB_jsonArray = new JSONArray(teamB_json);
			JSONObject match_JsonObject=new JSONObject(match_json);
			//保存比赛队伍信息
			MatchInfo matchInfo = new MatchInfo();
			matchInfo.setMatch_id(match_JsonObject.getString("match_id"));
			matchInfo.setMatch_away_guid(match_JsonObject.getString("match_away_guid"));
			matchInfo.setMatch_away_name(match_JsonObject.getString("match_away_name"));
			matchInfo.setMatch_home_guid(match_JsonObject.getString("match_home_guid"));
			matchInfo.setMatch_home_name(match_JsonObject.getString("match_home_name"));
			matchInfo.setTime(match_JsonObject.getString("match_time"));
			LeagueTeamMessageDataBase.getInstance(activity).add(matchInfo);
			intent.putExtra("matchInfo",
					matchInfo);
			
			//默认左边为主队
			for(int i=0;i<teamA_JsonArray.length();i++){
				JSONObject teamA_JsonObject=teamA_JsonArray.getJSONObject(i);
				MembersInfo membersInfo = new MembersInfo();
				membersInfo.setMemberName(teamA_JsonObject
						.getString("user_nickname"));
				membersInfo.setIsJoin("0");
				membersInfo.setIsRecordGoal("0");
				membersInfo.setTeamName("left");
				membersInfo.setInsertTime(Tool.getTime());
				membersInfo.setMemberId(teamA_JsonObject.getString("user_guid"));
				membersInfo.setMemberNo("");
				MembersDataBase.getInstance(activity).add(membersInfo);
			}
			
			for(int i=0;i<teamB_jsonArray.length();i++){
				JSONObject teamB_JsonObject=teamB_jsonArray.getJSONObject(i);
				MembersInfo membersInfo = new MembersInfo();
				membersInfo.setMemberName(teamB_JsonObject
						.getString("user_nickname"));
				membersInfo.setIsJoin("0");
				membersInfo.setIsRecordGoal("0");
				membersInfo.setTeamName("right");
				membersInfo.setInsertTime(Tool.getTime());
				membersInfo.setMemberId(teamB_JsonObject.getString("user_guid"));
				membersInfo.setMemberNo("");
				MembersDataBase.getInstance(activity).add(membersInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with this activity, then stops the queue's dispatcher
		// threads, so an upload still in flight delivers no callbacks to a finished screen.
		mRequestQueue.cancelAll(activity); // 取消网络请求队列
		mRequestQueue.stop();
	}

	/**
	 * Binds views, sizes the lists from the screen height, attaches adapters and listeners, loads
	 * members, and draws the header, score and fouls before building the popups. The adapters must
	 * exist before updateRightListView and updateLeftListView, which notify them.
	 */
	private void initView() {
		imageButton_recordscore_back = (ImageButton) findViewById(R.id.imageButton_recordscore_back);
		imageButton_recordscore_edit = (ImageButton) findViewById(R.id.imageButton_recordscore_edit);
		relativeLayout_recordscore_topbackground = (RelativeLayout) findViewById(R.id.relativeLayout_recordscore_topbackground);
		linearlayout_recordscore_button = (LinearLayout) findViewById(R.id.linearlayout_recordscore_button);
		linearLayout_recordscore_addmemberleft = (LinearLayout) findViewById(R.id.linearLayout_recordscore_addmemberleft);
		linearLayout_recordscore_undo = (LinearLayout) findViewById(R.id.linearLayout_recordscore_undo);
		linearLayout_recordscore_deletemember = (LinearLayout) findViewById(R.id.linearLayout_recordscore_deletemember);
		linearLayout_recordscore_addmemberright = (LinearLayout) findViewById(R.id.linearLayout_recordscore_addmemberright);
		textView_recordscore_lastrecord = (TextView) findViewById(R.id.textView_recordscore_lastrecord);
		textView_recordscore_left = (TextView) findViewById(R.id.textView_recordscore_left);
		textView_recordscore_right = (TextView) findViewById(R.id.textView_recordscore_right);
		textView_recordscore_right_foul = (TextView) findViewById(R.id.textView_recordscore_right_foul);
		textView_recordscore_left_foul = (TextView) findViewById(R.id.textView_recordscore_left_foul);
		listView_recordscore_left = (ListView) findViewById(R.id.listView_recordscore_left);
		listView_recordscore_right = (ListView) findViewById(R.id.listView_recordscore_right);
		linearLayout_recordscore_left_team = (LinearLayout) findViewById(R.id.linearLayout_recordscore_left_team);
		textView_recordscore_left_teamname = (TextView) findViewById(R.id.textView_recordscore_left_teamname);
		textView_recordscore_right_teamname = (TextView) findViewById(R.id.textView_recordscore_right_teamname);
		imageView_recordscore_deletememberresource = (ImageView) findViewById(R.id.imageView_recordscore_deletememberresource);
		imageView_recordscore_deletememberresource_edit = (ImageView) findViewById(R.id.imageView_recordscore_deletememberresource_edit);

		dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取界面的长宽

		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// The list area is the screen height minus the status bar, a 45 dp bar and 140 dp of
		// controls, less another 30 dp for the team name row when a match is known; one sixth goes
		// to each adapter. Example: if dip2px gives 135, 420 and 90 px, a 1920 px screen with a 75
		// px status bar leaves 1290 px, or 1200 px with a match, so each adapter receives 215 or
		// 200.
		int FRAMELAYOUT_HEIGHT = 0;
		// Without match info the team name row is hidden, which is why its height is not
		// subtracted.
		if (matchInfo == null) {
			linearLayout_recordscore_left_team.setVisibility(View.GONE);
			FRAMELAYOUT_HEIGHT = dm.heightPixels - (Tool.dip2px(activity, 45)
					+ statusBarHeight + Tool.dip2px(activity, 140));
		} else {
			textView_recordscore_left_teamname.setText(matchInfo
					.getMatch_home_name());
			textView_recordscore_right_teamname.setText(matchInfo
					.getMatch_away_name());
			FRAMELAYOUT_HEIGHT = dm.heightPixels - (Tool.dip2px(activity, 45)
					+ Tool.dip2px(activity, 30) + statusBarHeight + Tool
					.dip2px(activity, 140));
		}
		leftAdapter = new TeamMembersListAdapter(activity, leftList, "left",
				FRAMELAYOUT_HEIGHT / 6, membersListEdit);
		rightAdapter = new TeamMembersListAdapter(activity, rightList, "right",
				FRAMELAYOUT_HEIGHT / 6, membersListEdit);
		listView_recordscore_left.setAdapter(leftAdapter);
		listView_recordscore_right.setAdapter(rightAdapter);

		imageButton_recordscore_back.setOnClickListener(this);
		imageButton_recordscore_edit.setOnClickListener(this);
		linearlayout_recordscore_button.setOnClickListener(this);
		linearLayout_recordscore_addmemberleft.setOnClickListener(this);
		linearLayout_recordscore_undo.setOnClickListener(this);
		linearLayout_recordscore_deletemember.setOnClickListener(this);
		linearLayout_recordscore_addmemberright.setOnClickListener(this);

		listView_recordscore_left.setOnItemClickListener(leftListViewListener);
		listView_recordscore_left
				.setOnItemLongClickListener(leftListViewLongListener);

		listView_recordscore_right
				.setOnItemClickListener(rightListViewListener);
		listView_recordscore_right
				.setOnItemLongClickListener(rightListViewLongListener);

		updateRightListView();
		updateLeftListView();
		updateTopView();
		updateScoreView();
		updateFoulView();

		// The action popup depends on recordGoal and the edit popup on matchInfo; onCreate has
		// fixed both before initView is called.
		initMembersAcitonPopwindows();
		initRecordEditPopwindows();
		popInitView();

	}

	/**
	 * Prepares the loading overlay shown during upload. Outside touches do not close it; only
	 * dismissLoadingPop does.
	 */
	private void popInitView() {
		// 更新信息pop
		View upDatePop = getLayoutInflater().inflate(
				R.layout.pop_loding_dialog, null, false);
		upLoading = new LoadingDialog(upDatePop, activity);
		upLoading.setOutsideTouchable(false);
		upLoading.setTouchable(true);
		upLoading.setFocusable(true);
	}

	/**
	 * Closes the loading overlay if it is showing. It is called from both Volley callbacks and
	 * when building the upload fails.
	 */
	private void dismissLoadingPop() {
		if (upLoading != null && upLoading.isShowing()) {
			upLoading.dismiss();
		}
	}

	/**
	 * The displayed score is the latest score-sheet row, and with no rows both sides show 0. These
	 * texts are also the base that the next scoring action adds its points to.
	 */
	private void updateScoreView() {
		ScoreInfo scoreInfo = ScoreSheetDataBase.getInstance(activity)
				.getTheLastScore();
		if (scoreInfo != null) {
			textView_recordscore_left.setText(scoreInfo.getLeftScore());
			textView_recordscore_right.setText(scoreInfo.getRightScore());
		} else {
			textView_recordscore_left.setText("0");
			textView_recordscore_right.setText("0");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaving asks for confirmation first. Confirming finishes the screen; the stored tables
		// are kept, which a later resume can use.
		case R.id.imageButton_recordscore_back:
			final SweetAlertDialog di = new SweetAlertDialog(activity,
					SweetAlertDialog.WARNING_TYPE);
			di.setTitleText(
					getResources().getString(R.string.dialog_return_text))
					.setCancelText(
							getResources().getString(R.string.dialog_no_text))
					.setConfirmText(
							getResources().getString(R.string.dialog_yes_text))
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									sDialog.cancel();
									finish();
								}
							}).show();

			break;
		case R.id.imageButton_recordscore_edit:
			recordEditPopWin.showAtLocation(imageButton_recordscore_back,
					Gravity.BOTTOM, 0, 0);
			break;
		// Opens the modify screen and tells it whether team match info exists.
		case R.id.linearlayout_recordscore_button:
			if (matchInfo != null) {
				goToRecordModfiy(true);
			} else {
				goToRecordModfiy(false);
			}
			break;
		// Each team may have at most five members. At five or more a tip shows for 2.5 s instead
		// of the add screen. Example: a count of 4 opens the screen, a count of 5 shows the tip.
		case R.id.linearLayout_recordscore_addmemberleft:
			int leftMemberCount = MembersDataBase.getInstance(activity)
					.getTeamMembersCount("left");
			if (leftMemberCount < 5) {
				gotoAddTeamMemberActivity("left");
			} else {
				final SweetAlertDialog dg = new SweetAlertDialog(activity,
						SweetAlertDialog.NORMAL_TYPE);
				dg.setCancelable(true);
				dg.setTitleText(getResources().getString(
						R.string.tip_memberlimt_text));
				dg.setCanceledOnTouchOutside(true);
				dg.show();
				// The Timer's own thread closes the dialog after 2500 ms, then cancels the Timer
				// so its thread ends. The same pattern is used for every short tip on this screen.
				final Timer dialogTime = new Timer();
				dialogTime.schedule(new TimerTask() {
					@Override
					public void run() {
						dg.dismiss();
						dialogTime.cancel();
					}
				}, 2500L);
			}
			break;
		case R.id.linearLayout_recordscore_undo:
			undoAciton();
			break;
		case R.id.linearLayout_recordscore_deletemember:
			// With both lists empty and edit mode off there is nothing to edit, so only a tip
			// shows. Leaving edit mode still works when the lists are empty.
			if (leftList.size() < 1 && rightList.size() < 1
					&& membersListEdit == false) {
				final SweetAlertDialog dg = new SweetAlertDialog(activity,
						SweetAlertDialog.NORMAL_TYPE);
				dg.setCancelable(true);
				dg.setTitleText(getResources().getString(
						R.string.person_join_text));
				dg.setCanceledOnTouchOutside(true);
				dg.show();
				final Timer dialogTime = new Timer();
				dialogTime.schedule(new TimerTask() {
					@Override
					public void run() {
						dg.dismiss();
						dialogTime.cancel();
					}
				}, 2500L);
				break;
			}
			// Toggles edit mode on both adapters and swaps the two icons with a rotation and a
			// fade. The button is disabled while the animations run.
			if (membersListEdit) {
				membersListEdit = false;
				leftAdapter.changeEdit(false);
				rightAdapter.changeEdit(false);
				leftAdapter.notifyDataSetChanged();
				rightAdapter.notifyDataSetChanged();
				linearLayout_recordscore_deletemember.setClickable(false);
				RotateAnimation animation = new RotateAnimation(0, -90,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(800);
				AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(950);
				alphaAnimation.setFillAfter(true);
				imageView_recordscore_deletememberresource_edit
						.setAnimation(animation);
				imageView_recordscore_deletememberresource
						.setAnimation(alphaAnimation);
				imageView_recordscore_deletememberresource_edit
						.setVisibility(View.GONE);
				imageView_recordscore_deletememberresource
						.setVisibility(View.VISIBLE);
				// Re-enables the button after 900 ms, just after the 800 ms rotation ends.
				new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							Thread.sleep(900);
							linearLayout_recordscore_deletemember
									.setClickable(true);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			} else {
				membersListEdit = true;
				leftAdapter.changeEdit(true);
				rightAdapter.changeEdit(true);
				leftAdapter.notifyDataSetChanged();
				rightAdapter.notifyDataSetChanged();
				linearLayout_recordscore_deletemember.setClickable(false);
				RotateAnimation animation = new RotateAnimation(0, 90,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(800);
				AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
				alphaAnimation.setDuration(950);
				alphaAnimation.setFillAfter(true);
				imageView_recordscore_deletememberresource
						.setAnimation(animation);
				imageView_recordscore_deletememberresource_edit
						.setAnimation(alphaAnimation);
				imageView_recordscore_deletememberresource_edit
						.setVisibility(View.VISIBLE);
				imageView_recordscore_deletememberresource
						.setVisibility(View.GONE);
				new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							Thread.sleep(900);
							linearLayout_recordscore_deletemember
									.setClickable(true);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			break;
		case R.id.linearLayout_recordscore_addmemberright:
			int rightMemberCount = MembersDataBase.getInstance(activity)
					.getTeamMembersCount("right");
			if (rightMemberCount < 5) {
				gotoAddTeamMemberActivity("right");
			} else {
				final SweetAlertDialog dg = new SweetAlertDialog(activity,
						SweetAlertDialog.NORMAL_TYPE);
				dg.setCancelable(true);
				dg.setTitleText(getResources().getString(
						R.string.tip_memberlimt_text));
				dg.setCanceledOnTouchOutside(true);
				dg.show();
				final Timer dialogTime = new Timer();
				dialogTime.schedule(new TimerTask() {
					@Override
					public void run() {
						dg.dismiss();
						dialogTime.cancel();
					}
				}, 2500L);
			}
			break;
		case R.id.linearLayout_membersaciton_st:// 抢断
			// The lock is taken before storing, so a second tap within one second shows a toast
			// instead of writing a duplicate action.
			if (okClick) {
				okClick = false;
				timeCount();
				// The current score texts are passed as the base. addRecordSoreToDB adds points to
				// them, so the views must already show the latest score when a button is tapped.
				addRecordSoreToDB(
						1,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_backboard:// 篮板
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						2,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_defence_backboard:// 防守篮板
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						13,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_assist:// 助攻
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						3,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_blockshot:// 盖帽
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						4,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_three:// 三分
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						5,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_no_three:// 三分不进
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						11,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_two:// 二分
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						6,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_no_two:// 两分不进
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						10,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_one:// 一分
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						7,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_no_one:// 罚球不进
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						9,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_foul:// 犯规
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						8,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_error:// 失误
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						12,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		// In goal mode a goal is stored under the same code 7 as a one-point score and adds one to
		// the tapped side.
		case R.id.linearLayout_membersaciton_goal:// 进一球
			if (okClick) {
				okClick = false;
				timeCount();
				addRecordSoreToDB(
						7,
						onclickTeam,
						onclickPosition,
						textView_recordscore_left.getText().toString(),
						textView_recordscore_right.getText().toString());
				membersAcitonPopWin.dismiss();
			} else {
				Toast.makeText(activity,
						getResources().getString(R.string.tip_onclick_text),
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linearLayout_membersaciton_cancel:// 取消
			membersAcitonPopWin.dismiss();
			break;
		// Upload is reachable only with match info, because initRecordEditPopwindows hides this
		// item otherwise.
		case R.id.linearLayout_record_edit_update:// 上传
			final SweetAlertDialog quer = new SweetAlertDialog(activity,
					SweetAlertDialog.WARNING_TYPE);
			quer.setTitleText(
					getResources().getString(R.string.dialog_uploaddata_text))
					.setCancelText(
							getResources().getString(R.string.dialog_no_text))
					.setConfirmText(
							getResources().getString(R.string.dialog_yes_text))
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									// The overlay is shown before gotoUpdateAction runs, so a
									// failure while building the payload can close it at once.
									upLoading
											.showAtLocation(
													relativeLayout_recordscore_topbackground,
													Gravity.CENTER,
													0,
													relativeLayout_recordscore_topbackground
															.getHeight());
									gotoUpdateAction();
									recordEditPopWin.dismiss();
									sDialog.dismiss();
								}
							}).show();
			break;
		// Clears actions and scores but keeps the members and MATCH_NO. The views then read empty
		// tables and show 0, no fouls and the no-record text.
		case R.id.linearLayout_record_edit_clearallrecord:// 清除本地数据
			final SweetAlertDialog ch = new SweetAlertDialog(activity,
					SweetAlertDialog.WARNING_TYPE);
			ch.setTitleText(
					getResources().getString(
							R.string.dialog_deletelocaldata_text))
					.setCancelText(
							getResources().getString(R.string.dialog_no_text))
					.setConfirmText(
							getResources().getString(R.string.dialog_yes_text))
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									recordEditPopWin.dismiss();
									RecordScoreDataBase.getInstance(activity)
											.deleteAll();
									ScoreSheetDataBase.getInstance(activity)
											.deleteAll();
									updateTopView();
									updateScoreView();
									updateFoulView();
									sDialog.dismiss();
								}
							}).show();
			break;
		// Starts a new record in free mode. Only the score sheet is cleared and MATCH_NO is
		// raised, so earlier actions stay under the old number. Scores restart at 0, and fouls are
		// counted for the new number, which has none yet.
		case R.id.linearLayout_record_edit_newrecord:// 新增比赛数据
			final SweetAlertDialog eh = new SweetAlertDialog(activity,
					SweetAlertDialog.WARNING_TYPE);
			eh.setTitleText(
					getResources().getString(R.string.dialog_newmatch_text))
					.setCancelText(
							getResources().getString(R.string.dialog_no_text))
					.setConfirmText(
							getResources().getString(R.string.dialog_yes_text))
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									recordEditPopWin.dismiss();
									ScoreSheetDataBase.getInstance(activity)
											.deleteAll();
									// The header is reset directly. setFlags(0) replaces all paint
									// flags, which removes the underline set while a record is
									// shown.
									textView_recordscore_lastrecord
											.setText(getResources()
													.getString(
															R.string.tip_norecord_text));
									textView_recordscore_lastrecord.getPaint()
											.setFlags(0);
									MATCH_NO++;
									updateScoreView();
									updateFoulView();
									sDialog.dismiss();
								}
							}).show();
			break;
		// Next quarter keeps the score. MATCH_NO is raised first, so the marker row written by
		// addNextMatch carries the new number. Example: at 40 to 38 in quarter 1, a row with
		// number 2, type -1 and scores 40 and 38 is added. Fouls then count 0 for quarter 2, and
		// the header shows the entering text for quarter 2.
		case R.id.linearLayout_record_edit_newquarter:// 下一节
			final SweetAlertDialog nq = new SweetAlertDialog(activity,
					SweetAlertDialog.WARNING_TYPE);
			nq.setTitleText(
					getResources().getString(R.string.dialog_nextcontest_text))
					.setCancelText(
							getResources().getString(R.string.dialog_no_text))
					.setConfirmText(
							getResources().getString(R.string.dialog_yes_text))
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									MATCH_NO++;
									addNextMatch(
											-1,
											textView_recordscore_left.getText()
													.toString(),
											textView_recordscore_right.getText()
													.toString());
									updateTopView();
									updateScoreView();
									updateFoulView();
									recordEditPopWin.dismiss();
									sDialog.dismiss();
								}
							}).show();
			break;
		// Supplementary member entry; its result comes back with the ADD_MEMBERS result code.
		case R.id.linearLayout_record_edit_addmember:// 补录
			gotoAddMembersActivity();
			recordEditPopWin.dismiss();
			break;
		case R.id.linearLayout_record_edit_watchrecord:// 查看全部数据
			gotoAllRecordActivity();
			recordEditPopWin.dismiss();
			break;
		case R.id.linearLayout_record_edit_cancel:// 取消
			recordEditPopWin.dismiss();
			break;
		}
	}

	/**
	 * Opens the modify screen only when both an action row and a score row exist; otherwise a tip
	 * shows for 2.5 s. The views are refreshed on return through the MODIFY_RECORDS request code.
	 */
	private void goToRecordModfiy(boolean isMatchInfo) {
		MembersActionInfo lastUseInfo = RecordScoreDataBase.getInstance(
				activity).getTheLastMemberAction();
		ScoreInfo scoreInfo = ScoreSheetDataBase.getInstance(activity)
				.getTheLastScore();
		if (lastUseInfo == null || scoreInfo == null) {
			final SweetAlertDialog sd = new SweetAlertDialog(activity,
					SweetAlertDialog.NORMAL_TYPE);
			sd.setCancelable(true);
			sd.setTitleText(getResources().getString(
					R.string.dialog_norecord_text));
			sd.setCanceledOnTouchOutside(true);
			sd.show();
			final Timer dialogTime = new Timer();
			dialogTime.schedule(new TimerTask() {
				@Override
				public void run() {
					sd.dismiss();
					dialogTime.cancel();
				}
			}, 2500L);
		} else {
			Intent intent = new Intent(activity, ModifyRecordActivity.class);
			intent.putExtra("recordGoal", recordGoal);
			intent.putExtra("isMatchInfo", isMatchInfo);
			intent.putExtra("MATCH_NO", MATCH_NO);
			startActivityForResult(intent, MODIFY_RECORDS);
		}
	}

	/**
	 * Writes a quarter marker: an action row whose type is key (only -1 is passed) with every stat
	 * blank, plus a score row carrying the given scores. Both use one timestamp id, so an undo
	 * removes them together.
	 */
	private void addNextMatch(int key, String leftScore, String rightScore) {
		String id = Tool.getTimeStamp();
		String time = Tool.getTime();

		ScoreInfo scoreInfo = new ScoreInfo();
		scoreInfo.setScoreId(id);
		scoreInfo.setLeftScore(leftScore);
		scoreInfo.setRightScore(rightScore);
		scoreInfo.setInsertTime(time);

		MembersActionInfo membersActionInfo = new MembersActionInfo();
		membersActionInfo.setActionId(id);
		membersActionInfo.setActionType(String.valueOf(key));
		membersActionInfo.setSt("");
		membersActionInfo.setAssist("");
		membersActionInfo.setOffence_backboard("");
		membersActionInfo.setBlockshot("");
		membersActionInfo.setOne("");
		membersActionInfo.setThree("");
		membersActionInfo.setTwo("");
		membersActionInfo.setFoul("");
		membersActionInfo.setMatchNo(String.valueOf(MATCH_NO));// 1:第一节
		membersActionInfo.setInsertTime(time);
		membersActionInfo.setMemberId("");
		membersActionInfo.setMemberName("");
		membersActionInfo.setMemberTeam("");

		membersActionInfo.setMemberNo("");
		membersActionInfo.setNo_one("");
		membersActionInfo.setNo_three("");
		membersActionInfo.setNo_two("");
		membersActionInfo.setTurnover("");
		membersActionInfo.setDefence_backboard("");

		RecordScoreDataBase.getInstance(activity).add(membersActionInfo);
		ScoreSheetDataBase.getInstance(activity).add(scoreInfo);
	}

	/**
	 * Builds the upload payload: team totals for left and right, then one record per member of
	 * each team, wrapped by ToJson with the match id and the app version. The member id fills both
	 * the first and the fourth argument. Any exception, including one from a null matchInfo,
	 * closes the loading overlay, and nothing is sent.
	 */
	private void gotoUpdateAction() {
		String version = getAppVersionName(activity);
		ToJson toJson = new ToJson();
		// 保存队伍的成绩
		TeamInfo teamA = RecordScoreDataBase.getInstance(activity)
				.getTeamRecord("left");
		TeamInfo teamB = RecordScoreDataBase.getInstance(activity)
				.getTeamRecord("right");
		// 保存球员的成绩
		List<MembersInfo> leftMembersList = MembersDataBase
				.getInstance(activity).getTeamAllMembers("left");
		List<MembersInfo> rightMembersList = MembersDataBase
				.getInstance(activity).getTeamAllMembers("right");

		ArrayList<MemberRecord> leftMemberRecordList = new ArrayList<MemberRecord>();
		ArrayList<MemberRecord> rightMemberRecordList = new ArrayList<MemberRecord>();

		// Members are read from the table for each team, not from the on-screen lists, so members
		// taken out of play in edit mode are still included.
		for (int i = 0; i < leftMembersList.size(); i++) {
			MemberRecord info = RecordScoreDataBase
					.getInstance(activity)
					.getMemberRecordFromTeamUpdate(
							leftMembersList.get(i).getMemberId(),
							leftMembersList.get(i).getMemberName(),
							leftMembersList.get(i).getTeamName(),
							leftMembersList.get(i).getMemberId(),
							leftMembersList.get(i).getMemberNo());
			leftMemberRecordList.add(info);
		}
		for (int i = 0; i < rightMembersList.size(); i++) {
			MemberRecord info = RecordScoreDataBase
					.getInstance(activity)
					.getMemberRecordFromTeamUpdate(
							rightMembersList.get(i).getMemberId(),
							rightMembersList.get(i).getMemberName(),
							rightMembersList.get(i).getTeamName(),
							rightMembersList.get(i).getMemberId(),
							rightMembersList.get(i).getMemberNo());
			rightMemberRecordList.add(info);
		}
		try {
			JSONObject boxScoreJson = toJson.saveResultDataInJson(teamA, teamB,
					leftMemberRecordList, rightMemberRecordList,
					matchInfo.getMatch_id(), version);
			uploadMatchMessage(boxScoreJson);
		} catch (Exception e) {
			e.printStackTrace();
			dismissLoadingPop();
		}
	}

	/**
	 * Releases the action lock after one second on a plain thread. Every action tap calls it right
	 * after taking the lock.
	 */
	private void timeCount() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Thread.sleep(1000);
					okClick = true;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Counts fouls per team for the current MATCH_NO only, so fouls restart each quarter. A count
	 * of -1 is shown as 0.
	 */
	private void updateFoulView() {
		int leftTeamFoulCount = RecordScoreDataBase.getInstance(activity)
				.getTeamFoulCount("left", String.valueOf(MATCH_NO));
		int rightTeamFoulCount = RecordScoreDataBase.getInstance(activity)
				.getTeamFoulCount("right", String.valueOf(MATCH_NO));
		textView_recordscore_right_foul
				.setText(rightTeamFoulCount == -1 ? "0" : String
						.valueOf(rightTeamFoulCount));
		textView_recordscore_left_foul
				.setText(leftTeamFoulCount == -1 ? "0" : String
						.valueOf(leftTeamFoulCount));
	}

	/**
	 * Opens the full record view with the goal mode and match; no result is expected.
	 */
	private void gotoAllRecordActivity() {
		Intent intent = new Intent(activity, AllRecordActivity.class);
		intent.putExtra("recordGoal", recordGoal);
		intent.putExtra("matchInfo", matchInfo);
		startActivity(intent);
	}

	private void gotoAddMembersActivity() {
		Intent intent = new Intent(activity, AddMembersActivity.class);
		startActivityForResult(intent, ADD_MEMBERS);
	}

	/**
	 * After confirmation, undo removes the latest score row and the action row that shares its id.
	 * With no score row a tip shows for 2.5 s instead.
	 */
	private void undoAciton() {
		final ScoreInfo scoreInfo = ScoreSheetDataBase.getInstance(activity)
				.getTheLastScore();
		if (scoreInfo == null) {
			final SweetAlertDialog dg = new SweetAlertDialog(activity,
					SweetAlertDialog.NORMAL_TYPE);
			dg.setCancelable(true);
			dg.setTitleText(getResources().getString(
					R.string.tip_norecord_text));
			dg.setCanceledOnTouchOutside(true);
			dg.show();
			final Timer dialogTime = new Timer();
			dialogTime.schedule(new TimerTask() {
				@Override
				public void run() {
					dg.dismiss();
					dialogTime.cancel();
				}
			}, 2500L);
		} else {
			final SweetAlertDialog undo = new SweetAlertDialog(activity,
					SweetAlertDialog.WARNING_TYPE);
			undo.setTitleText(
					getResources().getString(R.string.dialog_revoke_text))
					.setCancelText(
							getResources().getString(R.string.dialog_no_text))
					.setConfirmText(
							getResources().getString(R.string.dialog_yes_text))
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									RecordScoreDataBase.getInstance(activity)
											.delete(scoreInfo.getScoreId());
									ScoreSheetDataBase
											.getInstance(activity)
											.delete(scoreInfo.getScoreId());
									// With match info, the number is read again from the action
									// table, so undoing a quarter marker returns to the previous
									// quarter. In free mode MATCH_NO stays unchanged.
									if (matchInfo != null) {
										MATCH_NO = RecordScoreDataBase
												.getInstance(activity)
												.getMatchNo();
									}
									updateTopView();
									updateScoreView();
									updateFoulView();
									sDialog.dismiss();
								}
							}).show();
		}
	}

	/**
	 * Stores one player action on a worker thread. The action row and the score row share a
	 * timestamp id, which lets undo and the header pair them. Scores start as the passed texts,
	 * and only codes 5, 6 and 7 change the tapped side: left "12" plus a three gives "15", with
	 * the right side unchanged. Other codes copy both scores forward, so the last row always holds
	 * the current score.
	 */
	private void addRecordSoreToDB(final int key, final String teamName,
			final int position, final String leftScore, final String rightScore) {
		new Thread() {
			public void run() {
				super.run();
				String id = Tool.getTimeStamp();
				String time = Tool.getTime();

				ScoreInfo scoreInfo = new ScoreInfo();
				scoreInfo.setScoreId(id);
				scoreInfo.setLeftScore(leftScore);
				scoreInfo.setRightScore(rightScore);
				scoreInfo.setInsertTime(time);

				MembersActionInfo membersActionInfo = new MembersActionInfo();
				// Every stat starts blank, and the switch below sets only the chosen one to "1",
				// so each row counts exactly one event.
				membersActionInfo.setActionId(id);
				membersActionInfo.setActionType("");// 1:抢断
				membersActionInfo.setSt("");
				membersActionInfo.setAssist("");
				membersActionInfo.setOffence_backboard("");
				membersActionInfo.setBlockshot("");
				membersActionInfo.setOne("");
				membersActionInfo.setThree("");
				membersActionInfo.setTwo("");
				membersActionInfo.setFoul("");

				membersActionInfo.setNo_one("");
				membersActionInfo.setNo_three("");
				membersActionInfo.setNo_two("");
				membersActionInfo.setTurnover("");
				membersActionInfo.setDefence_backboard("");

				membersActionInfo.setMatchNo(String.valueOf(MATCH_NO));// 1:第一节
				membersActionInfo.setMemberNo("");
				membersActionInfo.setInsertTime(time);
				// The team and row picked by the list click select the member. position must still
				// match the list contents when this thread runs.
				if (teamName.equals("left")) {
					membersActionInfo.setMemberId(leftList.get(position)
							.getMemberId());
					membersActionInfo.setMemberName(leftList.get(position)
							.getMemberName());
					membersActionInfo.setMemberTeam("left");
					membersActionInfo.setMemberNo(leftList.get(position)
							.getMemberNo());
				} else {
					membersActionInfo.setMemberId(rightList.get(position)
							.getMemberId());
					membersActionInfo.setMemberName(rightList.get(position)
							.getMemberName());
					membersActionInfo.setMemberTeam("right");
					membersActionInfo.setMemberNo(rightList.get(position)
							.getMemberNo());
				}
				// Codes: 1 steal, 2 offensive rebound, 3 assist, 4 block, 5 three, 6 two, 7 one
				// point or goal, 8 foul, 9 missed free throw, 10 missed two, 11 missed three, 12
				// turnover, 13 defensive rebound. The action type is the code as text, which
				// updateTopView parses back.
				switch (key) {
				case 1:// 抢断
					membersActionInfo.setSt("1");
					membersActionInfo.setActionType("1");
					break;
				case 2:// 进攻篮板
					membersActionInfo.setOffence_backboard("1");
					membersActionInfo.setActionType("2");
					break;
				case 3:// 助攻
					membersActionInfo.setAssist("1");
					membersActionInfo.setActionType("3");
					break;
				case 4:// 盖帽
					membersActionInfo.setBlockshot("1");
					membersActionInfo.setActionType("4");
					break;
				case 5:// 三分
					membersActionInfo.setThree("1");
					membersActionInfo.setActionType("5");
					if (teamName.equals("left")) {
						// Integer.parseInt needs the score text to be a plain integer, which
						// updateScoreView and this method always write.
						scoreInfo.setLeftScore(String.valueOf(Integer
								.parseInt(leftScore) + 3));
					} else {
						scoreInfo.setRightScore(String.valueOf(Integer
								.parseInt(rightScore) + 3));
					}
					break;
				case 6:// 二分
					membersActionInfo.setTwo("1");
					membersActionInfo.setActionType("6");
					if (teamName.equals("left")) {
						scoreInfo.setLeftScore(String.valueOf(Integer
								.parseInt(leftScore) + 2));
					} else {
						scoreInfo.setRightScore(String.valueOf(Integer
								.parseInt(rightScore) + 2));
					}
					break;
				case 7:// 一分
					membersActionInfo.setOne("1");
					membersActionInfo.setActionType("7");
					if (teamName.equals("left")) {
						scoreInfo.setLeftScore(String.valueOf(Integer
								.parseInt(leftScore) + 1));
					} else {
						scoreInfo.setRightScore(String.valueOf(Integer
								.parseInt(rightScore) + 1));
					}
					break;
				case 8:// 犯规
					membersActionInfo.setFoul("1");
					membersActionInfo.setActionType("8");
					break;
				case 9:// 罚球不进
					membersActionInfo.setNo_one("1");
					membersActionInfo.setActionType("9");
					break;
				case 10:// 两分不进
					membersActionInfo.setNo_two("1");
					membersActionInfo.setActionType("10");
					break;
				case 11:// 三分不进
					membersActionInfo.setNo_three("1");
					membersActionInfo.setActionType("11");
					break;
				case 12:// 失误
					membersActionInfo.setTurnover("1");
					membersActionInfo.setActionType("12");
					break;
				case 13:// 防守篮板
					membersActionInfo.setDefence_backboard("1");
					membersActionInfo.setActionType("13");
					break;
				}
				// Both rows are written before the message is sent, so the redraw on the main
				// thread sees them.
				RecordScoreDataBase.getInstance(activity).add(
						membersActionInfo);
				ScoreSheetDataBase.getInstance(activity).add(scoreInfo);
				handler.sendEmptyMessage(UPDATE_VIEW);
			}

		}.start();
	}

	/**
	 * Shows the last action as the member name and the action, underlined. The quarter marker type
	 * -1 matches no case, and its text is replaced by the entering text with the current MATCH_NO.
	 * Without an action row or a score row, the no-record text is shown with no paint flags.
	 */
	private void updateTopView() {
		MembersActionInfo lastUseInfo = RecordScoreDataBase.getInstance(
				activity).getTheLastMemberAction();
		ScoreInfo scoreInfo = ScoreSheetDataBase.getInstance(activity)
				.getTheLastScore();
		if (lastUseInfo == null || scoreInfo == null) {
			textView_recordscore_lastrecord.setText(getResources().getString(
					R.string.tip_norecord_text));
			textView_recordscore_lastrecord.getPaint().setFlags(0);
		} else {
			String str = "";
			switch (Integer.parseInt(lastUseInfo.getActionType())) {
			case 1:
				str = "抢断一次";
				break;
			case 2:
				str = "进攻篮板一次";
				break;
			case 3:
				str = "助攻一次";
				break;
			case 4:
				str = "盖帽一次";
				break;
			case 5:
				str = "得三分";
				break;
			case 6:
				str = "得两分 ";
				break;
			case 7:
				str = recordGoal ? "进一球" : "得一分";
				break;
			case 8:
				str = "犯规一次";
				break;
			case 9:
				str = "罚球不进";
				break;
			case 10:
				str = "两分不进";
				break;
			case 11:
				str = "三分不进";
				break;
			case 12:
				str = "失误一次";
				break;
			case 13:
				str = "防守篮板一次";
				break;
			}
			textView_recordscore_lastrecord.setText(lastUseInfo.getMemberName()
					+ ": " + str);
			textView_recordscore_lastrecord.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);

			if (lastUseInfo.getActionType().equals("-1")) {
				textView_recordscore_lastrecord
						.setText("进入第" + MATCH_NO + "节");
			}
		}
	}

	/**
	 * Adds members to one team. The request code names the side, but onActivityResult refreshes
	 * according to the result code the child returns.
	 */
	private void gotoAddTeamMemberActivity(String teamName) {
		Intent intent = new Intent(activity, AddTeamMemberActivity.class);
		intent.putExtra("teamName", teamName);
		intent.putExtra("matchInfo", matchInfo);
		if (teamName.equals("left")) {
			startActivityForResult(intent, ADD_LEFTTEAM_MEMBERS);
		} else {
			startActivityForResult(intent, ADD_RIGHTTEAM_MEMBERS);
		}
	}

	/**
	 * Member screens are recognised by the result code they return, while the return from the
	 * modify screen is recognised by its request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ADD_LEFTTEAM_MEMBERS) {
			updateLeftListView();
		} else if (resultCode == ADD_RIGHTTEAM_MEMBERS) {
			updateRightListView();
		} else if (resultCode == REMOVE_TEAM_MEMBERS) {
			updateLeftListView();
			updateRightListView();

		} else if (resultCode == ADD_MEMBERS) {
			if (data != null) {
				// A supplementary member gets a timestamp id, is out of play, has no team and
				// takes the current goal mode. The lists are not refreshed here.
				MembersInfo membersInfo = new MembersInfo();
				membersInfo.setMemberName(data.getStringExtra("name"));
				membersInfo.setMemberNo(data.getStringExtra("number"));
				membersInfo.setIsJoin("0");
				membersInfo.setIsRecordGoal(recordGoal ? "1" : "0");
				membersInfo.setTeamName("");
				membersInfo.setInsertTime(Tool.getTime());
				membersInfo.setMemberId(Tool.getTimeStamp());
				MembersDataBase.getInstance(activity).add(membersInfo);
			}
		} else if (resultCode == MODIFY_JOINMEMBERS) {
			// Edits the member at the returned position in the list named by onclickTeam. Both
			// were set by the long press that opened the editor.
			String modifyName = data.getStringExtra("name");
			String modifyNumber = data.getStringExtra("number");
			int position = data.getIntExtra("position", -1);
			if (onclickTeam.equals("left")) {
				MembersDataBase.getInstance(activity).updateMember(
						leftList.get(position).getMemberId(), modifyName,
						modifyNumber);
				updateLeftListView();
			} else if (onclickTeam.equals("right")) {
				MembersDataBase.getInstance(activity).updateMember(
						rightList.get(position).getMemberId(), modifyName,
						modifyNumber);
				updateRightListView();
			}
		} else if (requestCode == MODIFY_RECORDS) {
			// Records may have been edited, so the header, score and fouls are all rebuilt.
			updateTopView();
			updateScoreView();
			updateFoulView();
		}
	}

	/**
	 * Refills the shared list in place with the right team's members from the table, then notifies
	 * the adapter so the view matches.
	 */
	private void updateRightListView() {
		rightList.clear();
		rightList.addAll(MembersDataBase.getInstance(activity).getTeamMembers(
				"right"));
		rightAdapter.notifyDataSetChanged();
	}

	private void updateLeftListView() {
		leftList.clear();
		leftList.addAll(MembersDataBase.getInstance(activity).getTeamMembers(
				"left"));
		leftAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the edit popup once. With match info, new record and supplementary entry are hidden.
	 * Without it, upload and next quarter are hidden, and clear-all takes the top-button
	 * background.
	 */
	private void initRecordEditPopwindows() {
		View recordEdit = getLayoutInflater().inflate(
				R.layout.pop_record_edit_choose, null, false);
		linearLayout_record_edit_update = (LinearLayout) recordEdit
				.findViewById(R.id.linearLayout_record_edit_update);
		linearLayout_record_edit_clearallrecord = (LinearLayout) recordEdit
				.findViewById(R.id.linearLayout_record_edit_clearallrecord);
		linearLayout_record_edit_newrecord = (LinearLayout) recordEdit
				.findViewById(R.id.linearLayout_record_edit_newrecord);
		linearLayout_record_edit_addmember = (LinearLayout) recordEdit
				.findViewById(R.id.linearLayout_record_edit_addmember);
		linearLayout_record_edit_watchrecord = (LinearLayout) recordEdit
				.findViewById(R.id.linearLayout_record_edit_watchrecord);
		linearLayout_record_edit_cancel = (LinearLayout) recordEdit
				.findViewById(R.id.linearLayout_record_edit_cancel);
		linearLayout_record_edit_newquarter = (LinearLayout) recordEdit
				.findViewById(R.id.linearLayout_record_edit_newquarter);

		View view_record_edit_addmember = recordEdit
				.findViewById(R.id.view_record_edit_addmember);
		if (matchInfo != null) {
			linearLayout_record_edit_newrecord.setVisibility(View.GONE);
			view_record_edit_addmember.setVisibility(View.GONE);
			linearLayout_record_edit_addmember.setVisibility(View.GONE);
		} else {
			linearLayout_record_edit_update.setVisibility(View.GONE);
			linearLayout_record_edit_clearallrecord
					.setBackgroundResource(R.drawable.btn_top_top);
			linearLayout_record_edit_newquarter.setVisibility(View.GONE);
		}

		linearLayout_record_edit_update.setOnClickListener(this);
		linearLayout_record_edit_clearallrecord.setOnClickListener(this);
		linearLayout_record_edit_newrecord.setOnClickListener(this);
		linearLayout_record_edit_addmember.setOnClickListener(this);
		linearLayout_record_edit_watchrecord.setOnClickListener(this);
		linearLayout_record_edit_cancel.setOnClickListener(this);
		linearLayout_record_edit_newquarter.setOnClickListener(this);

		recordEditPopWin = new PopupBottom(recordEdit, activity);
		// A background drawable is set together with outside touch, so touches outside the popup
		// close it.
		recordEditPopWin.setBackgroundDrawable(new BitmapDrawable());
		recordEditPopWin.setOutsideTouchable(true);// 设置外面可点击
		recordEditPopWin.setTouchable(true);// 响应点击事件
		recordEditPopWin.setFocusable(true);// 焦点一定要设定好
	}

	/**
	 * In edit mode a tap marks the member as not joined and removes the row from the shared list
	 * without reloading. Otherwise it records the team and row and opens the action popup.
	 */
	private AdapterView.OnItemClickListener leftListViewListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (membersListEdit) {
				MembersDataBase.getInstance(activity).updateIsJoin(
						leftList.get(position).getMemberId(), "0");
				leftList.remove(position);
				leftAdapter.notifyDataSetChanged();
			} else {
				onclickTeam = "left";
				onclickPosition = position;
				membersAcitonPopWin.showAtLocation(
						imageButton_recordscore_back, Gravity.BOTTOM, 0, 0);
			}
		}
	};

	private AdapterView.OnItemClickListener rightListViewListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (membersListEdit) {
				MembersDataBase.getInstance(activity).updateIsJoin(
						rightList.get(position).getMemberId(), "0");
				rightList.remove(position);
				rightAdapter.notifyDataSetChanged();
			} else {
				onclickTeam = "right";
				onclickPosition = position;
				membersAcitonPopWin.showAtLocation(
						imageButton_recordscore_back, Gravity.BOTTOM, 0, 0);
			}
		}
	};

	/**
	 * A long press opens the member editor with the row's name and number. State false and the
	 * position let the result edit this member instead of adding a new one.
	 */
	private AdapterView.OnItemLongClickListener leftListViewLongListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			onclickTeam = "left";
			Intent intent = new Intent(activity, AddMembersActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("state", false);
			intent.putExtra("name", leftList.get(position).getMemberName());
			intent.putExtra("no", leftList.get(position).getMemberNo());
			startActivityForResult(intent, MODIFY_JOINMEMBERS);
			return true;
		}
	};

	private AdapterView.OnItemLongClickListener rightListViewLongListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			onclickTeam = "right";
			Intent intent = new Intent(activity, AddMembersActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("name", rightList.get(position).getMemberName());
			intent.putExtra("no", rightList.get(position).getMemberNo());
			intent.putExtra("state", false);
			startActivityForResult(intent, MODIFY_JOINMEMBERS);
			return true;
		}
	};

	/**
	 * Builds the action popup once. In goal mode only the goal button is shown, in place of the
	 * three point rows and their dividers.
	 */
	private void initMembersAcitonPopwindows() {
		View membersAciton = getLayoutInflater().inflate(
				R.layout.pop_member_action_choose, null, false);
		linearLayout_membersaciton_st = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_st);
		linearLayout_membersaciton_backboard = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_backboard);
		linearLayout_membersaciton_assist = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_assist);
		linearLayout_membersaciton_blockshot = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_blockshot);
		linearLayout_membersaciton_three = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_three);
		linearLayout_membersaciton_two = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_two);
		linearLayout_membersaciton_one = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_one);
		linearLayout_membersaciton_cancel = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_cancel);
		linearLayout_membersaciton_goal = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_goal);
		linearLayout_membersaciton_foul = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_foul);
		linearLayout_membersaciton_three_layout = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_three_layout);
		linearLayout_membersaciton_two_layout = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_two_layout);
		linearLayout_membersaciton_one_layout = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_one_layout);
		linearLayout_membersaciton_error = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_error);
		linearLayout_membersaciton_no_three = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_no_three);
		linearLayout_membersaciton_no_two = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_no_two);
		linearLayout_membersaciton_no_one = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_no_one);
		linearLayout_membersaciton_defence_backboard = (LinearLayout) membersAciton
				.findViewById(R.id.linearLayout_membersaciton_defence_backboard);

		View view_membersaciton_twoline = membersAciton
				.findViewById(R.id.view_membersaciton_twoline);
		View view_membersaciton_oneline = membersAciton
				.findViewById(R.id.view_membersaciton_oneline);
		if (recordGoal) {
			linearLayout_membersaciton_goal.setVisibility(View.VISIBLE);
			linearLayout_membersaciton_three_layout.setVisibility(View.GONE);
			linearLayout_membersaciton_two_layout.setVisibility(View.GONE);
			linearLayout_membersaciton_one_layout.setVisibility(View.GONE);
			view_membersaciton_twoline.setVisibility(View.GONE);
			view_membersaciton_oneline.setVisibility(View.GONE);
		} else {
			linearLayout_membersaciton_goal.setVisibility(View.GONE);
		}
		linearLayout_membersaciton_st.setOnClickListener(this);
		linearLayout_membersaciton_backboard.setOnClickListener(this);
		linearLayout_membersaciton_assist.setOnClickListener(this);
		linearLayout_membersaciton_blockshot.setOnClickListener(this);
		linearLayout_membersaciton_foul.setOnClickListener(this);
		linearLayout_membersaciton_three.setOnClickListener(this);
		linearLayout_membersaciton_two.setOnClickListener(this);
		linearLayout_membersaciton_one.setOnClickListener(this);
		linearLayout_membersaciton_cancel.setOnClickListener(this);
		linearLayout_membersaciton_goal.setOnClickListener(this);
		linearLayout_membersaciton_error.setOnClickListener(this);
		linearLayout_membersaciton_no_one.setOnClickListener(this);
		linearLayout_membersaciton_no_three.setOnClickListener(this);
		linearLayout_membersaciton_no_two.setOnClickListener(this);
		linearLayout_membersaciton_defence_backboard.setOnClickListener(this);

		membersAcitonPopWin = new PopupBottom(membersAciton, activity);
		membersAcitonPopWin.setBackgroundDrawable(new BitmapDrawable());
		membersAcitonPopWin.setOutsideTouchable(true);// 设置外面可点击
		membersAcitonPopWin.setTouchable(true);// 响应点击事件
		membersAcitonPopWin.setFocusable(true);// 焦点一定要设定好
	}

	/**
	 * Upload result: the overlay always closes first. A reply that ResponseHelper reports as OK
	 * shows a success tip for 2.5 s and, for a from_sporterman launch, sends the fixed broadcast
	 * action. Any other reply shows the server's error message.
	 */
	Response.Listener<JSONObject> uploadMatchMessageListListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			dismissLoadingPop();
			ResponseHelper rh = new ResponseHelper(response);
			if (rh.isResponseOK()) {
				final SweetAlertDialog dg = new SweetAlertDialog(activity,
						SweetAlertDialog.NORMAL_TYPE);
				dg.setCancelable(true);
				dg.setTitleText(getResources().getString(
						R.string.tip_updatesuccse_text));
				dg.setCanceledOnTouchOutside(true);
				dg.show();
				final Timer dialogTime = new Timer();
				dialogTime.schedule(new TimerTask() {
					@Override
					public void run() {
						dg.dismiss();
						dialogTime.cancel();
					}
				}, 2500L);
				if (from_sporterman) {
					Intent intent = new Intent();
					intent.setAction("com.action.hzzq.UPDATE_VIEW_FRAGMENT_AGENDA_LIST");
					sendBroadcast(intent);
				}
			} else {
				final SweetAlertDialog dg = new SweetAlertDialog(activity,
						SweetAlertDialog.NORMAL_TYPE);
				dg.setCancelable(true);
				dg.setTitleText(rh.getErrorMessage());
				dg.setCanceledOnTouchOutside(true);
				dg.show();
				final Timer dialogTime = new Timer();
				dialogTime.schedule(new TimerTask() {
					@Override
					public void run() {
						dg.dismiss();
						dialogTime.cancel();
					}
				}, 2500L);
			}
		}
	};

	/**
	 * Any Volley failure, after the retries, closes the overlay and shows a network error tip for
	 * 2.5 s.
	 */
	Response.ErrorListener uploadMatchMessageErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoadingPop();
			final SweetAlertDialog dg = new SweetAlertDialog(activity,
					SweetAlertDialog.NORMAL_TYPE);
			dg.setCancelable(true);
			dg.setTitleText(getResources().getString(R.string.error_network_text));
			dg.setCanceledOnTouchOutside(true);
			dg.show();
			final Timer dialogTime = new Timer();
			dialogTime.schedule(new TimerTask() {
				@Override
				public void run() {
					dg.dismiss();
					dialogTime.cancel();
				}
			}, 2500L);
		}
	};

	/**
	 * Posts the box score as JSON with the action code, the stored user guid, a timestamp, and a
	 * token that MessageTokenEncode derives from that timestamp and the guid. A user row saved at
	 * import or login must exist, or reading its guid fails.
	 */
	private void uploadMatchMessage(final JSONObject boxScoreJson) {
		LoginUserInfo loginUserInfo = LoginUserInfoDataBase.getInstance(
				activity).getUserInfo();
		HashMap<String, Object> infoMap = new HashMap<String, Object>();
		infoMap.put("actioncode", "upload_boxscore");
		infoMap.put("user_guid", loginUserInfo.getUser_guid());
		infoMap.put("json", boxScoreJson);
		String timeStamp = TimeInfo.getTimeString();
		infoMap.put("timestamp", timeStamp);
		String tokenString = MessageTokenEncode.getTimeStampToken(timeStamp);
		infoMap.put("token", MessageTokenEncode.getUserGuidToken(tokenString,
				loginUserInfo.getUser_guid()));
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				"https://api.scorebook.example/bsapi/mini/basketball/v1.2/main.php", new JSONObject(infoMap),
				uploadMatchMessageListListener, uploadMatchMessageErrorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}

		};
		// Each attempt waits up to 60 s, with Volley's default retry count and backoff.
		request.setRetryPolicy(new DefaultRetryPolicy(1000 * 60, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The activity tag lets onDestroy cancel this request together with any others.
		request.setTag(activity);
		mRequestQueue.add(request);
		mRequestQueue.start();
	}

	/**
	 * 获取当前程序的版本号
	 */
	public String getAppVersionName(Context context) {
		// Returns the installed version name, or an empty string when the name is missing or the
		// lookup fails.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	
	/**
	 * The back key opens the same leave confirmation as the toolbar button and consumes the event;
	 * other keys pass to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			final SweetAlertDialog di = new SweetAlertDialog(activity,
					SweetAlertDialog.WARNING_TYPE);
			di.setTitleText(
					getResources().getString(R.string.dialog_return_text))
					.setCancelText(
							getResources().getString(R.string.dialog_no_text))
					.setConfirmText(
							getResources().getString(R.string.dialog_yes_text))
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									sDialog.cancel();
									finish();
								}
							}).show();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
