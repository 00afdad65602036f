/*
 * Runs two shop requests for a page: loading the shop's info and changing its operating status.
 * Each method shows the view's loading animation, builds the request through the model and runs it
 * with an ApiCallBack bound to the presenter's context. Every callback path calls stopLoading.
 * mView and mModel must already be set through setVM before either method is called.
 */
package com.briverex.guizhou.business.ui.main.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.bean.ShopInfoBean;
import com.briverex.guizhou.business.ui.main.contract.MainHomeShopManageFragmentContract;

import okhttp3.Call;

public class MainHomeShopManageFragmentPresenter extends MainHomeShopManageFragmentContract.MainHomeShopManageFragmentPresenter {

    @Override
    public void getQueryShop(String userId) {
        mView.showAnimationLoading();
        mModel.postQueryShop(userId).execute(new ApiCallBack<ShopInfoBean>(mContext) {
            @Override
            public void onResponse(ShopInfoBean data, String message, int id) {
                // Only the payload from getData reaches the view, and loading stops after the view
                // has it.
                mView.setQueryShop(data.getData());
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // ApiCallBack's own error handling runs first, and the view gets no new shop data,
                // so it keeps whatever it showed before.
                super.onError(call, e, id);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getUpdateOperatingStatus(String shopId, String status) {
        mView.showAnimationLoading();
        // 模型的参数顺序为 status, shopId
        mModel.postUpdateOperatingStatus(status, shopId).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                mView.stopLoading();
                // The view learns only success as a boolean; the response body and message are not
                // passed on.
                mView.setUpdateOperatingStatus(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.stopLoading();
                // Failure reports false after stopping the loader, mirroring the success path's
                // order.
                mView.setUpdateOperatingStatus(false);
            }
        });
    }
}
