/*
 * Base activity that sends Volley requests for an API and hands each reply, or null on failure, to
 * a per-screen disposeResult hook. loadData(API, boolean) checks connectivity, may show the
 * progress HUD, and builds an MParam that it gives to the initParams(MParam) hook.
 * loadData(MParam) then picks GET, form POST or JSON POST from the API's HTTP method. All three
 * senders attach the same shared headers and route success and error through the private
 * disposeResult. That method dismisses the HUD, sends the user to login when the parsed Result
 * reports an invalid auth token, and otherwise calls the hook. The no-network hint dialog and its
 * show flag are static fields on F, so every subclass shares them.
 */
package com.zenvinia.ttxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.neusmart.common.activity.BaseActivity;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.L;
import com.neusmart.common.util.NetworkUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.RequestCode;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.dialog.PromptBoxListener;
import com.zenvinia.ttxc.model.AuthTokenInvalidEvent;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;


import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataLoadActivity extends BaseActivity {

    private static final String TAG = "ServerApi";
    
    protected static final int TAKE_COUNT = 10;

    /**
     * These static helpers only forward to the same-named methods on F, so subclasses can reach
     * JSON conversion and key-value storage through this class.
     */
    public static String toJson(Object object) {
        return F.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return F.fromJson(json, classOfT);
    }

    public static void putString(String key, String value) {
        F.putString(key, value);
    }

    public static String getString(String key, String defValue) {
        return F.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        F.putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return F.getBoolean(key, defValue);
    }

    public static <T> T fromJson(String json, Type type) {
        return F.fromJson(json, type);
    }

    @Override
    protected boolean showNetworkConnection(boolean isConnected) {
        // A lost connection shows the hint only while F.mIsNeedShowNNH is true. Confirming the
        // dialog clears the flag, and only a reported reconnection sets it again, so after the
        // user confirms, further disconnect reports stay silent until a connection is reported.
        if (!isConnected) {
            if (F.mIsNeedShowNNH) {
                showNoNetworkHintDialog();
            }
        } else {
            F.mIsNeedShowNNH = true;
        }
        return false;
    }

    private void showNoNetworkHintDialog() {
        // The dialog is held in a static field shared across activities, so a copy still showing,
        // possibly opened by another activity, is dismissed first and two hints never stack.
        if (F.mNNHDialog != null && F.mNNHDialog.isShowing()) {
            F.mNNHDialog.dismiss();
            F.mNNHDialog = null;
        }

        F.mNNHDialog = new ConfirmAlertDialog(this);
        F.mNNHDialog.setTitle("\u63d0\u793a\uff08Tips\uff09");
        F.mNNHDialog.setButton("\u786e\u5b9a\uff08OK\uff09");

        // The message is a full-width, centered TextView added as the dialog's content view.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#cc000000"));
        tv.setText("\u60a8\u76ee\u524d\u5904\u4e8e\u65e0\u7f51\u7edc\u73af\u5883\uff0c\n\u8bf7\u6b63\u786e\u8bbe\u7f6e\u7f51\u7edc\u73af\u5883\uff01\nYou are currently in an environment without network, please set up your network environment correctly!");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        F.mNNHDialog.addContentView(tv);
        F.mNNHDialog.setPromptBoxListener(new PromptBoxListener() {
            @Override
            public void promptConfirm() {
                // Clearing the flag here is what suppresses later hints until
                // showNetworkConnection sees a connection again.
                F.mIsNeedShowNNH = false;
            }
        });
        F.mNNHDialog.show();
    }
    
    protected void loadData(API api, boolean loadHint) {
        // Without a connection no request is made: disposeResult gets a null result and loadHint
        // false, so the subclass hook sees the same null it gets for a failed request.
        if (!NetworkUtil.isNetworkConnected(this)) {
            disposeResult(api, null, false);
            return;
        }
        if (loadHint) {
            // This HUD is dismissed in disposeResult(API, String, boolean), which every success
            // and error callback reaches.
            showProgressHUD();
        }
        initParams(api, loadHint);
    }

    private void initParams(API api, boolean loadHint) {
        MParam param = new MParam(api, loadHint);
        initParams(param);
    }

    /**
     * Empty here, so loadData(API, boolean) ends without sending anything unless a subclass
     * overrides this hook and passes the param on, for example to loadData(MParam).
     */
    protected void initParams(MParam param) {

    }
    

    protected void loadData(MParam param) {

        // The API's HTTP method chooses the sender; a value matching none of these cases sends
        // nothing.
        switch (param.getApi().getHttpMethod()) {
            case GET:
                volleyGet(param);
                break;
            case POST:
                volleyPost(param);
                break;
            case POST_JSON:
                volleyPostJson(param);
                break;
        }
    }

    /**
     * The URL comes from the MParam, and the response body is passed on as a string together with
     * the param's loadHint.
     */
    private void volleyGet(final MParam param) {
        L.d(TAG, "Get-Request:" + param.getRequestUrl());
        Request request = new StringRequest(Method.GET, param.getRequestUrl(), new Listener<String>() {
            @Override
            public void onResponse(String response) {
                L.d(TAG, "Api:" + param.getApi() + ",Response: " + response.toString());
                disposeResult(param.getApi(), response, param.isLoadHint());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley error the user gets a request-failed toast, then disposeResult
                // receives null so the HUD is dismissed and the hook can react to the failure.
                showToast(R.string.request_failed);
                L.d(TAG, "onErrorResponse: " + param.getApi() + "," + error.toString());
                disposeResult(param.getApi(), null, param.isLoadHint());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is decoded as UTF-8 whatever charset the Content-Type header names,
                // where Volley's own StringRequest would use the header's charset; Java always
                // supports UTF-8, so the catch is not expected to run.
                String parsed = null;
                try {
                    parsed = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The cache entry is built from the response headers, as in Volley's default
                // parsing.
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers when it performs the request, so each request gets the
                // values F.getVolleyHttpHeader returns at that moment.
                return F.getVolleyHttpHeader();
            }
        };
        // Only DEVICE_ENVIRONMENT_GET uses the addRequest overload with the extra argument 10;
        // every other GET is queued with the one-argument form.
        if(param.getApi() == API.DEVICE_ENVIRONMENT_GET){
            F.addRequest(request, 10);
        }else{
            F.addRequest(request);
        }
    }

    /**
     * Sent as a POST to the param's URL, with the same headers, UTF-8 decoding and result routing
     * as volleyGet.
     */
    private void volleyPost(final MParam param) {
        L.d(TAG, "Post-Request:" + param.getRequestUrl());
        F.addRequest(new StringRequest(Method.POST, param.getRequestUrl(), new Listener<String>() {
            @Override
            public void onResponse(String response) {
                L.d(TAG, "Api:" + param.getApi() + ",Response: " + response.toString());
                disposeResult(param.getApi(), response, param.isLoadHint());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(R.string.request_failed);
                L.d(TAG, "onErrorResponse: " + param.getApi() + "," + error.toString());
                disposeResult(param.getApi(), null, param.isLoadHint());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
            	return F.getVolleyHttpHeader();
            }
            
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed = null;
                try {
                    parsed = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        });
    }

    private void volleyPostJson(final MParam param) {
        // param.getParams() must be non-null, since it is both logged and serialised here.
        L.d(TAG, "Post-JSON-Request:" + param.getRequestUrl() + ",params:" + param.getParams().toString());
        JsonObjectRequest request = null;
        try {
            // The params go through toJson and are reparsed into a JSONObject. Volley's
            // JsonObjectRequest constructor without a method argument sends a POST when this body
            // is non-null.
            request = new JsonObjectRequest(param.getRequestUrl(), new JSONObject(toJson(param.getParams())), new Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    L.d(TAG, "Api:" + param.getApi() + ",Response: " + response.toString());
                    // The reply is turned back into a string so disposeResult parses it the same
                    // way as the string requests.
                    disposeResult(param.getApi(), response.toString(), param.isLoadHint());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast(R.string.request_failed);
                    L.d(TAG, "onErrorResponse: " + param.getApi() + "," + error.toString());
                    disposeResult(param.getApi(), null, param.isLoadHint());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return F.getVolleyHttpHeader();
                }

                @Override
                protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };

        } catch (JSONException e) {
            // If the serialised params are not a valid JSON object, request stays null and nothing
            // is queued.
            e.printStackTrace();
        }
        if (request != null) {
            F.addRequest(request);
        }
    }

    /**
     * The HUD is dismissed on every call, including calls made without loadHint. A null result
     * skips parsing. Otherwise the body is parsed as a Result only to check the auth token. An
     * invalid token logs out and opens LoginActivity without calling the hook. Any other reply
     * goes to the hook as the raw string, so subclasses parse their own typed result.
     */
    private void disposeResult(API api, String res, boolean isLoadHint) {
        dismissProgressHUD();
        if (res == null) {
            disposeResult(api, res);
            return;
        }
        try {
        	Result result = fromJson(res, Result.class);
        	if(result.isAuthTokenInvalid()){
                F.logout();
                switchActivity(LoginActivity.class, null);
            }else{
            	disposeResult(api, res);
            }
        } catch (Exception e) {
            // The try also wraps the subclass hook, so an exception thrown while parsing or inside
            // disposeResult(API, String) ends in a process-data-error toast and a caught-exception
            // report instead of a crash.
            showToast(R.string.process_data_error);
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }
    
    private void showReLoginDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.re_login);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText(R.string.auth_token_invalid);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {

            @Override
            public void onLeftClick() {
                finish();
                EventBus.getDefault().post(new AuthTokenInvalidEvent());
            }

            @Override
            public void onRightClick() {
                switchActivityForResult(LoginActivity.class, RequestCode.AUTH_TOKEN_VALID_LOGIN, null);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the AUTH_TOKEN_VALID_LOGIN request are handled. RESULT_OK reloads
        // content through onReLoginSucceed. Any other result code, including the canceled code a
        // back press returns, goes to onReLoginCanceled.
        if (requestCode == RequestCode.AUTH_TOKEN_VALID_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                onReLoginSucceed();
            } else {
                onReLoginCanceled();
            }
        }
    }

    protected void onReLoginSucceed() {
        // By default a successful re-login reloads the screen through onRefreshContent; subclasses
        // may override this.
        onRefreshContent();
    }

    protected void onReLoginCanceled() {
        // By default the screen closes when the login is not completed.
        finish();
    }

    /**
     * 处理服务器返回结果
     * 
     * @param api
     *            标识是哪个接口,一个界面可能需要调用多个接口
     * @param res
     *            如果为null，表示网络连接失败，可弹出相关提示
     */
    protected void disposeResult(API api, String res) {

    }
}
