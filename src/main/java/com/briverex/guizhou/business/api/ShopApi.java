/*
 * Holds the endpoint addresses for shop data: fetching shop images, shop info and the shop record.
 * Others save the shop and change its operating status.
 */
package com.briverex.guizhou.business.api;

public class ShopApi {
    public static final String QUERY_F_SHOP_IMG= "https://backend.example/QianGuizhou/takeoutshop/queryFShopImg";
    public static final String QUERY_F_SHOP_INFO= "https://backend.example/QianGuizhou/takeoutshop/queryFShopInfo";
    public static final String QUERY_SHOP= "https://backend.example/QianGuizhou/takeoutshop/queryShop";
    public static final String SAVE_SHOP= "https://backend.example/QianGuizhou/takeoutshop/saveShop";
    public static final String UPDATE_OPERATING_STATUS= "https://backend.example/QianGuizhou/takeoutshop/updateOperatingStatus";
}
