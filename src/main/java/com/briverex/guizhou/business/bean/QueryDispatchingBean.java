/*
 * Response wrapper for one delivery settings record of three doubles: range, delivery fee and
 * minimum order amount.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

/**
 * 配送设置：范围（公里）、配送费、起送价
 */
public class QueryDispatchingBean extends ApiResult<QueryDispatchingBean.DataBean> {

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive doubles start at 0.0, so a value never filled in reads as zero, not null.
         */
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
