/*
 * Fills one row per MemberRecord with a player's box-score line, where every stat arrives as a
 * numeric String. getView copies the simple counts directly. It then derives total rebounds, field
 * goal, three-point and free-throw figures from point and attempt strings, and formats each rate
 * to one decimal with a percent sign, or "-" when there are no attempts. The name colour depends
 * on whether a MatchInfo was given and on the member's team, and the recordGoal flag removes the
 * detailed shooting and rebound columns.
 */
package com.elrovia.basketballrecordlite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.model.MemberRecord;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * show ALL data the list
 * 
 */
public class AllRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<MemberRecord> list; // list
	/**
	 * Only tested for null: null colours every name black, otherwise names follow the team
	 * colours.
	 */
	private MatchInfo matchInfo; // 设置颜色
	/**
	 * When true, getView removes columns 10 to 18 from every row.
	 */
	private boolean recordGoal = false;

	public AllRecordAdapter(Context context, ArrayList<MemberRecord> list,
			MatchInfo matchInfo, boolean recordGoal) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.matchInfo = matchInfo;
		this.recordGoal = recordGoal;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Group group;
		if (convertView == null) {
			// A fresh row gets its Group built once; reused rows fetch it from the tag, so the
			// lookups in Group run only per inflation.
			convertView = inflater.inflate(R.layout.all_record_item, null);
			group = new Group(convertView);
			convertView.setTag(group);
		} else {
			group = (Group) convertView.getTag();
		}
		// 名字
		group.textView_allrecorditem_name.setText(list.get(position)
				.getMemberName());

		// 得分
		group.textView_allrecord_text1.setText(list.get(position).getScore());

		// 篮板
		group.textView_allrecord_text17.setText(list.get(position)
				.getOffence_backboard());
		// Total rebounds are offence plus defence, e.g. "3" and "5" show 8; a non-numeric string
		// makes Integer.parseInt throw NumberFormatException.
		group.textView_allrecord_text2.setText(String.valueOf(Integer
				.parseInt(list.get(position).getOffence_backboard())
				+ Integer
						.parseInt(list.get(position).getDefence_backboard())));

		// 助攻
		group.textView_allrecord_text3.setText(list.get(position).getAssist());
		// 抢断
		group.textView_allrecord_text4.setText(list.get(position).getSt());
		// 盖帽
		group.textView_allrecord_text5.setText(list.get(position)
				.getBlockshot());
		// 失误
		group.textView_allrecord_text6
				.setText(list.get(position).getTurnover());
		// 犯规
		group.textView_allrecord_text7.setText(list.get(position).getFoul());

		// Made shots are derived from points with integer division: two-point points / 2 plus
		// three-point points / 3, so 8 and 6 points give 4 + 2 = 6 makes; free throws are not part
		// of this total.
		String all = "-"; // 总投篮命中率
		String all3 = "-"; // 三分球命中率
		String all1 = "-"; // 罚球命中率
		// 总计
		int allshoot_in_time = Integer.parseInt(list.get(position)
				.getScore_2_score())
				/ 2
				+ Integer.parseInt(list.get(position).getScore_3_score()) / 3;
		// Attempts add two- and three-point tries; with 12 tries and 6 makes the rate is 0.5,
		// shown as "50.0%".
		int allshoot_time = Integer.parseInt(list.get(position)
				.getScore_2_time())
				+ Integer.parseInt(list.get(position).getScore_3_time());
		// Zero attempts skip the division and keep the "-" placeholder, so 0/0 never produces NaN
		// on screen.
		if (allshoot_time != 0) {
			float allshoot_rate = (float) allshoot_in_time / allshoot_time;
			// The pattern "0.0" keeps one integer digit, so a rate under 1% prints like "0.5%".
			// The decimal separator follows the default locale.
			DecimalFormat decimalFormat = new DecimalFormat("0.0");// 保留一位小数
			all = decimalFormat.format(allshoot_rate * 100) + "%";
		}
		group.textView_allrecord_text8.setText(String.valueOf(allshoot_in_time));
		group.textView_allrecord_text9.setText(String.valueOf(allshoot_time));
		group.textView_allrecord_text10.setText(all);

		// 三分球
		int all3_in_time = Integer.parseInt(list.get(position)
				.getScore_3_score()) / 3;
		// Three-point makes are points / 3, truncated; e.g. 9 points and 5 tries give 3 makes and
		// "60.0%".
		int all3_time = Integer.parseInt(list.get(position).getScore_3_time());
		if (all3_time != 0) {
			float allshoot_rate = (float) all3_in_time / all3_time;
			DecimalFormat decimalFormat = new DecimalFormat("0.0");// 保留一位小数
			all3 = decimalFormat.format(allshoot_rate * 100) + "%";
		}
		group.textView_allrecord_text11.setText(String.valueOf(all3_in_time));
		group.textView_allrecord_text12.setText(String.valueOf(all3_time));
		group.textView_allrecord_text13.setText(all3);

		// 罚球
		int all1_in_time = Integer.parseInt(list.get(position)
				.getScore_1_score()) / 1;
		// Dividing free-throw points by 1 leaves them unchanged, so each point counts as one make;
		// 4 of 6 gives 66.66… shown as "66.7%".
		int all1_time = Integer.parseInt(list.get(position).getScore_1_time());
		if (all1_time != 0) {
			float allshoot_rate = (float) all1_in_time / all1_time;
			DecimalFormat decimalFormat = new DecimalFormat("0.0");// 保留一位小数
			all1 = decimalFormat.format(allshoot_rate * 100) + "%";
		}
		group.textView_allrecord_text14.setText(String.valueOf(all1_in_time));
		group.textView_allrecord_text15.setText(String.valueOf(all1_time));
		group.textView_allrecord_text16.setText(all1);

		// The colour is set on every row in all branches, so a recycled view never keeps another
		// player's colour.
		if (matchInfo == null) {
			group.textView_allrecorditem_name.setTextColor(context
					.getResources().getColor(R.color.black));
		} else {
			// Any team value other than "left" gets the right-side colour.
			if (list.get(position).getMemberTeam().equals("left")) {
				group.textView_allrecorditem_name.setTextColor(context
						.getResources().getColor(
								R.color.team_memberslist_leftcolor));
			} else {
				group.textView_allrecorditem_name.setTextColor(context
						.getResources().getColor(
								R.color.team_memberslist_rightcolor));
			}
		}

		// GONE takes the columns out of the layout rather than leaving blank space, so the
		// remaining columns close up.
		if (recordGoal) { // 是否是记录比分板的
			// text10,11,12,13,14,15,16,17,18隐藏
			group.linearLayout_allrecorditem_text10.setVisibility(View.GONE);
			group.linearLayout_allrecorditem_text11.setVisibility(View.GONE);
			group.linearLayout_allrecorditem_text12.setVisibility(View.GONE);
			group.linearLayout_allrecorditem_text13.setVisibility(View.GONE);
			group.linearLayout_allrecorditem_text14.setVisibility(View.GONE);
			group.linearLayout_allrecorditem_text15.setVisibility(View.GONE);
			group.linearLayout_allrecorditem_text16.setVisibility(View.GONE);
			group.linearLayout_allrecorditem_text17.setVisibility(View.GONE);
			group.linearLayout_allrecorditem_text18.setVisibility(View.GONE);

		} else {
			// The visible branch sets every column explicitly, so each row matches the flag
			// whatever state its view had before.
			group.linearLayout_allrecorditem_text10.setVisibility(View.VISIBLE);
			group.linearLayout_allrecorditem_text11.setVisibility(View.VISIBLE);
			group.linearLayout_allrecorditem_text12.setVisibility(View.VISIBLE);
			group.linearLayout_allrecorditem_text13.setVisibility(View.VISIBLE);
			group.linearLayout_allrecorditem_text14.setVisibility(View.VISIBLE);
			group.linearLayout_allrecorditem_text15.setVisibility(View.VISIBLE);
			group.linearLayout_allrecorditem_text16.setVisibility(View.VISIBLE);
			group.linearLayout_allrecorditem_text17.setVisibility(View.VISIBLE);
			group.linearLayout_allrecorditem_text18.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 避免findview,减少控件的消耗
	 * 
	 * 
	 */
	class Group {

		TextView textView_allrecorditem_name; // 成员名字

		// text
		TextView textView_allrecord_text1; // 得分
		TextView textView_allrecord_text2; // 篮板
		TextView textView_allrecord_text3; // 助攻
		TextView textView_allrecord_text4; // 抢断
		TextView textView_allrecord_text5; // 盖帽
		TextView textView_allrecord_text6; // 失误
		TextView textView_allrecord_text7; // 犯规

		TextView textView_allrecord_text8; // 总投篮命中球数
		TextView textView_allrecord_text9; // 总投篮出手数
		TextView textView_allrecord_text10; // 总投篮命中率

		TextView textView_allrecord_text11; // 三分球命中数
		TextView textView_allrecord_text12; // 三分球出手数
		TextView textView_allrecord_text13; // 三分球命中率

		TextView textView_allrecord_text14; // 罚球命中数
		TextView textView_allrecord_text15; // 罚球出手数
		TextView textView_allrecord_text16; // 罚球命中率

		/**
		 * Shows offensive rebounds only, while text2 shows the total of both kinds.
		 */
		TextView textView_allrecord_text17; // 篮板-前场
		// remove the right linearlayout
		LinearLayout linearLayout_allrecorditem_text10; // 总投篮命中率
		LinearLayout linearLayout_allrecorditem_text11; // 三分球命中数
		LinearLayout linearLayout_allrecorditem_text12; // 三分球出手数
		LinearLayout linearLayout_allrecorditem_text13; // 三分球命中率
		LinearLayout linearLayout_allrecorditem_text14; // 罚球命中数
		LinearLayout linearLayout_allrecorditem_text15; // 罚球出手数
		LinearLayout linearLayout_allrecorditem_text16; // 罚球命中率
		LinearLayout linearLayout_allrecorditem_text17; // 篮板-前场
		LinearLayout linearLayout_allrecorditem_text18; // 篮板-后场

		/**
		 * Runs once per inflated row; afterwards getView reaches the row's views only through
		 * these fields.
		 */
		public Group(View view) {
			textView_allrecorditem_name = (TextView) view
					.findViewById(R.id.textView_allrecorditem_name);

			textView_allrecord_text1 = (TextView) view
					.findViewById(R.id.textView_allrecord_text1);
			textView_allrecord_text2 = (TextView) view
					.findViewById(R.id.textView_allrecord_text2);
			textView_allrecord_text3 = (TextView) view
					.findViewById(R.id.textView_allrecord_text3);
			textView_allrecord_text4 = (TextView) view
					.findViewById(R.id.textView_allrecord_text4);
			textView_allrecord_text5 = (TextView) view
					.findViewById(R.id.textView_allrecord_text5);
			textView_allrecord_text6 = (TextView) view
					.findViewById(R.id.textView_allrecord_text6);
			textView_allrecord_text7 = (TextView) view
					.findViewById(R.id.textView_allrecord_text7);

			textView_allrecord_text8 = (TextView) view
					.findViewById(R.id.textView_allrecord_text8);
			textView_allrecord_text9 = (TextView) view
					.findViewById(R.id.textView_allrecord_text9);
			textView_allrecord_text10 = (TextView) view
					.findViewById(R.id.textView_allrecord_text10);

			textView_allrecord_text11 = (TextView) view
					.findViewById(R.id.textView_allrecord_text11);
			textView_allrecord_text12 = (TextView) view
					.findViewById(R.id.textView_allrecord_text12);
			textView_allrecord_text13 = (TextView) view
					.findViewById(R.id.textView_allrecord_text13);

			textView_allrecord_text14 = (TextView) view
					.findViewById(R.id.textView_allrecord_text14);
			textView_allrecord_text15 = (TextView) view
					.findViewById(R.id.textView_allrecord_text15);
			textView_allrecord_text16 = (TextView) view
					.findViewById(R.id.textView_allrecord_text16);
			textView_allrecord_text17 = (TextView) view
					.findViewById(R.id.textView_allrecord_text17);

			linearLayout_allrecorditem_text10 = (LinearLayout) view
					.findViewById(R.id.linearLayout_allrecorditem_text10);
			linearLayout_allrecorditem_text11 = (LinearLayout) view
					.findViewById(R.id.linearLayout_allrecorditem_text11);
			linearLayout_allrecorditem_text12 = (LinearLayout) view
					.findViewById(R.id.linearLayout_allrecorditem_text12);
			linearLayout_allrecorditem_text13 = (LinearLayout) view
					.findViewById(R.id.linearLayout_allrecorditem_text13);
			linearLayout_allrecorditem_text14 = (LinearLayout) view
					.findViewById(R.id.linearLayout_allrecorditem_text14);
			linearLayout_allrecorditem_text15 = (LinearLayout) view
					.findViewById(R.id.linearLayout_allrecorditem_text15);
			linearLayout_allrecorditem_text16 = (LinearLayout) view
					.findViewById(R.id.linearLayout_allrecorditem_text16);
			linearLayout_allrecorditem_text17 = (LinearLayout) view
					.findViewById(R.id.linearLayout_allrecorditem_text17);
			linearLayout_allrecorditem_text18 = (LinearLayout) view
					.findViewById(R.id.linearLayout_allrecorditem_text18);
		}
	}
}
