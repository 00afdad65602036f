/*
 * Stand-in for the com.zhy okhttputils library: a Callback whose answer becomes the class given as
 * its type argument, through the serializator it was built with.
 */
package com.zhy.http.okhttp.callback;

import android.content.Context;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {

    private IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    /**
     * Without a serializator: the subclass parses the answer itself.
     */
    public GenericsCallback(Context context) {
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String text = response.body().string();
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        if (entityClass == String.class) {
            return (T) text;
        }
        return mGenericsSerializator.transform(text, entityClass);
    }
}
