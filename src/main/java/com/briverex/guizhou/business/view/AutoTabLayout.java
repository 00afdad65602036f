/*
 * TabLayout that reaches its private tab container by reflection and rewrites each tab's layout so
 * the tabs share the width equally with the given side margins. Because it changes the children
 * that exist when called, setIndicator affects only tabs already added; tabs added later keep the
 * default layout.
 */
package com.briverex.guizhou.business.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * 可设置指示器左右间距的 TabLayout
 */
public class AutoTabLayout extends TabLayout {

    public AutoTabLayout(Context context) {
        super(context);
    }

    public AutoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置指示器左右间距（在 tab 添加之后调用）
     *
     * @param leftDip  左间距 dp
     * @param rightDip 右间距 dp
     */
    public void setIndicator(int leftDip, int rightDip) {
        LinearLayout tabStrip = getTabStrip();
        if (tabStrip == null) {
            return;
        }
        int left = dip2px(leftDip);
        int right = dip2px(rightDip);
        // Padding is cleared and the margins are set on every current tab.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among tabs, and the margins
            // then narrow each one; e.g. 10dp on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * tab 所在的容器，新旧版本字段名不同
     */
    private LinearLayout getTabStrip() {
        // Names are tried in order and the first field found is returned; if neither exists,
        // setIndicator does nothing.
        for (String name : new String[]{"slidingTabIndicator", "mTabStrip"}) {
            try {
                Field field = TabLayout.class.getDeclaredField(name);
                field.setAccessible(true);
                return (LinearLayout) field.get(this);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // 换下一个字段名
            }
        }
        return null;
    }

    private int dip2px(int dip) {
        // The int cast truncates: 10dp at density 1.5 gives 15px, and 3dp gives 4 (from 4.5).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
