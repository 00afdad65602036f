/*
 * Builds, without sending, the signed POST requests for card binding. Each method creates an
 * ApiEncryptionUtil from one request value, puts its secret in a header and its sign among the
 * form parameters, then adds the business fields. The presenter executes the returned RequestCall.
 */
package com.briverex.guizhou.business.ui.finance.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.finance.contract.AddBankCardActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class AddBankCardActivityModel implements AddBankCardActivityContract.AddBankCardActivityModel {

    @Override
    public RequestCall postGetBankVerificationCode(String phone) {

        // Here the signing helper is seeded with the phone number, the only field sent. The bind
        // request seeds it with shopId instead.
        ApiEncryptionUtil apiEncryptionUtil=new ApiEncryptionUtil(phone);

        return OkHttpUtils
                .post()
                .url("https://backend.example/api/takeoutshop/getBankVerificationCode")
                .addHeader("secret",apiEncryptionUtil.secret)
                .addParams("sign",apiEncryptionUtil.sign)
                .addParams("phone", phone)
                .build();
    }

    @Override
    public RequestCall postCreateBankCard(String shopId, String bankCardNo, String accountName, String mobilePhone, String certNo, String identifyingCode) {

        // Only shopId goes into the helper. The card number, account name, phone, certificate
        // number and verification code are added as further form fields without passing through
        // it.
        ApiEncryptionUtil apiEncryptionUtil=new ApiEncryptionUtil(shopId);

        return OkHttpUtils
                .post()
                .url("https://backend.example/api/takeoutshop/createBankCard")
                .addHeader("secret",apiEncryptionUtil.secret)
                .addParams("sign",apiEncryptionUtil.sign)
                .addParams("shopId", shopId)
                .addParams("bankCardNo", bankCardNo)
                .addParams("accountName", accountName)
                .addParams("mobilePhone", mobilePhone)
                .addParams("certNo", certNo)
                .addParams("identifyingCode", identifyingCode)
                .build();
    }


}
