package com.briverex.guizhou.business.api;

public class DistributionApi {

    public static final String QUERY_DISPATCHING = "http://backend.example/QianGuizhou/takeoutshop/queryDispatching";
    public static final String SAVE_DISPATCHING = "http://backend.example/QianGuizhou/takeoutshop/saveDispatching";
}
