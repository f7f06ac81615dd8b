/*
 * Stand-in for okhttputils (com.zhy:okhttputils): a GET request builder.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public Request buildRequest(Callback<?> callback) {
        return newRequestBuilder().get().build();
    }
}
