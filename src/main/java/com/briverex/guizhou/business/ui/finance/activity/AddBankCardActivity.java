/*
 * Collects a new bank card's holder name, card number, ID number, reserved phone and SMS code,
 * then asks the presenter to create the card. The card number and phone are not typed here: they
 * come back from InputTextActivity through onActivityResult. Requesting a code goes through the
 * presenter, which reports back via upDateBtnSeconds. That call starts a once-per-second countdown
 * on the code button, driven by CountDownHandler. On success a RefreshBankCardListEvent is posted,
 * so the card list screen reloads, and this screen closes.
 */
package com.briverex.guizhou.business.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.event.RefreshBankCardListEvent;
import com.briverex.guizhou.business.ui.common.activity.InputTextActivity;
import com.briverex.guizhou.business.ui.finance.contract.AddBankCardActivityContract;
import com.briverex.guizhou.business.ui.finance.model.AddBankCardActivityModel;
import com.briverex.guizhou.business.ui.finance.presenter.AddBankCardActivityPresenter;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity<AddBankCardActivityModel, AddBankCardActivityPresenter> implements AddBankCardActivityContract.AddBankCardActivityView, View.OnClickListener {


    private EditText mEtAddBankCardName;
    /**
     * Declared as TextView, not EditText, because its text is only set from the JSON returned by
     * InputTextActivity.
     */
    private TextView mEtAddBankCardNumber;
    private EditText mEtAddBankCardIdNumber;
    private TextView mTvAddBankCardType;
    /**
     * Filled only after onActivityResult accepts an 11-character phone number.
     */
    private TextView mEtAddBankCardPhone;
    private EditText mEtCommonVerificationCode;
    private Button mBtnRegisterGetVerificationCode;
    private TextView mTvAddBankCardHintPhone;
    private ToolbarUtil toolbarUtil;
    private TextView mTvAddBankCardConfirmTheAddition;

    /**
     * Created lazily on the first countdown tick and reused for later countdowns.
     */
    private CountDownHandler mCountDownHandler;
    /**
     * Countdown length in seconds, and also the value the counter is reset to once it reaches
     * zero.
     */
    private static final int VERIFY_CODE_EXPIRES = 60;
    private static final int REQ_CODE_PHONE_NUMBER = 1;
    /**
     * Request code for the card number input; phone input uses REQ_CODE_PHONE_NUMBER, and
     * onActivityResult branches on these two.
     */
    public static final int REQ_CODE_BANK_NUMBER = 541;

    /**
     * Pre-decremented before display, so the first value shown is 59, not 60.
     */
    private int mCountDownSeconds = VERIFY_CODE_EXPIRES;
    /**
     * 是否正在发送验证码，如果正在发送验证码则执行定时器更新文字
     */
    private boolean sendVerifyCodeFlag = false;
    @Override
    protected void initIntentData() {

    }

    /**
     * Every view gets this activity as its click listener, but onClick acts only on the card
     * number, phone, code button and confirm ids; other clicks fall to the default branch.
     */
    @Override
    protected void initView() {
        mEtAddBankCardName = (EditText) findViewById(R.id.et_add_bank_card_name);
        mEtAddBankCardName.setOnClickListener(this);
        mEtAddBankCardNumber = (TextView) findViewById(R.id.et_add_bank_card_number);
        mEtAddBankCardNumber.setOnClickListener(this);
        mEtAddBankCardIdNumber = (EditText) findViewById(R.id.et_add_bank_card_id_number);
        mEtAddBankCardIdNumber.setOnClickListener(this);
        mTvAddBankCardType = (TextView) findViewById(R.id.tv_add_bank_card_type);
        mTvAddBankCardType.setOnClickListener(this);
        mEtAddBankCardPhone = (TextView) findViewById(R.id.et_add_bank_card_phone);
        mEtAddBankCardPhone.setOnClickListener(this);
        mEtCommonVerificationCode = (EditText) findViewById(R.id.et_common_verification_code);
        mEtCommonVerificationCode.setOnClickListener(this);
        mBtnRegisterGetVerificationCode = (Button) findViewById(R.id.btn_register_get_verification_code);
        mBtnRegisterGetVerificationCode.setOnClickListener(this);
        mTvAddBankCardHintPhone = (TextView) findViewById(R.id.tv_add_bank_card_hint_phone);
        mTvAddBankCardHintPhone.setOnClickListener(this);
        mTvAddBankCardConfirmTheAddition = (TextView) findViewById(R.id.tv_add_bank_card_confirm_the_addition);
        mTvAddBankCardConfirmTheAddition.setOnClickListener(this);
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.bank_card_add);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_bank_card;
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
     * Stores the flag and starts the countdown only when it is true; a false value just records
     * that no code is being sent.
     */
    @Override
    public void upDateBtnSeconds(boolean sendVerifyCodeFlag){
        this.sendVerifyCodeFlag = sendVerifyCodeFlag;
        if (this.sendVerifyCodeFlag) {
            updateCountDown();
        }
    }

    /**
     * The posted event is what makes BankCardActivity query its list again before this screen
     * finishes.
     */
    @Override
    public void setCreateBankCard(String message) {
        ToastUtils.showLong(this,message);
        EventBus.getDefault().post(new RefreshBankCardListEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed inputs are ignored; for RESULT_OK the data Intent is read without a
        // null check.
        if (Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case REQ_CODE_BANK_NUMBER:
                    // The returned text is expected to be JSON with string fields bankCardNumber
                    // and bankCardNumType; a JSONException is only printed, leaving both views
                    // unchanged.
                    String result  = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String bankCardNumber = (String) jsonObject.get("bankCardNumber");
                        String bankCardNumType = (String) jsonObject.get("bankCardNumType");
                        mEtAddBankCardNumber.setText(bankCardNumber);
                        mTvAddBankCardType.setText(bankCardNumType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQ_CODE_PHONE_NUMBER:
                    String phoneNum = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    // Only the length is checked. A wrong length shows a toast and keeps the
                    // previous phone and hint.
                    if(phoneNum.length() != 11){
                        ToastUtils.showLong(AddBankCardActivity.this,"手机号格式不正确");
                    }else {
                        mEtAddBankCardPhone.setText(phoneNum);
                        // 隐藏手机号中间四位
                        String strNexPhoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4);
                        mTvAddBankCardHintPhone.setText("本次操作需要短信确认，请输入" + strNexPhoneNum + "收到的短信验证码");
                    }
                    break;
            }
        }
    }
    /**
     * 执行定时器，用于发送验证码之后进行倒计时更新状态
     */
    private void updateCountDown() {
        // With the counter at 60, this shows 59 at once; each later tick shows one less.
        mBtnRegisterGetVerificationCode.setText(mContext.getString(R.string.login_activity_verify_code_countdown, --mCountDownSeconds));

        // At zero the counter is reset to 60, the button is re-enabled and gets its original
        // label, and the flag is cleared, so the next request starts a fresh countdown. No further
        // tick is scheduled.
        if (mCountDownSeconds == 0) {
            mCountDownSeconds = VERIFY_CODE_EXPIRES;
            mBtnRegisterGetVerificationCode.setEnabled(true);
            mBtnRegisterGetVerificationCode.setText(R.string.login_activity_verification_code);
            sendVerifyCodeFlag = false;
        } else {
            if (mCountDownHandler == null) {
                mCountDownHandler = new CountDownHandler(this);
            }
            // Each tick queues the next one second later via CountDownHandler. From 59 the button
            // reaches 0 and resets about 59 seconds after the first display.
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
        switch (v.getId()){
            case R.id.et_add_bank_card_number:
                // The result comes back to onActivityResult under REQ_CODE_BANK_NUMBER.
                InputTextActivity.goTo(AddBankCardActivity.this,REQ_CODE_BANK_NUMBER, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.et_add_bank_card_phone:
                InputTextActivity.goTo(AddBankCardActivity.this,REQ_CODE_PHONE_NUMBER, InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.btn_register_get_verification_code:
                // A phone number must already be chosen. The current sendVerifyCodeFlag is passed
                // along with it so the presenter knows whether a countdown is running.
                if (GsonUtil.isEmpty(mEtAddBankCardPhone.getText().toString().trim())) {
                    ToastUtils.showLong(this, "请输入手机号码");
                } else {
                    mPresenter.getGetBankVerificationCode(mEtAddBankCardPhone.getText().toString().trim(),sendVerifyCodeFlag);
                }
                break;
            case R.id.tv_add_bank_card_confirm_the_addition:
                addBankCard();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in display order and toasts about the first empty one. Only when all five
     * are filled does it call the presenter with the user ID, then the card number, name, phone,
     * ID number and code, all trimmed.
     */
    private void addBankCard() {
        if (GsonUtil.isEmpty(mEtAddBankCardName.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入持卡人姓名");
        } else if (GsonUtil.isEmpty(mEtAddBankCardNumber.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入银行卡号");
        } else if (GsonUtil.isEmpty(mEtAddBankCardIdNumber.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入身份证号");
        } else if (GsonUtil.isEmpty(mEtAddBankCardPhone.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入银行预留手机号");
        } else if (GsonUtil.isEmpty(mEtCommonVerificationCode.getText().toString().trim())) {
            ToastUtils.showLong(this, "请输入验证码");
        } else {
            mPresenter.getCreateBankCard(UserManager.getInstance().getUserId(this),
                    mEtAddBankCardNumber.getText().toString().trim(),
                    mEtAddBankCardName.getText().toString().trim(),
                    mEtAddBankCardPhone.getText().toString().trim(),
                    mEtAddBankCardIdNumber.getText().toString().trim(),
                    mEtCommonVerificationCode.getText().toString().trim()
            );
        }
    }


    /**
     * Built on the UI thread with the no-argument Handler constructor, so its delayed messages run
     * there. It holds the activity only weakly; once the activity is collected, a pending tick
     * returns and the countdown chain ends.
     */
    private static class CountDownHandler extends Handler {

        private WeakReference<AddBankCardActivity> mActivityRef;


        public CountDownHandler(AddBankCardActivity activity) {
            this.mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddBankCardActivity activity = mActivityRef.get();
            if (activity == null) {
                return;
            }
            // Each message triggers one countdown step, which may queue the next message itself.
            activity.updateCountDown();
        }
    }


}
