package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次接口请求：接口、是否显示加载提示、参数。
 * GET 和 POST（表单请求不带请求体）的参数拼在 URL 的查询串里；POST_JSON 的参数由 getParams 转成 JSON 请求体。
 */
public class MParam {

    private API api;
    private boolean loadHint;
    private Map<String, Object> params = new LinkedHashMap<>();

    public MParam(API api, boolean loadHint) {
        this.api = api;
        this.loadHint = loadHint;
    }

    public API getApi() {
        return api;
    }

    public boolean isLoadHint() {
        return loadHint;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    /**
     * 接口地址（按路径选域名，见 API.getUrl），GET/POST 时附带 URL 编码的查询参数；值为 null 的参数不发送。
     */
    public String getRequestUrl() {
        String url = api.getUrl();
        if (api.getHttpMethod() == HttpMethod.POST_JSON) {
            return url;
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            query.append(query.length() == 0 ? "" : "&")
                    .append(encode(entry.getKey()))
                    .append('=')
                    .append(encode(toText(value)));
        }
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    // 简单值直接转成文本，其他对象（列表等）转成 JSON
    private static String toText(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return F.toJson(value);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
