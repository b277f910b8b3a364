/*
 * Lists the league matches of one activity and, when a row is tapped, loads that match's rosters
 * into the local stores before opening RecordScoreActivity. onCreate reads activity_id and builds
 * a Volley queue, then initView wires the list and starts getMatchList, whose listener refills the
 * list field the adapter reads. A tap wipes four local stores, shows the loading popup and calls
 * getMatchMembers, whose listener writes home and away players, stores the match and starts
 * scoring. Every request goes through post, which adds a timestamp and token and tags the request
 * with this Activity so onDestroy can cancel it.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.adapter.MatchListAdapter;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.greendao.MatchInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.util.Constant;
import com.elrovia.basketballrecordlite.util.MessageTokenEncode;
import com.elrovia.basketballrecordlite.util.ResponseHelper;
import com.elrovia.basketballrecordlite.util.TimeInfo;
import com.elrovia.basketballrecordlite.util.Tool;
import com.elrovia.basketballrecordlite.view.LoadingDialog;
import com.widget.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联赛活动：选择要计分的比赛
 */
public class ChooseMacthActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Kept so the anonymous listeners can use this Activity as a Context and as the Volley tag
     * that onDestroy cancels by.
     */
    private Activity activity;
    private ImageButton imageButton_choosematch_back;
    private XListView xlistView_choosematch_list;
    private ProgressBar progressBar_choosematch_loading;
    private RelativeLayout relativeLayout_choosematch_nodata, relativeLayout_choosematch_background;
    private LinearLayout linearLayout_choosematch_refrsh;
    private RequestQueue mRequestQueue;
    /**
     * The same instance is handed to MatchListAdapter, so the listener clears and refills it in
     * place; assigning a new list would leave the adapter drawing the old one.
     */
    private ArrayList<MatchInfo> list = new ArrayList<>();
    private MatchListAdapter adapter;
    private String activity_id;
    /**
     * Set in onItemClick before the members request goes out and read by the members listener when
     * the reply arrives, so the row tapped last is the one stored and opened.
     */
    private MatchInfo chooseMatch; // 点中的比赛

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_match);
        activity = this;
        activity_id = getIntent().getStringExtra("activity_id");
        mRequestQueue = Volley.newRequestQueue(activity);
        initView();
    }

    private void initView() {
        imageButton_choosematch_back = (ImageButton)findViewById(R.id.imageButton_choosematch_back);
        progressBar_choosematch_loading = (ProgressBar)findViewById(R.id.progressBar_choosematch_loading);
        relativeLayout_choosematch_nodata = (RelativeLayout)findViewById(R.id.relativeLayout_choosematch_nodata);
        relativeLayout_choosematch_background = (RelativeLayout)findViewById(R.id.relativeLayout_choosematch_background);
        linearLayout_choosematch_refrsh = (LinearLayout)findViewById(R.id.linearLayout_choosematch_refrsh);

        xlistView_choosematch_list = (XListView)findViewById(R.id.xlistView_choosematch_list);
        xlistView_choosematch_list.setPullLoadEnable(false); // 比赛列表一次取完，不分页
        // Pulling the list down calls onRefresh, which reruns getMatchList; both reply listeners
        // end the animation with stopRefresh.
        xlistView_choosematch_list.setPullRefreshEnable(true);
        xlistView_choosematch_list.setXListViewListener(this);

        adapter = new MatchListAdapter(activity, list);
        xlistView_choosematch_list.setAdapter(adapter);
        xlistView_choosematch_list.setOnItemClickListener(this);

        imageButton_choosematch_back.setOnClickListener(this);
        linearLayout_choosematch_refrsh.setOnClickListener(this);

        // popInitView must run before any row can be tapped, because onItemClick calls
        // loading.showAtLocation directly.
        popInitView();
        getMatchList();
    }

    private LoadingDialog loading;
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
        // Cancels every request tagged with this Activity in post, so no listener later touches
        // views of a destroyed screen, then stops the queue's dispatch threads.
        mRequestQueue.cancelAll(activity);
        mRequestQueue.stop();
    }

    /** 发送请求，带上时间戳和加密后的token */
    private void post(HashMap<String, String> infoMap, String user_guid,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        //对token进行加密
        String timeStamp = TimeInfo.getTimeString();
        // One timestamp serves twice: it is sent as "timestamp" and fed to getTimeStampToken,
        // whose result getUserGuidToken combines with user_guid into "token"; both keys are
        // written into the caller's map.
        infoMap.put("timestamp", timeStamp);
        String tokenString = MessageTokenEncode.getTimeStampToken(timeStamp);
        infoMap.put("token", MessageTokenEncode.getUserGuidToken(tokenString, user_guid));

        // The whole infoMap becomes the JSON body; its actioncode entry picks the server action,
        // since every request here goes to the same endpoint.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.app.example/bsapi/mini/basketball/v1.2/main.php",
                new JSONObject(infoMap),
                listener,
                errorListener)
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Allows 60000 ms per attempt with Volley's default retry count and backoff multiplier; a
        // retry resends the same body, so the same timestamp and token.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(activity);
        mRequestQueue.add(request);
        mRequestQueue.start();
    }

    /**
     * Needs a stored login: the user record is dereferenced without a null check, and its
     * user_guid is both sent in the body and passed to post for the token.
     */
    private void getMatchList() {
        LoginUserInfo loginUserInfo = LoginUserInfoDataBase.getInstance(activity).getUserInfo();
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("actioncode", "get_match_list");
        infoMap.put("user_guid", loginUserInfo.getUser_guid());
        infoMap.put("activity_id", activity_id);
        post(infoMap, loginUserInfo.getUser_guid(), getMatchListListener, getMatchListErrorListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_choosematch_back :
                finish();
                break;
            // Reruns the request and swaps the no-data panel for the progress bar; the reply or
            // error listener hides the bar again.
            case R.id.linearLayout_choosematch_refrsh :
                getMatchList();
                progressBar_choosematch_loading.setVisibility(View.VISIBLE);
                relativeLayout_choosematch_nodata.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        getMatchList();
    }

    @Override
    public void onLoadMore() {
        xlistView_choosematch_list.stopLoadMore();
    }

    /**
     * An OK reply replaces the list's contents with one MatchInfo per element of the data array; a
     * non-OK reply leaves the list and no-data panel untouched and only ends the refresh.
     */
    Response.Listener<JSONObject> getMatchListListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            ResponseHelper rh = new ResponseHelper(response);
            progressBar_choosematch_loading.setVisibility(View.GONE);

            if (rh.isResponseOK()) {
                // Cleared before parsing, so a JSONException midway keeps only the elements parsed
                // before it; the catch just logs and the count check below still runs.
                list.clear();
                try {
                    JSONArray jsonArray = rh.getDataJsonArray();
                    // Each element must carry all six keys, since getString throws on a missing
                    // one and ends the loop. Example: 3 elements, the second lacking match_time,
                    // leaves 1 match in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        MatchInfo info = new MatchInfo();
                        info.setMatch_id(jo.getString("match_id"));
                        info.setMatch_home_guid(jo.getString("match_home_guid"));
                        info.setMatch_home_name(jo.getString("match_home_name"));
                        info.setMatch_away_guid(jo.getString("match_away_guid"));
                        info.setMatch_away_name(jo.getString("match_away_name"));
                        info.setTime(jo.getString("match_time"));
                        list.add(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (list.size() == 0) {
                    relativeLayout_choosematch_nodata.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, getResources().getString(R.string.tyk_nomatchlist_text), Toast.LENGTH_LONG).show();
                } else {
                    relativeLayout_choosematch_nodata.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
            xlistView_choosematch_list.stopRefresh();
        }
    };

    /**
     * A network failure keeps matches from an earlier load on screen; the no-data panel appears
     * only when nothing has loaded yet, and the toast shows either way.
     */
    Response.ErrorListener getMatchListErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar_choosematch_loading.setVisibility(View.GONE);
            if (list.size() == 0) {
                relativeLayout_choosematch_nodata.setVisibility(View.VISIBLE);
            }
            Toast.makeText(activity, getResources().getString(R.string.error_network_text), Toast.LENGTH_LONG).show();
            xlistView_choosematch_list.stopRefresh();
        }
    };

    /**
     * position is shifted down by one before indexing list, so a tap at position 1 opens
     * list.get(0). The four stores are wiped before the request, so they stay empty if it fails.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i = position - 1;
        //清除上次的比赛数据
        MembersDataBase.getInstance(activity).deleteAll();
        RecordScoreDataBase.getInstance(activity).deleteAll();
        ScoreSheetDataBase.getInstance(activity).deleteAll();
        LeagueTeamMessageDataBase.getInstance(activity).deleteAll();
        loading.showAtLocation(relativeLayout_choosematch_background, Gravity.CENTER, 0, relativeLayout_choosematch_background.getHeight());
        chooseMatch = list.get(i);
        getMatchMembers(chooseMatch.getMatch_id());
    }

    private void getMatchMembers(String match_id) {
        LoginUserInfo loginUserInfo = LoginUserInfoDataBase.getInstance(activity).getUserInfo();
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("actioncode", "get_match_members");
        infoMap.put("user_guid", loginUserInfo.getUser_guid());
        infoMap.put("match_id", match_id);
        post(infoMap, loginUserInfo.getUser_guid(), getMatchMembersListener, getMatchMembersErrorListener);
    }

    /** 把一队队员存为 left（主队）或 right（客队） */
    private void addTeamMembers(JSONArray array, String team) throws JSONException {
        // Each player is stored with isJoin and isRecordGoal "0", an empty member number and the
        // current Tool.getTime; rows are added one by one, so a JSONException partway keeps the
        // players added before it.
        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.getJSONObject(i);
            MembersInfo membersInfo = new MembersInfo();
            membersInfo.setMemberName(jo.getString("user_nickname"));
            membersInfo.setIsJoin("0");
            membersInfo.setIsRecordGoal("0");
            membersInfo.setTeamName(team);
            membersInfo.setInsertTime(Tool.getTime());
            membersInfo.setMemberId(jo.getString("user_guid"));
            membersInfo.setMemberNo("");
            MembersDataBase.getInstance(activity).add(membersInfo);
        }
    }

    /**
     * Only element 0 of the data array is read, and it must hold both team_home_members and
     * team_away_members arrays.
     */
    Response.Listener<JSONObject> getMatchMembersListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            ResponseHelper rh = new ResponseHelper(response);

            if (rh.isResponseOK()) {
                try {
                    JSONObject jo = rh.getDataJsonArray().getJSONObject(0);
                    // 默认左边为主队
                    addTeamMembers(jo.getJSONArray("team_home_members"), "left");
                    // Away players are written after home ones; if parsing fails, home players
                    // stay stored and the scoring screen is not opened.
                    addTeamMembers(jo.getJSONArray("team_away_members"), "right");
                    // The match is stored and Constant.SP_ISLEAGUE set to true only after both
                    // rosters were written.
                    LeagueTeamMessageDataBase.getInstance(activity).add(chooseMatch);
                    Constant.SP_ISLEAGUE = true;

                    Intent intent = new Intent(activity, RecordScoreActivity.class);
                    intent.putExtra("matchInfo", chooseMatch);
                    intent.putExtra("recordGoal", false);
                    intent.putExtra("useLastData", false);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dismissLoadingPop();
        }
    };

    Response.ErrorListener getMatchMembersErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(activity, getResources().getString(R.string.error_network_text), Toast.LENGTH_LONG).show();
            dismissLoadingPop();
        }
    };

    private void dismissLoadingPop() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
