/*
 * Binds the two point-total TextViews of MyIntegralIncomeActivity by resource id and clears them
 * on unbind. Lookups search the window's decor view unless another root view is passed in. A
 * missing or mistyped view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;

public class MyIntegralIncomeActivity_ViewBinding implements Unbinder {
    private MyIntegralIncomeActivity target;

    public MyIntegralIncomeActivity_ViewBinding(MyIntegralIncomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyIntegralIncomeActivity_ViewBinding(MyIntegralIncomeActivity target, View source) {
        this.target = target;

        // Both views must exist under source with these ids, or construction fails.
        target.tvMyPoint = Utils.findRequiredViewAsType(source, R.id.tv_my_point, "field 'tvMyPoint'", TextView.class);
        target.tvExpirePoint = Utils.findRequiredViewAsType(source, R.id.tv_expire_point, "field 'tvExpirePoint'", TextView.class);
    }

    @Override
    public void unbind() {
        MyIntegralIncomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMyPoint = null;
        target.tvExpirePoint = null;
    }
}
