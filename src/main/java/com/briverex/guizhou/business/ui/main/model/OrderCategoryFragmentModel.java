/*
 * Builds the signed POST requests for one page of orders in a given state and for calling a rider.
 * The list request is signed over the shop id only; the rider call is signed over shop id and
 * order id.
 */
package com.briverex.guizhou.business.ui.main.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.api.OrderApi;
import com.briverex.guizhou.business.ui.main.contract.OrderCategoryFragmentContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 订单列表（status 为页签位置）和呼叫骑手；呼叫骑手以 shopId + orderId 签名。
 */
public class OrderCategoryFragmentModel implements OrderCategoryFragmentContract.OrderCategoryFragmentModel {

    @Override
    public RequestCall postQueryOrdShopList(String userId, String status, int page) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(userId);
        // page is sent as its decimal text, e.g. 2 becomes "2"; its first value is set by the
        // caller.
        return OkHttpUtils.post().url(OrderApi.QUERY_ORD_SHOP_LIST).addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", userId).addParams("status", status).addParams("pageNum", String.valueOf(page)).build();
    }

    @Override
    public RequestCall postCallRider(String userId, String orderId) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(userId, orderId);
        return OkHttpUtils.post().url(OrderApi.CALL_RIDER).addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", userId).addParams("orderId", orderId).build();
    }
}
