/*
 * Lists the user's bank cards in a RecyclerView, with a footer that opens AddBankCardActivity. The
 * list is queried once in onCreate and queried again whenever a RefreshBankCardListEvent arrives.
 * AddBankCardActivity posts that event after a card is created. The EventBus subscription spans
 * onCreate to onDestroy.
 */
package com.briverex.guizhou.business.ui.finance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.base.BaseViewHolder;
import com.teldalin.code.manager.UserManager;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryBankCardInfoListBean;
import com.briverex.guizhou.business.event.RefreshBankCardListEvent;
import com.briverex.guizhou.business.ui.finance.contract.BankCardActivityContract;
import com.briverex.guizhou.business.ui.finance.model.BankCardActivityModel;
import com.briverex.guizhou.business.ui.finance.presenter.BankCardActivityPresenter;
import com.briverex.guizhou.business.view.CommonLayout;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardActivity extends BaseActivity<BankCardActivityModel, BankCardActivityPresenter> implements BankCardActivityContract.BankCardActivityView {


    private BandCardAdapter mAdapter;
    private RecyclerView mCommonContent;
    private CommonLayout mCommonLayout;
    private View mFooterView;
    private ToolbarUtil toolbarUtil;

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus订阅事件
        EventBus.getDefault().register(this);
        //查询数据
        mPresenter.getQueryBankCardInfoList(UserManager.getInstance().getUserId(this));
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the presenter and adapter are used
     * from there whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onRefreshBankCardListEvent(RefreshBankCardListEvent event) {
        //刷新数据
        mPresenter.getQueryBankCardInfoList(UserManager.getInstance().getUserId(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate; without it EventBus would keep this destroyed
        // activity and still deliver refresh events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        mAdapter = new BandCardAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mCommonContent = (RecyclerView) findViewById(R.id.common_content);
        mCommonContent.setLayoutManager(new LinearLayoutManager(this));
        mCommonLayout = (CommonLayout) findViewById(R.id.common_layout);
        // Inflated without a parent and attached as the adapter footer, so the add-card entry
        // stays below the listed cards.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_bank_card, null);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AddBankCardActivity.class);
            }
        });
        mAdapter.setFooterView(mFooterView);
        mCommonContent.setAdapter(mAdapter);
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.bank_card_title);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bank_card;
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
    public void setQueryBankCardInfoList(List<QueryBankCardInfoListBean.DataBean> data) {
        // setNewData replaces the whole list, so each refresh shows exactly the latest server
        // result.
        mAdapter.setNewData(data);
    }

    /**
     * Binds each card row to the item_bank_card layout, showing the bank name and the value from
     * getBankEndNumber.
     */
    private class BandCardAdapter extends BaseQuickAdapter<QueryBankCardInfoListBean.DataBean, BaseViewHolder> {
        public BandCardAdapter() {
            super(R.layout.item_bank_card);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryBankCardInfoListBean.DataBean data) {
            TextView name = (TextView) helper.getView(R.id.tv_item_bank_card_name);
            TextView type = (TextView) helper.getView(R.id.tv_item_bank_card_type);
            TextView cardNumber = (TextView) helper.getView(R.id.tv_item_bank_card_number);
            name.setText(data.getBankName());
            // Every card is labelled with the same fixed text meaning savings card; nothing from
            // the data decides it.
            type.setText("储蓄卡");
            cardNumber.setText(data.getBankEndNumber());
        }
    }
}
