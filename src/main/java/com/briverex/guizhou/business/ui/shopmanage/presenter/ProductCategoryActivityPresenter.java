/*
 * Loads a shop's category list page by page. Page 1 replaces the view's list through
 * setQueryFCategoryList, and later pages append through loadMoreData, which gets true when a page
 * arrived and false when it failed. Only pages after the first show the loading animation, yet
 * stopLoading runs on every outcome.
 */
package com.briverex.guizhou.business.ui.shopmanage.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.QueryFCategoryListBean;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductCategoryActivityContract;

import java.util.ArrayList;

import okhttp3.Call;

public class ProductCategoryActivityPresenter extends ProductCategoryActivityContract.ProductCategoryActivityPresenter {
    @Override
    public void getQueryFCategoryList(String shopId, int pageNum) {
        if (pageNum != 1) mView.showAnimationLoading();
        mModel.postQueryFCategoryList(shopId, pageNum).execute(new ApiCallBack<QueryFCategoryListBean>(mContext) {
            @Override
            public void onResponse(QueryFCategoryListBean data, String message, int id) {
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
                    // A failed later page appends nothing and passes false, and a failed first
                    // page sets an empty list.
                    mView.loadMoreData(new ArrayList<QueryFCategoryListBean.DataBean>(), false);
                } else {
                    mView.setQueryFCategoryList(new ArrayList<QueryFCategoryListBean.DataBean>());
                }
                mView.stopLoading();
            }
        });
    }
}
