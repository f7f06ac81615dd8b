// Stand-in for Baidu Map SDK: route planning. Baidu's service can't be reached here, so a driving plan
// answers "not found" to its listener on the main thread, asynchronously like the real one.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        handler.post(() -> {
            if (listener != null) {
                DrivingRouteResult result = new DrivingRouteResult();
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
