/*
 * Builds the POST that tells the server a shop is quitting, signed with a secret header and a sign
 * parameter that ApiEncryptionUtil derives from the given id. The call is returned without being
 * executed; the presenter runs it and handles the response.
 */
package com.briverex.guizhou.business.ui.setting.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.setting.contract.SettingActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class SettingActivityModel implements SettingActivityContract.SettingActivityModel {

    @Override
    public RequestCall postSaveQuitShop(String takeoutShopId) {
        ApiEncryptionUtil util = new ApiEncryptionUtil(takeoutShopId);
        return OkHttpUtils.post()
                .url("https://api.example/service/takeoutshop/saveQuitShop")
                .addHeader("secret", util.secret)
                .addParams("sign", util.sign)
                .addParams("shopId", takeoutShopId)
                .build();
    }
}
