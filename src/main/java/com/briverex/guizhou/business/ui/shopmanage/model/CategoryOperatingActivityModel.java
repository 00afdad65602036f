/*
 * Builds the signed POST requests that create a shop category and rename an existing one. Each
 * method only assembles a RequestCall, and the presenter sends it by executing it.
 */
package com.briverex.guizhou.business.ui.shopmanage.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.shopmanage.contract.CategoryOperatingActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class CategoryOperatingActivityModel implements CategoryOperatingActivityContract.CategoryOperatingActivityModel {

    @Override
    public RequestCall postCreateFcategory(String shopId, String categoryName) {
        // The helper is built from shopId alone. Its secret goes into a header, and its sign
        // travels as a form parameter beside the plain fields.
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/createFcategory").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("categoryName", categoryName).build();
    }

    @Override
    public RequestCall postEditorFcategory(String shopId, String categoryName, String id) {
        // Signing works the same as for creation, and id names the category being edited.
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/editorFcategory").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("categoryName", categoryName).addParams("id", id).build();
    }

}
