/*
 * Builds the signed POST requests for a shop's paged category list and for deleting one category.
 * Each returns an unsent RequestCall for the presenter.
 */
package com.briverex.guizhou.business.ui.shopmanage.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductManageCategoryFragmentContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class ProductManageCategoryFragmentModel implements ProductManageCategoryFragmentContract.ProductManageCategoryFragmentModel {

    @Override
    public RequestCall postQueryFCategoryList(String shopId, int pageNum) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        // This matches the category-list request elsewhere in this package: only shopId is signed
        // and pageNum is sent as text.
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/queryFCategoryList").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("pageNum", String.valueOf(pageNum)).build();
    }

    @Override
    public RequestCall postDeleteFCategoryInfo(String shopId, String id) {
        // Deletion signs shopId together with the category id, so both values feed the secret
        // header and the sign parameter.
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId, id);
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/deleteFCategoryInfo").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("id", id).build();
    }
}
