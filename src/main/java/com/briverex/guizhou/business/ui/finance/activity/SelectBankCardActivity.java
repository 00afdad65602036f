/*
 * Lists the user's bank cards and returns the tapped card to the caller as a result. Callers start
 * it through goTo with a request code and the id of the card currently in use. initIntentData
 * stores that id, and the adapter shows a selection mark on the row whose bank id equals it.
 * onCreate asks the presenter for the card list, which comes back through
 * setQueryBankCardInfoList. Tapping a row puts that card's bean under KEY_BANK_CARD_DATA, sets
 * RESULT_OK and closes the screen; leaving with back returns no card.
 */
package com.briverex.guizhou.business.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.base.BaseViewHolder;
import com.teldalin.code.manager.UserManager;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryBankCardInfoListBean;
import com.briverex.guizhou.business.ui.finance.contract.SelectBankCardActivityContract;
import com.briverex.guizhou.business.ui.finance.model.SelectBankCardActivityModel;
import com.briverex.guizhou.business.ui.finance.presenter.SelectBankCardActivityPresenter;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

import java.util.List;

/**
 * 选择银行卡界面
 */
public class SelectBankCardActivity extends BaseActivity<SelectBankCardActivityModel, SelectBankCardActivityPresenter> implements SelectBankCardActivityContract.SelectBankCardActivityView {

    /**
     * Public so the caller can read the chosen card from the result intent; WithdrawalsActivity
     * reads it with this key.
     */
    public static final String KEY_BANK_CARD_DATA = "bank_card_data";
    /**
     * Private because only goTo writes this extra and only initIntentData reads it.
     */
    private static final String KEY_BANK_CARD_ID = "bank_card_id";

    //标题栏
    private ToolbarUtil toolbarUtil;
    //银行卡列表
    private RecyclerView mRecyclerView;
    private BankCardAdapter mAdapter;

    private String mBankId;

    /**
     * Started for a result, so the caller receives the choice in its onActivityResult under the
     * request code it gave.
     */
    public static void goTo(Activity activity, int requestCode, String bankId) {
        Intent intent = new Intent(activity, SelectBankCardActivity.class);
        intent.putExtra(KEY_BANK_CARD_ID, bankId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card list is requested at creation, and again on each return to this screen.
        mPresenter.getQueryBankCardInfoList(UserManager.getInstance().getUserId(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A card added from the add button's screen is listed on the way back.
        mPresenter.getQueryBankCardInfoList(UserManager.getInstance().getUserId(this));
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mAdapter = new BankCardAdapter();
        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initIntentData() {
        // Holds the id the caller passed; convert compares every row's bank id against it.
        mBankId = getIntent().getStringExtra(KEY_BANK_CARD_ID);
    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.select_bank_card_title);
        toolbarUtil.setRightImage(R.drawable.icon_select_bank_card_add);
        // The add button opens BankCardActivity with a plain start, not for a result; onRestart
        // reloads the list when the user comes back from it.
        toolbarUtil.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转
                startActivity(BankCardActivity.class);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_bank_card;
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
        // Replaces the whole list with the reply, so the screen shows only the cards that reply
        // contains.
        mAdapter.setNewData(data);
    }

    private class BankCardAdapter extends BaseQuickAdapter<QueryBankCardInfoListBean.DataBean, BaseViewHolder> {

        public BankCardAdapter() {
            super(R.layout.item_select_bank_card);
        }

        @Override
        protected void convert(BaseViewHolder helper, final QueryBankCardInfoListBean.DataBean data) {
            //开户行名称
            TextView name = helper.getView(R.id.tv_item_select_bank_card_name);
            name.setText(data.getBankName());
            //卡号
            TextView number = helper.getView(R.id.tv_item_select_bank_card_number);
            // Only the bank name and the card's end number are shown, formatted through the
            // select_bank_card_number_type string.
            number.setText(getString(R.string.select_bank_card_number_type, data.getBankEndNumber()));
            //选择状态
            ImageView selectStatus = helper.getView(R.id.iv_item_select_bank_card_select_status);
            //判断条件，如果某条数据id和传递过来的id相同，则显示选择中的图片，否则显示空白
            if (mBankId.equals(data.getBankId())) {
                selectStatus.setVisibility(View.VISIBLE);
            } else {
                selectStatus.setVisibility(View.GONE);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //结束当前界面返回数据
                    Intent intent = new Intent();
                    // The bean is declared final so this listener can capture it; each binding
                    // sets a new listener, so a recycled row always returns the card it currently
                    // shows.
                    intent.putExtra(KEY_BANK_CARD_DATA, data);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
