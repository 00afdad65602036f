/*
 * Holds the endpoint addresses for querying and saving delivery dispatch settings.
 */
package com.briverex.guizhou.business.api;

public class DistributionApi {

    public static final String QUERY_DISPATCHING = "https://backend.example/QianGuizhou/takeoutshop/queryDispatching";
    public static final String SAVE_DISPATCHING = "https://backend.example/QianGuizhou/takeoutshop/saveDispatching";
}
