/*
 * Builds the signed, paged POST request for a shop's category list. Only shopId feeds the
 * signature, while pageNum is sent as text.
 */
package com.briverex.guizhou.business.ui.shopmanage.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductCategoryActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class ProductCategoryActivityModel implements ProductCategoryActivityContract.ProductCategoryActivityModel {

    @Override
    public RequestCall postQueryFCategoryList(String shopId, int pageNum) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        // Form parameters are strings, so pageNum is converted with String.valueOf; page 2 goes
        // out as "2".
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/queryFCategoryList").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("pageNum", String.valueOf(pageNum)).build();
    }
}
