/*
 * Looks up each view the reconsideration detail screen needs inside a root view, casts it to the
 * expected widget class and stores it in the activity's matching field; unbind later clears those
 * fields. ButterKnife.bind on the activity reaches the one-argument constructor. That constructor
 * passes the window's decor view as the root to the two-argument constructor, which does every
 * lookup. The stored activity reference is what lets unbind reach the same fields afterwards, and
 * unbind can succeed only once.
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

import com.neusmart.common.view.NoScrollGridView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

public class RepairAccidentDetailForDeptPendingReconsiderationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private RepairAccidentDetailForDeptPendingReconsiderationActivity target;

  public RepairAccidentDetailForDeptPendingReconsiderationActivity_ViewBinding(RepairAccidentDetailForDeptPendingReconsiderationActivity target) {
    // The decor view holds the layout's views only after setContentView has run, so binding
    // earlier makes the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailForDeptPendingReconsiderationActivity_ViewBinding(RepairAccidentDetailForDeptPendingReconsiderationActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException when the id is absent from
    // source or the view is not of the given class, and the quoted field name goes into that
    // message. One failing lookup stops the constructor part way, with the fields above it already
    // assigned.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.etAccidentNum = Utils.findRequiredViewAsType(source, R.id.et_accident_num, "field 'etAccidentNum'", TextView.class);
    target.tvAccidentTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_time, "field 'tvAccidentTime'", TextView.class);
    target.layoutAccidentTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_time, "field 'layoutAccidentTime'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    target.tvSettleInPrivate = Utils.findRequiredViewAsType(source, R.id.tv_settle_in_private, "field 'tvSettleInPrivate'", TextView.class);
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    // tv_price is cast to EditText, so the layout element and the activity field must both be
    // EditText or a subclass of it.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", EditText.class);
    target.layoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layoutPrice'", LinearLayout.class);
    target.layoutChangwai = Utils.findRequiredViewAsType(source, R.id.layout_changwai, "field 'layoutChangwai'", LinearLayout.class);
    target.lvWeSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_we_side_info, "field 'lvWeSideInfo'", MyExpandListView.class);
    target.lvOtherSideInfo = Utils.findRequiredViewAsType(source, R.id.lv_other_side_info, "field 'lvOtherSideInfo'", MyExpandListView.class);
    target.layoutOtherSide = Utils.findRequiredViewAsType(source, R.id.layout_other_side, "field 'layoutOtherSide'", LinearLayout.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    target.tvLastResult = Utils.findRequiredViewAsType(source, R.id.tv_last_result, "field 'tvLastResult'", TextView.class);
    target.etRepairReasonReconsideration = Utils.findRequiredViewAsType(source, R.id.et_repair_reason_reconsideration, "field 'etRepairReasonReconsideration'", EditText.class);
    // The view with id horizontal_scrollView is cast to NoScrollGridView, so the layout must
    // declare that class at this id.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollView, "field 'horizontalScrollView'", NoScrollGridView.class);
    target.addBtnRepair = Utils.findRequiredViewAsType(source, R.id.add_btn_repair, "field 'addBtnRepair'", Button.class);
    target.layoutAccidentReason = Utils.findRequiredViewAsType(source, R.id.layout_accident_reason, "field 'layoutAccidentReason'", RelativeLayout.class);
    target.tvAccidentCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_accident_create_time, "field 'tvAccidentCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairAccidentDetailForDeptPendingReconsiderationActivity target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on its views; any activity code that reads
    // these fields after unbind gets null.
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
    target.etRepairReasonReconsideration = null;
    target.horizontalScrollView = null;
    target.addBtnRepair = null;
    target.layoutAccidentReason = null;
    target.tvAccidentCreateTime = null;
  }
}
