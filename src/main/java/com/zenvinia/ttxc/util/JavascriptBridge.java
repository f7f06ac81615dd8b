package com.zenvinia.ttxc.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * H5 与原生互调。
 * 页面调原生：window.JavascriptBridge.call("方法名", "{...json 参数...}")，同步返回 Function 的结果（字符串）；
 * 原生调页面：require("js函数名", 参数, 回调)，执行 js函数名(参数)，返回值交给回调。
 * 支持系统 WebView 和 X5 WebView。
 */
public class JavascriptBridge {

    /** 页面里看到的对象名 */
    public static final String JS_NAME = "JavascriptBridge";

    /** 原生方法：收到页面传来的参数，返回值转成字符串交给页面 */
    public interface Function {
        Object execute(JSONObject params);
    }

    private interface Evaluator {
        void evaluate(String script, android.webkit.ValueCallback<String> callback);
    }

    private final Map<String, Function> functions = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Evaluator evaluator;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public JavascriptBridge(final android.webkit.WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsApi(), JS_NAME);
        evaluator = webView::evaluateJavascript;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public JavascriptBridge(final com.tencent.smtt.sdk.WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsApi(), JS_NAME);
        evaluator = (script, callback) -> webView.evaluateJavascript(script,
                value -> {
                    if (callback != null) {
                        callback.onReceiveValue(value);
                    }
                });
    }

    /**
     * Makes name callable from the page; a later function with the same name replaces it.
     */
    public void addJavaMethod(String name, Function function) {
        synchronized (functions) {
            functions.put(name, function);
        }
    }

    /**
     * Calls the page function jsMethod with params (or no argument when params is null). The
     * value it returns goes to callback as JSON: an object result as is, anything else as
     * {"result": value}. Call on the main thread.
     */
    public void require(String jsMethod, JSONObject params, final Function callback) {
        String script = "(function(){try{var f=window['" + jsMethod + "'];"
                + "return typeof f==='function'?f(" + (params == null ? "" : params.toString()) + "):null;"
                + "}catch(e){return null;}})()";
        evaluator.evaluate(script, value -> {
            if (callback != null) {
                callback.execute(toJson(value));
            }
        });
    }

    private static JSONObject toJson(String value) {
        JSONObject result = new JSONObject();
        if (value == null || "null".equals(value)) {
            return result;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException notObject) {
            try {
                result.put("result", new JSONTokener(value).nextValue());
            } catch (JSONException ignored) {
            }
            return result;
        }
    }

    /**
     * Runs the named function on the main thread (screens close or show dialogs from it) and
     * returns its result as text; "" for an unknown name or a call that takes over 5 seconds.
     */
    private String invoke(String name, String paramsJson) {
        final Function function;
        synchronized (functions) {
            function = functions.get(name);
        }
        if (function == null) {
            return "";
        }
        JSONObject params;
        try {
            params = paramsJson == null || paramsJson.isEmpty() ? new JSONObject() : new JSONObject(paramsJson);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Object result = function.execute(params);
            return result == null ? "" : String.valueOf(result);
        }
        final JSONObject finalParams = params;
        final Object[] result = new Object[1];
        final CountDownLatch latch = new CountDownLatch(1);
        mainHandler.post(() -> {
            try {
                result[0] = function.execute(finalParams);
            } finally {
                latch.countDown();
            }
        });
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0] == null ? "" : String.valueOf(result[0]);
    }

    /** 注入页面的对象 */
    private class JsApi {
        @JavascriptInterface
        public String call(String name, String paramsJson) {
            return invoke(name, paramsJson);
        }
    }
}
