/*
 * Home screen that sends taps to the scoring, login, scanning, about and splash screens, and
 * checks once for a newer app version. onCreate calls updateMember with empty values and adds an
 * empty LoginUserInfo row when none exists. If the launch intent carries a "from_sporterman" user,
 * that user is stored too. A single onClick serves both the main tiles and the three buttons
 * inside the bottom popup for match entry, and most navigation methods close that popup first. The
 * first time the window gains focus, upDate posts the local versionCode. The response listener
 * compares it with the server's version_code and offers an UpdateManager download when the
 * server's is higher.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.dtr.zxing.activity.CaptureActivity;
import com.elrovia.basketballrecordlite.R;
import com.elrovia.basketballrecordlite.database.LeagueTeamMessageDataBase;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.database.MembersDataBase;
import com.elrovia.basketballrecordlite.database.RecordScoreDataBase;
import com.elrovia.basketballrecordlite.database.ScoreSheetDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.greendao.MembersInfo;
import com.elrovia.basketballrecordlite.util.ResponseHelper;
import com.elrovia.basketballrecordlite.util.Tool;
import com.elrovia.basketballrecordlite.util.UpdateManager;
import com.elrovia.basketballrecordlite.view.PopupBottom;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All click targets, including views inside the match-entry popup, share this activity as their
 * listener and are told apart by view ID in onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     *  上下文
     */
    private Activity activity;
    /**
     * 最后操作 布局
     */
    private RelativeLayout relativeLayout_mian_lastuser;
    /**
     * 赛场记分 布局
     */
    private RelativeLayout relativeLayout_mian_tykmatch;
    /**
     * 赛况录入布局
     */
    private RelativeLayout relativeLayout_mian_recordmatch;
    /**
     * 关于我们 布局
     */
    private RelativeLayout relativeLayout_mian_aboutas;
    /**
     * 扫码 布局
     */
    private RelativeLayout relativeLayout_mian_code;
    
    /**
     * 赛况录入 赛况选择
     */
    private PopupBottom recordMatchPopWin;
    /**
     * 赛况录入 比分记录
     */
    private LinearLayout linearLayout_recordMatchChoose_record_the_score;
    /**
     * 赛况录入 进球得分记录
     */
    private LinearLayout linearLayout_recordMatchChoose_record_of_goals_score;
    /**
     * 赛况录入 取消
     */
    private LinearLayout linearLayout_recordMatchChoose_cancel;

    /**
     * 闪屏
     */
    private LinearLayout linearLayout_main_splash;
    
    /**
     * 最新版本下载地址
     */
    private String downloadURL;
    /**
     * 本地版本号
     */
    private int mLocalVersionCode = 0;
    /**
     * 服务器版本号
     */
    private int mServerVersionCode = 0;
    
    /**
     * 是否是第一次获得焦点
     */
    private boolean fristInfo = true ;

    /**
     * Used only for the version request, which is tagged with this activity so that onDestroy can
     * cancel it.
     */
    protected RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity=this;
        mRequestQueue= Volley.newRequestQueue(activity);
        MembersDataBase.getInstance(activity).updateMember("","","");
        // The empty placeholder is added only when hasUserInfo reports no row, so relaunching does
        // not pile up placeholders.
        if(!LoginUserInfoDataBase.getInstance(activity).hasUserInfo()){
            LoginUserInfo loginUserInfo=new LoginUserInfo("","","");
            LoginUserInfoDataBase.getInstance(activity).add(loginUserInfo);
        }
        Intent intent=getIntent();
        if(intent!=null){
            // A true flag means extras exist, so getExtras() returns a non-null bundle here.
            boolean from_sporterman=intent.getBooleanExtra("from_sporterman",false);
            if(from_sporterman){
                Bundle bundle=intent.getExtras();
                String user_name=bundle.getString("user_name");
                String user_guid=bundle.getString("user_guid");
                // A null or empty guid skips the add. The name is stored as given and may be null.
                if(!TextUtils.isEmpty(user_guid)) {
                    LoginUserInfo loginUserInfo=new LoginUserInfo(user_guid, user_name, Tool.getTime());
                    LoginUserInfoDataBase.getInstance(activity).add(loginUserInfo);
                }
            }
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRequestQueue.cancelAll(activity);
        mRequestQueue.stop();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        relativeLayout_mian_lastuser= (RelativeLayout) findViewById(R.id.relativeLayout_mian_lastuser);
        relativeLayout_mian_tykmatch= (RelativeLayout) findViewById(R.id.relativeLayout_mian_tykmatch);
        relativeLayout_mian_recordmatch= (RelativeLayout) findViewById(R.id.relativeLayout_mian_recordmatch);
        relativeLayout_mian_aboutas= (RelativeLayout) findViewById(R.id.relativeLayout_mian_aboutas);
        relativeLayout_mian_code= (RelativeLayout) findViewById(R.id.relativeLayout_main_code);
        linearLayout_main_splash= (LinearLayout) findViewById(R.id.linearLayout_main_splash);
        
        relativeLayout_mian_lastuser.setOnClickListener(this);
        relativeLayout_mian_tykmatch.setOnClickListener(this);
        relativeLayout_mian_recordmatch.setOnClickListener(this);
        relativeLayout_mian_aboutas.setOnClickListener(this);
        relativeLayout_mian_code.setOnClickListener(this);
        linearLayout_main_splash.setOnClickListener(this);

        initRecordMatchPopwindows();
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.relativeLayout_mian_lastuser:
                gotoRecordScoreActivity();
                break;
            case R.id.relativeLayout_mian_tykmatch:
                // Without a login, LoginActivity receives state true, which makes it continue to
                // ChooseActionActivity after a successful login.
                if(LoginUserInfoDataBase.getInstance(activity).isLogin()){
                    gotoChooseActionActivity();
                }else{
                    gotoLoginActivity(true);
                }
                break;
            case R.id.relativeLayout_mian_recordmatch:
                gotoRecordMatch();
                break;
            case R.id.relativeLayout_main_code:
                // The four local stores are emptied before the login check, so both the scanner
                // path and the login path start from empty tables. state false makes LoginActivity
                // open the scanner after a successful login.
                MembersDataBase.getInstance(activity).deleteAll();
                RecordScoreDataBase.getInstance(activity).deleteAll();
                ScoreSheetDataBase.getInstance(activity).deleteAll();
                LeagueTeamMessageDataBase.getInstance(activity).deleteAll();
                if(LoginUserInfoDataBase.getInstance(activity).isLogin()){
                    gotoScanningCodeActivity();
                }else{
                    gotoLoginActivity(false);
                }
                break;
            case R.id.linearLayout_main_splash:
                gotoSplashActivity();
                break;
            case R.id.relativeLayout_mian_aboutas:
                gotoAbourtAppActivity();
                break;
            // These three IDs belong to views inside the popup layout. They reach this switch
            // because initRecordMatchPopwindows registers this activity as their listener.
            case R.id.linearLayout_recordMatchChoose_record_the_score:
                gotoAddMembersActivity(false);
                break;
            case R.id.linearLayout_recordMatchChoose_record_of_goals_score:
                gotoAddMembersActivity(true);
                break;
            // The switch has no default branch, so clicks on any other view fall through without
            // effect.
            case R.id.linearLayout_recordMatchChoose_cancel:
                dismissRecordMatch();
                break;
        }
    }

    /**
     *进入 选择判分人
     */
    private void gotoChooseActionActivity() {
        dismissRecordMatch();
        Intent intent=new Intent(activity,ChooseActionActivity.class);
        startActivity(intent);
    }

    /**
     * 进入登录界面
     */
    private void gotoLoginActivity(Boolean state) {
        dismissRecordMatch();
        Intent intent=new Intent(activity,LoginActivity.class);
        intent.putExtra("state",state);
        startActivity(intent);
    }

    /**
     * 闪屏动画
     */
    private void gotoSplashActivity(){
        dismissRecordMatch();
        Intent intent = new Intent(activity, SplashActivity.class);
        startActivity(intent);
    }

    /**
     * 进入计分界面
     */
    private void gotoRecordScoreActivity() {
        dismissRecordMatch();
        // When getLastMember returns null, a tip dialog closes itself after 2500 ms. Otherwise
        // RecordScoreActivity starts with "useLastData" set to true.
        MembersInfo info = MembersDataBase.getInstance(activity).getLastMember();
        if (info == null) {
            final SweetAlertDialog sd = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
            sd.setCancelable(true);
            sd.setTitleText(getResources().getString(R.string.tip_userecord_text));
            sd.setCanceledOnTouchOutside(true);
            sd.show();
            final  Timer  dialogTime=new Timer();
            dialogTime.schedule(new TimerTask() {
                @Override
                public void run() {
                    sd.dismiss();
                    dialogTime.cancel();
                }
            },2500);
        } else {
            Intent intent = new Intent(activity, RecordScoreActivity.class);
            intent.putExtra("useLastData", true);
            startActivity(intent);
        }
    }

    /**
     * 进入添加队员界面
     * @param recordGoal 记录进球
     */
    private void gotoAddMembersActivity(boolean recordGoal) {
        // recordGoal false comes from the score-record option and true from the goals-score
        // option. AddMembersListActivity receives it as the "recordGoal" extra.
        dismissRecordMatch();
        Intent intent = new Intent(activity, AddMembersListActivity.class);
        intent.putExtra("recordGoal",recordGoal);
        startActivity(intent);
    }

    /**
     * 进入扫码界面
     */
    private void gotoScanningCodeActivity() {
        Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
        // The scanner is started with request code 0, and this activity does not override
        // onActivityResult.
        startActivityForResult(openCameraIntent, 0);
    }

    /**
     * 取消赛况录入
     */
    private void dismissRecordMatch(){
        if(recordMatchPopWin!=null&&recordMatchPopWin.isShowing()){
            recordMatchPopWin.dismiss();
        }
    }

    /**
     * 赛况录入
     */
    private void gotoRecordMatch(){
        // The relative layout serves only as the anchor that supplies the window. The popup sits
        // at the bottom of the screen with no offset.
        recordMatchPopWin.showAtLocation(relativeLayout_mian_recordmatch, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 进入关于页面
     */
    private void gotoAbourtAppActivity(){
        dismissRecordMatch();
        Intent intent= new Intent(activity,AboutAppActivity.class);
        startActivity(intent);
    }


    /**
     * 赛况录入 赛况选择
     */
    private void initRecordMatchPopwindows() {
        // The popup layout is inflated once and its three option views are looked up from it, not
        // from the activity's content view.
        View recordMatch= getLayoutInflater().inflate(R.layout.pop_record_match_choose,null,false);

        linearLayout_recordMatchChoose_record_the_score= (LinearLayout) recordMatch.findViewById(R.id.linearLayout_recordMatchChoose_record_the_score);
        linearLayout_recordMatchChoose_record_of_goals_score= (LinearLayout) recordMatch.findViewById(R.id.linearLayout_recordMatchChoose_record_of_goals_score);
        linearLayout_recordMatchChoose_cancel= (LinearLayout) recordMatch.findViewById(R.id.linearLayout_recordMatchChoose_cancel);

        linearLayout_recordMatchChoose_record_the_score.setOnClickListener(this);
        linearLayout_recordMatchChoose_record_of_goals_score.setOnClickListener(this);
        linearLayout_recordMatchChoose_cancel.setOnClickListener(this);

        recordMatchPopWin =new PopupBottom(recordMatch,activity);
        // A non-null background together with setOutsideTouchable(true) lets a touch outside the
        // popup close it. The cancel option closes it through dismissRecordMatch instead.
        recordMatchPopWin.setBackgroundDrawable(new BitmapDrawable());
        recordMatchPopWin.setOutsideTouchable(true);
        recordMatchPopWin.setTouchable(true);
        recordMatchPopWin.setFocusable(true);
    }

    /**
     * 获取焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // fristInfo makes the version check run only on the first focus gain of this instance.
        // Regaining focus after returning from another screen does not send another request.
        if (hasFocus && fristInfo) {
            fristInfo = false;
            upDate();
        }
    }

    /**
     * 网络请求版本信息
     */
    private void upDate() {
        // If the package lookup fails, this is -1, which is below any non-negative server code, so
        // an update would be offered.
        mLocalVersionCode = getAppVersionCode(activity);

        final String version = String.valueOf(mLocalVersionCode);

        HashMap<String,String> infoMap=new HashMap<>();

        infoMap.put("actioncode","update");//更新标志
        infoMap.put("version", version);//当前版本号
        // The body holds actioncode "update" and the local version code as a string. It is sent
        // with the same 60000 ms timeout and Content-Type header as the login request.
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST
                , "https://api.scoreboard.example/bsapi/mini/basketball/v1.2/main.php"
                , new JSONObject(infoMap)
                , upDateResponseListener
                , upDateErrorListener){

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
     * 版本信息回调反馈
     */
    private Response.Listener<JSONObject> upDateResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                ResponseHelper rh = new ResponseHelper(response);
                if (rh.isResponseOK()) {
                    // The download address and the server version come from the first element of
                    // the data array. version_code arrives as a string and is converted with
                    // Integer.parseInt.
                    JSONObject jo = rh.getDataJsonArray().getJSONObject(0);
                    downloadURL = jo.getString("release_package");
                    mServerVersionCode = Integer.parseInt(jo.getString("version_code"));

                    // For example, local 5 and server 7 show the dialog, while local 7 and server
                    // 7 show nothing.
                    if (isNeedUpdate()) {
                        final SweetAlertDialog di = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                        di.setTitleText(getResources().getString(R.string.dialog_update_text))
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
                                        // downloadURL is read from the field when the button is
                                        // clicked, so it holds the value stored by this response.
                                        UpdateManager mUpdateManager = new UpdateManager(activity);
                                        mUpdateManager.checkUpdateInfo(downloadURL);
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 版本信息失败无应答
     */
    Response.ErrorListener upDateErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed version check shows the network dialog for 2500 ms. Because fristInfo is
            // already false, no new check runs until the activity is created again.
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

        }
    };

    /**
     * 本地版本号与服务器版本号比较
     */
    private Boolean isNeedUpdate() {
        // Equal codes count as up to date. Only a strictly higher server code returns true.
        if (mLocalVersionCode >= mServerVersionCode) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取当前版本号
     */
    public int getAppVersionCode(Context context) {
        // -1 is returned when getPackageInfo throws. The exception is logged under the tag
        // "VersionInfo".
        int versioncode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versioncode = pi.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versioncode;
    }
}
