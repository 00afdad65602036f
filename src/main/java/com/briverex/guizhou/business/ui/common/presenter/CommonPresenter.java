/*
 * Runs the bank-type lookup: it shows a loading indicator, executes the model's request, and on
 * success or failure passes a result or null to the view, then hides the indicator.
 */
package com.briverex.guizhou.business.ui.common.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.QueryBankTypeBean;
import com.briverex.guizhou.business.ui.common.contract.CommonContract;

import okhttp3.Call;

public class CommonPresenter extends CommonContract.CommonPresenter {

    @Override
    public void getQueryBankType(String bankCardNo) {
        mView.showAnimationLoading();
        // ApiCallBack parses the response into a QueryBankTypeBean before onResponse runs.
        mModel.postQueryBankType(bankCardNo).execute(new ApiCallBack<QueryBankTypeBean>(mContext) {

            @Override
            public void onResponse(QueryBankTypeBean response, String resData, int id) {
                mView.setQueryBankType(response);
                mView.stopLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure the view receives null, so setQueryBankType must handle a missing
                // result; the base onError runs first.
                mView.setQueryBankType(null);
                mView.stopLoading();
            }
        });

    }
}
