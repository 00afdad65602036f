/*
 * Lets the user request a withdrawal from the shop's cash to a bank card. goTo passes the shop
 * cash bean, and initIntentData reads it together with the user id. initView fills the card name,
 * the card end number, the full withdrawable amount and the balance line from that bean, so
 * initView depends on initIntentData having run first. Tapping the card row opens
 * SelectBankCardActivity for a result; a chosen card replaces the one shown and is kept in
 * bankCardData. Confirm sends the user id, the card id and the typed amount to the presenter,
 * whose reply arrives in setSavePostal.
 */
package com.briverex.guizhou.business.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryBankCardInfoListBean;
import com.briverex.guizhou.business.bean.QueryShopCashBean;
import com.briverex.guizhou.business.ui.finance.contract.WithdrawalsActivityContract;
import com.briverex.guizhou.business.ui.finance.model.WithdrawalsActivityModel;
import com.briverex.guizhou.business.ui.finance.presenter.WithdrawalsActivityPresenter;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

/**
 * 提现界面
 */
public class WithdrawalsActivity extends BaseActivity<WithdrawalsActivityModel, WithdrawalsActivityPresenter> implements WithdrawalsActivityContract.WithdrawalsActivityView, View.OnClickListener {

    /**
     * Extra key under which goTo stores the shop cash bean and initIntentData reads it back.
     */
    private static final String KEY_SHOP_CASH_DATA = "data";
    //选择银行卡请求码
    private static final int REQ_BANK_DATA = 102;
    //toolbar 标题文本
    private ToolbarUtil toolbarUtil;
    //银行卡名称
    private TextView tv_withdrawals_bank_card_name;
    //银行卡号
    private TextView tv_withdrawals_bank_card_number;
    //可提现余额
    private TextView tv_withdrawals_available_balance;
    //确认提现
    private TextView tv_withdrawals_money_confirm;
    //提现金额清空
    private ImageView iv_clear;
    //提现金额
    private EditText ed_input_cash;
    //提现货币符号
    private TextView money_sign;

    private RelativeLayout layout;
    private String userId;

    /**
     * Null until a card is picked; while it is null, confirm uses the bank id in mShopCashData
     * instead.
     */
    private QueryBankCardInfoListBean.DataBean bankCardData;
    private QueryShopCashBean.DataBean mShopCashData;

    public static void goTo(Activity activity, QueryShopCashBean.DataBean data) {
        Intent intent = new Intent(activity, WithdrawalsActivity.class);
        intent.putExtra(KEY_SHOP_CASH_DATA, data);
        activity.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.rl_withdrawals_bank_card);
        layout.setOnClickListener(this);
        tv_withdrawals_bank_card_name = (TextView) findViewById(R.id.tv_withdrawals_bank_card_name);
        ed_input_cash = (EditText) findViewById(R.id.ed_input_cash);
        // Allows digits and a decimal point but no minus sign, so a negative amount cannot be
        // typed.
        ed_input_cash.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tv_withdrawals_bank_card_number = (TextView) findViewById(R.id.tv_withdrawals_bank_card_number);
        money_sign = (TextView) findViewById(R.id.money_sign);
        tv_withdrawals_available_balance = (TextView) findViewById(R.id.tv_withdrawals_available_balance);
        tv_withdrawals_money_confirm = (TextView) findViewById(R.id.tv_withdrawals_money_confirm);
        tv_withdrawals_money_confirm.setOnClickListener(this);
        //初始数据
        tv_withdrawals_bank_card_name.setText(mShopCashData.getBankName());
        tv_withdrawals_bank_card_number.setText(getString(R.string.select_bank_card_number_type, mShopCashData.getBankEndNumber()));
        // Prefills the full withdrawable cash, so confirming without editing asks for the whole
        // balance.
        ed_input_cash.setText(GsonUtil.format(mShopCashData.getCash()));
        // Unlike the line above, this shows the raw cash value with 元 appended and does not pass
        // it through GsonUtil.format.
        tv_withdrawals_available_balance.setText(getString(R.string.finance_manage_available_balance_text, mShopCashData.getCash() + "元"));
    }

    @Override
    protected void initIntentData() {
        userId = UserManager.getInstance().getUserId(this);
        mShopCashData = (QueryShopCashBean.DataBean) getIntent().getSerializableExtra(KEY_SHOP_CASH_DATA);
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.finance_manage_withdrawals);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    @Override
    public void showAnimationLoading() {
        showLoading();
    }

    @Override
    public void setSavePostal(String message) {
        //提示提现申请结果
        ToastUtils.showLong(this, message);
        // Closes the screen after any reply that reaches this callback, once the server message
        // has been shown.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the shown card and bankCardData unchanged.
        if (RESULT_OK == resultCode) {
            // Overwrites any earlier pick, so the most recent pick is the one confirm uses.
            bankCardData = data.getParcelableExtra(SelectBankCardActivity.KEY_BANK_CARD_DATA);
            tv_withdrawals_bank_card_name.setText(bankCardData.getBankName());
            tv_withdrawals_bank_card_number.setText(getString(R.string.select_bank_card_number_type, bankCardData.getBankEndNumber()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                ed_input_cash.setText("");
                break;
            case R.id.rl_withdrawals_bank_card:
                //选择银行卡
                SelectBankCardActivity.goTo(this, REQ_BANK_DATA, String.valueOf(mShopCashData.getBankId()));
                break;
            case R.id.tv_withdrawals_money_confirm:
                //提现申请
                if (GsonUtil.isEmpty(ed_input_cash.getText().toString().trim())) {
                    ToastUtils.showLong(this, "请输入提现金额");
                } else {
                    //优先使用用户重新选择的银行卡
                    String bankId = bankCardData != null ? String.valueOf(bankCardData.getBankId()) : String.valueOf(mShopCashData.getBankId());
                    mPresenter.getSavePostal(userId, bankId, ed_input_cash.getText().toString().trim());
                }
                break;
        }
    }
}
