package com.briverex.guizhou.business.bean;

import java.util.List;

/**
 * 流水列表（分页）；type 1-收入，其他-支出
 */
public class QueryTurnoverListBean {

    private String code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String yearDate;
        private String createDate;
        private String type;
        private String cash;
        private double money;

        public String getYearDate() {
            return yearDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getType() {
            return type;
        }

        public String getCash() {
            return cash;
        }

        public double getMoney() {
            return money;
        }
    }
}
