/*
 * Stand-in for the com.zhy okhttputils library: turns a response text into an object of a class.
 */
package com.zhy.http.okhttp.callback;

public interface IGenericsSerializator {

    <T> T transform(String response, Class<T> classOfT);
}
