/*
 * Connects each @BindView field of RepairAccidentDetailRepairFinishActivity to the view with the
 * matching id under a root view, and later releases those references. The two-argument constructor
 * does all the lookups, each checked against the field's declared type through ButterKnife's
 * Utils. The one-argument form uses the activity's window decor view as that root. unbind nulls
 * every bound field and the stored target, so each instance binds once in a constructor and can be
 * unbound at most once. The assignments here must match the annotated fields and ids in the
 * activity one for one.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

public class RepairAccidentDetailRepairFinishActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set by the constructor and cleared by unbind, which uses null to
   * detect a second call.
   */
  private RepairAccidentDetailRepairFinishActivity target;

  /**
   * Uses the decor view as root, so the activity's layout must already be set when this runs, or
   * the required lookups fail.
   */
  public RepairAccidentDetailRepairFinishActivity_ViewBinding(
      RepairAccidentDetailRepairFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailRepairFinishActivity_ViewBinding(
      RepairAccidentDetailRepairFinishActivity target, View source) {
    // target is stored first so that unbind can later reach the same activity.
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // under source or the view is not of the given class. A layout change that drops or retypes
    // any of these views therefore breaks binding here.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.etAccidentNum = Utils.findRequiredViewAsType(source, R.id.et_accident_num, "field 'etAccidentNum'", TextView.class);
    target.tvAccidentTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_time, "field 'tvAccidentTime'", TextView.class);
    target.layoutAccidentTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_time, "field 'layoutAccidentTime'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    target.tvSettleInPrivate = Utils.findRequiredViewAsType(source, R.id.tv_settle_in_private, "field 'tvSettleInPrivate'", TextView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    // tv_price is looked up as an EditText, unlike the other tv_ ids here, so the layout must
    // declare an EditText for it.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", EditText.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutChangwai = Utils.findRequiredViewAsType(source, R.id.layout_changwai, "field 'layoutChangwai'", LinearLayout.class);
    // The two list views and the scroll view are looked up as MyExpandListView and MyScrollView,
    // so the layout has to use those classes for these ids.
    target.lvWeSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_we_side_info, "field 'lvWeSideInfo'", MyExpandListView.class);
    target.lvOtherSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_other_side_info, "field 'lvOtherSideInfo'", MyExpandListView.class);
    target.layoutOtherSide = Utils.findRequiredViewAsType(source, R.id.layout_other_side, "field 'layoutOtherSide'", LinearLayout.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    target.tvLastResult = Utils.findRequiredViewAsType(source, R.id.tv_last_result, "field 'tvLastResult'", TextView.class);
    target.layoutNoReconsideration = Utils.findRequiredViewAsType(source, R.id.layout_no_reconsideration, "field 'layoutNoReconsideration'", LinearLayout.class);
    target.etAccidentApptNum = Utils.findRequiredViewAsType(source, R.id.et_accident_appt_num, "field 'etAccidentApptNum'", TextView.class);
    target.tvAccidentApptTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_appt_time, "field 'tvAccidentApptTime'", TextView.class);
    target.layoutAccidentReason = Utils.findRequiredViewAsType(source, R.id.layout_accident_reason, "field 'layoutAccidentReason'", RelativeLayout.class);
    target.layoutLastResult = Utils.findRequiredViewAsType(source, R.id.layout_last_result, "field 'layoutLastResult'", LinearLayout.class);
    target.layoutAccidentDetail = Utils.findRequiredViewAsType(source, R.id.layout_accident_detail, "field 'layoutAccidentDetail'", RelativeLayout.class);
    target.tvIsOutside = Utils.findRequiredViewAsType(source, R.id.tv_is_Outside, "field 'tvIsOutside'", TextView.class);
    target.tvOutsideAddress = Utils.findRequiredViewAsType(source, R.id.tv_outside_address, "field 'tvOutsideAddress'", TextView.class);
    target.tvOutsidePrice = Utils.findRequiredViewAsType(source, R.id.tv_outside_price, "field 'tvOutsidePrice'", TextView.class);
    target.layoutRepairOutside = Utils.findRequiredViewAsType(source, R.id.layout_repair_outside, "field 'layoutRepairOutside'", LinearLayout.class);
    target.tvAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_create_time, "field 'tvAccidentCreateTime'", TextView.class);
    target.tvAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_result_time, "field 'tvAccidentResultTime'", TextView.class);
    target.layoutAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_result_time, "field 'layoutAccidentResultTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the activity's fields are
    // nulled. A second call then finds null and throws IllegalStateException instead of clearing
    // twice.
    RepairAccidentDetailRepairFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to these views, so any use of them
    // after unbind meets null.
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
    target.etAccidentApptNum = null;
    target.tvAccidentApptTime = null;
    target.layoutAccidentReason = null;
    target.layoutLastResult = null;
    target.layoutAccidentDetail = null;
    target.tvIsOutside = null;
    target.tvOutsideAddress = null;
    target.tvOutsidePrice = null;
    target.layoutRepairOutside = null;
    target.tvAccidentCreateTime = null;
    target.tvAccidentResultTime = null;
    target.layoutAccidentResultTime = null;
  }
}
