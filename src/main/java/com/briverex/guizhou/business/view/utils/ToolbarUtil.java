/*
 * Looks up the toolbar's views by id once in a constructor and offers setters that restyle them.
 * The Activity constructor searches the whole window and also makes the left icon finish the
 * activity; the View constructor only looks the views up, so the caller wires the left icon. The
 * right text and right image become visible only when their setters run.
 */
package com.briverex.guizhou.business.view.utils;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverex.guizhou.business.R;

/**
 * 标题栏工具，布局为 include_toolbar
 */
public class ToolbarUtil {

    private View mToolbar;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;

    /**
     * Activity 中使用，左边返回键关闭页面
     */
    public ToolbarUtil(final Activity activity) {
        // Delegating first ensures mIvLeft is found before its listener is attached.
        this(activity.getWindow().getDecorView());
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Fragment 中使用
     *
     * @param root 包含标题栏的根布局
     */
    public ToolbarUtil(View root) {
        // findViewById returns null for an id missing from root, and any setter using that view
        // would then throw.
        mToolbar = root.findViewById(R.id.toolbar);
        mIvLeft = root.findViewById(R.id.toolbar_left);
        mTvTitle = root.findViewById(R.id.toolbar_title);
        mTvRight = root.findViewById(R.id.toolbar_right_text);
        mIvRight = root.findViewById(R.id.toolbar_right_image);
    }

    /**
     * 白底深色字，带返回键
     *
     * @param titleRes 标题
     */
    public void setLightBackTheme(@StringRes int titleRes) {
        // Resolves the text through the toolbar's context and reuses the String overload.
        setLightBackTheme(mToolbar.getContext().getString(titleRes));
    }

    public void setLightBackTheme(String title) {
        // Only the background and title colour change; the left icon keeps its look.
        mToolbar.setBackgroundColor(ContextCompat.getColor(mToolbar.getContext(), R.color.view_white));
        mTvTitle.setTextColor(ContextCompat.getColor(mToolbar.getContext(), R.color.view_text_dark));
        mTvTitle.setText(title);
    }

    public void setLeftVisibility(int visibility) {
        mIvLeft.setVisibility(visibility);
    }

    public void setRightText(@StringRes int textRes) {
        mTvRight.setText(textRes);
        mTvRight.setVisibility(View.VISIBLE);
    }

    public void setRightImage(@DrawableRes int imageRes) {
        mIvRight.setImageResource(imageRes);
        mIvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 右边文字和图片的点击
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        // One listener serves both right views, so it can tell them apart only by the view passed
        // in.
        mTvRight.setOnClickListener(listener);
        mIvRight.setOnClickListener(listener);
    }
}
