/*
 * Base fragment that sends Volley requests described by an API value and hands each outcome to a
 * subclass hook. loadData(API, boolean) checks connectivity, may show a progress HUD, then calls
 * initParams(MParam); that hook is empty here, so a request goes out only where an override passes
 * the MParam on to loadData(MParam), which picks GET, form POST or JSON POST. Every success and
 * error callback funnels into the private disposeResult, which hides the HUD, logs out on an
 * invalid auth token, and otherwise calls the protected disposeResult(API, String), where null
 * means failure or no network. A no-network dialog is coordinated through static fields on F so
 * fragments share one prompt and one on/off flag.
 */
package com.zenvinia.ttxc.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.fragment.BaseFragment;
import com.neusmart.common.util.L;
import com.neusmart.common.util.NetworkUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialogForLogin;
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

/**
 * 数据加载 界面
 * 模板方法模式
 *
 */
public abstract class DataLoadFragment extends BaseFragment {
    /**
     * Log tag for every request, response and error line written below.
     */
    private static final String TAG = "ServerApi";
    protected static final int TAKE_COUNT = 10;


    /**
     * 对象转换为 JSON 字符串
     *
     * @param src
     * @return
     */
    public static String toJson(Object src) {
        // The serialization and storage helpers all delegate to F, so subclasses can use them
        // without naming F.
        return F.toJson(src);
    }

    /**
     * Response ，将String转换为对象
     *
     * @param json
     * @param classOfT
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return F.fromJson(json, classOfT);
    }

    /**
     * @param key   key
     * @param value value
     */
    public static void putString(String key, String value) {
        // The getters take a default value that is passed straight through to F.
        F.putString(key, value);
    }

    /**
     * @param key
     * @return
     */
    public static String getString(String key, String defValue) {
        return F.getString(key, defValue);
    }


    /**
     * @param key   key
     * @param value value
     */
    public static void putBoolean(String key, boolean value) {
        F.putBoolean(key, value);
    }

    /**
     * @param key
     * @return
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return F.getBoolean(key, defValue);
    }

    /**
     * data = fromJson(s,new TypeToken<List<SubjectBean>>(){}.getType());
     * Response ，将String转换为指定类型的对象
     *
     * @param json
     * @param typeOfT
     * @return
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        // Takes a Type rather than a Class so generic targets such as lists keep their element
        // type, as in the TypeToken example above.
        return F.fromJson(json, typeOfT);
    }

    /**
     * 网络连接状态变化
     * 无网络时按需显示提示框
     *
     * @param isConnect
     * @return false
     */
    @Override
    protected boolean showNetworkConnection(boolean isConnect) {
        // Returns false in every case; on disconnect the dialog appears only while
        // F.mIsNeedShowNNH is true, and the dialog's confirm button clears that flag.
        if (!isConnect) {//无网络连接
            if (F.mIsNeedShowNNH)  showNoNetworkHintDialog();
        } else {
            // Regaining a connection re-arms the prompt, so after the user dismissed it once, the
            // next loss of network shows it again.
            F.mIsNeedShowNNH = true;
        }
        return false;
    }

    /**
     * 显示没有网络的提示框
     */
    private void showNoNetworkHintDialog() {
        // The dialog lives in a static field on F, so a dialog already on screen from any fragment
        // stops a second one being stacked on top.
        if (F.mNNHDialog != null && F.mNNHDialog.isShowing()) return;
        // A new dialog is built each time and replaces the reference held in F.
        F.mNNHDialog = new ConfirmAlertDialog(mContext);
        F.mNNHDialog.setTitle("提示（Tips）");
        F.mNNHDialog.setButton("确定（OK）");
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#cc000000"));
        tv.setText("您目前处于无网络环境，\n请正确设置网络环境！\nYou are currently in an environment without network, please set up your network environment correctly!");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        F.mNNHDialog.addContentView(tv);
        F.mNNHDialog.setPromptBoxListener(new PromptBoxListener() {
            @Override
            public void promptConfirm() {
                // Confirming silences further prompts until showNetworkConnection reports the
                // network is back.
                F.mIsNeedShowNNH = false;
            }
        });
        F.mNNHDialog.show();
    }

    /**
     * 初始化参数
     *
     * @param api
     * @param isShowProgressHUD
     */
    protected void loadData(API api, boolean isShowProgressHUD) {
        // Without a network no request is built; the outcome is reported at once as a null
        // response, which also runs the HUD dismissal.
        if (!NetworkUtil.isNetworkConnected(mContext)) {//无网络连接
            disposeResult(api, null, false);
            return;
        }
        // The HUD is shown before parameters are built and is dismissed in disposeResult whichever
        // way the request ends.
        if (isShowProgressHUD) showProgressHUD();
        initParams(api, isShowProgressHUD);
    }

    /**
     * 初始化参数
     *
     * @param api
     * @param isShowProgressHUD
     */
    private void initParams(API api, boolean isShowProgressHUD) {
        // Wraps the API and the HUD flag together so the request code can read both later from one
        // MParam.
        MParam volleyParam = new MParam(api, isShowProgressHUD);
        initParams(volleyParam);
    }


    /**
     * 加载的数据的类型
     *
     * @param mParam
     */
    protected void loadData(MParam mParam) {
        // Dispatches on the HTTP method the API declares; any value other than these three cases
        // sends nothing and triggers no callback.
        switch (mParam.getApi().getHttpMethod()) {
            case GET:
                volleyGet(mParam);
                break;
            case POST:
                volleyPost(mParam);
                break;
            case POST_JSON:
                volleyPostJson(mParam);
                break;
        }
    }

    /**
     * 根据Api 配置好 volley的相关参数到MParam中
     *
     * @param mParam
     */
    protected void initParams(MParam mParam) {
    }

    /**
     * get请求
     *
     * @param param
     */
    private void volleyGet(final MParam param) {
        L.d(TAG, "Get-Request:" + param.getRequestUrl());
        StringRequest _StringRequest = new StringRequest(Request.Method.GET, param.getRequestUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success and error both end in disposeResult, the error path with a null
                        // response after a failure toast.
                        L.d(TAG, "Api:" + param.getApi() + ",Response: " + response.toString());
                        disposeResult(param.getApi(), response, param.isLoadHint());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.d(TAG, "onErrorResponse: " + param.getApi() + "," + error.toString());
                showToast(R.string.request_failed);
                disposeResult(param.getApi(), null, param.isLoadHint());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsedString = null;
                try {
                    // The body is decoded as UTF-8 whatever charset the headers declare; UTF-8 is
                    // supported on every Java platform, so the catch is not expected to run.
                    parsedString = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Cache headers are parsed from the response so Volley's cache can honour them.
                return Response.success(parsedString, HttpHeaderParser.parseCacheHeaders(response));
            }

            // Every request type here takes its headers from F.getVolleyHttpHeader(), so header
            // changes are made in one place.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // 加入请求头信息
                return F.getVolleyHttpHeader();
            }
        };
        F.addRequest(_StringRequest);
    }

    /**
     * Post 请求
     *
     * @param param
     */
    private void volleyPost(final MParam param) {
        L.d(TAG, "Post-Request:" + param.getRequestUrl());
        // Same flow as volleyGet but with POST; getParams is not overridden, so no form body is
        // sent and the data travels only in the request URL built by MParam.
        StringRequest _StringRequest = new StringRequest(Request.Method.POST, param.getRequestUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        L.d(TAG, "Api:" + param.getApi() + ",Response: " + response.toString());
                        disposeResult(param.getApi(), response, param.isLoadHint()); //response 响应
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
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                return F.getVolleyHttpHeader();
            }


            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsedString = null;
                try {
                    parsedString = new String(response.data, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return Response.success(parsedString, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        F.addRequest(_StringRequest);
    }

    /**
     * volley 以 json 作为请求体提交
     * @param param
     */
    private void volleyPostJson(final MParam param) {
        L.d(TAG, "Post-JSON-Request:" + param.getRequestUrl() + ",params:" + param.getParams().toString());
        JsonObjectRequest mJsonObjectRequest = null;
        try {
            //param.getParams()转换为 JSONObject
            mJsonObjectRequest = new JsonObjectRequest(param.getRequestUrl(),
                    new JSONObject(toJson(param.getParams())),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            L.d(TAG, "Api:" + param.getApi() + ",Response: " + response.toString());
                            // The JSONObject is turned back into a string so the same
                            // disposeResult path can parse it as a Result.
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
                public java.util.Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    return F.getVolleyHttpHeader();
                }
            };
        } catch (JSONException e) {
            // If the serialized params are not a JSON object, mJsonObjectRequest stays null, so
            // nothing is queued and no disposeResult callback follows.
            e.printStackTrace();
        }
        if (mJsonObjectRequest != null) F.addRequest(mJsonObjectRequest);
    }

    /**
     * 处理返回的参数
     * 请求失败或无网络时 response 为 null
     *
     * @param response
     */
    protected void disposeResult(API api, String response) {
    }

    /**
     * 1、关闭进度条
     * 2、判断是否返回了响应消息
     * 2.1、(无)直接交给子类处理
     * 2.2、(有)认证失效则提示并注销，否则交给子类处理
     * 3、解析出错时提示并上报
     *
     * @param response
     */
    private void disposeResult(API api, String response, boolean isLoadHint) {
        // Hiding the HUD first clears it on success, error, auth failure and parse failure alike,
        // and also when none was shown.
        dismissProgressHUD();
        if (null == response) {//无
            // A null response goes to the subclass unparsed, so overrides must treat null as
            // failure or no network.
            disposeResult(api, response);
        } else {//有
            try {
                // Every response is first parsed as the common Result envelope just to read the
                // auth-token flag; the subclass still receives the raw string to parse into its
                // own type.
                Result mResult = fromJson(response, Result.class);
                if (mResult.isAuthTokenInvalid()) {
                    showToast(R.string.auth_token_invalid);
                    // An invalid token logs out through F, and the subclass hook is not called for
                    // this response.
                    F.logout();
                } else {
                    disposeResult(api, response);
                }
            } catch (Exception e) {
                // Parse failures and any exception thrown by the subclass's disposeResult both
                // land here, so a fault in an override shows as a processing-error toast and a
                // Bugly report rather than a crash.
                showToast(R.string.process_data_error);
                //这个异常，主动上报给Bugly，在Bugly后台崩溃数量中会出现该异常
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示用户认证过期
     */
    private void showAuthTokenInvalidDialog() {
        // Builds a two-button dialog: the left button posts an AuthTokenInvalidEvent on the
        // default EventBus for subscribers to handle, and the right opens LoginActivity for a
        // result with request code 1.
        CustomAlertDialogForLogin _LogoutDialog = new CustomAlertDialogForLogin(mContext);
        _LogoutDialog.setLeftButton(R.string.cancel);
        _LogoutDialog.setRightButton(R.string.re_login);
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText("登录失效或在其他设备登录，\\n请重新登录！");
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        _LogoutDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {//左键点击 事件
                EventBus.getDefault().post(new AuthTokenInvalidEvent());
            }

            @Override
            public void onRightClick() {//右键点击 事件
                switchActivityForResult(LoginActivity.class, 1, null);
            }

        });
        _LogoutDialog.show();
    }
}
