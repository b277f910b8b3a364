/*
 * A focusable popup as wide as its parent and as tall as its content, animated from the bottom and
 * closed by a touch outside it; the activity argument goes unused.
 */
package com.elrovia.basketballrecordlite.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrovia.basketballrecordlite.R;

/**
 * 从屏幕底部弹出的选择窗口。调用方自己用 showAtLocation(..., Gravity.BOTTOM, 0, 0) 显示。
 */
public class PopupBottom extends PopupWindow {

    public PopupBottom(View contentView, Activity activity) {
        // The last argument makes the popup focusable, so back closes it as well.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setAnimationStyle(R.style.BottomPopupwindows);
        // 有背景时点击窗口外面才会关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setTouchable(true);
    }
}
