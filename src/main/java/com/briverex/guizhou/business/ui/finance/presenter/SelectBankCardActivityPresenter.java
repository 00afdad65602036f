/*
 * Loads a shop's bank cards for the picker screen. It shows loading and delivers either the
 * returned list or, on failure, an empty list.
 */
package com.briverex.guizhou.business.ui.finance.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.QueryBankCardInfoListBean;
import com.briverex.guizhou.business.ui.finance.contract.SelectBankCardActivityContract;

import java.util.ArrayList;

import okhttp3.Call;

public class SelectBankCardActivityPresenter extends SelectBankCardActivityContract.SelectBankCardActivityPresenter {

    @Override
    public void getQueryBankCardInfoList(String shopId) {

        mView.showAnimationLoading();
        mModel.postQueryBankCardInfoList(shopId)
                .execute(new ApiCallBack<QueryBankCardInfoListBean>(mContext) {
                    @Override
                    public void onResponse(QueryBankCardInfoListBean data, String message, int id) {

                        // The list is set before the loading stops, so the view is filled when the
                        // animation ends.
                        mView.setQueryBankCardInfoList(data.getData());
                        mView.stopLoading();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This path skips super.onError. An empty list stands in for the result so
                        // the view still gets a list.
                        mView.setQueryBankCardInfoList(new ArrayList<>());
                        mView.stopLoading();
                    }
                });
    }
}
