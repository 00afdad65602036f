/*
 * Declares the pieces of the bank-card binding screen. The view asks the presenter to send an SMS
 * code or to bind a card. The presenter has the model build each request and reports the outcome
 * back through the view.
 */
package com.briverex.guizhou.business.ui.finance.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.zhy.http.okhttp.request.RequestCall;

public interface AddBankCardActivityContract {

    abstract class AddBankCardActivityPresenter extends BasePresenter<AddBankCardActivityModel, AddBankCardActivityView> {
         /**
          * When hasSend is true, the presenter still makes the request but leaves the countdown
          * button alone on success and on failure.
          */
         public abstract void getGetBankVerificationCode(String phone,boolean hasSend);

        public abstract void getCreateBankCard(String shopId, String bankCardNo, String accountName, String mobilePhone, String certNo, String identifyingCode);

    }

    interface AddBankCardActivityModel extends BaseModelInterface {
        RequestCall postGetBankVerificationCode(String phone);

        RequestCall postCreateBankCard(String shopId, String bankCardNo, String accountName, String mobilePhone, String certNo, String identifyingCode);
    }

    interface AddBankCardActivityView extends BaseViewInterface {

        /**
         * The presenter passes true after a code request succeeds and false after it fails, and
         * only on a first send.
         */
        void upDateBtnSeconds(boolean sendVerifyCodeFlag);

        void setCreateBankCard(String message);
    }

}
