/*
 * Connects the activity's annotated view fields to views in its layout and releases them again.
 * The one-argument constructor uses the window's decor view as the search root and passes it to
 * the two-argument constructor. That constructor looks up each id and casts it to the field's
 * declared type; a missing id or a wrong type makes the lookup throw, naming the quoted field in
 * the message. unbind nulls the stored target and every field, so calling it a second time throws
 * IllegalStateException.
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
import com.zenvinia.ttxc.view.IconFontTextView;

public class RepairOurPartInfoDetailPendingFaultActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound. It stays set until unbind, which nulls it and so marks the
   * bindings as cleared.
   */
  private RepairOurPartInfoDetailPendingFaultActivity target;

  public RepairOurPartInfoDetailPendingFaultActivity_ViewBinding(RepairOurPartInfoDetailPendingFaultActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public RepairOurPartInfoDetailPendingFaultActivity_ViewBinding(RepairOurPartInfoDetailPendingFaultActivity target,
      View source) {
    // The target is stored before any lookup so that unbind can clear the same fields later.
    this.target = target;

    // Each lookup searches under source by id and casts to the given class. The quoted string only
    // names the field in the error message.
    target.accidentBtnBack = Utils.findRequiredViewAsType(source, R.id.accident_btn_back, "field 'accidentBtnBack'", IconFontTextView.class);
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
    target.accidentTvAdd = Utils.findRequiredViewAsType(source, R.id.accident_tv_add, "field 'accidentTvAdd'", LinearLayout.class);
    target.tvAddQuotation = Utils.findRequiredViewAsType(source, R.id.tv_add_quotation, "field 'tvAddQuotation'", TextView.class);
    // The three typed inputs (amount, clause, remark) are bound as EditText, matching their
    // declared types in the activity.
    target.etRealPayPrive = Utils.findRequiredViewAsType(source, R.id.et_real_pay_prive, "field 'etRealPayPrive'", EditText.class);
    target.tvFaultLevel = Utils.findRequiredViewAsType(source, R.id.tv_fault_level, "field 'tvFaultLevel'", TextView.class);
    target.layoutFaultLevel = Utils.findRequiredViewAsType(source, R.id.layout_fault_level, "field 'layoutFaultLevel'", LinearLayout.class);
    // tvFaultTerms is bound as an EditText despite its prefix, because that is the type its field
    // declares.
    target.tvFaultTerms = Utils.findRequiredViewAsType(source, R.id.tv_fault_terms, "field 'tvFaultTerms'", EditText.class);
    target.etRepairRemark = Utils.findRequiredViewAsType(source, R.id.et_repair_remark, "field 'etRepairRemark'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", RelativeLayout.class);
    // After this last lookup, all 34 bound fields hold views.
    target.layoutQuotelationShow = Utils.findRequiredViewAsType(source, R.id.layout_quotelation_show, "field 'layoutQuotelationShow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the stored one first, so a repeated call fails at
    // the check instead of nulling the fields twice.
    RepairOurPartInfoDetailPendingFaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the 34 bound fields so the activity no longer refers to the views; any use of
    // them after this sees null.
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
    target.tvAddQuotation = null;
    target.etRealPayPrive = null;
    target.tvFaultLevel = null;
    target.layoutFaultLevel = null;
    target.tvFaultTerms = null;
    target.etRepairRemark = null;
    target.btnCommit = null;
    target.layoutBtn = null;
    target.layoutQuotelationShow = null;
  }
}
