// Stand-in for Baidu Map SDK: POI search. Baidu's search service can't be reached here, so every search
// answers "not found" (RESULT_NOT_FOUND, no places) to its listener on the main thread, as a real
// search answers asynchronously. Only a test may hand it places to answer with (setTestResult).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private static volatile List<PoiInfo> testPois;

    private PoiSearch() {
    }

    /**
     * 仅供测试：之后的检索以这些地点作答；null 恢复为"未找到"（默认）
     */
    public static void setTestResult(List<PoiInfo> pois) {
        testPois = pois;
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer();
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answer();
    }

    private boolean answer() {
        handler.post(() -> {
            if (listener != null) {
                PoiResult result = new PoiResult();
                List<PoiInfo> pois = testPois;
                result.error = pois == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
                result.allPoi = pois;
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
