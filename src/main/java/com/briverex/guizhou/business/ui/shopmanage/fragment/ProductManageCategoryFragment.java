/*
 * Shows the shop's product categories as a paged list under a fixed header, with a browse mode and
 * an edit mode that reveals per-row edit and delete icons. initData reads the user id and asks the
 * presenter for a page; results come back through setQueryFCategoryList for the first page and
 * loadMoreData for later ones, which onLoadMoreRequested asks for as the list reaches its end. A
 * delete stores the tapped row's data index in mDeleteId before the request, and
 * setDeleteFCategoryInfo removes that row when the result arrives. A RefreshCategoryManageEvent
 * reloads the list through refreshPageNum and initData.
 */
package com.briverex.guizhou.business.ui.shopmanage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldalin.code.base.BaseFragment;
import com.teldalin.code.base.BaseViewHolder;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.utils.ToastUtils;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.bean.QueryFCategoryListBean;
import com.briverex.guizhou.business.event.RefreshCategoryManageEvent;
import com.briverex.guizhou.business.ui.shopmanage.activity.CategoryOperatingActivity;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductManageCategoryFragmentContract;
import com.briverex.guizhou.business.ui.shopmanage.model.ProductManageCategoryFragmentModel;
import com.briverex.guizhou.business.ui.shopmanage.presenter.ProductManageCategoryFragmentPresenter;
import com.briverex.guizhou.business.view.CommonLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductManageCategoryFragment extends BaseFragment<ProductManageCategoryFragmentModel, ProductManageCategoryFragmentPresenter> implements ProductManageCategoryFragmentContract.ProductManageCategoryFragmentView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener{
    private CommonLayout mCommonLayout;
    private RecyclerView mCommonContent;
    private TextView mAdd;
    private TextView mEdit;
    private TextView mSave;
    private CategoryAdapter mAdapter;
    private String userId;
    private View header;
    /**
     * Data index (adapter position minus the header) of the row whose delete was last tapped; -1
     * means no delete has been tapped yet, and setDeleteFCategoryInfo then removes nothing.
     */
    private int mDeleteId = -1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment over
        // that whole span.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCategoryManageEvent(RefreshCategoryManageEvent event){
        // initData takes its page number from loadNextPageNum, so the order of these two calls
        // decides which page the reload asks for.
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
        return R.layout.fragment_product_manage_cotegory;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mAdapter = new CategoryAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);//传入BOTTOMIN BaseQuickAdapter.SCALEIN等
        mCommonLayout = mRootView.findViewById(R.id.common_layout);
        mCommonContent = mRootView.findViewById(R.id.common_content);
        mSave = mRootView.findViewById(R.id.tv_category_save);
        mSave.setOnClickListener(this);
        mCommonContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mEdit = mRootView.findViewById(R.id.tv_category_edit);
        mEdit.setOnClickListener(this);
        mAdd = mRootView.findViewById(R.id.tv_category_add);
        mAdd.setOnClickListener(this);
        mCommonContent.setAdapter(mAdapter);
        // Inflated without a parent and added as the adapter's header, which shifts every data row
        // down by one adapter position; the delete handler subtracts that one.
        header = LayoutInflater.from(getContext()).inflate(R.layout.header_category_list, null);
        mAdapter.addHeaderView(header);
        mAdapter.setOnLoadMoreListener(this, mCommonContent);
        // Starts in browse mode, matching the adapter's initial KEY_NOMAL state so the bottom
        // buttons and row icons agree.
        switchUi(true);
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initArgumentsData() {

    }

    @Override
    protected void initData() {
        // Caches the user id for onLoadMoreRequested and the delete handler; it stays null until
        // this method has run.
        userId = UserManager.getInstance().getUserId(getActivity());
        mPresenter.getQueryFCategoryList(userId, loadNextPageNum());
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
        // Add opens CategoryOperatingActivity in add mode; edit and save each switch the bottom
        // buttons and the row icons together, and save only leaves edit mode without sending any
        // request.
        switch (v.getId()) {
            case R.id.tv_category_add:
                CategoryOperatingActivity.goTo(getActivity(),CategoryOperatingActivity.KEY_ADD);
                break;
            case R.id.tv_category_edit:
                switchUi(false);
                mAdapter.switchEditUi(CategoryAdapter.KEY_EDIT);
                break;
            case R.id.tv_category_save:
                switchUi(true);
                mAdapter.switchEditUi(CategoryAdapter.KEY_NOMAL);
                break;
            default:
                break;
        }
    }

    private void switchUi(boolean isBrowse) {
        if (isBrowse) {
            mAdd.setVisibility(View.VISIBLE);
            mEdit.setVisibility(View.VISIBLE);
            mSave.setVisibility(View.GONE);
        } else {
            mAdd.setVisibility(View.GONE);
            mEdit.setVisibility(View.GONE);
            mSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setQueryFCategoryList(List<QueryFCategoryListBean.DataBean> result) {
        // Replaces the list with the first page and re-enables load more; unlike the goods list,
        // an empty result still shows the content view, with only the header.
        mAdapter.setNewData(result);
        mAdapter.setEnableLoadMore(true);
        mCommonLayout.showContent();
    }

    @Override
    public void loadMoreData(List<QueryFCategoryListBean.DataBean> result, boolean isLoadSuccessFul) {
        // An empty page ends paging; a failed request is offered for retry.
        if (result.isEmpty() && isLoadSuccessFul) {
            mAdapter.loadMoreEnd(false);
        } else {
            if (isLoadSuccessFul) {
                mAdapter.addData(result);
                mAdapter.loadMoreComplete();
            } else {
                // retryPageNum pairs with the loadNextPageNum call that issued the failed request
                // before the footer is marked failed.
                retryPageNum();
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void setDeleteFCategoryInfo(String result) {
        // Removal depends only on mDeleteId, not on the text of result. Example: tapping delete on
        // the first category gives adapter position 1 under the header, so mDeleteId is 0 and
        // remove(0) drops that first item; the toast is shown in every case.
        if(mDeleteId != -1){
            mAdapter.remove(mDeleteId);
            mAdapter.notifyDataSetChanged();
        }
        ToastUtils.showLong(getActivity(), result);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getQueryFCategoryList(userId, loadNextPageNum());
    }

    /**
     * Binds category rows; switchUiType decides whether a row shows the right icon (KEY_NOMAL) or
     * the edit and delete icons (any other value).
     */
    private class CategoryAdapter extends BaseQuickAdapter<QueryFCategoryListBean.DataBean, BaseViewHolder> {
        public static final String KEY_EDIT = "edit";
        public static final String KEY_NOMAL = "nomal";
        private String switchUiType = KEY_NOMAL;

        public CategoryAdapter() {
            super(R.layout.item_category_list);
        }

        public void switchEditUi(String uiType) {
            switchUiType = uiType;
            // notifyDataSetChanged rebinds every visible row so convert applies the new icon
            // visibility at once.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryFCategoryListBean.DataBean data) {

            TextView title = helper.getView(R.id.tv_item_category_list_title);
            title.setText(data.getCategoryName());
            ImageView icon_delete = helper.getView(R.id.iv_item_category_list_delete);
            ImageView icon_right = helper.getView(R.id.iv_item_category_list_right);
            ImageView icon_edit = helper.getView(R.id.iv_item_category_list_edit);
            // Listeners are reattached on every bind because rows are recycled, so each click uses
            // the item bound to that row at the time.
            icon_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryOperatingActivity.goTo(getActivity(),CategoryOperatingActivity.KEY_EDIT,data);
                }
            });
            icon_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position includes the header view
                    mDeleteId = helper.getPosition() - 1;
                    // The numeric id is sent as a String; mDeleteId is recorded first so the
                    // response can find the row.
                    mPresenter.getDeleteFCategoryInfo(userId, String.valueOf(data.getId()));
                }
            });
            if (switchUiType.equals(KEY_NOMAL)) {
                icon_delete.setVisibility(View.GONE);
                icon_edit.setVisibility(View.GONE);
                icon_right.setVisibility(View.VISIBLE);
            } else {
                icon_delete.setVisibility(View.VISIBLE);
                icon_edit.setVisibility(View.VISIBLE);
                icon_right.setVisibility(View.GONE);
            }
        }
    }
}
