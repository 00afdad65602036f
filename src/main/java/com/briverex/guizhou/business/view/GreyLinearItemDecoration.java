/*
 * Item decoration that reserves one pixel below every list item and fills that gap with a grey bar
 * spanning the list's padded width.
 */
package com.briverex.guizhou.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briverex.guizhou.business.R;

/**
 * 竖直列表的灰色分割线，每项下方 1px
 */
public class GreyLinearItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_HEIGHT = 1;
    private Paint mPaint;

    public GreyLinearItemDecoration(Context context) {
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, R.color.view_divider_grey));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is added under every item, the last one included; DIVIDER_HEIGHT is in pixels,
        // not dp.
        outRect.set(0, 0, 0, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // getBottom ignores translationY, so the line stays at the laid-out position while an
            // item is animated.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, mPaint);
        }
    }
}
