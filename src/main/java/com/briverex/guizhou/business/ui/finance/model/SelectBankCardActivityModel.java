/*
 * Builds the signed POST that lists a shop's bank cards for the picker screen. It uses the same
 * endpoint and parameters as the card-list model.
 */
package com.briverex.guizhou.business.ui.finance.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.finance.contract.SelectBankCardActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class SelectBankCardActivityModel implements SelectBankCardActivityContract.SelectBankCardActivityModel {

    @Override
    public RequestCall postQueryBankCardInfoList(String shopId) {

        // Seeded with shopId, which is also the only business field sent.
        ApiEncryptionUtil apiEncryptionUtil=new ApiEncryptionUtil(shopId);

        return OkHttpUtils
                .post()
                .url("https://backend.example/api/takeoutshop/queryBankCardInfoList")
                .addHeader("secret",apiEncryptionUtil.secret)
                .addParams("sign",apiEncryptionUtil.sign)
                .addParams("shopId", shopId)
                .build();
    }


}
