/*
 * Fills each view field of RepairAccidentDetailForCoachActivity by looking up its resource id
 * under a source view, and unbind sets those fields back to null. The one-argument constructor
 * uses the activity window's decor view as the source, so any view in the window can be found.
 * Each lookup is required and typed, so a missing id or a view of the wrong class stops
 * construction with an exception. The binding keeps the target only until unbind, and a second
 * unbind call throws IllegalStateException.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

public class RepairAccidentDetailForCoachActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings have already been cleared.
   */
  private RepairAccidentDetailForCoachActivity target;

  public RepairAccidentDetailForCoachActivity_ViewBinding(
      RepairAccidentDetailForCoachActivity target) {
    // The decor view is the root of the whole window, so it contains every view of the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailForCoachActivity_ViewBinding(
      RepairAccidentDetailForCoachActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view cannot be
    // cast to the given class. The quoted field name is used in that error message.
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
    // The two list fields are cast to the custom MyExpandListView class, so the layout must use
    // that class for these ids.
    target.lvWeSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_we_side_info, "field 'lvWeSideInfo'", MyExpandListView.class);
    target.lvOtherSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_other_side_info, "field 'lvOtherSideInfo'", MyExpandListView.class);
    target.layoutOtherSide = Utils.findRequiredViewAsType(source, R.id.layout_other_side, "field 'layoutOtherSide'", LinearLayout.class);
    // The scroll view is bound as MyScrollView, so the layout must declare that class for this id.
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    target.layoutTpye1 = Utils.findRequiredViewAsType(source, R.id.layout_tpye_1, "field 'layoutTpye1'", LinearLayout.class);
    target.rbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", RadioButton.class);
    target.rbNoAgree = Utils.findRequiredViewAsType(source, R.id.rb_no_agree, "field 'rbNoAgree'", RadioButton.class);
    target.rgAgreeOrNo = Utils.findRequiredViewAsType(source, R.id.rg_agree_or_no, "field 'rgAgreeOrNo'", RadioGroup.class);
    target.etNoAgreeReason = Utils.findRequiredViewAsType(source, R.id.et_no_agree_reason, "field 'etNoAgreeReason'", EditText.class);
    target.layoutType2 = Utils.findRequiredViewAsType(source, R.id.layout_type_2, "field 'layoutType2'", LinearLayout.class);
    target.BtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'BtnCommit'", Button.class);
    target.tvAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_create_time, "field 'tvAccidentCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated call sees null
    // and throws instead of clearing twice.
    RepairAccidentDetailForCoachActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer references its views, and any later access to these
    // fields from the activity gets null.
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
    target.layoutTpye1 = null;
    target.rbAgree = null;
    target.rbNoAgree = null;
    target.rgAgreeOrNo = null;
    target.etNoAgreeReason = null;
    target.layoutType2 = null;
    target.BtnCommit = null;
    target.tvAccidentCreateTime = null;
  }
}
