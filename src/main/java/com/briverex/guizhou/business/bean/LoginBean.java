/*
 * Response wrapper whose getData returns the inherited String data field unchanged.
 */
package com.briverex.guizhou.business.bean;

import com.zhy.http.okhttp.utils.ApiResult;

/**
 * 登录返回：data 为用户（店铺）id
 */
public class LoginBean extends ApiResult<String> {

    public String getData() {
        return data;
    }
}
