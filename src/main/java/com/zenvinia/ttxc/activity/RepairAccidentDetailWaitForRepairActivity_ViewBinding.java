/*
 * Assigns each view field of RepairAccidentDetailWaitForRepairActivity by looking up its id in a
 * view tree and checking its type, and sets them all back to null on unbind. The one-argument
 * constructor searches the activity window's decor view, so the views must already be in the
 * window when it runs. unbind may be called only once per binding.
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

public class RepairAccidentDetailWaitForRepairActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private RepairAccidentDetailWaitForRepairActivity target;

  public RepairAccidentDetailWaitForRepairActivity_ViewBinding(
      RepairAccidentDetailWaitForRepairActivity target) {
    // Searching from the decor view covers the whole window, so every id must be in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailWaitForRepairActivity_ViewBinding(
      RepairAccidentDetailWaitForRepairActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view is not of the given class, and
    // the quoted field name goes into that error message. tvPrice is bound as an EditText, and the
    // two list views and the scroll view as this app's own view classes.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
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
    target.lvWeSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_we_side_info, "field 'lvWeSideInfo'", MyExpandListView.class);
    target.lvOtherSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_other_side_info, "field 'lvOtherSideInfo'", MyExpandListView.class);
    target.layoutOtherSide = Utils.findRequiredViewAsType(source, R.id.layout_other_side, "field 'layoutOtherSide'", LinearLayout.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    target.tvLastResult = Utils.findRequiredViewAsType(source, R.id.tv_last_result, "field 'tvLastResult'", TextView.class);
    target.layoutNoReconsideration = Utils.findRequiredViewAsType(source, R.id.layout_no_reconsideration, "field 'layoutNoReconsideration'", LinearLayout.class);
    target.etAccidentApptNum = Utils.findRequiredViewAsType(source, R.id.et_accident_appt_num, "field 'etAccidentApptNum'", TextView.class);
    target.tvAccidentApptTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_appt_time, "field 'tvAccidentApptTime'", TextView.class);
    target.tvAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_create_time, "field 'tvAccidentCreateTime'", TextView.class);
    target.tvAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_result_time, "field 'tvAccidentResultTime'", TextView.class);
    target.layoutAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_result_time, "field 'layoutAccidentResultTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepairAccidentDetailWaitForRepairActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the check above catches any later call.
    this.target = null;

    // Dropping every view reference means the activity no longer holds the view tree after
    // unbinding.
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
    target.tvAccidentCreateTime = null;
    target.tvAccidentResultTime = null;
    target.layoutAccidentResultTime = null;
  }
}
