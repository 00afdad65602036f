/*
 * Loads a shop's bank cards for the list screen, with a loading animation around the request. It
 * hands the view the returned list on success and an empty list on failure.
 */
package com.briverex.guizhou.business.ui.finance.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.QueryBankCardInfoListBean;
import com.briverex.guizhou.business.ui.finance.contract.BankCardActivityContract;

import java.util.ArrayList;

import okhttp3.Call;

public class BankCardActivityPresenter extends BankCardActivityContract.BankCardActivityPresenter {

    @Override
    public void getQueryBankCardInfoList(String shopId) {

        mView.showAnimationLoading();
        mModel.postQueryBankCardInfoList(shopId)
                .execute(new ApiCallBack<QueryBankCardInfoListBean>(mContext) {
                    @Override
                    public void onResponse(QueryBankCardInfoListBean data, String message, int id) {

                        // data.getData() goes to the view as returned, with no filtering.
                        mView.setQueryBankCardInfoList(data.getData());
                        mView.stopLoading();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This path does not call super.onError. The view receives an empty list
                        // instead, so it always gets a list to show.
                        mView.setQueryBankCardInfoList(new ArrayList<>());
                        mView.stopLoading();
                    }
                });
    }
}
