/*
 * Shows the shop's withdrawable balance and a paged list of recent turnover entries, and opens the
 * withdrawal and bank-card screens. onCreate reads the user id and sends two presenter requests:
 * one for the first turnover page and one for the shop cash. The presenter answers through three
 * callbacks: setQueryTurnoverList for the first page, loadMoreData for later pages that the
 * adapter's load-more callback asks for, and setQueryShopCash for the balance. The withdraw button
 * checks the cash bean kept from that last callback and passes it to WithdrawalsActivity, so it
 * only goes on once that reply has arrived.
 */
package com.briverex.guizhou.business.ui.finance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.base.BaseViewHolder;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.GsonUtil;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryShopCashBean;
import com.briverex.guizhou.business.bean.QueryTurnoverListBean;
import com.briverex.guizhou.business.ui.finance.contract.FinanceManageActivityContract;
import com.briverex.guizhou.business.ui.finance.model.FinanceManageActivityModel;
import com.briverex.guizhou.business.ui.finance.presenter.FinanceManageActivityPresenter;
import com.briverex.guizhou.business.view.CommonLayout;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

import java.util.List;

/**
 * 财务管理界面
 */
public class FinanceManageActivity extends BaseActivity<FinanceManageActivityModel, FinanceManageActivityPresenter> implements FinanceManageActivityContract.FinanceManageActivityView, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private FinanceManageAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mCommonContent;
    private CommonLayout mCommonLayout;
    //左右标题
    private ToolbarUtil toolbarUtil;
    //可提现金额
    private TextView balance;
    private TextView mWithdrawals;
    private View mHeaderView;
    private View mHeaderViewTitle;
    //店铺财产信息
    private QueryShopCashBean.DataBean mShopCashData;

    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initData because every turnover and cash request sends it, including later
        // load-more pages.
        userId = UserManager.getInstance().getUserId(this);
        initData();
    }

    private void initData() {
        // The first page and every load-more page take their page number from the same
        // loadNextPageNum call on the base class.
        mPresenter.getQueryTurnoverList(userId, loadNextPageNum());
        mPresenter.getQueryShopCash(userId);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mAdapter = new FinanceManageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Registers this activity so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(FinanceManageActivity.this, mRecyclerView);

        mCommonContent = findViewById(R.id.common_content);
        mCommonLayout = findViewById(R.id.common_layout);

        // Inflated without a parent and then set as the adapter's header, so the balance, the
        // withdraw button and the recent-entries title scroll with the list instead of staying
        // fixed.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_finance_manage, null);
        //近期流水账目
        mHeaderViewTitle = mHeaderView.findViewById(R.id.tv_finance_manage_recent_flow_of_water_title);
        //可提现余额
        balance = mHeaderView.findViewById(R.id.tv_finance_manage_available_balance);
        //选择提现
        mWithdrawals = mHeaderView.findViewById(R.id.tv_finance_manage_available_withdrawals);
        mWithdrawals.setOnClickListener(this);
        mAdapter.setHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.finance_manage_title);
        //银行卡管理
        toolbarUtil.setRightText(R.string.bank_card_title);
        toolbarUtil.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BankCardActivity.class);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_finance_manage;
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
    public void onLoadMoreRequested() {
        mPresenter.getQueryTurnoverList(userId, loadNextPageNum());
    }

    @Override
    public void setQueryTurnoverList(List<QueryTurnoverListBean.DataBean> data) {
        // An empty first page shows the empty state and hides the header's list title; the balance
        // part of the header stays visible.
        if (data.isEmpty()) {
            //显示暂无
            mCommonLayout.showEmpty();
            //隐藏标题
            mHeaderViewTitle.setVisibility(View.GONE);
        }
        mAdapter.setNewData(data);
        // Turns load more back on after a fresh first page, so paging can start again even if an
        // earlier load ended it.
        mAdapter.setEnableLoadMore(true);
        mCommonLayout.showContent();
    }

    @Override
    public void loadMoreData(List<QueryTurnoverListBean.DataBean> data, boolean isLoadSuccessFul) {
        // An empty page ends paging and a failed one is offered for retry; passing false keeps the
        // adapter's end view shown.
        if (data.isEmpty() && isLoadSuccessFul) {
            mAdapter.loadMoreEnd(false);
        } else {
            if (isLoadSuccessFul) {
                mAdapter.addData(data);
                mAdapter.loadMoreComplete();
            } else {
                // A failed load keeps the existing rows, marks the footer as failed and asks for
                // the same page on retry.
                retryPageNum();
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void setQueryShopCash(QueryShopCashBean.DataBean data) {
        this.mShopCashData = data;
        if (mShopCashData != null) {
            // The raw cash is passed through GsonUtil.format into the balance string; a null reply
            // shows a plain 0元 instead, since there is no cash value to read.
            balance.setText(getString(R.string.finance_manage_available_balance_capital, GsonUtil.format(data.getCash())));
        } else {
            balance.setText("0元");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finance_manage_available_withdrawals:
                //选择提现
                if (mShopCashData != null && mShopCashData.getCash() > 0) {
                    WithdrawalsActivity.goTo(this, mShopCashData);
                } else {
                    ToastUtils.showLong(this, "无可提现金额");
                }
                break;
        }
    }

    /**
     * Binds one turnover entry per row; the header added in initView sits above these rows.
     */
    private class FinanceManageAdapter extends BaseQuickAdapter<QueryTurnoverListBean.DataBean, BaseViewHolder> {

        public FinanceManageAdapter() {
            super(R.layout.item_finance_manage);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryTurnoverListBean.DataBean data) {
            //type
            TextView type = helper.getView(R.id.tv_item_finance_manage_type);
            //time
            TextView time = helper.getView(R.id.tv_item_finance_manage_time);
            //money
            TextView money = helper.getView(R.id.tv_item_finance_manage_money);
            //balance
            TextView balance = helper.getView(R.id.tv_item_finance_manage_balance);
            type.setText(data.getYearDate());
            time.setText(data.getCreateDate());
            // Type "1" is shown as income with a plus sign and any other type as an expense with a
            // minus sign, so a cash of 50 reads +50 for type "1" and -50 for type "2".
            if (data.getType().equals("1")) {
                //收入
                money.setText("+" + data.getCash());
            } else {
                //支出
                money.setText("-" + data.getCash());
            }
            // The row's balance comes from getMoney, which is a separate value from the entry
            // amount getCash shown above it.
            balance.setText(getString(R.string.finance_manage_available_balance_text, GsonUtil.format(data.getMoney())));
        }
    }
}
