package com.briverex.guizhou.business.bean;

import java.util.List;

/**
 * 店铺商品列表（分页）；state 1-上架
 */
public class QueryMyGoodsBean {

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
        private int id;
        private String goodsName;
        private String price;
        private String state;
        private String picUrl;
        private String description;

        public int getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getDescription() {
            return description;
        }
    }
}
