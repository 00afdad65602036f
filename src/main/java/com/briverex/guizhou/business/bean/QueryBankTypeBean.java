/*
 * Response wrapper whose getData returns the inherited data field, a single String.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

/**
 * 银行卡类型：data 为卡类型名称
 */
public class QueryBankTypeBean extends ApiResult<String> {

    public String getData() {
        return data;
    }
}
