/*
 * Shows the user's product categories in a paged list and returns the tapped one to the caller.
 * onCreate asks the presenter for the first page, which comes back through setQueryFCategoryList.
 * Scrolling to the end calls onLoadMoreRequested, whose page comes back through loadMoreData.
 * Tapping a row puts its name and id into the result intent and finishes.
 */
package com.briverex.guizhou.business.ui.shopmanage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalin.code.base.BaseActivity;
import com.teldalin.code.base.BaseViewHolder;
import com.teldalin.code.manager.UserManager;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryFCategoryListBean;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductCategoryActivityContract;
import com.briverex.guizhou.business.ui.shopmanage.model.ProductCategoryActivityModel;
import com.briverex.guizhou.business.ui.shopmanage.presenter.ProductCategoryActivityPresenter;
import com.briverex.guizhou.business.view.CommonLayout;
import com.briverex.guizhou.business.view.GreyLinearItemDecoration;
import com.briverex.guizhou.business.view.utils.ToolbarUtil;

import java.util.List;

public class ProductCategoryActivity
        extends BaseActivity<ProductCategoryActivityModel, ProductCategoryActivityPresenter>
        implements
        ProductCategoryActivityContract.ProductCategoryActivityView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Result extra keys; the id is sent as a String made from the item's id.
     */
    public static final String ARGS_TEXT = "text";
    public static final String ARGS_ID = "id";
    private ToolbarUtil toolbarUtil;
    private CommonLayout mCommonLayout;
    private RecyclerView mCommonContent;
    private CategoryAdapter mAdapter;
    private String userId;

    public static void goTo(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ProductCategoryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so that every later load-more request uses the same user id.
        userId = UserManager.getInstance().getUserId(this);
        // Both this first request and each load-more request get their page argument from
        // loadNextPageNum.
        mPresenter.getQueryFCategoryList(userId, loadNextPageNum());
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mAdapter = new CategoryAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        mCommonContent = (RecyclerView) findViewById(R.id.common_content);
        mCommonContent.setLayoutManager(new LinearLayoutManager(this));
        mCommonContent.addItemDecoration(new GreyLinearItemDecoration(this));
        // Binds paging to this RecyclerView, so the adapter calls onLoadMoreRequested when the
        // user scrolls near the end.
        mAdapter.setOnLoadMoreListener(this, mCommonContent);

        mCommonLayout = (CommonLayout) findViewById(R.id.common_layout);

        mCommonContent.setAdapter(mAdapter);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initToolBar() {
        toolbarUtil = new ToolbarUtil(this);
        toolbarUtil.setLightBackTheme(R.string.product_detail_category_text);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_category;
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
        mPresenter.getQueryFCategoryList(userId, loadNextPageNum());
    }

    @Override
    public void setQueryFCategoryList(List<QueryFCategoryListBean.DataBean> data) {
        // An empty first page shows the empty state and leaves the adapter untouched. Otherwise
        // setNewData replaces any rows, and load-more is switched on only once there is data.
        if (data.isEmpty()) {
            mCommonLayout.showEmpty();
        } else {
            mAdapter.setNewData(data);
            mAdapter.setEnableLoadMore(true);
            mCommonLayout.showContent();
        }
    }

    @Override
    public void loadMoreData(List<QueryFCategoryListBean.DataBean> data, boolean isLoadSuccessFul) {
        // An empty page ends paging; a failed one is offered for retry. loadMoreEnd(false) keeps
        // the end footer visible.
        if (data.isEmpty() && isLoadSuccessFul) {
            mAdapter.loadMoreEnd(false);
        } else {
            // A non-empty page is added only on success. On failure its data is dropped and the
            // adapter shows its load-failed state.
            if (isLoadSuccessFul) {
                mAdapter.addData(data);
                mAdapter.loadMoreComplete();
            } else {
                retryPageNum();
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Inner class so the row click can call setResult and finish on the activity.
     */
    private class CategoryAdapter extends BaseQuickAdapter<QueryFCategoryListBean.DataBean, BaseViewHolder> {

        public CategoryAdapter() {
            super(R.layout.item_product_category);
        }

        @Override
        protected void convert(BaseViewHolder helper, final QueryFCategoryListBean.DataBean item) {
            TextView title = helper.getView(R.id.tv_item_product_category_title);
            title.setText(item.getCategoryName());

            // Set on every bind because row views are recycled. The final item is captured, so
            // each row returns its own category.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra(ARGS_TEXT, item.getCategoryName());
                    intent.putExtra(ARGS_ID, String.valueOf(item.getId()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

}
