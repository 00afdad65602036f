package com.briverex.guizhou.business.api;

public class ProductManageApi {
    public static final String QUERY_F_CATEGORY_LIST= "http://backend.example/QianGuizhou/takeoutshop/queryFCategoryList";
    public static final String CREATE_F_CATEGORY= "http://backend.example/QianGuizhou/takeoutshop/createFcategory";
    public static final String DELETE_F_CATEGORY_INFO= "http://backend.example/QianGuizhou/takeoutshop/deleteFCategoryInfo";
    public static final String EDITOR_F_CATEGORY= "http://backend.example/QianGuizhou/takeoutshop/editorFcategory";
    public static final String UP_LOW_SHELVES= "http://backend.example/QianGuizhou/takeoutshop/upLowShelves";
    public static final String QUERY_MY_GOODS= "http://backend.example/QianGuizhou/takeoutshop/queryMyGoods";
    public static final String QUERY_ONE_GOODS= "http://backend.example/QianGuizhou/takeoutshop/queryOneGoods";
    public static final String INSERT_GOODS= "http://backend.example/QianGuizhou/takeoutshop/insertGoods";
}
