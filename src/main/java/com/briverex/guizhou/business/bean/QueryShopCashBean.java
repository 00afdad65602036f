/*
 * Response wrapper for the shop's withdrawable cash and its default bank card. DataBean is
 * Serializable so it can be put into an Intent whole.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

import java.io.Serializable;

/**
 * 店铺可提现金额及默认提现银行卡
 */
public class QueryShopCashBean extends ApiResult<QueryShopCashBean.DataBean> {

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable: 随 Intent 传给提现界面
     */
    public static class DataBean implements Serializable {
        private double cash;
        private String bankId;
        private String bankName;
        private String bankEndNumber;

        public double getCash() {
            return cash;
        }

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankEndNumber() {
            return bankEndNumber;
        }
    }
}
