/*
 * Loads pages of shop orders filtered by status, and asks for a rider for one order. Page 1
 * replaces the view's list, while any later page is appended through loadMoreData, whose boolean
 * tells the view whether that page loaded. On failure the view still receives an empty list of the
 * matching kind, and loading is stopped on every path.
 */
package com.briverex.guizhou.business.ui.main.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.bean.QueryOrdShopListBean;
import com.briverex.guizhou.business.ui.main.contract.OrderCategoryFragmentContract;

import java.util.ArrayList;

import okhttp3.Call;

public class OrderCategoryFragmentPresenter extends OrderCategoryFragmentContract.OrderCategoryFragmentPresenter {

    @Override
    public void getQueryOrdShopList(String userId, String status, int page) {
        // Only pages after the first show the animation; e.g. page 3 shows it and page 1 does not,
        // yet stopLoading runs for both.
        if (page != 1) mView.showAnimationLoading();
        mModel.postQueryOrdShopList(userId, status, page).execute(new ApiCallBack<QueryOrdShopListBean>(mContext) {
            @Override
            public void onResponse(QueryOrdShopListBean data, String message, int id) {
                // The callback captures the requested page, so each result is routed by the page
                // that was asked for, not by any later state.
                if (page == 1) {
                    mView.setQueryOrdShopList(data.getData());
                } else {
                    mView.loadMoreData(data.getData(), true);
                }
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page 2 or later gets an empty list with false; a failed page 1 gets an
                // empty list as the whole new content.
                if (page != 1) {
                    mView.loadMoreData(new ArrayList<QueryOrdShopListBean.DataBean>(), false);
                } else {
                    mView.setQueryOrdShopList(new ArrayList<QueryOrdShopListBean.DataBean>());
                }
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getCallRider(String userId, String orderId) {
        mView.showAnimationLoading();
        mModel.postCallRider(userId, orderId).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                mView.stopLoading();
                // The view receives the server's message rather than the response body.
                mView.setCallRider(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.stopLoading();
            }
        });
    }
}
