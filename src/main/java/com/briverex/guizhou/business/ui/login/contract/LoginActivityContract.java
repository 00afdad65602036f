/*
 * Defines the login screen's model-view-presenter contract: the view triggers presenter actions,
 * the presenter runs requests the model builds and reports back through view callbacks.
 */
package com.briverex.guizhou.business.ui.login.contract;

import com.teldalin.code.base.BaseModelInterface;
import com.teldalin.code.base.BasePresenter;
import com.teldalin.code.base.BaseViewInterface;
import com.zhy.http.okhttp.request.RequestCall;

public interface LoginActivityContract {

    abstract class LoginActivityPresenter extends
            BasePresenter<LoginActivityModel, LoginActivityView> {
        /**
         * 获取验证码
         *
         * @param phone
         */
        public abstract void getVerificationCode(String phone, boolean hasSend);

        public abstract void getShopLogin(String login_phone, String login_code, String token);
    }

    interface LoginActivityView extends BaseViewInterface {

        /**
         * hasSend true starts the code-button countdown; false only clears the running flag.
         */
        void upDateBtnSeconds(boolean hasSend);

        void goToMainHome();
    }

    interface LoginActivityModel extends BaseModelInterface {
        /**
         * Both model methods return a request that has not been sent yet; the caller executes it.
         */
        RequestCall postVerificationCode(String phone);

        RequestCall postShopLogin(String phone, String code, String tokenAnd);
    }
}
