/*
 * Builds the signed withdrawal POST for a shop, a chosen card and an amount. The presenter
 * executes it.
 */
package com.briverex.guizhou.business.ui.finance.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.finance.contract.WithdrawalsActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class WithdrawalsActivityModel implements WithdrawalsActivityContract.WithdrawalsActivityModel {

    @Override
    public RequestCall postSavePostal(String shopId, String bankId, String postalCash) {

        // Signed with shopId alone. bankId and postalCash are copied into the form exactly as
        // given, with no parsing or checks in this method.
        ApiEncryptionUtil apiEncryptionUtil=new ApiEncryptionUtil(shopId);

        return OkHttpUtils
                .post()
                .url("https://backend.example/api/takeoutshop/savePostal")
                .addHeader("secret",apiEncryptionUtil.secret)
                .addParams("sign",apiEncryptionUtil.sign)
                .addParams("shopId", shopId)
                .addParams("bankId", bankId)
                .addParams("postalCash", postalCash)
                .build();
    }


}
