/*
 * Response wrapper for one goods record used to fill an edit form. Prices are doubles, while
 * goodsType and state are string codes whose meanings the class comment lists.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

/**
 * 单个商品详情；state 1-上架，goodsType 0-普通 1-时价 2-促销
 */
public class QueryOneGoodsBean extends ApiResult<QueryOneGoodsBean.DataBean> {

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int categoryId;
        private String categoryName;
        private String goodsName;
        /**
         * Doubles read 0.0 when absent, so a missing price cannot be told apart from a zero price.
         */
        private double price;
        private double boxesPrice;
        /**
         * Compared as a string code, e.g. "1", not as a number.
         */
        private String goodsType;
        private String state;
        private String picUrl;
        private String description;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getPrice() {
            return price;
        }

        public double getBoxesPrice() {
            return boxesPrice;
        }

        public String getGoodsType() {
            return goodsType;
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
