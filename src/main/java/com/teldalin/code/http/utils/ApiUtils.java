/*
 * Shows request errors as short toasts, with a shared string resource as the fallback.
 */
package com.teldalin.code.http.utils;

import android.content.Context;
import android.text.TextUtils;

import com.teldalin.code.R;
import com.teldalin.code.utils.ToastUtils;

public class ApiUtils {

    public static void toastError(Context context, ApiError error) {
        // A null error, or one with an empty message, shows the common connection-error string.
        if (error != null && !TextUtils.isEmpty(error.mErrorMsg)) {
            ToastUtils.showShort(context,error.mErrorMsg);
        }else{
            ToastUtils.showShort(context,R.string.common_connection_error);
        }
    }

    /**
     * 清理Session
     */
    public static void clearSession() {
    }

}
