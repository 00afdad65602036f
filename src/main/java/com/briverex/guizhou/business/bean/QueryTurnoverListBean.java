/*
 * Response wrapper for one page of turnover entries. Each DataBean holds a year-month label, a
 * date, a type code, a cash string and a double amount.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

import java.util.List;

/**
 * 流水列表（分页）；type 1-收入，其他-支出
 */
public class QueryTurnoverListBean extends ApiResult<List<QueryTurnoverListBean.DataBean>> {

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String yearDate;
        private String createDate;
        private String type;
        /**
         * Same value as shown text; money carries the numeric amount as a double.
         */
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
