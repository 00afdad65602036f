/*
 * Holds the endpoint addresses for requesting a verification code, logging a shop in and quitting
 * the shop session.
 */
package com.briverex.guizhou.business.api;

public class LoginApi {
    public static final String GET_VERIFICATION_CODE= "https://backend.example/QianGuizhou/takeoutshop/getVerificationCode";
    public static final String F_SHOP_LOGIN= "https://backend.example/QianGuizhou/takeoutshop/fshop_login";
    public static final String SAVE_QUIT_SHOP= "https://backend.example/QianGuizhou/takeoutshop/saveQuitShop";

}
