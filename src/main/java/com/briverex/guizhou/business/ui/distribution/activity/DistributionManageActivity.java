/*
 * Screen for editing a shop's delivery settings: delivery range, delivery fee and minimum order
 * price. On create it loads the current values for the logged-in user. Tapping a row opens
 * InputTextActivity for a decimal number, and onActivityResult uses the request code to store and
 * display the returned text. The finish button checks that all three labels are filled, then saves
 * through the presenter; on success the server message is shown and the screen closes.
 */
package com.briverex.guizhou.business.ui.distribution.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryDispatchingBean;
import com.briverex.guizhou.business.ui.common.activity.InputTextActivity;
import com.briverex.guizhou.business.ui.distribution.contract.DistributionManageActivityContract;
import com.briverex.guizhou.business.ui.distribution.model.DistributionManageActivityModel;
import com.briverex.guizhou.business.ui.distribution.presenter.DistributionManageActivityPresenter;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

/**
 * @类描述：配送管理
 */
public class DistributionManageActivity extends BaseActivity<DistributionManageActivityModel, DistributionManageActivityPresenter> implements
        DistributionManageActivityContract.DistributionManageActivityView, View.OnClickListener {
    private LinearLayout mLlDistributionManagePrice;
    private LinearLayout mLlDistributionManageRange;
    private TextView mTvDistributionManageButton;
    private ToolbarUtil toolbarUtil;
    private TextView mTvDistributionManageRange;
    /**
     * Request codes only need to differ from one another; onActivityResult uses them to tell which
     * row the returned text belongs to.
     */
    private static final int REQ_CODE_SCOPE = 905;
    private static final int REQ_CODE_POST_PRICE = 918;
    private static final int REQ_CODE_START_PRICE = 28;
    private LinearLayout mLlDistributionStartingPrice;
    private TextView mTvDistributionStartingPrice;
    /**
     * Raw text last returned by InputTextActivity, or else the value loaded in setQueryDispatching,
     * for each setting; these fields, not the labels, are what the save request sends.
     */
    private String startPrice;
    private String postPrice;
    private String scope;
    private TextView mTvDistributionManagePrice;
    /**
     * Read once in onCreate and reused for both the query and the save.
     */
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载请求数据
        userId = UserManager.getInstance().getUserId(this);
        // The presenter fills the labels through setQueryDispatching when the server replies.
        mPresenter.getQueryDispatching(userId);

    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.distribution_manage_title);
    }

    @Override
    protected void initPresenter() {
        // Gives the presenter this view and the model; its requests and callbacks depend on this
        // wiring.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mTvDistributionManageRange = (TextView) findViewById(R.id.tv_distribution_manage_range);
        mLlDistributionManageRange = (LinearLayout) findViewById(R.id.ll_distribution_manage_range);
        mLlDistributionManageRange.setOnClickListener(this);
        mTvDistributionManagePrice = (TextView) findViewById(R.id.tv_distribution_manage_price);
        mLlDistributionManagePrice = (LinearLayout) findViewById(R.id.ll_distribution_manage_price);
        mLlDistributionManagePrice.setOnClickListener(this);
        mTvDistributionStartingPrice = (TextView) findViewById(R.id.tv_distribution_starting_price);
        mLlDistributionStartingPrice = (LinearLayout) findViewById(R.id.ll_distribution_starting_price);
        mLlDistributionStartingPrice.setOnClickListener(this);
        mTvDistributionManageButton = (TextView) findViewById(R.id.tv_distribution_manage_button);
        mTvDistributionManageButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_distribution_manage;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input leaves the stored value and its label unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQ_CODE_START_PRICE:
                    startPrice = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    // The amount is inserted into common_money with a leading space, so returned
                    // text 5 fills the format with " 5".
                    mTvDistributionStartingPrice.setText(getString(R.string.common_money, " " + startPrice));
                    break;
                case REQ_CODE_POST_PRICE:
                    postPrice = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    mTvDistributionManagePrice.setText(getString(R.string.common_money, " " + postPrice));
                    break;
                case REQ_CODE_SCOPE:
                    scope = data.getStringExtra(InputTextActivity.ARGS_TEXT);
                    // The range label runs the raw string through GsonUtil.format0 before
                    // inserting it into the scope format.
                    mTvDistributionManageRange.setText(getString(R.string.distribution_manage_scope, GsonUtil.format0(scope)));
                    break;

                default:
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_distribution_manage_price:
                //配送费单价
                InputTextActivity.goTo(this, REQ_CODE_POST_PRICE, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.ll_distribution_manage_range:
                //配送范围
                InputTextActivity.goTo(this, REQ_CODE_SCOPE, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.ll_distribution_starting_price:
                //起送价
                InputTextActivity.goTo(this, REQ_CODE_START_PRICE, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.tv_distribution_manage_button:
                //完成
                if (GsonUtil.isEmpty(mTvDistributionManageRange.getText().toString().trim())) {
                    ToastUtils.showLong(this, "请填写配送范围");
                    break;
                }
                if (GsonUtil.isEmpty(mTvDistributionManagePrice.getText().toString().trim())) {
                    ToastUtils.showLong(this, "请填写配送费");
                    break;

                }
                if (GsonUtil.isEmpty(mTvDistributionStartingPrice.getText().toString().trim())) {
                    ToastUtils.showLong(this, "请填写起送价");
                    break;
                }
                // GsonUtil.format converts each stored string into the value sent to the server;
                // the reply arrives in setSaveDispatching.
                mPresenter.getSaveDispatching(userId, GsonUtil.format(scope), GsonUtil.format(postPrice), GsonUtil.format(startPrice));
                break;
        }
    }

    @Override
    public void setQueryDispatching(QueryDispatchingBean.DataBean dataBean) {
        // Server values arrive as doubles: the range goes through format0, while the two amounts
        // are concatenated as-is, so 5.0 is displayed as " 5.0".
        double postScope = dataBean.getPostScope();
        scope = GsonUtil.format0(postScope);
        mTvDistributionManageRange.setText(getString(R.string.distribution_manage_scope, scope));
        double postAmount = dataBean.getPostAmount();
        postPrice = GsonUtil.format0(postAmount);
        mTvDistributionManagePrice.setText(getString(R.string.common_money, " " + postAmount));
        double startAmount = dataBean.getStartAmount();
        startPrice = GsonUtil.format0(startAmount);
        mTvDistributionStartingPrice.setText(getString(R.string.common_money, " " + startAmount));
    }

    @Override
    public void setSaveDispatching(String message) {
        // The server message is shown before the screen closes.
        ToastUtils.showLong(this, message);
        finish();
    }


}
