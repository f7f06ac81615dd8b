// Stand-in for Baidu Map SDK: bus line detail search. Baidu's search service can't be reached here, so every
// search answers "not found" to its listener on the main thread, asynchronously like the real one.
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class BusLineSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetBusLineSearchResultListener listener;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        handler.post(() -> {
            if (listener != null) {
                BusLineResult result = new BusLineResult();
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                listener.onGetBusLineResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
