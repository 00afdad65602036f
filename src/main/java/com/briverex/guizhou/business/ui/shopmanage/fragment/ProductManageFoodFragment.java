/*
 * Shows the shop's goods as a paged list, each row with image, name, description, price and an
 * off-shelf marker. initData reads the user id and requests a page; the presenter answers through
 * setQueryMyGoods for the first page and loadMoreData for later pages, which onLoadMoreRequested
 * asks for as the list reaches its end. Tapping a row's edit view opens ProductDetailActivity with
 * that product's id, while the add button opens it with none. A RefreshFoodManageEvent posted on
 * the EventBus reloads the list through refreshPageNum and initData.
 */
package com.briverex.guizhou.business.ui.shopmanage.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalin.code.base.BaseFragment;
import com.teldalin.code.base.BaseViewHolder;
import com.teldalin.code.glide.ImageLoader;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.GsonUtil;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryMyGoodsBean;
import com.briverex.guizhou.business.event.RefreshFoodManageEvent;
import com.briverex.guizhou.business.ui.shopmanage.activity.ProductDetailActivity;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductManageFoodFragmentContract;
import com.briverex.guizhou.business.ui.shopmanage.model.ProductManageFoodFragmentModel;
import com.briverex.guizhou.business.ui.shopmanage.presenter.ProductManageFoodFragmentPresenter;
import com.briverex.guizhou.business.view.CommonLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductManageFoodFragment extends BaseFragment<ProductManageFoodFragmentModel, ProductManageFoodFragmentPresenter> implements ProductManageFoodFragmentContract.ProductManageFoodFragmentView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private CommonLayout mCommonLayout;
    private RecyclerView mCommonContent;
    private FrameLayout mAddProduct;
    private FoodManageAdapter mAdapter;
    private String userId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy, so refresh events are delivered only between
        // the two.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFoodManageEvent(RefreshFoodManageEvent event){
        // initData draws its page number from loadNextPageNum, so refreshPageNum runs before it.
        refreshPageNum();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_product_manage_food;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mAdapter = new FoodManageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);//传入BOTTOMIN BaseQuickAdapter.SCALEIN等
        mCommonLayout = mRootView.findViewById(R.id.common_layout);
        mCommonContent = mRootView.findViewById(R.id.common_content);
        mAddProduct = mRootView.findViewById(R.id.fl_add_product);
        mAddProduct.setOnClickListener(this);
        mCommonContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommonContent.setAdapter(mAdapter);
        // No header is added here, so adapter positions equal data indexes in this list.
        mAdapter.setOnLoadMoreListener(this, mCommonContent);
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initArgumentsData() {

    }

    @Override
    protected void initData() {
        // Caches the user id that onLoadMoreRequested reuses for later pages.
        userId = UserManager.getInstance().getUserId(getContext());
        mPresenter.getQueryMyGoods(userId,loadNextPageNum());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_add_product:
                // Opens the detail screen with no product id, which is the add path; the row edit
                // click passes an id.
                startActivity(ProductDetailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void setQueryMyGoods(List<QueryMyGoodsBean.DataBean> result) {
        // An empty first page shows the empty state and leaves the adapter's previous data and
        // load-more setting untouched.
        if(result.isEmpty()){
            mCommonLayout.showEmpty();
        }else {
            mAdapter.setNewData(result);
            mAdapter.setEnableLoadMore(true);
            mCommonLayout.showContent();
        }

    }

    @Override
    public void loadMoreData(List<QueryMyGoodsBean.DataBean> result, boolean isLoadSuccessFul) {
        // An empty page ends paging; a failed one is offered for retry.
        if (result.isEmpty() && isLoadSuccessFul) {
            mAdapter.loadMoreEnd(false);
        } else {
            if (isLoadSuccessFul) {
                mAdapter.addData(result);
                mAdapter.loadMoreComplete();
            } else {
                // retryPageNum pairs with the loadNextPageNum call behind the failed request
                // before the footer is marked failed.
                retryPageNum();
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getQueryMyGoods(userId,loadNextPageNum());
    }

    private class FoodManageAdapter extends BaseQuickAdapter<QueryMyGoodsBean.DataBean, BaseViewHolder> {

        public FoodManageAdapter() {
            super(R.layout.item_product_manage_food);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryMyGoodsBean.DataBean data) {
            ImageView icon = helper.getView(R.id.iv_item_product_manage_food_icon);
            ImageLoader.getInstance().load(icon, data.getPicUrl());
            TextView name = helper.getView(R.id.tv_item_product_manage_food_name);
            name.setText(data.getGoodsName());
            TextView notice = helper.getView(R.id.tv_item_product_manage_notice);
            notice.setText(data.getDescription());
            TextView price = helper.getView(R.id.tv_item_product_manage_discount_price);
            // The price text is parsed with Double.valueOf, which throws NumberFormatException on
            // non-numeric text, then formatted by GsonUtil.format into the common_money string.
            price.setText(getString(R.string.common_money, GsonUtil.format(Double.valueOf(data.getPrice()))));
            ImageView status = helper.getView(R.id.iv_item_product_manage_off_the_shelf);
            // Only state "1" hides the off-shelf marker; any other state shows it, and a null
            // state throws when equals is called on it.
            if(data.getState().equals("1")){
                status.setVisibility(View.GONE);
            }else {
                status.setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.tv_item_product_manage_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric id is turned into a String for the detail screen's edit path.
                    ProductDetailActivity.goTo(mContext,String.valueOf( data.getId()));
                }
            });
            // Only the strike-through is applied here; this method sets no text on the original
            // price view, and since the flag is ORed in, rebinding a recycled row changes nothing
            // further.
            TextView originalPrice = helper.getView(R.id.tv_item_product_manage_original_price);
            // Strikes through the original price text, keeping the view's other paint flags.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
