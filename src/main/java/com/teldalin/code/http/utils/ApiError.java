package com.teldalin.code.http.utils;

/**
 * A failed request as shown to the user: a local error code and the message to toast.
 */
public class ApiError {

    public int code;

    public String mErrorMsg;

    public ApiError(int code, String mErrorMsg) {
        this.code = code;
        this.mErrorMsg = mErrorMsg;
    }
}
