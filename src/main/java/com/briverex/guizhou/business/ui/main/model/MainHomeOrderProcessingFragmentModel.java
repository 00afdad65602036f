/*
 * Builds the signed POST requests for the order processing screen but does not send them; the
 * presenter executes the returned RequestCall. Each request puts the secret from ApiEncryptionUtil
 * into a header and the sign into a form parameter. Query requests are signed over the shop id
 * only, while accept and refuse are signed over the shop id and order id.
 */
package com.briverex.guizhou.business.ui.main.model;

import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.briverex.guizhou.business.api.OrderApi;
import com.briverex.guizhou.business.ui.main.contract.MainHomeOrderProcessingFragmentContract;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 订单处理：查询、接单、拒单、待接单 id。userId 即店铺 id；接单和拒单以 shopId + orderId 签名。
 */
public class MainHomeOrderProcessingFragmentModel implements MainHomeOrderProcessingFragmentContract.MainHomeOrderProcessingFragmentModel {

    @Override
    public RequestCall postQueryOrder(String userId, String orderId) {
        // Signed over userId alone, although orderId is also sent.
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(userId);
        return OkHttpUtils.post().url(OrderApi.QUERY_ORDER).addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", userId).addParams("orderId", orderId).build();
    }

    @Override
    public RequestCall postReceiveOrder(String userId, String orderId) {
        // Both ids go into the signature in this order, so swapping them changes the sign.
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(userId, orderId);
        return OkHttpUtils.post().url(OrderApi.RECEIVE_ORDER).addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", userId).addParams("orderId", orderId).build();
    }

    @Override
    public RequestCall postRefuseOrder(String userId, String orderId) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(userId, orderId);
        return OkHttpUtils.post().url(OrderApi.REFUSE_ORDER).addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", userId).addParams("orderId", orderId).build();
    }

    @Override
    public RequestCall postQueryWaitingOrder(String userId) {
        ApiEncryptionUtil encryption = new ApiEncryptionUtil(userId);
        // Only the shop id is sent; the server works out which orders are waiting.
        return OkHttpUtils.post().url(OrderApi.QUERY_WAITING_ORDER).addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("shopId", userId).build();
    }
}
