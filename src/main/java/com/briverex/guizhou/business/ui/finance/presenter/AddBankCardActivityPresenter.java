/*
 * Runs the two card-binding actions, requesting an SMS code and submitting the new card. Each
 * shows a loading animation, has the model build the request and executes it with an ApiCallBack.
 * Both callbacks stop the loading, and errors go first to ApiCallBack's own onError.
 */
package com.briverex.guizhou.business.ui.finance.presenter;

import com.teldalin.code.http.callback.ApiCallBack;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.ui.finance.contract.AddBankCardActivityContract;

import okhttp3.Call;

public class AddBankCardActivityPresenter extends AddBankCardActivityContract.AddBankCardActivityPresenter {

    @Override
    public void getGetBankVerificationCode(String phone,boolean hasSend) {

        mView.showAnimationLoading();
        mModel.postGetBankVerificationCode(phone)
                .execute(new ApiCallBack<CommonBean>(mContext) {
                    @Override
                    public void onResponse(CommonBean data, String message, int id) {

                        mView.stopLoading();
                        // On a first send (hasSend false) the view's countdown gets true. A resend
                        // leaves the button state untouched.
                        if(!hasSend){
                            mView.upDateBtnSeconds(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        mView.stopLoading();
                        // false tells the view that the first send did not succeed.
                        if(!hasSend){
                            mView.upDateBtnSeconds(false);
                        }
                    }
                });


    }

    @Override
    public void getCreateBankCard(String shopId, String bankCardNo, String accountName, String mobilePhone, String certNo, String identifyingCode) {

        mView.showAnimationLoading();
        mModel.postCreateBankCard(shopId, bankCardNo, accountName, mobilePhone, certNo, identifyingCode)
                .execute(new ApiCallBack<CommonBean>(mContext) {
                    @Override
                    public void onResponse(CommonBean data, String message, int id) {

                        //绑定银行卡成功
                        mView.setCreateBankCard(message);
                        // Loading stops only after the view has already received the server's
                        // message.
                        mView.stopLoading();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure delivers no result to the view. After ApiCallBack's own error
                        // handling, only the loading stops.
                        super.onError(call, e, id);
                        mView.stopLoading();
                    }
                });
    }


}
