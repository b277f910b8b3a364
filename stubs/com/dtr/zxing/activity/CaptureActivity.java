/*
 * Plain stand-in for the outside camera QR scanner, written from its callers (MainActivity,
 * LoginActivity). A camera is a device and is not rebuilt here: the text field takes the text a
 * scanned code holds, and confirming opens the score page in its scanned-code team mode.
 * Views are made in code; no app resources are used.
 */
package com.dtr.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrovia.basketballrecordlite.activity.RecordScoreActivity;
import com.elrovia.basketballrecordlite.database.LoginUserInfoDataBase;
import com.elrovia.basketballrecordlite.greendao.LoginUserInfo;

public class CaptureActivity extends Activity {

    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        codeText = new EditText(this);
        codeText.setHint("扫描到的内容");

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever is typed, even an empty field, goes on unchanged as the scanned text;
                // this stub does no decoding or check, whereas a zxing capture screen hands on a
                // result only after it has decoded a code from the camera.
                gotoRecordScore(codeText.getText().toString());
            }
        });

        root.addView(back);
        root.addView(codeText);
        root.addView(confirm);
        setContentView(root);
    }

    /** 扫码结果交给计分界面（团队模式，2代码） */
    private void gotoRecordScore(String code) {
        LoginUserInfo user = LoginUserInfoDataBase.getInstance(this).getUserInfo();
        Intent intent = new Intent(this, RecordScoreActivity.class);
        intent.putExtra("from_sporterman", true);
        intent.putExtra("is_team_action", true);
        intent.putExtra("from_sporterman_2code", true);
        intent.putExtra("is_league", true);
        intent.putExtra("user_guid", user.getUser_guid());
        intent.putExtra("user_name", user.getNickname());
        intent.putExtra("code_all_json", code);
        startActivity(intent);
        finish();
    }
}
