/*
 * Stand-in for the com.lvfq pickerview library's TimePickerView (not served by any registry):
 * only what PickerViewUtil uses. A bottom dialog with an hour and a minute wheel and a 确定 button.
 */
package com.lvfq.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView {

    /** Only the hours-and-minutes picker is used by the app. */
    public enum Type {
        HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog mDialog;
    private final NumberPicker mHours;
    private final NumberPicker mMinutes;
    private OnTimeSelectListener mListener;

    /**
     * The type is not read here, and the hour and minute wheels are always built. The library
     * builds its wheels from the type.
     */
    public TimePickerView(Context context, Type type) {
        Calendar now = Calendar.getInstance();
        mHours = wheel(context, 23, now.get(Calendar.HOUR_OF_DAY));
        mMinutes = wheel(context, 59, now.get(Calendar.MINUTE));

        // Only a confirm button is built. The library's dialog also has a cancel button, so here
        // the dialog is left without a choice only through the back key.
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextSize(16);
        confirm.setTextColor(Color.parseColor("#42BD56"));
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(pad, pad / 2, pad, pad / 2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, mHours.getValue());
                    c.set(Calendar.MINUTE, mMinutes.getValue());
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    mListener.onTimeSelect(c.getTime());
                }
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(mHours);
        wheels.addView(mMinutes);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.RIGHT;
        root.addView(confirm, confirmParams);
        root.addView(wheels);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private static NumberPicker wheel(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        return picker;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }
}
