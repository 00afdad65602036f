/*
 * TabLayout styled as a bottom navigation bar: the indicator is transparent, unselected items use
 * grey text and the selected one a highlight colour, and icons are tinted the same way.
 */
package com.briverex.guizhou.business.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.briverex.guizhou.business.R;

/**
 * 首页底部导航栏，每项为图标 + 文字
 */
public class BottomBar extends TabLayout {

    public BottomBar(Context context) {
        // Delegates so the styling in the two-argument constructor also runs for bars built in
        // code.
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectedTabIndicatorColor(Color.TRANSPARENT);
        setTabTextColors(ContextCompat.getColor(context, R.color.view_text_grey),
                ContextCompat.getColor(context, R.color.view_tab_selected));
        // Reuses the text colour list for icons, so an icon changes colour together with its label
        // on selection.
        setTabIconTint(getTabTextColors());
    }

    /**
     * 添加一项
     *
     * @param drawableRes 图标
     * @param textRes     文字
     */
    public void addItem(@DrawableRes int drawableRes, @StringRes int textRes) {
        // Each call appends one tab at the end, so items appear in call order.
        addTab(newTab().setIcon(drawableRes).setText(textRes));
    }
}
