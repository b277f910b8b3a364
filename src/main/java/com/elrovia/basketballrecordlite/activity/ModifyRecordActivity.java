/*
 * Shows recorded member actions so they can be edited, either for every match or for a single
 * match number. onCreate reads three Intent extras. initView then wires the back button and calls
 * loadingAllRecordDB, which fills the shared list on a worker thread and sends UPDATE_LISTVIEW
 * when done. The handler then builds a ModifyRecordAdapter from that list and the extras on the
 * main thread, so the adapter is attached only after the query has finished.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.adapter.ModifyRecordAdapter;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于修改记录比分或比分板数据
 * 
 *
 */
public class ModifyRecordActivity extends Activity implements View.OnClickListener {

	private ListView listView_modifyrecord_list; // 列表
	private ImageButton imageButton_modifyrecord_back; // 返回
	private ModifyRecordAdapter adapter; // 适配器
	private List<MembersActionInfo> list = new ArrayList<MembersActionInfo>(); // list
	private boolean recordGoal = false; // 是否是记录比分板的
	private Activity activity;
	private boolean isMatchInfo = false; // 是否是记录所有比赛
	/**
	 * Stays 1 only when there is no Intent; with an Intent but no MATCH_NO extra it becomes -1.
	 */
	private int MATCH_NO = 1; // 比赛的序号，用于记录比赛
	private static final int UPDATE_LISTVIEW = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyrecord);
		activity = this;
		// 接受消息
		Intent intent = getIntent();
		if(intent!=null){
			recordGoal = intent.getBooleanExtra("recordGoal", false);
			isMatchInfo = intent.getBooleanExtra("isMatchInfo", false);
			MATCH_NO = intent.getIntExtra("MATCH_NO", -1);
		}
		// 初始化
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		listView_modifyrecord_list = (ListView) findViewById(R.id.listView_modifyrecord_list);

		imageButton_modifyrecord_back = (ImageButton) findViewById(R.id.imageButton_modifyrecord_back);
		imageButton_modifyrecord_back.setOnClickListener(this);

		loadingAllRecordDB(); // 读取数据库的记录
	}

	/**
	 * 在子线程中读取数据库的记录，读取完成后通知刷新列表
	 */
	private void loadingAllRecordDB() {
		new Thread() {
			@Override
			public void run() {
				// Clearing first means a second load replaces the rows instead of appending to
				// them.
				list.clear();
				if (isMatchInfo) {
					list.addAll(RecordScoreDataBase.getInstance(activity)
							.getAllMembersAction());
				} else {
					// The match number is passed as its decimal string, for example 3 becomes "3".
					list.addAll(RecordScoreDataBase.getInstance(activity)
							.getTheMatchMembersAction(
									String.valueOf(MATCH_NO)));
				}
				handler.sendEmptyMessage(UPDATE_LISTVIEW);
			}
		}.start();
	}

	/**
	 * 处理控件的点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_modifyrecord_back: // 返回
			finish();
			break;
		}
	}

	// setAdapter在UI线程运行
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_LISTVIEW:
				adapter = new ModifyRecordAdapter(activity,
						list, recordGoal, isMatchInfo, MATCH_NO);
				listView_modifyrecord_list.setAdapter(adapter);
				break;
			}
		}
	};
}
