/*
 * FrameLayout that switches between its inflated children and three state views it adds itself.
 * onFinishInflate records the children from XML, then appends a loading view and two text views
 * built from the same empty layout with different messages. show makes exactly one of the four
 * visible and hides the rest. The public methods rely on the state views, which exist only after
 * inflation finishes.
 */
package com.briverex.guizhou.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briverex.guizhou.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面状态布局：xml 里的子控件为内容，另加 加载中 / 暂无数据 / 暂无新订单 三个页面，四者只显示其一
 */
public class CommonLayout extends FrameLayout {

    private List<View> mContentViews = new ArrayList<>();
    private View mLoadingView;
    private TextView mEmptyView;
    private TextView mOrderEmptyView;

    public CommonLayout(Context context) {
        super(context);
    }

    public CommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 先记下内容，再加状态页面
        for (int i = 0; i < getChildCount(); i++) {
            // Only children present at inflation count as content; views added later stay visible
            // through every state.
            mContentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this parent but without attaching gives FrameLayout params; addView below
        // then places the state views after the content, so they draw above it.
        mLoadingView = inflater.inflate(R.layout.view_common_loading, this, false);
        mEmptyView = (TextView) inflater.inflate(R.layout.view_common_empty, this, false);
        mEmptyView.setText(R.string.view_empty);
        // The same layout is inflated twice so the two empty states are separate views, each with
        // its own text.
        mOrderEmptyView = (TextView) inflater.inflate(R.layout.view_common_empty, this, false);
        mOrderEmptyView.setText(R.string.view_order_empty);
        addView(mLoadingView);
        addView(mEmptyView);
        addView(mOrderEmptyView);
        // The layout starts with content visible and every state view hidden.
        show(null);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        show(null);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        show(mLoadingView);
    }

    /**
     * 显示暂无数据
     */
    public void showEmpty() {
        show(mEmptyView);
    }

    /**
     * 显示暂无新订单
     */
    public void showOrderEmpty() {
        show(mOrderEmptyView);
    }

    /**
     * @param stateView 要显示的状态页面，null 为显示内容
     */
    private void show(View stateView) {
        for (View view : mContentViews) {
            // All content children share one visibility, visible only when no state view is
            // requested; e.g. showLoading hides every one of them.
            view.setVisibility(stateView == null ? VISIBLE : GONE);
        }
        mLoadingView.setVisibility(stateView == mLoadingView ? VISIBLE : GONE);
        mEmptyView.setVisibility(stateView == mEmptyView ? VISIBLE : GONE);
        mOrderEmptyView.setVisibility(stateView == mOrderEmptyView ? VISIBLE : GONE);
    }
}
