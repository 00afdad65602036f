/*
 * Response wrapper for one page of orders filtered by state. Each DataBean carries ids, customer
 * contact, address text, totals, rider details and a list of goods lines. Those lines reuse the
 * goods-line type of the order detail response.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

import java.util.List;

/**
 * 按状态查询的订单列表（分页）；state 见 OrderCategoryFragment
 */
public class QueryOrdShopListBean extends ApiResult<List<QueryOrdShopListBean.DataBean>> {

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int serialNo;
        private String orderCode;
        private String createDate;
        private String contactName;
        private String mobile;
        private String detailed;
        /**
         * Count of goods in the order as sent by the server; nothing here checks it against
         * goodsList.
         */
        private int goodsNum;
        private double amount;
        /**
         * A string code, not an enum, so an unknown value passes through unchanged.
         */
        private String state;
        private String riderName;
        private String horseManPhone;
        private List<GoodsListBean> goodsList;

        public int getId() {
            return id;
        }

        public int getSerialNo() {
            return serialNo;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContactName() {
            return contactName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDetailed() {
            return detailed;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public double getAmount() {
            return amount;
        }

        public String getState() {
            return state;
        }

        public String getRiderName() {
            return riderName;
        }

        public String getHorseManPhone() {
            return horseManPhone;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * 订单里的一行商品，与订单详情的商品行相同
         */
        public static class GoodsListBean extends QueryOrderBean.DataBean.GoodsListBean {
        }
    }
}
