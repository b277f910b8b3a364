/*
 * Edits one player's name and number and returns them to the caller as the activity result; the
 * result code tells which kind of edit it was. onCreate reads the optional extras name, no,
 * position and state, and initView uses them to choose the title and prefill the fields. The next
 * button then picks the result path. With state true and position -1 it returns ADD_MEMBERS, with
 * state true and a position it returns MODIFY_MEMBERS, and with state false it returns
 * MODIFY_JOINMEMBERS. The back button and the hardware back key both ask for confirmation before
 * finishing without a result.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elrovia.basketballrecordlite.R;

import java.util.Timer;
import java.util.TimerTask;

public class AddMembersActivity extends Activity implements View.OnClickListener{
	/** activity */
	private Activity activity;
	/** 返回键 */
	private ImageButton imageButton_addmembers_back;
	/** 下一步键 */
	private ImageButton imageButton_addmembers_next;
	/** 队员姓名 */
	private EditText editText_addmembers_name;
	/** 队员号码 */
	private EditText editText_addmembers_number;
	/** 添加队员标题*/
	private TextView textView_addmembers_title; 
	/** intent*/
	private Intent intent;
	/** 添加队员 */
	private final static int ADD_MEMBERS = 1000;
	/** 修改队员（名单内）*/
	private final static int MODIFY_MEMBERS = 2000;
	/** 修改队员（记分初始化阶段）*/
	private final static int MODIFY_JOINMEMBERS = 3000;
	/** 修改操作的position*/
	private int modifyPosition = -1;
	/** 修改操作 */
	private String modifyName;
	/**
	 * Received under the "no" extra but returned under the "number" key.
	 */
	private String modifyNo;
	/** 判断是否是在名单中 */
	private Boolean state = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_members);
		activity = this;
		intent = getIntent();
		if(intent!=null){
			modifyName =intent.getStringExtra("name");
			modifyNo = intent.getStringExtra("no");
			// -1, the default, means add mode; any other value is the list index being modified
			// and is echoed back in the result.
			modifyPosition = intent.getIntExtra("position", -1);
			// state defaults to true, so a caller that sends only name, no and position gets the
			// roster modify path.
			state = intent.getBooleanExtra("state", true);
		}
		initView();
	}
	
	/** 组件初始化 */
	private void initView() {
		imageButton_addmembers_back = (ImageButton) findViewById(R.id.imageButton_addmembers_back);
		imageButton_addmembers_next = (ImageButton) findViewById(R.id.imageButton_addmembers_next);
		editText_addmembers_name = (EditText) findViewById(R.id.editText_addmembers_name);
		editText_addmembers_number = (EditText) findViewById(R.id.editText_addmembers_number);
		textView_addmembers_title = (TextView) findViewById(R.id.textView_addmembers_title);
		editText_addmembers_name.setFocusable(true);
		editText_addmembers_name.setFocusableInTouchMode(true);
		editText_addmembers_name.requestFocus();
		// The soft keyboard is requested 400 ms after focus instead of at once; the timer cancels
		// itself after its single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText_addmembers_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText_addmembers_name, 0);
				timer.cancel();
			}
		}, 400);
		
		// E.g. state true with position -1 shows the add title and empty fields; state true with
		// position 2, or state false, shows the modify title with the passed values filled in.
		if(state){
			if(modifyPosition==-1){
				textView_addmembers_title.setText(R.string.addmembers_top_text);
			}else{
				textView_addmembers_title.setText(R.string.modifymembers_top_text);
				editText_addmembers_name.setText(modifyName);
				editText_addmembers_number.setText(modifyNo);
				}
		}else{
			textView_addmembers_title.setText(R.string.modifymembers_top_text);
			editText_addmembers_name.setText(modifyName);
			editText_addmembers_number.setText(modifyNo);
		}
		imageButton_addmembers_next.setOnClickListener(this);
		imageButton_addmembers_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageButton_addmembers_back:
			final SweetAlertDialog di = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
			di.setTitleText(getResources().getString(R.string.dialog_return_text))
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
					// Confirming leaves without calling setResult, so the caller receives no add
					// or modify data.
					sDialog.dismiss();
					sDialog.cancel();
					finish();
				}
			}).show();
			break;
		case R.id.imageButton_addmembers_next:
			if(state){
				if(modifyPosition==-1){
					setAddMembers();
				}else{
					setModifyMember();
				}
			}else{
				// This path returns the fields without the empty-name check, along with the
				// original position.
				Intent intent=new Intent();
				intent.putExtra("name", editText_addmembers_name.getText().toString());
				intent.putExtra("position", modifyPosition);
				intent.putExtra("number", editText_addmembers_number.getText().toString());
				// The mode travels in the result code, not the request code; callers branch on
				// resultCode.
				setResult(MODIFY_JOINMEMBERS,intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	/** 修改队员 */
	private void setModifyMember() {
		String name = editText_addmembers_name.getText().toString();
		String number = editText_addmembers_number.getText().toString();
		// An empty name shows a 2.5 s notice and keeps the screen open; an empty number is
		// accepted.
		if (TextUtils.isEmpty(name)) {
			 final SweetAlertDialog network = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
				network.setCancelable(true);
				network.setTitleText(getResources().getString(R.string.name_null_text));
				network.setCanceledOnTouchOutside(true);
				network.show();
				final Timer dialogTime = new Timer();
				dialogTime.schedule(new TimerTask() {
					
					@Override
					public void run() {
						network.dismiss();
						dialogTime.cancel();
					}
				}, 2500L);
		} else {
			Intent intent=new Intent();
			intent.putExtra("name", name);
			intent.putExtra("position", modifyPosition);
			intent.putExtra("number", number);
			// Returns name, number and the original position so the caller can update the entry at
			// that index.
			setResult(MODIFY_MEMBERS,intent);
			finish();
		}
	}
	/** 添加队员 */
	private void setAddMembers() {
		String name = editText_addmembers_name.getText().toString();
		String number = editText_addmembers_number.getText().toString();
		if (TextUtils.isEmpty(name)) {
			 final SweetAlertDialog network = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
				network.setCancelable(true);
				network.setTitleText(getResources().getString(R.string.name_null_text));
				network.setCanceledOnTouchOutside(true);
				network.show();
				final Timer dialogTime = new Timer();
				dialogTime.schedule(new TimerTask() {
					
					@Override
					public void run() {
						network.dismiss();
						dialogTime.cancel();
					}
				}, 2500L);
		} else {
			Intent intent=new Intent();
			intent.putExtra("name", name);
			intent.putExtra("number", number);
			// An add result carries no position; the caller appends the new member.
			setResult(ADD_MEMBERS, intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Intercepts back to show the same confirmation as the back button; returning true
		// consumes the key so the default finish does not run.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			final SweetAlertDialog di = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
			di.setTitleText(getResources().getString(R.string.dialog_return_text))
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
					sDialog.dismiss();
					sDialog.cancel();
					finish();
				}
			}).show();
			return true;
		} else {
			// Every other key keeps its default handling.
			return super.onKeyDown(keyCode, event);
		}
	}
}
