package com.neusmart.common.view.cptr;

import android.view.View;

/**
 * Stand-in for the maker's library com.neusmart.common: a PtrHandler that allows the pull only
 * when the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
