/*
 * Runs the login screen's network steps: it executes the requests the model builds and turns their
 * callbacks into view updates. A code request shows a loading animation and hides it again on both
 * success and error. The countdown is touched only when hasSend was false, so a request made while
 * a countdown runs leaves that countdown alone. A successful login stores the returned user id,
 * registers the token as the push alias and moves on to the main screen.
 */
package com.briverex.guizhou.business.ui.login.presenter;

import cn.jpush.android.api.JPushInterface;

import com.teldalin.code.http.callback.ApiCallBack;
import com.teldalin.code.manager.UserManager;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.bean.LoginBean;
import com.briverex.guizhou.business.ui.login.contract.LoginActivityContract;

import okhttp3.Call;

/**
 * Class: 登录界面
 */
public class LoginActivityPresenter extends LoginActivityContract.LoginActivityPresenter {

    @Override
    public void getVerificationCode(String phone, boolean hasSend) {
        mView.showAnimationLoading();
        mModel.postVerificationCode(phone).execute(new ApiCallBack<CommonBean>(mContext) {
            @Override
            public void onResponse(CommonBean data, String message, int id) {
                mView.stopLoading();
                if (!hasSend) {
                    // Success while no countdown was running starts one.
                    mView.upDateBtnSeconds(true);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.stopLoading();
                if (!hasSend) {
                    // On failure the flag stays false and no countdown starts, so the button can
                    // request again at once.
                    mView.upDateBtnSeconds(false);
                }
            }
        });
    }

    @Override
    public void getShopLogin(String login_phone, String login_code, String token) {
        mModel.postShopLogin(login_phone, login_code, token).execute(new ApiCallBack<LoginBean>(mContext) {
            @Override
            public void onResponse(LoginBean data, String message, int id) {
                // The payload's data field is saved as the user id before the screen changes.
                UserManager.getInstance().saveUserId(mContext, data.getData());
                JPushInterface.setAliasAndTags(mContext, token, null, null);
                mView.goToMainHome();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }


}
