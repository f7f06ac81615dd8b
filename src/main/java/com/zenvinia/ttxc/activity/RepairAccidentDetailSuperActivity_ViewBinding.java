/*
 * Connects each view field of RepairAccidentDetailSuperActivity to its view in the layout and
 * later clears those references. The constructors look up every bound id under a root view and
 * assign it to the matching field, failing if a view is missing or is of another type. unbind sets
 * the same fields back to null. It can run only once per binding object, because it drops its
 * target.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

public class RepairAccidentDetailSuperActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the binding as cleared.
   */
  private RepairAccidentDetailSuperActivity target;

  public RepairAccidentDetailSuperActivity_ViewBinding(RepairAccidentDetailSuperActivity target) {
    // Searches the window's decor view, so any bound id placed in the activity's content view is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailSuperActivity_ViewBinding(RepairAccidentDetailSuperActivity target,
      View source) {
    // Each lookup below is independent of the others, so their order does not change the result;
    // only a missing or mistyped view stops the constructor.
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description in its message, when the id
    // is not found under source or the view is not of the given class. A layout change to any of
    // these ids therefore fails here at bind time, not later when the field is used.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.etAccidentNum = Utils.findRequiredViewAsType(source, R.id.et_accident_num, "field 'etAccidentNum'", TextView.class);
    target.tvAccidentTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_time, "field 'tvAccidentTime'", TextView.class);
    target.layoutAccidentTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_time, "field 'layoutAccidentTime'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    target.tvSettleInPrivate = Utils.findRequiredViewAsType(source, R.id.tv_settle_in_private, "field 'tvSettleInPrivate'", TextView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutChangwai = Utils.findRequiredViewAsType(source, R.id.layout_changwai, "field 'layoutChangwai'", LinearLayout.class);
    target.lvWeSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_we_side_info, "field 'lvWeSideInfo'", MyExpandListView.class);
    target.lvOtherSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_other_side_info, "field 'lvOtherSideInfo'", MyExpandListView.class);
    target.layoutOtherSide = Utils.findRequiredViewAsType(source, R.id.layout_other_side, "field 'layoutOtherSide'", LinearLayout.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    target.tvLastResult = Utils.findRequiredViewAsType(source, R.id.tv_last_result, "field 'tvLastResult'", TextView.class);
    target.layoutNoReconsideration = Utils.findRequiredViewAsType(source, R.id.layout_no_reconsideration, "field 'layoutNoReconsideration'", LinearLayout.class);
    target.tvAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_create_time, "field 'tvAccidentCreateTime'", TextView.class);
    target.layoutAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_create_time, "field 'layoutAccidentCreateTime'", LinearLayout.class);
    target.tvAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_result_time, "field 'tvAccidentResultTime'", TextView.class);
    target.layoutAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_result_time, "field 'layoutAccidentResultTime'", LinearLayout.class);
    target.tvAccidentApptTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_appt_time, "field 'tvAccidentApptTime'", TextView.class);
    target.layoutAccidentApptTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_appt_time, "field 'layoutAccidentApptTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and the field is nulled before clearing, so a second unbind call hits the
    // check below and throws.
    RepairAccidentDetailSuperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared; the activity's other fields, such
    // as its lists and adapters, are left as they are.
    target.accidentTvTitle = null;
    target.etAccidentNum = null;
    target.tvAccidentTime = null;
    target.layoutAccidentTime = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.tvSettleInPrivate = null;
    target.layoutSelect = null;
    target.tvPrice = null;
    target.layoutPrice = null;
    target.layoutChangwai = null;
    target.lvWeSideInfo = null;
    target.lvOtherSideInfo = null;
    target.layoutOtherSide = null;
    target.svScrollview = null;
    target.tvLastResult = null;
    target.layoutNoReconsideration = null;
    target.tvAccidentCreateTime = null;
    target.layoutAccidentCreateTime = null;
    target.tvAccidentResultTime = null;
    target.layoutAccidentResultTime = null;
    target.tvAccidentApptTime = null;
    target.layoutAccidentApptTime = null;
  }
}
