/*
 * Adapts a list of ActionInfo to rows that show each item's league title, reusing the add-members
 * row layout. getView inflates a row only when no recycled view is given, caching its views in a
 * Group kept as the view's tag, and hides the add icon on every bind. The adapter reads the
 * caller's list directly, so the caller must call notifyDataSetChanged after changing it.
 */
package com.elrovia.basketballrecordlite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.model.ActionInfo;

import java.util.List;

/**
 * 活动列表，每行显示一个活动的标题
 *
 */
public class ActionListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<ActionInfo> list; // list

	public ActionListAdapter(Context context , List<ActionInfo> list){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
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
		// The row id is the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Group group;
		if (convertView == null) {
			// 加载layout（与添加队员列表共用一行布局）
			convertView = inflater.inflate(R.layout.add_members_item, null);
			group = new Group(convertView);
			convertView.setTag(group); // 绑定ViewHolder对象
		} else {
			// A recycled row is assumed to come from this adapter, so its tag is a Group.
			group = (Group) convertView.getTag(); // 取出ViewHolder对象
		}

		// 行布局里的添加图标在这里不用
		group.imageView_addmemberitem_add.setVisibility(View.INVISIBLE);
		group.textView_addmemberitem_name.setText(list.get(position).getLeague_title());
		return convertView;
	}

	/**
	 * 避免findview,减少控件的消耗
	 *
	 */
	class Group{

		TextView 	textView_addmemberitem_name; // 活动标题
		ImageView 	imageView_addmemberitem_add; // 添加图像

		public Group(View view) {
			textView_addmemberitem_name = (TextView) view.findViewById(R.id.textView_addmemberitem_name);
			imageView_addmemberitem_add = (ImageView) view.findViewById(R.id.imageView_addmemberitem_add);
		}
	}

}
