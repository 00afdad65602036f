/*
 * Builds the two signed POSTs for the finance screen, one for a page of turnover records and one
 * for the shop's cash. Both seed ApiEncryptionUtil with shopId and send its secret as a header and
 * its sign as a form field.
 */
package com.briverex.guizhou.business.ui.finance.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.ui.finance.contract.FinanceManageActivityContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class FinanceManageActivityModel implements FinanceManageActivityContract.FinanceManageActivityModel {

    @Override
    public RequestCall postQueryTurnoverList(String shopId, int pageNum) {

        // pageNum is not signed. It is converted to text for the form, so page 2 is sent as "2".
        ApiEncryptionUtil apiEncryptionUtil=new ApiEncryptionUtil(shopId);
        return OkHttpUtils
                .post()
                .url("https://backend.example/api/takeoutshop/queryTurnoverList")
                .addHeader("secret",apiEncryptionUtil.secret)
                .addParams("sign",apiEncryptionUtil.sign)
                .addParams("shopId", shopId)
                .addParams("pageNum", String.valueOf(pageNum))
                .build();
    }

    @Override
    public RequestCall postQueryShopCash(String shopId) {

        // Same signing as the turnover request, but with no paging parameter.
        ApiEncryptionUtil apiEncryptionUtil=new ApiEncryptionUtil(shopId);

        return OkHttpUtils
                .post()
                .url("https://backend.example/api/takeoutshop/queryShopCash")
                .addHeader("secret",apiEncryptionUtil.secret)
                .addParams("sign",apiEncryptionUtil.sign)
                .addParams("shopId", shopId)
                .build();
    }
}
