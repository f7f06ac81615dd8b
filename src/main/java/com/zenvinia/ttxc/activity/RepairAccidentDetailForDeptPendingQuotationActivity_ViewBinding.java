/*
 * Fills the activity's @BindView fields by looking up each id under a root view and casting it to
 * the field's type, and clears them again on unbind. The constructor does all lookups at once.
 * unbind may run only once, and afterwards the instance holds no target.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

public class RepairAccidentDetailForDeptPendingQuotationActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields; it is null after unbind, which marks the binding as used
   * up.
   */
  private RepairAccidentDetailForDeptPendingQuotationActivity target;

  public RepairAccidentDetailForDeptPendingQuotationActivity_ViewBinding(
      RepairAccidentDetailForDeptPendingQuotationActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's view hierarchy
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailForDeptPendingQuotationActivity_ViewBinding(
      RepairAccidentDetailForDeptPendingQuotationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent under the root or the view is not of the
    // given class; the quoted field description goes into that error message.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.etAccidentNum = Utils.findRequiredViewAsType(source, R.id.et_accident_num, "field 'etAccidentNum'", TextView.class);
    target.tvAccidentTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_time, "field 'tvAccidentTime'", TextView.class);
    target.layoutAccidentTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_time, "field 'layoutAccidentTime'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    target.tvSettleInPrivate = Utils.findRequiredViewAsType(source, R.id.tv_settle_in_private, "field 'tvSettleInPrivate'", TextView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    // The view found for this id must be an EditText to match the field's declared type, while its
    // sibling ids resolve as TextView.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", EditText.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutChangwai = Utils.findRequiredViewAsType(source, R.id.layout_changwai, "field 'layoutChangwai'", LinearLayout.class);
    target.lvWeSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_we_side_info, "field 'lvWeSideInfo'", MyExpandListView.class);
    target.lvOtherSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_other_side_info, "field 'lvOtherSideInfo'", MyExpandListView.class);
    target.layoutOtherSide = Utils.findRequiredViewAsType(source, R.id.layout_other_side, "field 'layoutOtherSide'", LinearLayout.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    target.tvLastResult = Utils.findRequiredViewAsType(source, R.id.tv_last_result, "field 'tvLastResult'", TextView.class);
    target.layoutNoReconsideration = Utils.findRequiredViewAsType(source, R.id.layout_no_reconsideration, "field 'layoutNoReconsideration'", LinearLayout.class);
    target.tvAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_create_time, "field 'tvAccidentCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairAccidentDetailForDeptPendingQuotationActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are no longer
    // reachable through these fields.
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
  }
}
