/*
 * Response wrapper for one page of a shop's goods. Each DataBean has an int id, while price and
 * state are strings.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

import java.util.List;

/**
 * 店铺商品列表（分页）；state 1-上架
 */
public class QueryMyGoodsBean extends ApiResult<List<QueryMyGoodsBean.DataBean>> {

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String goodsName;
        /**
         * Unlike the single-goods record, price here is a String, so it must be parsed before any
         * arithmetic.
         */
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
