/*
 * Connects each view field of the accident detail activity to its view in the inflated layout,
 * looking each one up by resource id and checking its type, and releases those references again on
 * unbind. One constructor takes the activity and searches from its window's decor view; the other
 * searches from any given root view. The binding keeps the activity as target until unbind, which
 * nulls every field it set and refuses a second call.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

public class RepairAccidentDetailForSecurityDeptPendingQuotationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof that the bindings
   * were already cleared.
   */
  private RepairAccidentDetailForSecurityDeptPendingQuotationActivity target;

  public RepairAccidentDetailForSecurityDeptPendingQuotationActivity_ViewBinding(
      RepairAccidentDetailForSecurityDeptPendingQuotationActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content layout
    // lies beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailForSecurityDeptPendingQuotationActivity_ViewBinding(
      RepairAccidentDetailForSecurityDeptPendingQuotationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and puts the quoted field name into that error message.
    target.etAccidentNum = Utils.findRequiredViewAsType(source, R.id.et_accident_num, "field 'etAccidentNum'", TextView.class);
    target.tvAccidentTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_time, "field 'tvAccidentTime'", TextView.class);
    target.layoutAccidentTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_time, "field 'layoutAccidentTime'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    target.tvSettleInPrivate = Utils.findRequiredViewAsType(source, R.id.tv_settle_in_private, "field 'tvSettleInPrivate'", TextView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", EditText.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutChangwai = Utils.findRequiredViewAsType(source, R.id.layout_changwai, "field 'layoutChangwai'", LinearLayout.class);
    // Both list views are cast to MyExpandListView, so the layout must declare that class or a
    // subclass for these ids.
    target.lvWeSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_we_side_info, "field 'lvWeSideInfo'", MyExpandListView.class);
    target.lvOtherSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_other_side_info, "field 'lvOtherSideInfo'", MyExpandListView.class);
    target.layoutOtherSide = Utils.findRequiredViewAsType(source, R.id.layout_other_side, "field 'layoutOtherSide'", LinearLayout.class);
    target.layoutAccidentDetail = Utils.findRequiredViewAsType(source, R.id.layout_accident_detail, "field 'layoutAccidentDetail'", RelativeLayout.class);
    target.layoutAccidentReason = Utils.findRequiredViewAsType(source, R.id.layout_accident_reason, "field 'layoutAccidentReason'", RelativeLayout.class);
    target.tvLastResult = Utils.findRequiredViewAsType(source, R.id.tv_last_result, "field 'tvLastResult'", TextView.class);
    target.layoutLastResult = Utils.findRequiredViewAsType(source, R.id.layout_last_result, "field 'layoutLastResult'", LinearLayout.class);
    target.layoutNoReconsideration = Utils.findRequiredViewAsType(source, R.id.layout_no_reconsideration, "field 'layoutNoReconsideration'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    target.linearShow = Utils.findRequiredViewAsType(source, R.id.linear_show, "field 'linearShow'", LinearLayout.class);
    target.tvAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_create_time, "field 'tvAccidentCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairAccidentDetailForSecurityDeptPendingQuotationActivity target = this.target;
    // A second unbind finds target already null and fails with IllegalStateException instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the activity as soon as
    // unbinding begins.
    this.target = null;

    // Each field set in the constructor is nulled here, so after unbind the activity no longer
    // keeps any of the bound views reachable.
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
    target.layoutAccidentDetail = null;
    target.layoutAccidentReason = null;
    target.tvLastResult = null;
    target.layoutLastResult = null;
    target.layoutNoReconsideration = null;
    target.btnCommit = null;
    target.svScrollview = null;
    target.linearShow = null;
    target.tvAccidentCreateTime = null;
  }
}
