// Stand-in for Baidu Map SDK: receives BusLineSearch answers on the main thread.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
