/*
 * Fetches the shop's image data and hands it to the view. Loading is shown first, then
 * setQueryFShopImg receives the response's data on success or null on failure, and loading stops
 * in either case.
 */
package com.briverex.guizhou.business.ui.shopmanage.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.QueryFShopImgBean;
import com.briverex.guizhou.business.ui.shopmanage.contract.CertificationInformationActivityContract;

import okhttp3.Call;

public class CertificationInformationActivityPresenter extends CertificationInformationActivityContract.CertificationInformationActivityPresenter{
    @Override
    public void getQueryFShopImg(String shopId) {
        mView.showAnimationLoading();
        mModel.postQueryFShopImg(shopId).execute(new ApiCallBack<QueryFShopImgBean>(mContext) {
            @Override
            public void onResponse(QueryFShopImgBean data, String message, int id) {
                mView.setQueryFShopImg(data.getData());
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // super.onError is not called here, so ApiCallBack's error handling does not run
                // and the view must cope with the null itself.
                mView.setQueryFShopImg(null);
                mView.stopLoading();
            }
        });
    }
}
