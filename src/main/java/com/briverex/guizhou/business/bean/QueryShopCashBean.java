package com.briverex.guizhou.business.bean;

import java.io.Serializable;

/**
 * 店铺可提现金额及默认提现银行卡
 */
public class QueryShopCashBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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
