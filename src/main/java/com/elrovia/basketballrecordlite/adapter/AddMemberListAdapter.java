/*
 * Binds a list of members to rows, plus one trailing row that shows only an add image. getCount
 * reports one more than the list size, and getView treats the position equal to the size as that
 * add row. Every other position shows the member's number and name. Rows are recycled through a
 * Group holder kept in the view tag.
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
 *  初始化页面的list
 *
 */
public class AddMemberListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<MembersInfo> list; // list
	
	public AddMemberListAdapter(Context context , List<MembersInfo> list){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// With an empty list this returns 1, so only the add row appears.
		return list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below list.size() have an element; the add row at position list.size()
		// has none.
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
		
		// Both branches set the visibility of both views because a recycled row may have been the
		// other kind.
		if(list.size() == position){
			group.textView_addmemberitem_name.setVisibility(View.INVISIBLE);
			group.imageView_addmemberitem_add.setVisibility(View.VISIBLE);
		}else{
			group.textView_addmemberitem_name.setVisibility(View.VISIBLE);
			group.imageView_addmemberitem_add.setVisibility(View.INVISIBLE);
			if(TextUtils.isEmpty(list.get(position).getMemberNo())){
				group.textView_addmemberitem_name.setText(list.get(position).getMemberName());
			}else{
				// For example, number "7" and name "Li" give "7  Li", joined by two spaces.
				group.textView_addmemberitem_name.setText(list.get(position).getMemberNo()+"  "+list.get(position).getMemberName());
			}
		}
		return convertView;
	}

	/**
	 * 避免findview,减少控件的消耗
	 *
	 */
	class Group{
		
		TextView 	textView_addmemberitem_name; // 成员号码
		ImageView 	imageView_addmemberitem_add; // 添加图像 	

		public Group(View view) {
			textView_addmemberitem_name = (TextView) view.findViewById(R.id.textView_addmemberitem_name);
			imageView_addmemberitem_add = (ImageView) view.findViewById(R.id.imageView_addmemberitem_add);
		}
	}

}
