/*
 * Holds the endpoint addresses for order handling: querying orders and waiting orders, accepting
 * or refusing an order, listing shop orders and calling a rider. Each one is a full address rather
 * than a path relative to a base.
 */
package com.briverex.guizhou.business.api;

public class OrderApi {
    public static final String QUERY_ORDER = "https://backend.example/QianGuizhou/takeoutshop/queryOrder";
    public static final String RECEIVE_ORDER = "https://backend.example/QianGuizhou/takeoutshop/receiveOrder";
    public static final String REFUSE_ORDER = "https://backend.example/QianGuizhou/takeoutshop/refuseOrder";
    public static final String QUERY_ORD_SHOP_LIST = "https://backend.example/QianGuizhou/takeoutshop/queryOrdShopList";
    public static final String QUERY_WAITING_ORDER = "https://backend.example/QianGuizhou/takeoutshop/queryWaitingOrder";
    public static final String CALL_RIDER = "https://backend.example/QianGuizhou/takeoutshop/callRider";
}
