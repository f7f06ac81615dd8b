/*
 * Implements ButterKnife's Unbinder for RepairOurPartInfoDetailActivity, connecting its @BindView
 * fields to views. The constructor searches a root view for each annotated id and stores the found
 * view in the matching activity field. unbind later sets every one of those fields back to null
 * and forgets the activity. The 23 views found here are the same ones unbind clears, so a field
 * added to or removed from the activity needs the same change in both places.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;

public class RepairOurPartInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private RepairOurPartInfoDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the whole window is searched and the activity's
   * content view must already be set.
   */
  public RepairOurPartInfoDetailActivity_ViewBinding(RepairOurPartInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairOurPartInfoDetailActivity_ViewBinding(RepairOurPartInfoDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is missing from source or
    // the view is not of the given class; the quoted field name only goes into that exception's
    // message.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.tvAccidentDepartment = Utils.findRequiredViewAsType(source, R.id.tv_accident_Department, "field 'tvAccidentDepartment'", TextView.class);
    // LinearLayout fields are bound the same way, with LinearLayout.class as the type check.
    target.layoutAccidentDepartment = Utils.findRequiredViewAsType(source, R.id.layout_accident_department, "field 'layoutAccidentDepartment'", LinearLayout.class);
    target.tvCarPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_car_Plate_num, "field 'tvCarPlateNum'", TextView.class);
    target.numInSchool = Utils.findRequiredViewAsType(source, R.id.num_in_school, "field 'numInSchool'", TextView.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", TextView.class);
    target.etVehicleModel = Utils.findRequiredViewAsType(source, R.id.et_vehicle_model, "field 'etVehicleModel'", TextView.class);
    target.tvVehicleModelDate = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_model_date, "field 'tvVehicleModelDate'", TextView.class);
    target.selectModelDate = Utils.findRequiredViewAsType(source, R.id.select_model_date, "field 'selectModelDate'", LinearLayout.class);
    target.etVin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'etVin'", TextView.class);
    target.tvGearBoxType = Utils.findRequiredViewAsType(source, R.id.tv_gear_box_type, "field 'tvGearBoxType'", TextView.class);
    target.layoutGearBoxType = Utils.findRequiredViewAsType(source, R.id.layout_gear_box_type, "field 'layoutGearBoxType'", LinearLayout.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.tvInapwctionDate = Utils.findRequiredViewAsType(source, R.id.tv_inapwction_date, "field 'tvInapwctionDate'", TextView.class);
    target.layoutInapwcyionDate = Utils.findRequiredViewAsType(source, R.id.layout_inapwcyion_date, "field 'layoutInapwcyionDate'", LinearLayout.class);
    target.etInsuranceType = Utils.findRequiredViewAsType(source, R.id.et_insurance_type, "field 'etInsuranceType'", TextView.class);
    target.etEmployeeNum = Utils.findRequiredViewAsType(source, R.id.et_employee_num, "field 'etEmployeeNum'", TextView.class);
    target.etEmployeeName = Utils.findRequiredViewAsType(source, R.id.et_employee_name, "field 'etEmployeeName'", TextView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", TextView.class);
    target.tvResponsibility = Utils.findRequiredViewAsType(source, R.id.tv_responsibility, "field 'tvResponsibility'", TextView.class);
    target.layoutResponsibility = Utils.findRequiredViewAsType(source, R.id.layout_responsibility, "field 'layoutResponsibility'", LinearLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.layoutPayType = Utils.findRequiredViewAsType(source, R.id.layout_pay_type, "field 'layoutPayType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepairOurPartInfoDetailActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    // After this the activity no longer holds its views; mySides is not a bound field and is left
    // as it is.
    target.accidentTvTitle = null;
    target.tvAccidentDepartment = null;
    target.layoutAccidentDepartment = null;
    target.tvCarPlateNum = null;
    target.numInSchool = null;
    target.etBrand = null;
    target.etVehicleModel = null;
    target.tvVehicleModelDate = null;
    target.selectModelDate = null;
    target.etVin = null;
    target.tvGearBoxType = null;
    target.layoutGearBoxType = null;
    target.textView5 = null;
    target.tvInapwctionDate = null;
    target.layoutInapwcyionDate = null;
    target.etInsuranceType = null;
    target.etEmployeeNum = null;
    target.etEmployeeName = null;
    target.etPhoneNum = null;
    target.tvResponsibility = null;
    target.layoutResponsibility = null;
    target.tvPayType = null;
    target.layoutPayType = null;
  }
}
