/*
 * Binds each annotated field of RepairAccidentDetailCommonActivity to its view by id, and clears
 * the fields again on unbind. Each lookup requires the view to exist and to have the expected
 * type. unbind may run only once per binding.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusmart.common.view.NoScrollGridView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.MyScrollView;

public class RepairAccidentDetailCommonActivity_ViewBinding implements Unbinder {
  private RepairAccidentDetailCommonActivity target;

  /**
   * Uses the window's decor view as the root, so each id is looked up across the whole activity
   * layout.
   */
  public RepairAccidentDetailCommonActivity_ViewBinding(RepairAccidentDetailCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairAccidentDetailCommonActivity_ViewBinding(RepairAccidentDetailCommonActivity target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a view is missing or has another
    // type.
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.tvRecorded = Utils.findRequiredViewAsType(source, R.id.tv_recorded, "field 'tvRecorded'", TextView.class);
    target.etRepairAccidentDetail = Utils.findRequiredViewAsType(source, R.id.et_repair_accident_detail, "field 'etRepairAccidentDetail'", TextView.class);
    target.etRepairLoss = Utils.findRequiredViewAsType(source, R.id.et_repair_loss, "field 'etRepairLoss'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollView, "field 'horizontalScrollView'", NoScrollGridView.class);
    target.etRepairRemark = Utils.findRequiredViewAsType(source, R.id.et_repair_remark, "field 'etRepairRemark'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    target.tvAccidentType = Utils.findRequiredViewAsType(source, R.id.tv_accident_type, "field 'tvAccidentType'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairAccidentDetailCommonActivity target = this.target;
    // The first call nulls the reference and every bound field, so a second unbind finds target
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accidentTvTitle = null;
    target.tvRecorded = null;
    target.etRepairAccidentDetail = null;
    target.etRepairLoss = null;
    target.horizontalScrollView = null;
    target.etRepairRemark = null;
    target.etName = null;
    target.svScrollview = null;
    target.tvAccidentType = null;
  }
}
