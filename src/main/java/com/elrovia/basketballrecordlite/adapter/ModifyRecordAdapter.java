/*
 * Backs a list of recorded player actions in which each row shows a member and a label for the
 * action code, and lets the user delete a row after confirming in a dialog. getView binds each row
 * through a cached Group holder. It picks the label from the numeric action type, colours the text
 * by team side, and hides the delete control for marker rows of type -1. When a scoring row is
 * deleted, its points are taken off the score sheet entries above it. The action is then removed
 * from both databases and from the shared list, and the list is redrawn with notifyDataSetChanged.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.MembersActionInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The list is held by reference, so removing a row here also changes the caller's list.
 */
public class ModifyRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MembersActionInfo> list;
    private Context context;
    /**
     * Only changes the label shown for action type 7.
     */
    private boolean recordGoal = false;
    /**
     * Together with MATCH_NO, decides whether deleting a scoring row adjusts the score sheet:
     * always when isMatchInfo is true, otherwise only when the row's match number string equals
     * MATCH_NO.
     */
    private boolean isMatchInfo = false;
    private int MATCH_NO = 1;

    public ModifyRecordAdapter(Context context, List<MembersActionInfo> list, boolean recordGoal, boolean isMatchInfo, int MATCH_NO) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        this.recordGoal = recordGoal;
        this.MATCH_NO = MATCH_NO;
        this.isMatchInfo = isMatchInfo;
    }


    /**
     * View holder stored as the row view's tag, so recycled rows skip findViewById.
     */
    class Group {
        TextView textView_modifyrecord_item_record;
        LinearLayout linearLayout_modifyrecord_delete;

        public Group(View view) {
            this.textView_modifyrecord_item_record = (TextView) view.findViewById(R.id.textView_modifyrecord_item_record);
            this.linearLayout_modifyrecord_delete = (LinearLayout) view.findViewById(R.id.linearLayout_modifyrecord_delete);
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
        // Ids are positions, so they shift when a delete removes an earlier row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Group group;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_modifyrecord_item, null);
            group = new Group(convertView);
            convertView.setTag(group);
        } else {
            group = (Group) convertView.getTag();
        }
        String type = "";
        // Codes without a case, including -1, leave type empty; a non-numeric action type would
        // make parseInt throw.
        switch (Integer.parseInt(list.get(position).getActionType())) {
            case 1:
                type = "抢断一次";
                break;
            case 2:
                type = "进攻篮板一次";
                break;
            case 3:
                type = "助攻一次";
                break;
            case 4:
                type = "盖帽一次";
                break;
            case 5:
                type = "得三分";
                break;
            case 6:
                type = "得两分 ";
                break;
            case 7:
                if (recordGoal) {
                    type = "进一球";
                } else {
                    type = "得一分";
                }
                break;
            case 8:
                type = "犯规一次";
                break;
            case 9:
                type = "罚球不进";
                break;
            case 10:
                type = "两分不进";
                break;
            case 11:
                type = "三分不进";
                break;
            case 12:
                type = "失误一次";
                break;
            case 13:
                type = "防守篮板一次";
                break;
        }

        // Rows with an empty or null member number show only the name before the label.
        if (TextUtils.isEmpty(list.get(position).getMemberNo())) {
            group.textView_modifyrecord_item_record.setText(list.get(position).getMemberName() + ": " + type);
        } else {
            group.textView_modifyrecord_item_record.setText(list.get(position).getMemberNo() + " " + list.get(position).getMemberName() + ": " + type);
        }

        // Type -1 rows replace the text with the second space-separated token of insertTime plus
        // the match number, and get no delete control. Visibility is set in both branches because
        // row views are recycled and could keep a hidden control.
        if (list.get(position).getActionType().equals("-1")){
            group.textView_modifyrecord_item_record.setText(list.get(position).getInsertTime().split(" ")[1] + " 进入第" + list.get(position).getMatchNo() + "节");
            group.linearLayout_modifyrecord_delete.setVisibility(View.GONE);
        } else {
            group.linearLayout_modifyrecord_delete.setVisibility(View.VISIBLE);
        }

        // A side of left or right picks the matching colour; any other value falls back to black.
        if (list.get(position).getMemberTeam().equals("left")) {
            group.textView_modifyrecord_item_record.setTextColor(context.getResources().getColor(R.color.team_memberslist_leftcolor));
        } else if (list.get(position).getMemberTeam().equals("right")) {
            group.textView_modifyrecord_item_record.setTextColor(context.getResources().getColor(R.color.team_memberslist_rightcolor));
        } else {
            group.textView_modifyrecord_item_record.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The listener is reattached on every bind, so the position it captures matches the row
        // now shown in this recycled view.
        group.linearLayout_modifyrecord_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(context.getResources().getString(R.string.dialog_delete_text))
                        .setCancelText(context.getResources().getString(R.string.dialog_no_text))
                        .setConfirmText(context.getResources().getString(R.string.dialog_yes_text))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                // The same dialog becomes a success notice with no confirm action,
                                // and a Timer closes it after 2000 ms.
                                sDialog.setTitleText(context.getResources().getString(R.string.dialog_deletesuccess_text)).
                                        setConfirmText(context.getResources().getString(R.string.dialog_exit_text)).
                                        setConfirmClickListener(null)
                                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                final Timer dialogTime = new Timer();
                                dialogTime.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        sDialog.dismiss();
                                        dialogTime.cancel();
                                    }
                                }, 2000);
                                // Points removed are 3 for type 5, 2 for type 6 and 1 for type 7;
                                // other types keep "0" and skip the score sheet update entirely.
                                // The amount is passed as a String.
                                String scoreToSubtract = "0";
                                if (list.get(position).getActionType().equals("5") || list.get(position).getActionType().equals("6") || list.get(position).getActionType().equals("7")) {
                                    if (list.get(position).getActionType().equals("5")) {
                                        scoreToSubtract = "3";
                                    } else if (list.get(position).getActionType().equals("6")) {
                                        scoreToSubtract = "2";
                                    } else {
                                        scoreToSubtract = "1";
                                    }
                                    // Take the deleted points off the score sheet entries listed above this one
                                    if (isMatchInfo) {
                                        // Example: deleting a type 6 row at position 3 calls
                                        // updateScore for positions 2, 1 and 0 with "2" and the
                                        // deleted row's team; rows below it are not touched.
                                        for (int i = position - 1; i >= 0; i--) {
                                            ScoreSheetDataBase.getInstance(context).updateScore(list.get(i).getActionId(), list.get(position).getMemberTeam(), scoreToSubtract);
                                        }
                                    } else {
                                        if (list.get(position).getMatchNo().equals(String.valueOf(MATCH_NO))) {
                                            for (int i = position - 1; i >= 0; i--) {
                                                ScoreSheetDataBase.getInstance(context).updateScore(list.get(i).getActionId(), list.get(position).getMemberTeam(), scoreToSubtract);
                                            }
                                        }
                                    }
                                }
                                // Both deletes read actionId before list.remove, since after
                                // removal position would point at the following row.
                                RecordScoreDataBase.getInstance(context).delete(list.get(position).getActionId());
                                ScoreSheetDataBase.getInstance(context).delete(list.get(position).getActionId());
                                list.remove(position);
                                // Redrawing rebinds every row, so the positions captured by the
                                // listeners match the shortened list.
                                notifyDataSetChanged();
                            }
                        })
                        .show();
            }
        });
        return convertView;
    }
}
