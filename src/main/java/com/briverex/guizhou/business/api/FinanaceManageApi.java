/*
 * Holds the endpoint addresses for shop cash, withdrawal, turnover, bank type, bank verification
 * code and bank card requests. Each is an absolute HTTPS address under the same takeoutshop path,
 * so changing the host means editing every constant here and in the sibling API classes.
 */
package com.briverex.guizhou.business.api;

public class FinanaceManageApi {

    public static final String QUERY_SHOP_CASH = "https://backend.example/QianGuizhou/takeoutshop/queryShopCash";
    public static final String SAVE_POSTAL = "https://backend.example/QianGuizhou/takeoutshop/savePostal";
    public static final String QUERY_TURNOVER_LIST = "https://backend.example/QianGuizhou/takeoutshop/queryTurnoverList";
    public static final String QUERY_BANK_TYPE = "https://backend.example/QianGuizhou/takeoutshop/queryBankType";
    public static final String GET_BANK_VERIFICATION_CODE = "https://backend.example/QianGuizhou/takeoutshop/getBankVerificationCode";
    public static final String CREATE_BANKCARD = "https://backend.example/QianGuizhou/takeoutshop/createBankCard";
    public static final String QUERY_BANK_CARD_INFO_LIST = "https://backend.example/QianGuizhou/takeoutshop/queryBankCardInfoList";
}
