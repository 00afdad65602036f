/*
 * Builds the POST request that asks the server which bank a card number belongs to, but does not
 * send it; the caller executes it.
 */
package com.briverex.guizhou.business.ui.common.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.common.contract.CommonContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class CommonModel implements CommonContract.CommonModel {


    @Override
    public RequestCall postQueryBankType(String bankCardNo) {
        // The secret header and sign parameter come from an ApiEncryptionUtil built from this card
        // number, so they are rebuilt for every number.
        ApiEncryptionUtil apiEncryptionUtil = new ApiEncryptionUtil(bankCardNo);
        return OkHttpUtils.post()
                .url("https://shop-api.example/QianGuizhou/takeoutshop/queryBankType")
                .addHeader("secret", apiEncryptionUtil.secret)
                .addParams("sign", apiEncryptionUtil.sign)
                .addParams("bankCardNo", bankCardNo)
                .build();
    }
}
