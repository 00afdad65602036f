/*
 * Static helpers that show two kinds of picker and report the choice through callbacks.
 * alertBottomWheelOption builds a bottom-anchored dialog around a NumberPicker whose values are
 * list indexes, and reports the index when confirm is pressed. alertTimerPicker wraps the library
 * time picker and reports the chosen date as text in the given pattern. Neither returns its
 * dialog, so callers can't dismiss it themselves.
 */
package com.briverex.guizhou.business.view.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.briverex.guizhou.business.R;
import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 选择框工具
 */
public class PickerViewUtil {

    /**
     * 底部滚轮选择，点确定后回调选中的位置
     *
     * @param list 选项
     */
    public static void alertBottomWheelOption(Context context, ArrayList<String> list, final OnWheelViewClick click) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.view_wheel_option, null);
        final NumberPicker picker = view.findViewById(R.id.view_wheel_picker);
        // The picker's values are the indexes 0 to size-1 with the strings shown in their place,
        // so getValue is a list index; e.g. three strings give values 0, 1 and 2.
        picker.setDisplayedValues(list.toArray(new String[0]));
        picker.setMinValue(0);
        picker.setMaxValue(list.size() - 1);
        // Without wrapping, scrolling stops at the first and last options.
        picker.setWrapSelectorWheel(false);
        view.findViewById(R.id.view_wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dialog.dismiss();
                click.onClick(v, picker.getValue());
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.view_white);
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView, so the window spans the screen width at the bottom with the
        // content's height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 时间选择
     *
     * @param type   选择的类型
     * @param format 回调的时间格式，如 HH:mm
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, final TimerPickerCallBack callBack) {
        TimePickerView pickerView = new TimePickerView(context, type);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A new formatter in the default locale for each selection; e.g. format HH:mm
                // turns 9:05 pm into 21:05.
                callBack.onTimeSelect(new SimpleDateFormat(format, Locale.getDefault()).format(date));
            }
        });
        pickerView.show();
    }

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }
}
