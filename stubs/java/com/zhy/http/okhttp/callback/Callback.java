/*
 * Stand-in for okhttputils (com.zhy:okhttputils): the result callback; onError, onResponse and
 * inProgress run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** 进度回调，progress 在 0~1 之间 */
    public void inProgress(float progress, long total, int id) {
    }

    /** 在子线程中把响应转换为结果 */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
