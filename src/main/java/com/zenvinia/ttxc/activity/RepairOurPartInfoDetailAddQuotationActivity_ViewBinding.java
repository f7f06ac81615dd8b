/*
 * Fills and clears the 23 @BindView fields of RepairOurPartInfoDetailAddQuotationActivity for
 * ButterKnife. Construction looks up every annotated id under a root view and writes the typed
 * result into the activity. unbind reverses that by nulling the same fields and dropping the
 * activity. The ids and types must stay in step with the annotations in the activity, because a
 * view that is missing or of another class stops construction with an exception. Fields without
 * @BindView, such as mySides, accidentId, quotationId and adapter, are never touched.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;

public class RepairOurPartInfoDetailAddQuotationActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it becomes null after the first unbind.
   */
  private RepairOurPartInfoDetailAddQuotationActivity target;

  public RepairOurPartInfoDetailAddQuotationActivity_ViewBinding(
      RepairOurPartInfoDetailAddQuotationActivity target) {
    // The default root is the window's decor view, which covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public RepairOurPartInfoDetailAddQuotationActivity_ViewBinding(
      RepairOurPartInfoDetailAddQuotationActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when the lookup fails; it does not
    // affect which view is found.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.tvAccidentDepartment = Utils.findRequiredViewAsType(source, R.id.tv_accident_Department, "field 'tvAccidentDepartment'", TextView.class);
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
    // Each lookup is independent of the others, and the first one that fails ends the constructor.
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
    RepairOurPartInfoDetailAddQuotationActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding holds no reference to the activity after this call.
    this.target = null;

    // After this the activity's view fields are null, so any activity code that reads them must
    // not run after unbind.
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
