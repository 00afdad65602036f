/*
 * Checked exception for API failures, with or without a message.
 */
package com.zhy.http.okhttp.utils;

public class ApiException extends Exception {
    public ApiException() {

    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

}
