/*
 * Connects the activity's three annotated view fields to views in its layout. The constructor
 * looks each one up by id in the given root, which defaults to the window's decor view, and fails
 * with a message naming the field if a view is missing or of the wrong type. unbind clears those
 * fields and the target, so a second call throws.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusmart.common.view.NoScrollGridView;
import com.zenvinia.ttxc.R;

public class RepairReasonForReconsiderationResultActivity_ViewBinding implements Unbinder {
  private RepairReasonForReconsiderationResultActivity target;

  public RepairReasonForReconsiderationResultActivity_ViewBinding(
      RepairReasonForReconsiderationResultActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RepairReasonForReconsiderationResultActivity_ViewBinding(
      RepairReasonForReconsiderationResultActivity target, View source) {
    this.target = target;

    target.tvRecorded = Utils.findRequiredViewAsType(source, R.id.tv_recorded, "field 'tvRecorded'", TextView.class);
    target.etRepairAccidentDetail = Utils.findRequiredViewAsType(source, R.id.et_repair_accident_detail, "field 'etRepairAccidentDetail'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollView, "field 'horizontalScrollView'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    RepairReasonForReconsiderationResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecorded = null;
    target.etRepairAccidentDetail = null;
    target.horizontalScrollView = null;
  }
}
