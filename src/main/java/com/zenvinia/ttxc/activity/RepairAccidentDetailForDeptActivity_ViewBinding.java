/*
 * Links each view field of RepairAccidentDetailForDeptActivity to its view in a layout, and
 * removes those links on unbind. Construction looks up every id in the source view, checks its
 * type and writes it to the activity. unbind nulls the same sixteen fields and drops the target,
 * and it may run only once.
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

public class RepairAccidentDetailForDeptActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; unbind clears it so that a repeated call can be detected.
   */
  private RepairAccidentDetailForDeptActivity target;

  public RepairAccidentDetailForDeptActivity_ViewBinding(RepairAccidentDetailForDeptActivity target) {
    // Searches the decor view, so the activity's content must already be in place for the required
    // lookups to find their views.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailForDeptActivity_ViewBinding(RepairAccidentDetailForDeptActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.etAccidentNum = Utils.findRequiredViewAsType(source, R.id.et_accident_num, "field 'etAccidentNum'", TextView.class);
    target.tvAccidentTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_time, "field 'tvAccidentTime'", TextView.class);
    target.layoutAccidentTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_time, "field 'layoutAccidentTime'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    target.tvSettleInPrivate = Utils.findRequiredViewAsType(source, R.id.tv_settle_in_private, "field 'tvSettleInPrivate'", TextView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    // Unlike the coach screen's binding, tvPrice here only needs to be a TextView, which matches
    // the activity's field type.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutChangwai = Utils.findRequiredViewAsType(source, R.id.layout_changwai, "field 'layoutChangwai'", LinearLayout.class);
    target.lvWeSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_we_side_info, "field 'lvWeSideInfo'", MyExpandListView.class);
    target.lvOtherSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_other_side_info, "field 'lvOtherSideInfo'", MyExpandListView.class);
    target.layoutOtherSide = Utils.findRequiredViewAsType(source, R.id.layout_other_side, "field 'layoutOtherSide'", LinearLayout.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    // There is no linearShow lookup, so the department layout need not hold that id.
    target.tvAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_create_time, "field 'tvAccidentCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairAccidentDetailForDeptActivity target = this.target;
    // Target is read and cleared before the fields, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed; the activity's view fields are null from here
    // on.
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
    target.tvAccidentCreateTime = null;
  }
}
