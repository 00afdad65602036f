/*
 * Builds the signed, paged POST request for a shop's own goods list and returns an unsent
 * RequestCall.
 */
package com.briverex.guizhou.business.ui.shopmanage.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductManageFoodFragmentContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class ProductManageFoodFragmentModel implements ProductManageFoodFragmentContract.ProductManageFoodFragmentModel {

    @Override
    public RequestCall postQueryMyGoods(String shopId, int pageNum) {
        // Only shopId is signed. pageNum is added afterwards as a plain string parameter, so page
        // 3 is sent as "3".
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/queryMyGoods").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("pageNum", String.valueOf(pageNum)).build();
    }
}
