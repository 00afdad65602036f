/*
 * Builds the signed POST requests for the shop home page query and for switching operating status,
 * without sending them. Both are signed over the shop id only; the status value is sent but not
 * signed.
 */
package com.briverex.guizhou.business.ui.main.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.api.ShopApi;
import com.briverex.guizhou.business.ui.main.contract.MainHomeShopManageFragmentContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 店铺首页信息和营业状态（1-营业，2-休息）。
 */
public class MainHomeShopManageFragmentModel implements MainHomeShopManageFragmentContract.MainHomeShopManageFragmentModel {

    @Override
    public RequestCall postQueryShop(String userId) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(userId);
        return OkHttpUtils.post().url(ShopApi.QUERY_SHOP).addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", userId).build();
    }

    @Override
    public RequestCall postUpdateOperatingStatus(String status, String shopId) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post().url(ShopApi.UPDATE_OPERATING_STATUS).addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", shopId).addParams("operatingStatus", status).build();
    }
}
