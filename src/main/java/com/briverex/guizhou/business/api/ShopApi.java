package com.briverex.guizhou.business.api;

public class ShopApi {
    public static final String QUERY_F_SHOP_IMG= "http://backend.example/QianGuizhou/takeoutshop/queryFShopImg";
    public static final String QUERY_F_SHOP_INFO= "http://backend.example/QianGuizhou/takeoutshop/queryFShopInfo";
    public static final String QUERY_SHOP= "http://backend.example/QianGuizhou/takeoutshop/queryShop";
    public static final String SAVE_SHOP= "http://backend.example/QianGuizhou/takeoutshop/saveShop";
    public static final String UPDATE_OPERATING_STATUS= "http://backend.example/QianGuizhou/takeoutshop/updateOperatingStatus";
}
