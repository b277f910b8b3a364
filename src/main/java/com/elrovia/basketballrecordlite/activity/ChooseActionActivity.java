/*
 * Lists the user's basketball activities from the server in a pull-to-refresh, paged list and
 * opens the right screen for the one the user taps. getActionList posts a request carrying
 * OFFSET_ID, and getActionListListener fills the shared list, advances OFFSET_ID and tells the
 * adapter. Tapping a type "1" activity clears the local game tables, then getActivityMembers
 * fetches its members into MembersDataBase before RecordScoreActivity starts. Any other type goes
 * to ChooseMacthActivity. A bottom popup offers logout, which blanks the stored login and finishes
 * the screen; every request is tagged with the activity so onDestroy can cancel it.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.elrovia.basketballrecordlite.adapter.ActionListAdapter;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.model.ActionInfo;
import com.elrovia.basketballrecordlite.util.Constant;
import com.elrovia.basketballrecordlite.util.MessageTokenEncode;
import com.elrovia.basketballrecordlite.util.ResponseHelper;
import com.elrovia.basketballrecordlite.util.TimeInfo;
import com.elrovia.basketballrecordlite.util.Tool;
import com.elrovia.basketballrecordlite.view.LoadingDialog;
import com.elrovia.basketballrecordlite.view.PopupBottom;
import com.widget.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as click listener for the header buttons and the logout popup rows, as the
 * XListView refresh and load-more listener, and as the item-click listener.
 */
public class ChooseActionActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private Activity activity;
    private ImageButton imageButton_chooseaction_back, imageButton_chooseaction_edit;
    private XListView listView_chooseaction_list;
    private RelativeLayout relativeLayout_chooseaction_nodata, progressBar_chooseaction_loading, relativeLayout_chooseaction_loadingbackgroud;
    private LinearLayout linearLayout_chooseaction_refrsh;
    private RequestQueue mRequestQueue;
    /**
     * Backing list shared with ActionListAdapter, so changes to it take effect only after
     * adapter.notifyDataSetChanged().
     */
    private ArrayList<ActionInfo> list = new ArrayList<>();
    private ActionListAdapter adapter;
    /**
     * Paging cursor sent as offset_id. "0" means the first page; after each page it holds the
     * activity_id of the last item received.
     */
    private String OFFSET_ID = "0";

    /**
     * Points other code at the most recently created instance of this screen.
     */
    public static ChooseActionActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_action);
        activity = this;
        instance = this;
        // Each screen owns its own queue; onDestroy cancels this activity's tagged requests on it
        // and stops it.
        mRequestQueue = Volley.newRequestQueue(activity);
        initView();
    }

    private void initView() {
        imageButton_chooseaction_back = (ImageButton)findViewById(R.id.imageButton_chooseaction_back);
        imageButton_chooseaction_edit = (ImageButton)findViewById(R.id.imageButton_chooseaction_edit);
        relativeLayout_chooseaction_nodata = (RelativeLayout)findViewById(R.id.relativeLayout_chooseaction_nodata);
        progressBar_chooseaction_loading = (RelativeLayout)findViewById(R.id.progressBar_chooseaction_loading);
        relativeLayout_chooseaction_loadingbackgroud = (RelativeLayout)findViewById(R.id.relativeLayout_chooseaction_loadingbackgroud);
        linearLayout_chooseaction_refrsh = (LinearLayout)findViewById(R.id.linearLayout_chooseaction_refrsh);

        listView_chooseaction_list = (XListView)findViewById(R.id.listView_chooseaction_list);
        // Both pull gestures land in onRefresh and onLoadMore below, which reuse getActionList
        // with a different OFFSET_ID.
        listView_chooseaction_list.setPullLoadEnable(true);
        listView_chooseaction_list.setPullRefreshEnable(true);
        listView_chooseaction_list.setXListViewListener(this);

        adapter = new ActionListAdapter(activity, list);
        listView_chooseaction_list.setAdapter(adapter);
        listView_chooseaction_list.setOnItemClickListener(this);

        imageButton_chooseaction_back.setOnClickListener(this);
        imageButton_chooseaction_edit.setOnClickListener(this);
        linearLayout_chooseaction_refrsh.setOnClickListener(this);

        // The loading and logout popups must exist before the first request, since the item click
        // and edit button use them without a null check.
        popInitView();
        initLoginOutPopwindows();
        getActionList();

    }

    private LoadingDialog loading;
    /**
     * Loading popup shown while an activity's members download; the touch and focus flags keep
     * taps from reaching the list underneath.
     */
    private void popInitView() {
        View lodingPop = getLayoutInflater().inflate(R.layout.pop_loding_dialog, null, false);
        loading = new LoadingDialog(lodingPop, activity);
        loading.setOutsideTouchable(false);
        loading.setTouchable(true);
        loading.setFocusable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests are tagged with this activity in getActionList and getActivityMembers, so this
        // cancels any still in flight before the queue stops.
        mRequestQueue.cancelAll(activity);
        mRequestQueue.stop();
    }

    /**
     * Fetches one page of activities starting after OFFSET_ID; the result goes to
     * getActionListListener or getActionListErrorListener.
     */
    private void getActionList() {
        LoginUserInfo loginUserInfo = LoginUserInfoDataBase.getInstance(activity).getUserInfo();
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("actioncode", "get_activity_list");
        infoMap.put("user_guid", loginUserInfo.getUser_guid());
        // Page size is fixed at 10 items per request.
        infoMap.put("return_num", "10");
        infoMap.put("offset_id", OFFSET_ID);


        //对token进行加密
        String timeStamp = TimeInfo.getTimeString();
        // The token sent with the request is derived from this timestamp and the user's guid, so
        // both go in the same body.
        infoMap.put("timestamp", timeStamp);
        String tokenString = MessageTokenEncode.getTimeStampToken(timeStamp);
        infoMap.put("token", MessageTokenEncode.getUserGuidToken(tokenString, loginUserInfo.getUser_guid()));

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.app.example/bsapi/mini/basketball/v1.2/main.php",
                new JSONObject(infoMap),
                getActionListListener,
                getActionListErrorListener)
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 60000 ms socket timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag ties this request to onDestroy's cancelAll(activity).
        request.setTag(activity);
        mRequestQueue.add(request);
        mRequestQueue.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_chooseaction_back :
                finish();
                break;
            case R.id.imageButton_chooseaction_edit :
                gotoLoginOut();
                break;
            case R.id.linearLayout_chooseaction_refrsh :
                // OFFSET_ID is not reset here, so this request continues from whatever cursor is
                // current; it is still "0" if nothing has loaded yet.
                getActionList();
                progressBar_chooseaction_loading.setVisibility(View.VISIBLE);
                relativeLayout_chooseaction_nodata.setVisibility(View.GONE);
                break;
            // Logout row of the bottom popup: asks for confirmation first, and only the confirm
            // button changes any state.
            case R.id.linearLayout_chooseaction_loginout :
                SweetAlertDialog login = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                login.setTitleText(getResources().getString(R.string.dialog_islogout_text))
                        .setCancelText(getResources().getString(R.string.dialog_no_text))
                        .setConfirmText(getResources().getString(R.string.dialog_yes_text))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Replaces the stored login with a blank LoginUserInfo, then
                                // clears the saved game tables depending on Constant.SP_ISLEAGUE.
                                LoginUserInfo loginUserInfo = new LoginUserInfo("","","");
                                LoginUserInfoDataBase.getInstance(activity).add(loginUserInfo);
                                clearLastDate(Constant.SP_ISLEAGUE);
                                dismissLoginOut();
                                sDialog.dismiss();
                                sDialog.cancel();
                                finish();
                            }
                        }).show();
                break;
            // Back row of the popup only closes the popup and leaves the screen open.
            case R.id.linearLayout_chooseaction_back :
                dismissLoginOut();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh re-enables paging and restarts from the first page, so the listener clears the
        // list when the reply arrives.
        canLoadMore = true;
        OFFSET_ID = "0";
        getActionList();
    }

    @Override
    public void onLoadMore() {
        // Guards against a second load-more while one is in flight. The success listener and
        // onRefresh set the flag back to true.
        if (canLoadMore) {
            canLoadMore = false;
            getActionList();
        }
    }

    /**
     * Handles a page of activities. On a first-page reply it clears the list before appending, and
     * each item moves OFFSET_ID forward.
     */
    Response.Listener<JSONObject> getActionListListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            ResponseHelper rh = new ResponseHelper(response);

            if (rh.isResponseOK()) {
                progressBar_chooseaction_loading.setVisibility(View.GONE);
                relativeLayout_chooseaction_nodata.setVisibility(View.GONE);

                // A cursor of "0" means this reply answers a first-page request (initial load or
                // refresh), so it replaces the old rows.
                if(OFFSET_ID.equals("0")) {
                    list.clear();

                }

                try {
                    JSONArray jsonArray = rh.getDataJsonArray();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        ActionInfo info = new ActionInfo();
                        info.setLeague_id(jo.getString("activity_id"));
                        info.setLeague_title(jo.getString("activity_title"));
                        info.setLeague_type(jo.getString("activity_type"));
                        // After the loop the cursor is the last item's id; for example, if the
                        // page ends with activity_id 42, the next load-more sends offset_id 42.
                        OFFSET_ID = info.getLeague_id();
                        list.add(info);
                    }
                    // The cursor can still be "0" here only when a first-page reply had no items.
                    // An empty load-more page leaves it nonzero and shows nothing.
                    if(OFFSET_ID.equals("0")) {
                        final SweetAlertDialog error = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                        error.setCancelable(true);
                        error.setTitleText(getResources().getString(R.string.tyk_nobasketball_text));
                        error.setCanceledOnTouchOutside(true);
                        error.show();
                        // Closes the notice after 2500 ms and cancels the Timer so its thread
                        // ends.
                        final Timer dialogTime = new Timer();
                        dialogTime.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                error.dismiss();
                                dialogTime.cancel();
                            }
                        }, 2500);

                        // Posting to the handler lets it show the no-data layout, because the list
                        // is empty at this point.
                        handler.sendEmptyMessage(UPDATE_VIEW);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                handler.sendEmptyMessage(UPDATE_VIEW);
            }
            // Runs for both an OK and a non-OK reply, so paging is unblocked and the XListView
            // header and footer stop spinning either way.
            canLoadMore = true;
            listView_chooseaction_list.stopLoadMore();
            listView_chooseaction_list.stopRefresh();
        }
    };

    /**
     * Created as a field, so it is bound to the main thread's looper and UPDATE_VIEW runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_VIEW :
                    // The no-data layout appears only when nothing at all is listed; the spinner
                    // is hidden in every case.
                    if (list.isEmpty()) {
                        relativeLayout_chooseaction_nodata.setVisibility(View.VISIBLE);
                    }
                    progressBar_chooseaction_loading.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private static final int UPDATE_VIEW = 1;

    /**
     * Network or server failure on the list request: hides the spinner, shows a notice and settles
     * the list view. OFFSET_ID and the list are left unchanged.
     */
    Response.ErrorListener getActionListErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar_chooseaction_loading.setVisibility(View.GONE);
            final SweetAlertDialog network = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
            network.setCancelable(true);
            network.setTitleText(getResources().getString(R.string.error_network_text));
            network.setCanceledOnTouchOutside(true);
            network.show();
            final Timer dialogTime = new Timer();
            dialogTime.schedule(new TimerTask() {
                @Override
                public void run() {
                    network.dismiss();
                    dialogTime.cancel();
                }
            }, 2500);
            // Lets the handler show the no-data layout if the failed request was the first and the
            // list is still empty.
            handler.sendEmptyMessage(UPDATE_VIEW);
            listView_chooseaction_list.stopLoadMore();
            listView_chooseaction_list.stopRefresh();
        }
    };


    /**
     * Bottom popup opened by the edit button. Its two rows are bound in initLoginOutPopwindows and
     * handled in onClick.
     */
    private PopupBottom loginOutPopWin;
    private LinearLayout linearLayout_chooseaction_loginout, linearLayout_chooseaction_back;
    private void dismissLoginOut() {
        if (loginOutPopWin != null && loginOutPopWin.isShowing()) {
            loginOutPopWin.dismiss();
        }
    }
    private void gotoLoginOut() {
        loginOutPopWin.showAtLocation(imageButton_chooseaction_edit, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The popup rows send their clicks to this activity's onClick, which tells them apart by their
     * ids.
     */
    private void initLoginOutPopwindows() {
        View loginOutwindow = getLayoutInflater().inflate(R.layout.pop_loginout_choose, null, false);

        linearLayout_chooseaction_loginout = (LinearLayout)loginOutwindow.findViewById(R.id.linearLayout_chooseaction_loginout);
        linearLayout_chooseaction_back = (LinearLayout) loginOutwindow.findViewById(R.id.linearLayout_chooseaction_back);

        linearLayout_chooseaction_loginout.setOnClickListener(this);
        linearLayout_chooseaction_back.setOnClickListener(this);

        loginOutPopWin = new PopupBottom(loginOutwindow, activity);
        // Gives the popup a background drawable before setOutsideTouchable, which PopupWindow
        // needs before an outside tap will dismiss it.
        loginOutPopWin.setBackgroundDrawable(new BitmapDrawable());
        loginOutPopWin.setOutsideTouchable(true);
    }

    //清除上次的比赛数据
    private void clearLastDate(Boolean state) {
        // Wipes the four local tables only when state is true; with false, nothing changes.
        if (state) {
            MembersDataBase.getInstance(activity).deleteAll();
            RecordScoreDataBase.getInstance(activity).deleteAll();
            ScoreSheetDataBase.getInstance(activity).deleteAll();
            LeagueTeamMessageDataBase.getInstance(activity).deleteAll();
        }
    }


    /**
     * True while no load-more is waiting for a reply.
     */
    private boolean canLoadMore = true;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is taken as position minus one, so a tap reported at position 1 opens
        // list element 0.
        int i = position - 1;
        // Type "1" activities are recorded here: the local tables are emptied first so
        // MembersDataBase ends up holding only this activity's members.
        if (list.get(i).getLeague_type().equals("1")) {
            MembersDataBase.getInstance(activity).deleteAll();
            RecordScoreDataBase.getInstance(activity).deleteAll();
            ScoreSheetDataBase.getInstance(activity).deleteAll();
            LeagueTeamMessageDataBase.getInstance(activity).deleteAll();
            // The loading popup stays up until one of the member listeners calls
            // dismissLoadingPop.
            loading.showAtLocation(relativeLayout_chooseaction_loadingbackgroud, Gravity.CENTER, 0, relativeLayout_chooseaction_loadingbackgroud.getHeight());
            getActivityMembers(list.get(i).getLeague_id());
        } else {
            // Every other type passes its activity_id on to ChooseMacthActivity.
            Intent intent = new Intent(activity, ChooseMacthActivity.class);
            intent.putExtra("activity_id", list.get(i).getLeague_id());
            startActivity(intent);
        }
    }

    /**
     * Same request shape and token steps as getActionList, but it asks for one activity's members;
     * replies go to the member listeners.
     */
    private void getActivityMembers(String activity_id) {
        LoginUserInfo loginUserInfo = LoginUserInfoDataBase.getInstance(activity).getUserInfo();
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("actioncode", "get_activity_members");
        infoMap.put("user_guid", loginUserInfo.getUser_guid());
        infoMap.put("activity_id", activity_id);

        //对token进行加密
        String timeStamp = TimeInfo.getTimeString();
        infoMap.put("timestamp", timeStamp);
        String tokenString = MessageTokenEncode.getTimeStampToken(timeStamp);
        infoMap.put("token", MessageTokenEncode.getUserGuidToken(tokenString, loginUserInfo.getUser_guid()));

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.app.example/bsapi/mini/basketball/v1.2/main.php",
                new JSONObject(infoMap),
                getActivityMembersListListener,
                getActivityMembersErrorListener)
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(activity);
        mRequestQueue.add(request);
        mRequestQueue.start();
    }

    /**
     * Saves each returned member as a local row, then opens the score screen, which reads these
     * rows. On a non-OK reply nothing is saved and no screen opens.
     */
    Response.Listener<JSONObject> getActivityMembersListListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            ResponseHelper rh = new ResponseHelper(response);

            if (rh.isResponseOK()) {

                try {
                    // Never changed below, so every member is stored with IsRecordGoal "0" and
                    // RecordScoreActivity receives recordGoal false.
                    boolean recordGoal = false;
                    JSONArray jsonArray = rh.getDataJsonArray();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        MembersInfo membersInfo = new MembersInfo();
                        membersInfo.setMemberName(jo.getString("user_nickname"));
                        // Members start with IsJoin "0", no number, no team name, and the current
                        // time as insert time.
                        membersInfo.setIsJoin("0");
                        membersInfo.setMemberNo("");

                        membersInfo.setIsRecordGoal(recordGoal ? "1" : "0");
                        membersInfo.setTeamName("");
                        membersInfo.setInsertTime(Tool.getTime());
                        membersInfo.setMemberId(jo.getString("user_guid"));

                        MembersDataBase.getInstance(activity).add(membersInfo);
                    }
                    // useLastData false starts the score screen on the rows just saved.
                    Intent intent = new Intent(activity,RecordScoreActivity.class);
                    intent.putExtra("recordGoal",recordGoal);
                    intent.putExtra("useLastData", false);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether the reply was OK or not, so the loading popup never stays up after a
            // reply.
            dismissLoadingPop();
        }
    };

    /**
     * Failed member request: shows a network notice for 2500 ms and closes the loading popup. The
     * local tables stay as onItemClick emptied them.
     */
    Response.ErrorListener getActivityMembersErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            final SweetAlertDialog network = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
            network.setCancelable(true);
            network.setTitleText(getResources().getString(R.string.error_network_text));
            network.setCanceledOnTouchOutside(true);
            network.show();
            final Timer dialogTime = new Timer();
            dialogTime.schedule(new TimerTask() {
                @Override
                public void run() {
                    network.dismiss();
                    dialogTime.cancel();
                }
            }, 2500);

            dismissLoadingPop();
        }
    };


    /**
     * The null and isShowing checks make a second call harmless, for example when both listener
     * paths close the popup.
     */
    private void dismissLoadingPop() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
