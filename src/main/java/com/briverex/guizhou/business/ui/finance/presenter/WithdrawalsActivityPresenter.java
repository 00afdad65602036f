/*
 * Submits a withdrawal for a shop to a chosen card. It shows loading, has the model build the
 * request, and on success passes the server message to the view.
 */
package com.briverex.guizhou.business.ui.finance.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.ui.finance.contract.WithdrawalsActivityContract;

import okhttp3.Call;

public class WithdrawalsActivityPresenter extends WithdrawalsActivityContract.WithdrawalsActivityPresenter {

    @Override
    public void getSavePostal(String shopId, String bankId, String postalCash) {

        mView.showAnimationLoading();
        mModel.postSavePostal(shopId, bankId, postalCash)
                .execute(new ApiCallBack<CommonBean>(mContext) {
                    @Override
                    public void onResponse(CommonBean data, String message, int id) {

                        //提现成功
                        mView.setSavePostal(message);
                        // The message reaches the view before the loading stops.
                        mView.stopLoading();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the view gets no message. After ApiCallBack's error handling,
                        // only the loading stops.
                        super.onError(call, e, id);
                        mView.stopLoading();
                    }
                });
    }
}
