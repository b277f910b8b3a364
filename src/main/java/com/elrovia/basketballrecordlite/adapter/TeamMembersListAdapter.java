/*
 * Shows one team's members as fixed-height rows, taking the left or right layout, view ids and
 * colours from teamName. When the edit flag is set, every row switches to an edit look instead.
 * getView binds each row through a Group holder cached in the view tag. changeEdit only flips the
 * flag, so the rows change once the list is redrawn.
 */
package com.elrovia.basketballrecordlite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;

import java.util.List;

public class TeamMembersListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private List<MembersInfo> list;
    private boolean edit = false;
    private String teamName;
    private int itemHeight;
    public TeamMembersListAdapter(Context context,List<MembersInfo> list,String teamName,int itemHeight,boolean edit){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.teamName = teamName;
        this.itemHeight = itemHeight;
        this.edit = edit;
    }
    /**
     * Does not refresh the list; getView reads edit on each bind, so the new look appears only on
     * the next redraw, such as after notifyDataSetChanged.
     */
    public void changeEdit(boolean edit){
        this.edit = edit;
    }
    /**
     * Holder whose view ids depend on the side: "left" uses the left ids, and any other value uses
     * the right ones.
     */
    class Group {
        TextView textView_team_memberslist_name;
        LinearLayout linearLayout_team_memberslist_frame;

        public Group(View view,String teamName) {
            if(teamName.equals("left")) {
                this.textView_team_memberslist_name = (TextView) view.findViewById(R.id.textView_team_leftmemberslist_name);
                linearLayout_team_memberslist_frame = (LinearLayout)view.findViewById(R.id.linearLayout_team_leftmemberslist_frame);
            }else {
                this.textView_team_memberslist_name = (TextView) view.findViewById(R.id.textView_team_rightmemberslist_name);
                linearLayout_team_memberslist_frame = (LinearLayout)view.findViewById(R.id.linearLayout_team_rightmemberslist_frame);
            }
        }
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
        Group group;
        if(convertView == null){
            // Any teamName other than "left" gets the right-side layout.
            if(teamName.equals("left")) {
                convertView = inflater.inflate(R.layout.team_members_left_item,null);
                group = new Group(convertView,"left");
            }else {
                convertView = inflater.inflate(R.layout.team_members_right_item,null);
                group = new Group(convertView,"right");
            }
            // itemHeight is applied only when a row is inflated. Recycled rows keep the height
            // they already have, and since nothing changes itemHeight after construction, every
            // row stays the same height.
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) group.linearLayout_team_memberslist_frame.getLayoutParams();
            linearParams.height = itemHeight;
            group.linearLayout_team_memberslist_frame.setLayoutParams(linearParams);
            convertView.setTag(group);
        }else {
            group = (Group)convertView.getTag();
        }
        // An empty or null member number shows the name alone; otherwise the number and name are
        // joined by two spaces.
        if(TextUtils.isEmpty(list.get(position).getMemberNo())){
            group.textView_team_memberslist_name.setText(list.get(position).getMemberName());
        }else {
            group.textView_team_memberslist_name.setText(list.get(position).getMemberNo()+"  "+list.get(position).getMemberName());
        }
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // look of the other mode.
        if(edit){
            group.linearLayout_team_memberslist_frame.setBackgroundResource(R.drawable.team_memberslist_edit_frame);
            group.textView_team_memberslist_name.setTextColor(context.getResources().getColor(R.color.deletemember_text_red));
        }else {
            if(teamName.equals("left")) {
                group.linearLayout_team_memberslist_frame.setBackgroundResource(R.drawable.team_memberslist_left_frame);
                group.textView_team_memberslist_name.setTextColor(context.getResources().getColor(R.color.team_memberslist_leftcolor));
            }else {
                group.linearLayout_team_memberslist_frame.setBackgroundResource(R.drawable.team_memberslist_right_frame);
                group.textView_team_memberslist_name.setTextColor(context.getResources().getColor(R.color.team_memberslist_rightcolor));
            }
        }
        return convertView;
    }
}
