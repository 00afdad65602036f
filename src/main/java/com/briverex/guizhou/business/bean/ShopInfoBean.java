/*
 * Response wrapper for the shop home page summary. All nine DataBean fields are strings, including
 * counts and sums, so they can be shown directly but must be parsed before any math.
 * operatingStatus and state are string codes.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

/**
 * 店铺首页信息；operatingStatus 1-营业 2-休息，state 0-未认证 1-认证申请中 2-已认证 3-认证被拒绝
 */
public class ShopInfoBean extends ApiResult<ShopInfoBean.DataBean> {

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shopName;
        private String description;
        private String picUrl;
        private String operatingStatus;
        private String state;
        /**
         * Kept as text; comparing or summing turnover needs parsing first.
         */
        private String todayTurnover;
        private String businessSales;
        private String todayOrder;
        private String totalOrder;

        public String getShopName() {
            return shopName;
        }

        public String getDescription() {
            return description;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getOperatingStatus() {
            return operatingStatus;
        }

        public String getState() {
            return state;
        }

        public String getTodayTurnover() {
            return todayTurnover;
        }

        public String getBusinessSales() {
            return businessSales;
        }

        public String getTodayOrder() {
            return todayOrder;
        }

        public String getTotalOrder() {
            return totalOrder;
        }
    }
}
