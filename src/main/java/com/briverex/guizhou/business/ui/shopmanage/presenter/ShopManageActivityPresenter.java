/*
 * Drives a shop-management screen's two server calls: loading one shop's details and saving its
 * edited fields. Each call shows the view's loading animation, hands the request to the model and
 * runs it through an ApiCallBack, then reports the outcome to the view. Both the success and error
 * paths of both calls stop the loading animation, so it is never left running.
 */
package com.briverex.guizhou.business.ui.shopmanage.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.bean.QueryFShopInfoBean;
import com.briverex.guizhou.business.ui.shopmanage.contract.ShopManageActivityContract;

import okhttp3.Call;

public class ShopManageActivityPresenter extends ShopManageActivityContract.ShopManageActivityPresenter {
    @Override
    public void getQueryFShopInfo(String shopId) {
        mView.showAnimationLoading();
        mModel.postQueryFShopInfo(shopId).execute(new ApiCallBack<QueryFShopInfoBean>(mContext) {
            @Override
            public void onResponse(QueryFShopInfoBean data, String message, int id) {
                // Passes only the inner payload to the view; the error path below passes null
                // instead, so setQueryFShopInfo must accept null.
                mView.setQueryFShopInfo(data.getData());
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.setQueryFShopInfo(null);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getSaveShop(String shopId, String shopName, String detailed, String description, String categoryId, String businessHoursStart, String businessHoursEnd, String telephone, String businessPerson, String coordinateX, String coordinateY, String updateFlag) {
        mView.showAnimationLoading();
        mModel.postSaveShop(shopId, shopName, detailed, description, categoryId, businessHoursStart, businessHoursEnd, telephone, businessPerson, coordinateX, coordinateY, updateFlag).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                // Only the server's message text reaches the view, and a failed save never calls
                // setSaveShop.
                mView.setSaveShop(message);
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
