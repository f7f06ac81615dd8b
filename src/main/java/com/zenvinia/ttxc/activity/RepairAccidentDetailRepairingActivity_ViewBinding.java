/*
 * Connects each view field of RepairAccidentDetailRepairingActivity to its view in the layout by
 * resource ID, and clears those fields again on unbind. The one-argument constructor uses the
 * activity window's decor view as the search root and delegates to the two-argument constructor,
 * which does the lookups. unbind may be called only once; after it, this binding no longer holds
 * the activity.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

public class RepairAccidentDetailRepairingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings already released.
   */
  private RepairAccidentDetailRepairingActivity target;

  public RepairAccidentDetailRepairingActivity_ViewBinding(
      RepairAccidentDetailRepairingActivity target) {
    // The decor view is the root of the whole window, so every ID in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailRepairingActivity_ViewBinding(
      RepairAccidentDetailRepairingActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's findRequiredViewAsType fails if the ID is missing
    // under source or the view is not of the given class, and the quoted field name goes into that
    // error message.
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
    // The activity's setListener also looks these two up with findViewById to attach click
    // handlers; this binding only fills the fields.
    target.ivOff = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'ivOff'", ImageView.class);
    target.ivOn = Utils.findRequiredViewAsType(source, R.id.iv_on, "field 'ivOn'", ImageView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.layoutRepairOutside = Utils.findRequiredViewAsType(source, R.id.layout_repair_outside, "field 'layoutRepairOutside'", LinearLayout.class);
    target.tvAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_create_time, "field 'tvAccidentCreateTime'", TextView.class);
    target.tvAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_result_time, "field 'tvAccidentResultTime'", TextView.class);
    target.layoutAccidentResultTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_result_time, "field 'layoutAccidentResultTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // second call finds null and throws instead of clearing twice.
    RepairAccidentDetailRepairingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every view field back to null drops the activity's references to its views; activity
    // code that touches these fields afterwards gets null.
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
    target.ivOff = null;
    target.ivOn = null;
    target.etAddress = null;
    target.etPrice = null;
    target.layoutRepairOutside = null;
    target.tvAccidentCreateTime = null;
    target.tvAccidentResultTime = null;
    target.layoutAccidentResultTime = null;
  }
}
