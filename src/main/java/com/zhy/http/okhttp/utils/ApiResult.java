/*
 * Gson maps the JSON keys code, data and message onto these fields, with data typed by T.
 */
package com.zhy.http.okhttp.utils;

import com.google.gson.annotations.SerializedName;

public class ApiResult<T> {
    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public T data;
    @SerializedName("message")
    public String message;
}
