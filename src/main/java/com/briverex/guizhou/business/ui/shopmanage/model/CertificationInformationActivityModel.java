/*
 * Builds the signed POST request that fetches a shop's image data, keyed only by shopId. The
 * returned RequestCall is not sent until the caller executes it.
 */
package com.briverex.guizhou.business.ui.shopmanage.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.shopmanage.contract.CertificationInformationActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class CertificationInformationActivityModel implements CertificationInformationActivityContract.CertificationInformationActivityModel {

    @Override
    public RequestCall postQueryFShopImg(String shopId) {
        // The secret goes in a header and the sign goes in as a form parameter.
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/queryFShopImg").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).build();
    }
}
