/*
 * Builds signed POST requests that read and save a shop's delivery settings. Each method creates
 * an ApiEncryptionUtil from the shop ID alone. It puts that object's secret in a header and its
 * sign in the form parameters. It then returns an unexecuted RequestCall, which
 * DistributionManageActivityPresenter executes with a callback.
 */
package com.briverex.guizhou.business.ui.distribution.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.distribution.contract.DistributionManageActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class DistributionManageActivityModel implements DistributionManageActivityContract.DistributionManageActivityModel {
    @Override
    public RequestCall postQueryDispatching(String shopId) {
        // The signing object gets only shopId, so the same secret and sign pair is produced for a
        // given shop whatever else is sent.
        ApiEncryptionUtil request = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post()
                .url("https://api.example/QianGuizhou/takeoutshop/queryDispatching")
                .addHeader("secret", request.secret)
                .addParams("sign", request.sign)
                .addParams("shopId", shopId)
                .build();
    }

    @Override
    public RequestCall postSaveDispatching(String shopId, String postScope, String postAmount, String startAmount) {
        // As in the query, only shopId goes into the signing object; postScope, startAmount and
        // postAmount are added as plain form fields after it.
        ApiEncryptionUtil request = new ApiEncryptionUtil(shopId);
        return OkHttpUtils.post()
                .url("https://api.example/QianGuizhou/takeoutshop/saveDispatching")
                .addHeader("secret", request.secret)
                .addParams("sign", request.sign)
                .addParams("shopId", shopId)
                .addParams("postScope", postScope)
                .addParams("startAmount", startAmount)
                .addParams("postAmount", postAmount)
                .build();
    }
}
