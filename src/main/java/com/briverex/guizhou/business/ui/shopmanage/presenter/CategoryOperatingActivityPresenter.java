/*
 * Drives category creation and renaming. Each call shows the loading animation, runs the model's
 * signed request, and on success hands the server's message to the view through setCategoryStatus.
 * mView, mModel and mContext come from the contract's presenter base. Both the success and error
 * paths end with stopLoading.
 */
package com.briverex.guizhou.business.ui.shopmanage.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.ui.shopmanage.contract.CategoryOperatingActivityContract;

import okhttp3.Call;

public class CategoryOperatingActivityPresenter extends CategoryOperatingActivityContract.CategoryOperatingActivityPresenter {

    @Override
    public void getCreateFcategory(String shopId, String categoryName) {
        mView.showAnimationLoading();
        mModel.postCreateFcategory(shopId, categoryName).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                mView.setCategoryStatus(message);
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError keeps ApiCallBack's own error handling before the view stops
                // loading.
                super.onError(call, e, id);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getEditorFcategory(String shopId, String categoryName, String id) {
        mView.showAnimationLoading();
        mModel.postEditorFcategory(shopId, categoryName, id).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                mView.setCategoryStatus(message);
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
