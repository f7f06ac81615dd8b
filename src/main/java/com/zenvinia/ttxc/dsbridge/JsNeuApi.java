/*
 * Exposes key-value storage calls to JavaScript through dsbridge. Each operation has a synchronous
 * @JavascriptInterface method that returns a JSONObject and an async one that passes the same
 * object to CompletionHandler.complete. Both forms delegate to saveData, queryData or removeData,
 * which read "key" from the JSON argument, prefix it with KEY_PREFIX and call F, then build the
 * reply with initResult.
 */
package com.zenvinia.ttxc.dsbridge;

import android.webkit.JavascriptInterface;

import com.neusmart.common.util.L;
import com.zenvinia.ttxc.F;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsNeuApi {

    /**
     * Set, get and remove all apply this prefix, so they address the same entry; the key "token"
     * becomes "neuStorageSet_token".
     */
    private static final String KEY_PREFIX = "neuStorageSet_";

    @JavascriptInterface
    public Object storageSet(Object msg) throws JSONException {
        return saveData(msg);
    }

    @JavascriptInterface
    public void storageSetAsync(Object msg, CompletionHandler<Object> handler) throws JSONException {
        // If saveData throws, complete() is never called.
        handler.complete(saveData(msg));
    }

    private Object saveData(Object msg) throws JSONException {
        // A missing "key" or "value" makes getString throw JSONException before anything reaches
        // F.
        JSONObject param = (JSONObject) msg;
        String key = param.getString("key");
        String value = param.getString("value");
        F.putString(KEY_PREFIX + key, value);

        JSONObject result = initResult(0, "", "保存成功", null);
        L.d("ContentValues", "JsNeuApi:saveData");
        return result;
    }

    @JavascriptInterface
    public Object storageGet(Object msg) throws JSONException {
        return queryData(msg);
    }

    @JavascriptInterface
    public void storageGetAsync(Object msg, CompletionHandler<Object> handler) throws JSONException {
        Object result = queryData(msg);
        L.d("ContentValues", "JsNeuApi:" + result.toString());
        handler.complete(result);
    }

    private Object queryData(Object msg) throws JSONException {
        JSONObject param = (JSONObject) msg;
        String key = param.getString("key");
        // data.value carries whatever F.getString returns for the prefixed key, with "" passed as
        // its second argument.
        JSONObject result = initResult(0, "", "获取成功", F.getString(KEY_PREFIX + key, ""));
        return result;
    }

    @JavascriptInterface
    public Object storageRemove(Object msg) throws JSONException {
        return removeData(msg);
    }

    @JavascriptInterface
    public void storageRemoveAsync(Object msg, CompletionHandler<Object> handler) throws JSONException {
        handler.complete(removeData(msg));
    }

    private Object removeData(Object msg) throws JSONException {
        JSONObject param = (JSONObject) msg;
        String key = param.getString("key");
        F.remove(KEY_PREFIX + key);

        JSONObject result = initResult(0, "", "删除成功", null);

        return result;
    }

    /**
     * Every call site passes status 0 and an empty message. For example, saveData yields
     * {"status":0,"message":"","friendlyMessage":...,"data":{}}, because put with a null value
     * leaves "data" empty.
     */
    private JSONObject initResult(int status, String message, String friendlyMessage, String data) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("status", status);
        result.put("message", message);
        result.put("friendlyMessage", friendlyMessage);

        JSONObject d = new JSONObject();
        d.put("value", data);
        result.put("data", d);

        L.d("ContentValues", "JsNeuApi:" + result.toString());
        return result;
    }

}
