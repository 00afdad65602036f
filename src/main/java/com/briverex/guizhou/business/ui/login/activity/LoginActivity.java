/*
 * Logs a shop user in by phone number and SMS verification code: the activity checks input, hands
 * requests to the presenter and gets results back through the view contract. Requesting a code
 * starts a once-per-second countdown on the code button, driven by a Handler that posts the next
 * tick each time until the counter reaches zero. A successful login opens the main home screen and
 * closes this one. The presenter must be given this view in initPresenter before any click reaches
 * it.
 */
package com.briverex.guizhou.business.ui.login.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.login.contract.LoginActivityContract;
import com.briverex.guizhou.business.ui.login.model.LoginActivityModel;
import com.briverex.guizhou.business.ui.login.presenter.LoginActivityPresenter;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.briverex.guizhou.business.view.CommonLayout;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

import java.lang.ref.WeakReference;

/**
 * Class: 登录界面
 */
public class LoginActivity extends BaseActivity<LoginActivityModel, LoginActivityPresenter>
        implements LoginActivityContract.LoginActivityView, View.OnClickListener {

    /**
     * Length of the countdown in seconds, and the value the counter is reset to when a countdown
     * ends.
     */
    private static final int VERIFY_CODE_EXPIRES = 60;//验证码过期时间

    private CommonLayout mCommonLayout;

    private EditText mEdLoginPhone;
    private EditText mEdVerificationCode;

    private Button mBtnLoginGetVerificationCode;

    /**
     * Seconds left in the current countdown. It is decremented before display, so a fresh run
     * shows 59 first and never shows 60.
     */
    private int mCountDownSeconds = VERIFY_CODE_EXPIRES;
    private Button mBtnLogin;
    private ToolbarUtil toolbarUtil;
    private CountDownHandler mCountDownHandler;
    /**
     * True while a countdown runs. It is passed to the presenter so that a repeated code request
     * does not start a second tick loop beside the first.
     */
    private boolean sendVerifyCodeFlag = false;

    private String token;

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {

        mCommonLayout = (CommonLayout) findViewById(R.id.common_layout);

        mEdLoginPhone = (EditText) findViewById(R.id.ed_login_phone);
        mEdVerificationCode = (EditText) findViewById(R.id.ed_verification_code);

        mBtnLoginGetVerificationCode = (Button) findViewById(R.id.btn_login_get_verification_code);
        mBtnLoginGetVerificationCode.setOnClickListener(this);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.login_activity_title);
        toolbarUtil.setLeftVisibility(View.INVISIBLE);//隐藏
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }


    @Override
    public void stopLoading() {
        dismissLoading();
    }

    @Override
    public void showAnimationLoading() {
        showLoading();
    }

    /**
     * The presenter calls this after a code request: true starts the countdown, false only clears
     * the flag so the next request may start one.
     */
    @Override
    public void upDateBtnSeconds(boolean hasSend) {
        sendVerifyCodeFlag = hasSend;
        if (sendVerifyCodeFlag) {
            updateCountDown();
        }
    }

    @Override
    public void goToMainHome() {
        startActivity(MainHomeActivity.class);
        // Finishing here takes the login screen off the back stack, so Back on the home screen
        // does not return to it.
        finish();
    }

    /**
     * One countdown tick: shows the decremented seconds, then either resets at zero or schedules
     * the next tick one second later. Example: starting from 60 the button shows 59, 58, … 1; on
     * the tick that reaches 0 the counter goes back to 60, the button is enabled, its label is
     * restored and the flag is cleared, and no further message is posted.
     */
    private void updateCountDown() {
        mBtnLoginGetVerificationCode.setText(mContext.getString(R.string.login_activity_verify_code_countdown, --mCountDownSeconds));
        if (mCountDownSeconds == 0) {
            mCountDownSeconds = VERIFY_CODE_EXPIRES;
            mBtnLoginGetVerificationCode.setEnabled(true);
            mBtnLoginGetVerificationCode.setText(R.string.login_activity_verification_code);
            sendVerifyCodeFlag = false;
        } else {
            // The handler is created once, on the first tick, and reused for every later
            // countdown.
            if (mCountDownHandler == null) {
                mCountDownHandler = new CountDownHandler(this);
            }
            mCountDownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running has no screen left to update.
        if (mCountDownHandler != null) {
            mCountDownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_get_verification_code:
                // Text is trimmed before the empty check, so input made only of spaces counts as
                // empty.
                String phone_verification_code = mEdLoginPhone.getText().toString().trim();
                if (GsonUtil.isEmpty(phone_verification_code)) {
                    ToastUtils.showLong(this, "手机号不能为空");
                } else {
                    mPresenter.getVerificationCode(phone_verification_code, sendVerifyCodeFlag);
                }
                break;
            case R.id.btn_login:
                String login_phone = mEdLoginPhone.getText().toString().trim();
                String login_code = mEdVerificationCode.getText().toString().trim();
                if (GsonUtil.isEmpty(login_phone)) {
                    ToastUtils.showLong(this, "手机号不能为空");
                } else if (GsonUtil.isEmpty(login_code)) {
                    ToastUtils.showLong(this, "验证码不能为空");
                } else {
                    // A value from UserManager.getUUid is sent with the login; the presenter also
                    // registers this same value as the push alias after success.
                    token = UserManager.getUUid();
                    mPresenter.getShopLogin(login_phone, login_code, token);
                }
                break;
        }
    }

    /**
     * Delivers the delayed tick messages. It holds the activity only through a weak reference and
     * skips the tick once the activity has been collected.
     */
    private static class CountDownHandler extends Handler {
        private WeakReference<LoginActivity> mActivityRef;

        public CountDownHandler(LoginActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.updateCountDown();
            }
        }
    }
}
