package com.neusmart.common.view.cptr;

import android.view.View;

/**
 * Stand-in for the maker's library com.neusmart.common: what a PtrFrameLayout asks before and
 * tells when a pull-to-refresh happens.
 */
public interface PtrHandler {

    /** 此时能否下拉刷新 */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** 开始刷新; 完成后调用 frame.refreshComplete() */
    void onRefreshBegin(PtrFrameLayout frame);
}
