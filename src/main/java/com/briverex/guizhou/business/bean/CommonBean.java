/*
 * Response wrapper whose getData returns the inherited data field as a String.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

/**
 * 通用返回：data 为文本或空
 */
public class CommonBean extends ApiResult<String> {

    public String getData() {
        return data;
    }
}
