/*
 * Shows the usage instructions layout and closes itself when the start strip is tapped, returning
 * to whichever screen launched it.
 */
package com.elrovia.basketballrecordlite.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elrovia.basketballrecordlite.R;

/**
 * 使用说明页，点击“开始使用”回到主界面。
 */
public class SplashActivity extends Activity implements View.OnClickListener {

    /** 开始使用 */
    private LinearLayout linearLayout_splashactivity_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        linearLayout_splashactivity_start = (LinearLayout) findViewById(R.id.linearLayout_splashactivity_start);
        linearLayout_splashactivity_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the start strip is registered with this listener; the default branch ignores any
        // other sender.
        switch (v.getId()) {
        case R.id.linearLayout_splashactivity_start:
            // finish only pops this screen; no Intent is started.
            finish();
            break;
        default:
            break;
        }
    }
}
