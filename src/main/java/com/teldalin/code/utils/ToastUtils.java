package com.teldalin.code.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for screens and request callbacks. A null context (an ApiCallBack built without one)
 * shows nothing.
 */
public class ToastUtils {

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
