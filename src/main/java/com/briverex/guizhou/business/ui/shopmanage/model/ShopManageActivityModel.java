/*
 * Builds the signed POST requests that read a shop's profile and save it back. Both sign shopId
 * alone and return an unsent RequestCall for the presenter.
 */
package com.briverex.guizhou.business.ui.shopmanage.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.shopmanage.contract.ShopManageActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class ShopManageActivityModel implements ShopManageActivityContract.ShopManageActivityModel {
    @Override
    public RequestCall postQueryFShopInfo(String shopId) {
        // The secret header and the sign parameter both come from this one helper instance.
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/queryFShopInfo").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).build();
    }

    /**
     * Posts all twelve arguments as form parameters, each under its own argument name. Only shopId
     * contributes to the signature. Every other value, including updateFlag and the coordinates,
     * is passed through as given without checks.
     */
    @Override
    public RequestCall postSaveShop(String shopId, String shopName, String detailed, String description, String categoryId, String businessHoursStart, String businessHoursEnd, String telephone, String businessPerson, String coordinateX, String coordinateY, String updateFlag) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/saveShop").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("shopName", shopName).addParams("detailed", detailed).addParams("description", description).addParams("categoryId", categoryId)
                .addParams("businessHoursStart", businessHoursStart).addParams("businessHoursEnd", businessHoursEnd).addParams("telephone", telephone).addParams("businessPerson", businessPerson)
                .addParams("coordinateX", coordinateX).addParams("coordinateY", coordinateY).addParams("updateFlag", updateFlag).build();
    }
}
