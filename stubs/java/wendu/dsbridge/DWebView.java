/*
 * Stand-in for DSBridge-Android (wendu.dsbridge): a WebView with a small two-way JS bridge built on
 * addJavascriptInterface and evaluateJavascript.
 *
 * Page -> Java: the page calls _dsbridge.call("ns.method", JSON.stringify({data: arg, _dscbstub: "cb"}))
 * ("method" alone for the object added without a namespace). A method taking (Object) answers
 * synchronously with the JSON text {"code":0,"data":result}; a method taking (Object, CompletionHandler)
 * answers later by calling window["cb"](result). Unknown methods answer {"code":-1}. Only methods
 * annotated @JavascriptInterface are reachable; arg is the parsed JSON value (JSONObject for objects).
 * Java -> page: callHandler("a.b", ...) calls the page function window.a.b() and passes its return
 * value (parsed from JSON) to OnReturnValue on the main thread.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> namespaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return invokeJava(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /**
     * 注册供页面调用的 Java 对象；namespace 为 null 时方法名不带前缀
     */
    public void addJavascriptObject(Object object, String namespace) {
        namespaces.put(namespace == null ? "" : namespace, object);
    }

    /**
     * 这个 WebView 不装拦截 JS 对话框的 WebChromeClient，没有可关闭的拦截，所以不做事
     */
    public void disableJavascriptDialogBlock(boolean disable) {
    }

    /**
     * 调用页面上的函数（如 "neujs.navBack"），返回值回到主线程
     */
    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, final OnReturnValue<T> handler) {
        final String script = "(function(){var o=window,n=" + JSONObject.quote(method) + ".split('.');"
                + "for(var i=0;i<n.length-1&&o;i++){o=o[n[i]];}"
                + "var f=o&&o[n[n.length-1]];return typeof f==='function'?f.call(o):null;})()";
        runOnMain(() -> evaluateJavascript(script, value -> {
            if (handler != null) {
                handler.onValue((T) parseJson(value));
            }
        }));
    }

    private String invokeJava(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            String name = methodName.trim();
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = namespaces.get(namespace);
            if (target == null) {
                Log.w(TAG, "no Java object for namespace '" + namespace + "'");
                return ret.toString();
            }
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object arg = args.opt("data");
            if (arg == JSONObject.NULL) {
                arg = null;
            }
            final String callback = args.optString("_dscbstub", null);

            Method async = findMethod(target.getClass(), name, Object.class, CompletionHandler.class);
            if (async != null && callback != null) {
                async.invoke(target, arg, (CompletionHandler<Object>) value -> {
                    final String script = "(function(cb,a){var f=window[cb];if(f){delete window[cb];f.apply(null,a);}})("
                            + JSONObject.quote(callback) + "," + new JSONArray().put(value == null ? JSONObject.NULL : value) + ")";
                    runOnMain(() -> evaluateJavascript(script, null));
                });
                ret.put("code", 0);
                return ret.toString();
            }
            Method sync = findMethod(target.getClass(), name, Object.class);
            if (sync == null) {
                Log.w(TAG, "no @JavascriptInterface method '" + methodName + "'");
                return ret.toString();
            }
            Object result = sync.invoke(target, arg);
            ret.put("code", 0);
            ret.put("data", result == null ? JSONObject.NULL : result);
        } catch (Exception e) {
            Log.e(TAG, "call " + methodName + " failed", e);
        }
        return ret.toString();
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... types) {
        try {
            Method m = cls.getMethod(name, types);
            if (m.getAnnotation(JavascriptInterface.class) == null) {
                return null;
            }
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Object parseJson(String value) {
        if (value == null) {
            return null;
        }
        try {
            Object v = new JSONTokener(value).nextValue();
            return v == JSONObject.NULL ? null : v;
        } catch (Exception e) {
            return value;
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
