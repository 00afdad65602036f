package com.briverex.guizhou.business.bean;

/**
 * 配送设置：范围（公里）、配送费、起送价
 */
public class QueryDispatchingBean {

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

    public static class DataBean {
        private double postScope;
        private double postAmount;
        private double startAmount;

        public double getPostScope() {
            return postScope;
        }

        public double getPostAmount() {
            return postAmount;
        }

        public double getStartAmount() {
            return startAmount;
        }
    }
}
