/*
 * Holds the endpoint addresses for product management. Four cover food categories: listing,
 * creating, deleting and editing them. The rest move goods on or off the shelves, list the shop's
 * goods, fetch a single item and insert a new one. All share the takeoutshop path prefix.
 */
package com.briverex.guizhou.business.api;

public class ProductManageApi {
    public static final String QUERY_F_CATEGORY_LIST= "https://backend.example/QianGuizhou/takeoutshop/queryFCategoryList";
    public static final String CREATE_F_CATEGORY= "https://backend.example/QianGuizhou/takeoutshop/createFcategory";
    public static final String DELETE_F_CATEGORY_INFO= "https://backend.example/QianGuizhou/takeoutshop/deleteFCategoryInfo";
    public static final String EDITOR_F_CATEGORY= "https://backend.example/QianGuizhou/takeoutshop/editorFcategory";
    public static final String UP_LOW_SHELVES= "https://backend.example/QianGuizhou/takeoutshop/upLowShelves";
    public static final String QUERY_MY_GOODS= "https://backend.example/QianGuizhou/takeoutshop/queryMyGoods";
    public static final String QUERY_ONE_GOODS= "https://backend.example/QianGuizhou/takeoutshop/queryOneGoods";
    public static final String INSERT_GOODS= "https://backend.example/QianGuizhou/takeoutshop/insertGoods";
}
