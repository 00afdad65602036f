/*
 * Response wrapper for one pending order's detail. It holds serial number, order code, date,
 * contact, address text, note, distance, box fee, delivery fee, total and goods lines. Amounts are
 * doubles; distance is an int.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

import java.util.List;

/**
 * 待处理订单详情；distance 单位米
 */
public class QueryOrderBean extends ApiResult<QueryOrderBean.DataBean> {

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int serialNo;
        private String orderCode;
        private String date;
        private String contactName;
        private String phone;
        private String detailed;
        private String description;
        /**
         * A whole number of meters; reads 0 when absent.
         */
        private int distance;
        private double boxesPrice;
        private double postPrice;
        /**
         * Taken as sent; nothing here adds goods, box and delivery prices to check it.
         */
        private double amount;
        private List<GoodsListBean> goodsList;

        public int getSerialNo() {
            return serialNo;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getDate() {
            return date;
        }

        public String getContactName() {
            return contactName;
        }

        public String getPhone() {
            return phone;
        }

        public String getDetailed() {
            return detailed;
        }

        public String getDescription() {
            return description;
        }

        public int getDistance() {
            return distance;
        }

        public double getBoxesPrice() {
            return boxesPrice;
        }

        public double getPostPrice() {
            return postPrice;
        }

        public double getAmount() {
            return amount;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * One goods line with name, quantity and line total. The order-list goods line subclasses
         * it, so its fields serve both responses.
         */
        public static class GoodsListBean {
            private String goodsName;
            private int goodsNum;
            private double totalPrice;

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public double getTotalPrice() {
                return totalPrice;
            }
        }
    }
}
