/*
 * Turns an HTTP response into the typed result a subclass asks for, and shows a toast for any
 * request failure. parseNetworkResponse reads the body as text and either returns it as is or
 * converts it with GsonUtil to the subclass's T. onError maps the exception type to an ApiError
 * code and message, then hands it to ApiUtils.toastError with the context given at construction.
 */
package com.teldalin.code.http.callback;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.teldalin.code.http.utils.ApiError;
import com.teldalin.code.http.utils.ApiUtils;
import com.teldalin.code.utils.GsonUtil;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.IGenericsSerializator;
import com.zhy.http.okhttp.utils.ApiException;
import com.zhy.http.okhttp.utils.L;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ApiCallBack<T> extends GenericsCallback<T>{

    private Context mContext;

    public ApiCallBack(IGenericsSerializator serializator) {
        super(serializator);
    }

    public ApiCallBack(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException{
        String jsonStr = response.body().string();
        // T comes from the concrete subclass's generic superclass, so callers must subclass with a
        // real type, as in new ApiCallBack<Foo>(ctx){...}. A raw subclass makes the
        // ParameterizedType cast throw.
        Class<T> clzz = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        Object result = jsonStr;
        // For ApiCallBack<String> the body text is returned unparsed. Any other T goes through
        // Gson.
        if (clzz != String.class) {
            result = GsonUtil.GsonToBean(jsonStr, clzz);
        }
        return (T) result;
    }


    @Override
    public void onError(Call call, final Exception e, int id) {
        String message = e.getMessage();
        L.e("onError is : " + message);
        try {
            if (e instanceof JsonSyntaxException) {          //解析异常错误
                ApiUtils.toastError(mContext,new ApiError(400,"数据异常"));
            } else if (e instanceof SocketTimeoutException) { //连接超时
                ApiUtils.toastError(mContext,new ApiError(2001,"连接超时"));
            } else if (e instanceof IllegalArgumentException) { //参数错误
                ApiUtils.toastError(mContext,new ApiError(2004,"数据错误"));
            } else if (e instanceof ApiException) {                                         //数据异常
                ApiUtils.toastError(mContext,new ApiError(2002,message));
            } else if (e instanceof ClassCastException) {                                         //数据转换异常
                ApiUtils.toastError(mContext,new ApiError(2002,"数据转换错误"));
            } else if (e instanceof ConnectException) {
                ApiUtils.toastError(mContext,new ApiError(2001,"连接失败"));
            } else if (e instanceof ApiException) {
                ApiUtils.toastError(mContext,new ApiError(2001,"连接失败"));
            } else {
                ApiUtils.toastError(mContext,new ApiError(400,e.getMessage()));
            }
        } catch (Exception ex) {
            // If building or showing the toast throws, that second exception's message is shown
            // under code 2003.
            ApiUtils.toastError(mContext,new ApiError(2003, ex.getMessage()));
        }
    }

}
