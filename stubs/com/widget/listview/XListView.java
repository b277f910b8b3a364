/*
 * Stand-in for the outside pull-to-refresh list widget, written from its callers
 * (ChooseActionActivity, ChooseMacthActivity). Only the members they call are here.
 * It always holds exactly one header row and one footer row, so callers take position - 1.
 * Pulling down at the top refreshes; pulling up at the bottom or tapping the footer loads more.
 */
package com.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DELTA = 50; // 手指移动超过这个距离(px)才算下拉/上拉

    private IXListViewListener listener;
    private TextView headerText, footerText;
    private boolean refreshEnable = true, loadEnable = true;
    private boolean refreshing = false, loading = false;
    private float downY;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerText = makeText(context, "下拉刷新");
        footerText = makeText(context, "加载更多");
        footerText.setClickable(true);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // 文字放在容器里：隐藏文字时行仍在，位置不变
        addHeaderView(wrap(context, headerText), null, false);
        addFooterView(wrap(context, footerText), null, false);
    }

    private TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        return tv;
    }

    private FrameLayout wrap(Context context, View child) {
        FrameLayout row = new FrameLayout(context);
        row.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        headerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("加载更多");
    }

    private void startRefresh() {
        if (refreshEnable && !refreshing && listener != null) {
            refreshing = true;
            headerText.setText("正在刷新…");
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (loadEnable && !loading && listener != null) {
            loading = true;
            footerText.setText("正在加载…");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                // This stub starts a refresh only on release, after a fixed 50 px downward drag at
                // the top, and the header never stretches while the finger moves. The library's
                // XListView instead grows the header during the move and refreshes only when the
                // header has been pulled past its own height.
                if (dy > PULL_DELTA && getFirstVisiblePosition() == 0) {
                    startRefresh();
                } else if (dy < -PULL_DELTA && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** 头尾两行不交给调用者的点击监听（调用者用 position - 1 取数据）；点尾行即加载更多 */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (position == 0) {
            return false;
        }
        if (position == getCount() - 1) {
            startLoadMore();
            return true;
        }
        return super.performItemClick(view, position, id);
    }
}
