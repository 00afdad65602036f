/*
 * Loads a shop's category list in pages and deletes single categories. Page 1 replaces the view's
 * list, while later pages append through loadMoreData with a success flag. Deletion reports the
 * server's message through setDeleteFCategoryInfo. mView, mModel and mContext come from the
 * contract's presenter base.
 */
package com.briverex.guizhou.business.ui.shopmanage.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.bean.QueryFCategoryListBean;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductManageCategoryFragmentContract;

import java.util.ArrayList;

import okhttp3.Call;

public class ProductManageCategoryFragmentPresenter extends ProductManageCategoryFragmentContract.ProductManageCategoryFragmentPresenter {
    @Override
    public void getQueryFCategoryList(String shopId, int pageNum) {
        // The first page runs without the loading animation, but stopLoading is still called when
        // it finishes.
        if (pageNum != 1) mView.showAnimationLoading();
        mModel.postQueryFCategoryList(shopId, pageNum).execute(new ApiCallBack<QueryFCategoryListBean>(mContext) {
            @Override
            public void onResponse(QueryFCategoryListBean data, String message, int id) {
                // The callback captures the pageNum argument, so each response is routed by the
                // page that was asked for; a reply for page 2 goes to loadMoreData with true.
                if (pageNum == 1) {
                    mView.setQueryFCategoryList(data.getData());
                } else {
                    mView.loadMoreData(data.getData(), true);
                }
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (pageNum != 1) {
                    mView.loadMoreData(new ArrayList<QueryFCategoryListBean.DataBean>(), false);
                } else {
                    mView.setQueryFCategoryList(new ArrayList<QueryFCategoryListBean.DataBean>());
                }
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getDeleteFCategoryInfo(String shopId, String id) {
        mView.showAnimationLoading();
        mModel.postDeleteFCategoryInfo(shopId, id).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                mView.setDeleteFCategoryInfo(message);
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.stopLoading();
            }
        });
    }
}
