/*
 * Holds the fixed server root address and project path prefix for requests.
 */
package com.teldalin.code.http;

public class BaseApi {

    public final static String BASE_URL = "https://shop-server.example/";

    //项目前缀
    public static final String BASE_PROJECT_URL = "QianGuizhou/takeoutshop/";
}
