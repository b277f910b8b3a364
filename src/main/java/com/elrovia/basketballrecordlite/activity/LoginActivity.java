/*
 * Collects a phone number and password, checks their lengths on the device, and posts a JSON login
 * request holding an MD5 hash of the password and a token built from a timestamp. The request goes
 * out on a Volley queue tagged with this activity. Tapping the login button first shows a loading
 * popup. login() then either hides it on a validation failure or leaves it up until one of the two
 * listeners runs. On success the returned user_guid and nick_name are stored through
 * LoginUserInfoDataBase. The "state" extra then picks ChooseActionActivity or the scanner
 * CaptureActivity as the next screen, and this activity finishes. Server-reported errors and
 * network failures show a dialog that a Timer closes after 2500 ms.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;
import com.elrovia.basketballrecordlite.util.Md5Util;
import com.elrovia.basketballrecordlite.util.MessageTokenEncode;
import com.elrovia.basketballrecordlite.util.ResponseHelper;
import com.elrovia.basketballrecordlite.util.TimeInfo;
import com.elrovia.basketballrecordlite.util.Tool;
import com.elrovia.basketballrecordlite.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的介绍
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /** 上下文 */
    private Activity activity;
    /** 网络请求列队 */
    private RequestQueue mRequestQueue;

    /** 上半部分背景 */
    private RelativeLayout relativeLayout_login_topbackground;
    /** 返回 */
    private ImageButton imageButton_login_back;
    /** 登陆 */
    private Button button_login_yes;
    /** 电话 */
    private EditText editText_login_phonenumber;
    /** 密码*/
    private EditText editText_login_password;

    /**状态*/
    private Boolean state;

    /** 请求数据 */
    private LoadingDialog loginLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity=this;
        mRequestQueue= Volley.newRequestQueue(activity);
        // If the caller sent no "state" extra, state becomes true, so a successful login then
        // leads to ChooseActionActivity rather than the scanner.
        Intent getBooleanIntent=getIntent();
        if(getBooleanIntent!=null){
            state=getBooleanIntent.getBooleanExtra("state", true);
        }

        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        relativeLayout_login_topbackground= (RelativeLayout) findViewById(R.id.relativeLayout_login_topbackground);
        button_login_yes= (Button) findViewById(R.id.button_login_yes);
        imageButton_login_back= (ImageButton) findViewById(R.id.imageButton_login_back);
        editText_login_phonenumber= (EditText) findViewById(R.id.editText_login_phonenumber);
        editText_login_password= (EditText) findViewById(R.id.editText_login_password);

        imageButton_login_back.setOnClickListener(this);
        button_login_yes.setOnClickListener(this);

        popInitView();
    }

    /**
     * 初始化pop
     */
    private void popInitView() {
        // The popup view is inflated without a parent and handed to LoadingDialog, which is kept
        // in a field so that every branch of login() and both listeners can dismiss the same
        // instance.
        View lodingPop=getLayoutInflater().inflate(R.layout.pop_loding_dialog, null, false);
        loginLoading =new LoadingDialog(lodingPop,activity);
        loginLoading.setOutsideTouchable(false);
        loginLoading.setTouchable(true);
        loginLoading.setFocusable(true);
    }

    /**
     * 取消进度
     */
    private void dismissLoadingPop() {
        // Every validation branch and both response listeners call this, so the isShowing check
        // keeps a repeated call from dismissing a popup that is already hidden.
        if(loginLoading!=null&&loginLoading.isShowing()){
            loginLoading.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageButton_login_back:
                finish();
                break;
            case R.id.button_login_yes:
                // The popup is shown before any validation runs, which is why each rejecting
                // branch in login() must dismiss it again. The vertical offset is the current
                // height of the top background view.
                loginLoading.showAtLocation(relativeLayout_login_topbackground, Gravity.CENTER,0,relativeLayout_login_topbackground.getHeight());
                login();
                keyboardForces();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll(activity) matches the setTag(activity) in login(), so a pending login is
        // cancelled and its listeners are not run after the screen is gone. The queue is then
        // stopped.
        mRequestQueue.cancelAll(activity);
        mRequestQueue.stop();
    }

    /**
     * 登录
     */
    private void login() {
        String phoneString=editText_login_phonenumber.getText().toString();
        String passwordString=editText_login_password.getText().toString();
        // Checks run in order and only the first failure is shown. An empty phone gets
        // tip_count_text. A phone such as "1380013" (7 characters, under 11) gets tip_phone_text.
        // A 5-character password gets tip_password_text. Only length is tested, not whether the
        // characters are digits.
        if(TextUtils.isEmpty(phoneString)){
            Toast.makeText(activity,getResources().getString(R.string.tip_count_text),Toast.LENGTH_LONG).show();
            dismissLoadingPop();
        }else if(phoneString.length()<11){
            Toast.makeText(activity,getResources().getString(R.string.tip_phone_text),Toast.LENGTH_LONG).show();
            dismissLoadingPop();
        }else if(passwordString.length()<6){
            Toast.makeText(activity, getResources().getString(R.string.tip_password_text), Toast.LENGTH_LONG).show();
            dismissLoadingPop();
        }else {

            // The plain password is replaced by its hash before it is put in the map, so the
            // request body carries only the hash.
            passwordString= Md5Util.getMD5(passwordString);
            HashMap<String,String> infoMap=new HashMap<>();

            infoMap.put("actioncode","login");//登录标志
            infoMap.put("user_name",phoneString);//手机号
            infoMap.put("password",passwordString);//密码

            // One timestamp value feeds both the "timestamp" field and the token, which
            // MessageTokenEncode derives from that timestamp and the phone number.
            String timeStamp= TimeInfo.getTimeString();
            infoMap.put("timestamp",timeStamp);
            infoMap.put("token", MessageTokenEncode.getToken(MessageTokenEncode. getTimeStampToken(timeStamp), phoneString));

            // new JSONObject(infoMap) turns the five map entries into a flat JSON object of string
            // fields that forms the POST body.
            JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST
                    , "https://api.scoreboard.example/bsapi/mini/basketball/v1.2/main.php"
                    , new JSONObject(infoMap)
                    , loginResponseListener
                    , loginErrorListener){

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }
            };
            // Each attempt may wait up to 60000 ms, with Volley's default retry count and backoff
            // multiplier on top.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setTag(activity);
            mRequestQueue.add(request);
            mRequestQueue.start();
        }
    }

    /**
     * 登录成功监听
     */
    Response.Listener<JSONObject> loginResponseListener =new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            ResponseHelper rh=new ResponseHelper(response);
            if(rh.isResponseOK()){
                try {
                    // The user fields come from the first element of the response's data array. A
                    // missing element or field throws JSONException, which is only printed, so no
                    // record is saved and no navigation happens. The loading popup is still
                    // dismissed after the try block.
                    JSONObject jo=rh.getDataJsonArray().getJSONObject(0);
                    String userGuid=jo.getString("user_guid");
                    String userName=jo.getString("nick_name");
                    LoginUserInfo loginUserInfo=new LoginUserInfo(userGuid, userName, Tool.getTime());
                    LoginUserInfoDataBase.getInstance(activity).add(loginUserInfo);
                    // state is a Boolean object unboxed here: true leads to ChooseActionActivity,
                    // false opens the QR scanner.
                    if(state){
                        gotoChooseActionActivity();
                    }else{
                        gotoQrCodeActivity();
                    }
                    // Finishing after starting the next screen removes the login screen from the
                    // back stack.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                final SweetAlertDialog error = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                error.setCancelable(true);
                error.setTitleText(rh.getErrorMessage());
                error.setCanceledOnTouchOutside(true);
                error.show();
                // The task dismisses the dialog after 2500 ms and then cancels its own Timer, so
                // each failed attempt creates and discards one Timer.
                final  Timer  dialogTime=new Timer();
                dialogTime.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        error.dismiss();
                        dialogTime.cancel();
                    }
                },2500);
            }
            dismissLoadingPop();
        }
    };

    /**
     * 登录失败监听
     */
    Response.ErrorListener loginErrorListener =new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any VolleyError, including a timeout after the retries run out, shows the same
            // generic network message with the same 2500 ms auto-close as a server error.
            final SweetAlertDialog network = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
            network.setCancelable(true);
            network.setTitleText(getResources().getString(R.string.error_network_text));
            network.setCanceledOnTouchOutside(true);
            network.show();
            final  Timer  dialogTime=new Timer();
            dialogTime.schedule(new TimerTask() {
                @Override
                public void run() {
                    network.dismiss();
                    dialogTime.cancel();
                }
            },2500);
            dismissLoadingPop();
        }
    };

    private void gotoChooseActionActivity() {
        Intent intent=new Intent(activity,ChooseActionActivity.class);
        startActivity(intent);
    }

    private void gotoQrCodeActivity() {
        Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
        // The scanner is started with request code 0. No onActivityResult is overridden here, and
        // this activity finishes right after the call.
        startActivityForResult(openCameraIntent, 0);
    }

    /**
     * 强制关闭虚拟键盘
     */
    protected void keyboardForces() {
        // peekDecorView returns null when the window has no decor view yet. In that case the token
        // is taken from the currently focused view instead, and HIDE_NOT_ALWAYS is passed.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }
}
