/*
 * Shows a dialog with no title, built from base_dialog_common, and sends taps on its confirm and
 * cancel views to one listener. The message can be changed with updateMessage at any time after
 * construction.
 */
package com.teldalin.code.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.teldalin.code.R;

/**
 * Confirmation dialog with a message and 取消 / 确定 buttons. The buttons only report to the
 * listener; the listener decides when to dismiss.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogClickListener {

        void doConfirm();

        void doCancel();
    }

    private final TextView mTvMessage;

    private OnDialogClickListener mListener;

    public CommonDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView; calling them in
        // the other order throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_common);
        mTvMessage = (TextView) findViewById(R.id.base_tv_dialog_message);
        findViewById(R.id.base_tv_dialog_confirm).setOnClickListener(this);
        findViewById(R.id.base_tv_dialog_cancel).setOnClickListener(this);
    }

    public void setOnClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    public void updateMessage(String message) {
        mTvMessage.setText(message);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing and the dialog stays open.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.base_tv_dialog_confirm) {
            mListener.doConfirm();
        } else {
            // Only the confirm and cancel views are registered, so any view other than confirm is
            // the cancel button.
            mListener.doCancel();
        }
    }
}
