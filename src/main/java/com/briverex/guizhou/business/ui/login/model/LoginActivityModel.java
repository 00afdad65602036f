/*
 * Builds, without sending, the two HTTP POST requests of the login flow: one asks for an SMS code,
 * the other logs in with phone, code and a device token. Each request carries a secret header and
 * a sign parameter from ApiEncryptionUtil. Both values are computed from the same phone number
 * that goes in the body.
 */
package com.briverex.guizhou.business.ui.login.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.login.contract.LoginActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class LoginActivityModel implements LoginActivityContract.LoginActivityModel {
    /**
     * 请求网络
     *
     * @param phone
     * @return RequestCall
     */
    @Override
    public RequestCall postVerificationCode(String phone) {
        // A new ApiEncryptionUtil is built on every call from the phone number alone, and secret
        // and sign are read from its fields.
        ApiEncryptionUtil apiEncryptionUtil = new ApiEncryptionUtil(phone);
        return OkHttpUtils.post()
                .url("https://shop.example/QianGuizhou/takeoutshop/getVerificationCode")
                .addHeader("secret", apiEncryptionUtil.secret)
                .addParams("sign", apiEncryptionUtil.sign)
                .addParams("phone", phone)
                .build();
    }

    @Override
    public RequestCall postShopLogin(String phone, String code, String tokenAnd) {
        ApiEncryptionUtil apiEncryptionUtil = new ApiEncryptionUtil(phone);
        return OkHttpUtils.post()
                .url("https://shop.example/QianGuizhou/takeoutshop/fshop_login")
                .addHeader("secret", apiEncryptionUtil.secret)
                .addParams("sign", apiEncryptionUtil.sign)
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("tokenAnd", tokenAnd)
                .build();
    }
}
