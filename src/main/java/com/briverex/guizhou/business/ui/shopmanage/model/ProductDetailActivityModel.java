/*
 * Builds three signed POST requests about one product: fetching its details, switching its shelf
 * state, and saving its fields. Each method returns a RequestCall for the presenter to execute.
 * The shelf-state request signs shopId together with goodId, and the other two sign shopId alone.
 */
package com.briverex.guizhou.business.ui.shopmanage.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.shopmanage.contract.ProductDetailActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class ProductDetailActivityModel implements ProductDetailActivityContract.ProductDetailActivityModel {

    @Override
    public RequestCall postQueryOneGoods(String shopId, String goodId) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/queryOneGoods").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("goodId", goodId).build();
    }

    @Override
    public RequestCall postUpLowShelves(String shopId, String goodId, String state) {
        // Here the signature also covers goodId, and the value is then sent under the key goodsId,
        // not goodId.
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId, goodId);
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/upLowShelves").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("goodsId", goodId).addParams("state", state).build();
    }

    /**
     * Sends every argument as a form parameter after signing with shopId only. substring(1) keeps
     * everything after the first character, so "¥12.50" becomes "12.50". A null or empty price or
     * boxesPrice throws before any request is built.
     */
    @Override
    public RequestCall postInsertGoods(String shopId, String id, String goodsName, String uuid, String categoryId, String price, String boxesPrice, String goodsType, String description) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        // price and boxesPrice arrive with a leading currency sign, which is dropped
        return OkHttpUtils.post().url("https://takeout.example/QianGuizhou/takeoutshop/insertGoods").addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("id", id).addParams("goodsName", goodsName).addParams("uuid", uuid)
                .addParams("categoryId", categoryId).addParams("price", price.substring(1, price.length())).addParams("boxesPrice", boxesPrice.substring(1, boxesPrice.length()))
                .addParams("goodsType", goodsType).addParams("description", description).build();
    }
}
