/*
 * Binds match records to rows that show the home team, the away team and the time. getView reads
 * the three values straight from each MatchInfo and recycles rows through a Group holder stored in
 * the view tag.
 */
package com.elrovia.basketballrecordlite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;

import java.util.List;

/**
 * 用于将列表的比赛信息自适应的显示
 *
 */
public class MatchListAdapter extends BaseAdapter {


	private LayoutInflater inflater;
	private Context context;
	private List<MatchInfo> list; // list
	
	public MatchListAdapter(Context context , List<MatchInfo> list){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// The list is held by reference, so changes made to it appear after the adapter is told
		// the data changed.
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

		// Only the first use of a row inflates the layout and does the findViewById calls; later
		// reuses read the Group from the tag.
		final Group group;
		if (convertView == null) {
			// 加载layout
			convertView = inflater.inflate(R.layout.choose_match_item, null);
			group = new Group(convertView);
			convertView.setTag(group); // 绑定ViewHolder对象
		} else {
			group = (Group) convertView.getTag(); // 取出ViewHolder对象
		}
		
		group.textView_choose_match_item_homename.setText(list.get(position).getMatch_home_name());
		group.textView_choose_match_item_awayname.setText(list.get(position).getMatch_away_name());
		// Every space becomes a line break, so a time made of a day part and a clock part joined
		// by one space is shown on two lines.
		group.textView_choose_match_item_time.setText(list.get(position).getTime().replace(" ", "\n"));
		
		return convertView;
	}

	/**
	 * 避免findview,减少控件的消耗
	 *
	 */
	class Group{
		TextView 	textView_choose_match_item_homename; // 主队名字
		TextView 	textView_choose_match_item_awayname;  // 客队名字
		TextView 	textView_choose_match_item_time; // 时间
	
		public Group(View view) {
			textView_choose_match_item_homename = (TextView) view.findViewById(R.id.textView_choose_match_item_homename);
			textView_choose_match_item_awayname = (TextView) view.findViewById(R.id.textView_choose_match_item_awayname);
			textView_choose_match_item_time = (TextView) view.findViewById(R.id.textView_choose_match_item_time);
		}
	}

}
