/*
 * Generated ButterKnife binding for the accident-detail activity. It fills each of the activity's
 * twenty annotated view fields by looking up the matching id under a root view and casting it to
 * the field's type. unbind later sets the same fields back to null. A binding is meant to be used
 * once: its constructor fills the fields, unbind clears them, and a second unbind throws.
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

public class RepairAccidentDetailFinishActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private RepairAccidentDetailFinishActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's window can be found.
   */
  public RepairAccidentDetailFinishActivity_ViewBinding(RepairAccidentDetailFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain all twenty ids, or construction fails at the first one missing.
   */
  public RepairAccidentDetailFinishActivity_ViewBinding(RepairAccidentDetailFinishActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is not found or the
    // view is not of the given class.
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
    target.tvAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_result_time, "field 'tvAccidentResultTime'", TextView.class);
    target.layoutAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_result_time, "field 'layoutAccidentResultTime'", LinearLayout.class);
  }

  /**
   * Each binding can be cleared once; after that its target is gone and the activity's view fields
   * are null.
   */
  @Override
  public void unbind() {
    RepairAccidentDetailFinishActivity target = this.target;
    // Checked before anything is changed, so a second call throws without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later unbind sees the cleared state.
    this.target = null;

    // Dropping every view reference means code that runs after unbind must not touch these fields.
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
    target.tvAccidentResultTime = null;
    target.layoutAccidentResultTime = null;
  }
}
