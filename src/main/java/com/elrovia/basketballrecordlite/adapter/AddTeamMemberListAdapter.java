/*
 * Binds a list of home and away players to rows that show number and name, with no add row. In
 * league mode getView colours each name by the member's team field: "left" picks the left colour
 * and any other value picks the right colour. Views are recycled through the Group holder kept in
 * the tag.
 */
package com.elrovia.basketballrecordlite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;

import java.util.List;

/**
 * 用于显示主客队的队员名单
 * 
 *
 */
public class AddTeamMemberListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<MembersInfo> list; // list
	private boolean isLeague; // 是否是联赛

	public AddTeamMemberListAdapter(Context context,
			List<MembersInfo> list, boolean isLeague) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.isLeague = isLeague;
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
			// 加载layout
			convertView = inflater.inflate(R.layout.add_members_item, null);
			group = new Group(convertView);
			convertView.setTag(group); // 绑定ViewHolder对象
		} else {
			group = (Group) convertView.getTag(); // 取出ViewHolder对象
		}

		// Hidden on every row, because the shared item layout also carries an add icon that this
		// list never shows.
		group.imageView_addmemberitem_add.setVisibility(View.INVISIBLE);
		// An empty or null number shows the name alone; otherwise the number, two spaces and the
		// name are joined, e.g. "7  Li".
		if (TextUtils.isEmpty(list.get(position).getMemberNo())) {
			group.textView_addmemberitem_name.setText(list.get(position)
					.getMemberName());
		} else {
			group.textView_addmemberitem_name.setText(list.get(position)
					.getMemberNo()
					+ "  " + list.get(position).getMemberName());
		}
		// isLeague is fixed for the adapter, so every row takes the same branch; when it is false
		// the text colour comes from the layout.
		if (isLeague) {
			if (list.get(position).getTeamName().equals("left")) {
				group.textView_addmemberitem_name.setTextColor(context
						.getResources()
						.getColor(R.color.team_memberslist_leftcolor));
			} else {
				group.textView_addmemberitem_name.setTextColor(context
						.getResources()
						.getColor(R.color.team_memberslist_rightcolor));
			}

		}
		return convertView;
	}

	/**
	 * 避免findview,减少控件的消耗
	 * 
	 * 
	 */
	class Group {

		TextView textView_addmemberitem_name; // 成员号码
		ImageView imageView_addmemberitem_add; // 添加图像

		public Group(View view) {
			textView_addmemberitem_name = (TextView) view
					.findViewById(R.id.textView_addmemberitem_name);
			imageView_addmemberitem_add = (ImageView) view
					.findViewById(R.id.imageView_addmemberitem_add);
		}
	}
}
