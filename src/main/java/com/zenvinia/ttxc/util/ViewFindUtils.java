/*
 * Finds child views by id, either directly or through a cache kept in the parent's tag so later
 * lookups skip the view-tree search.
 */
package com.zenvinia.ttxc.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {

    //替代findViewbyId方法
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public static <T extends View> T hold(View view, int viewId) {
        // The tag must be unset or hold this cache; any other tag object fails the cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (null == viewHolder) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        if (null == childView) {
            childView = view.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        return (T) childView;
    }

    //替代findViewbyId方法
    public static <T extends View> T find(View view, int viewId) {
        return view.findViewById(viewId);
    }
}
