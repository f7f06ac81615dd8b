/*
 * Binds the five TextViews of RepairOtherPartInfoDetailActivity by resource id and clears them in
 * unbind.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;

public class RepairOtherPartInfoDetailActivity_ViewBinding implements Unbinder {
  private RepairOtherPartInfoDetailActivity target;

  /**
   * Searches the activity window's decor view when no source view is given.
   */
  public RepairOtherPartInfoDetailActivity_ViewBinding(RepairOtherPartInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairOtherPartInfoDetailActivity_ViewBinding(RepairOtherPartInfoDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and names the field
    // in the message.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.etVehiclePlateNum = Utils.findRequiredViewAsType(source, R.id.et_vehicle_PlateNum, "field 'etVehiclePlateNum'", TextView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.etInsuranceType = Utils.findRequiredViewAsType(source, R.id.et_insurance_type, "field 'etInsuranceType'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairOtherPartInfoDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accidentTvTitle = null;
    target.etVehiclePlateNum = null;
    target.etPhoneNum = null;
    target.etName = null;
    target.etInsuranceType = null;
  }
}
