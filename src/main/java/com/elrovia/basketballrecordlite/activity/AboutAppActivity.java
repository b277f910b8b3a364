/*
 * Shows the installed app's version name and, when asked, checks a remote endpoint for a newer
 * build. onCreate builds a Volley queue and records the local versionCode. The check button calls
 * upDate, which posts that code as JSON and passes the reply to upDateResponseListener or
 * upDateErrorListener. The response listener stores the download link and server code in fields,
 * then isNeedUpdate compares them. The result is either a confirm dialog that hands the link to
 * UpdateManager or a short "no update" notice. Requests are tagged with the activity so onDestroy
 * can cancel them before stopping the queue.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.elrovia.basketballrecordlite.util.ResponseHelper;
import com.elrovia.basketballrecordlite.util.UpdateManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutAppActivity extends Activity implements View.OnClickListener{

	/** activity */
	private Activity activity;
	/** 返回键 */
	private ImageButton imageButton_abourtapp_back;
	/** 设备版本号 */
	private TextView textView_AbourtApp_Version;
	/** 请求队列 */
	protected RequestQueue mRequestQueue;
	/** 版本信息 */
	private String myVersion;
	/** 更新 */
	private Button button_abourtapp_check;
	/** 本地版本号 */
	private int mLocalVersionCode = 0;
	/** 服务器版本号  */
	private int mServerVersionCode = 0;
	/** 下载链接 */
	private String downloadURL;
	/** 版权说明文字 */
	private TextView textView_abourtapp_pe;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abourt_app);
		activity = this;
		mRequestQueue = Volley.newRequestQueue(activity);
		// getAppVersionCode returns -1 if the package lookup fails; upDate reads the value again
		// before every request.
		mLocalVersionCode = getAppVersionCode(activity);
		initView();
	}
	
	/** 组件初始化 */
	private void initView() {
		textView_AbourtApp_Version = (TextView) findViewById(R.id.textView_abourtapp_version);
		myVersion = getVersion();
		// Appends to the layout's existing label text with a space, so the label keeps its prefix;
		// e.g. a prefix "Version" and name "1.2" give "Version 1.2".
		textView_AbourtApp_Version.setText(textView_AbourtApp_Version.getText().toString()+" "+myVersion);
		imageButton_abourtapp_back = (ImageButton) findViewById(R.id.imageButton_abourtapp_back);
		imageButton_abourtapp_back.setOnClickListener(this);
		button_abourtapp_check = (Button) findViewById(R.id.button_abourtapp_check);
		button_abourtapp_check.setOnClickListener(this);
		textView_abourtapp_pe = (TextView) findViewById(R.id.textView_abourtapp_pe);
		textView_abourtapp_pe.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageButton_abourtapp_back:
			finish();
			break;
		case R.id.button_abourtapp_check:
			upDate();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only requests tagged with this activity (see setTag in upDate), so no listener
		// runs after the activity is gone, then stops the queue.
		mRequestQueue.cancelAll(activity);
		mRequestQueue.stop();
	}
	
	/** 更新*/
	private void upDate() {
		// Re-read so the comparison uses the currently installed code; a failed lookup yields -1,
		// which makes any non-negative server code look newer.
		mLocalVersionCode = getAppVersionCode(activity);
		String version=String.valueOf(mLocalVersionCode);
		HashMap<String, String> infoMap=new HashMap<String, String>();
		infoMap.put("actioncode", "update");
		// The map becomes the JSON body, e.g. {"actioncode":"update","version":"12"}; the version
		// travels as a string.
		infoMap.put("version", version);
		
		JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST, "https://api.app.example/bsapi/mini/basketball/v1.2/main.php", new JSONObject(infoMap), upDateResponseListener, upDateErrorListener){
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers=new HashMap<String, String>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}
		};
		
		// 60000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The tag is what cancelAll in onDestroy matches on.
		request.setTag(activity);
		mRequestQueue.add(request);
		mRequestQueue.start();
	}
	
	/** listener*/
	private Response.Listener<JSONObject> upDateResponseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			
			try {
				ResponseHelper rh = new ResponseHelper(response);
				
				if(rh.isResponseOK()){
					
					// Uses only the first element of the data array; its release_package and
					// version_code strings fill downloadURL and mServerVersionCode, and a missing
					// key throws JSONException into the catch below.
					JSONObject jo = rh.getDataJsonArray().getJSONObject(0);
					downloadURL = jo.getString("release_package");
					mServerVersionCode = Integer.parseInt(jo.getString("version_code"));
					
					// E.g. local 12 and server 13 show the update dialog; local 13 and server 13
					// fall to showNoUpate.
					if(isNeedUpdate()){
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
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								UpdateManager mUpdateManager = new UpdateManager(activity);  
								// downloadURL is the field set from this same response; the
								// confirm button hands it to UpdateManager.checkUpdateInfo.
								mUpdateManager.checkUpdateInfo(downloadURL);
								sDialog.dismiss();
							}
						}).show();

					}else{
						showNoUpate();
				        }
				}else{
					
					// A reply that ResponseHelper does not accept is shown as "no update" rather
					// than as a network error.
					showNoUpate();
					}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed data likewise ends in the no-update notice.
				showNoUpate();
			} 
		}
	};
	
	/** ErrorListener*/
	Response.ErrorListener upDateErrorListener= new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Volley failures such as timeouts, no connection or error statuses show a
			// network-error notice instead of the update result.
			final SweetAlertDialog network = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
			network.setCancelable(true);
			network.setTitleText(getResources().getString(R.string.error_network_text));
			network.setCanceledOnTouchOutside(true);
			network.show();
			// A one-shot Timer dismisses the notice after 2.5 s and then cancels itself so its
			// thread ends.
			final Timer dialogTime = new Timer();
			dialogTime.schedule(new TimerTask() {
				
				@Override
				public void run() {
					network.dismiss();
					dialogTime.cancel();
				}
			}, 2500L);
		}
	};
	
	/** 判断是否需要更新版本号*/
	private Boolean isNeedUpdate() {
		// Equal codes count as up to date; only a strictly larger server code asks for an update.
		if (mLocalVersionCode >= mServerVersionCode) {
			return false;
		} else {
			return true;
			}
	}

	/** 无需更新*/
	private void showNoUpate() {
		final SweetAlertDialog error = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
		error.setCancelable(true);
		error.setTitleText(getResources().getString(R.string.tip_noypdate_text));
		error.setCanceledOnTouchOutside(true);
		error.show();
		final Timer dialogTime = new Timer();
		dialogTime.schedule(new TimerTask() {
			
			@Override
			public void run() {
				error.dismiss();
				dialogTime.cancel();
			}
		}, 2500L);
	}
	
	/** 获取当前版本信息*/
	private String getVersion() {
	      String versionName;
	      try {
	          PackageManager manager = this.getPackageManager();
	          PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
	          versionName = info.versionName;
	          return versionName;
	      } catch (Exception e) {
	          e.printStackTrace();
	        // Falls back to the version string resource when the package lookup throws.
	        return getResources().getString(R.string.version);
	      }
	  }
	
	/** 下载函数*/
	protected void downLoadApk(String downloadURLString) {
	     // Hands the download to the system DownloadManager, whose notification stays visible
	     // after the download completes.
	     DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
	     Uri uri = Uri.parse(downloadURLString);
	     DownloadManager.Request request = new DownloadManager.Request(uri);
	     request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
	     downloadManager.enqueue(request);
	 }
	
	/** 获取当前程序的版本号*/
    public int getAppVersionCode(Context context) {
        // -1 is returned when the package lookup throws.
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
