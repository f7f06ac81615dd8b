/*
 * Butter Knife view binding for RepairOurPartInfoDetailfinishActivity: the constructor looks up
 * each view by its layout id and stores it in the matching field of the activity, and unbind sets
 * those fields back to null. The one-argument constructor searches the window's decor view, so it
 * only works once the activity's layout has been set. The two-argument form searches any root view
 * it is given. The binding keeps the activity from construction until unbind, and a second unbind
 * throws.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.IconFontTextView;

public class RepairOurPartInfoDetailfinishActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set in the constructor and reset to null in
   * unbind, which treats null as the sign that the bindings were already cleared.
   */
  private RepairOurPartInfoDetailfinishActivity target;

  public RepairOurPartInfoDetailfinishActivity_ViewBinding(
      RepairOurPartInfoDetailfinishActivity target) {
    // Searches the decor view, which contains the content view set by the activity. Calling this
    // before the layout is inflated makes the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: findRequiredViewAsType throws an IllegalStateException naming the
   * quoted field when the id is absent under source or the view is not an instance of the given
   * class. A layout edit that drops or retypes one of these views therefore fails here at bind
   * time, not later as a null field.
   */
  public RepairOurPartInfoDetailfinishActivity_ViewBinding(
      RepairOurPartInfoDetailfinishActivity target, View source) {
    this.target = target;

    target.accidentBtnBack = Utils.findRequiredViewAsType(source, R.id.accident_btn_back, "field 'accidentBtnBack'", IconFontTextView.class);
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.tvAccidentDepartment = Utils.findRequiredViewAsType(source, R.id.tv_accident_Department, "field 'tvAccidentDepartment'", TextView.class);
    // Department, model date, gear box type, inapwcyion date, responsibility and pay type each get
    // a TextView and a LinearLayout bound separately. This binding only stores them and attaches
    // no click handlers.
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
    // accidentTvAdd is looked up as a LinearLayout, so the view with this id must be a
    // LinearLayout or a subclass of it.
    target.accidentTvAdd = Utils.findRequiredViewAsType(source, R.id.accident_tv_add, "field 'accidentTvAdd'", LinearLayout.class);
    target.tvRealPayPrive = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_prive, "field 'tvRealPayPrive'", TextView.class);
    target.tvFaultLevel = Utils.findRequiredViewAsType(source, R.id.tv_fault_level, "field 'tvFaultLevel'", TextView.class);
    target.tvFaultTerms = Utils.findRequiredViewAsType(source, R.id.tv_fault_terms, "field 'tvFaultTerms'", TextView.class);
    target.tvRepairRemark = Utils.findRequiredViewAsType(source, R.id.tv_repair_remark, "field 'tvRepairRemark'", TextView.class);
    target.layoutIsSiliao = Utils.findRequiredViewAsType(source, R.id.layout_is_siliao, "field 'layoutIsSiliao'", LinearLayout.class);
    target.layoutQuotelationShow = Utils.findRequiredViewAsType(source, R.id.layout_quotelation_show, "field 'layoutQuotelationShow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepairOurPartInfoDetailfinishActivity target = this.target;
    // A second call finds target already null and throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind hits the check above.
    this.target = null;

    // Nulling every field drops the activity's references to the bound views. Code that reads
    // these fields after unbind sees null.
    target.accidentBtnBack = null;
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
    target.accidentTvAdd = null;
    target.tvRealPayPrive = null;
    target.tvFaultLevel = null;
    target.tvFaultTerms = null;
    target.tvRepairRemark = null;
    target.layoutIsSiliao = null;
    target.layoutQuotelationShow = null;
  }
}
