/*
 * A focusable popup sized to its content, with the dialog animation style and a fully transparent
 * background; the activity argument is accepted but never used.
 */
package com.elrovia.basketballrecordlite.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrovia.basketballrecordlite.R;

/**
 * 加载中提示框。调用方自己用 showAtLocation(..., Gravity.CENTER, ...) 显示在屏幕中间。
 */
public class LoadingDialog extends PopupWindow {

    public LoadingDialog(View contentView, Activity activity) {
        // The last argument makes the popup focusable, so it receives key input such as back.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setAnimationStyle(R.style.dialogPopupwindows);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
