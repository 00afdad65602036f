/*
 * Builds the signed POST that lists a shop's bank cards. The presenter executes the returned call.
 */
package com.briverex.guizhou.business.ui.finance.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.finance.contract.BankCardActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class BankCardActivityModel implements BankCardActivityContract.BankCardActivityModel {

    @Override
    public RequestCall postQueryBankCardInfoList(String shopId) {

        // Seeded with shopId, which is also the only business parameter the request carries.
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
