package com.zenvinia.ttxc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.ttxc.R;

public class DatingCarFragment_ViewBinding implements Unbinder {
  private DatingCarFragment target;

  public DatingCarFragment_ViewBinding(DatingCarFragment target, View source) {
    this.target = target;

    target.tvAdmissionsCount = Utils.findRequiredViewAsType(source, R.id.tv_admissions_count, "field 'tvAdmissionsCount'", TextView.class);
    target.tvDeptCount = Utils.findRequiredViewAsType(source, R.id.tv_dept_count, "field 'tvDeptCount'", TextView.class);
    target.tvClientServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_client_service_count, "field 'tvClientServiceCount'", TextView.class);
    target.tvTrainingPlaceCount = Utils.findRequiredViewAsType(source, R.id.tv_training_place_count, "field 'tvTrainingPlaceCount'", TextView.class);
    target.tvLawOfficeCount = Utils.findRequiredViewAsType(source, R.id.tv_law_office_count, "field 'tvLawOfficeCount'", TextView.class);
    target.tvManagerOfficeCount = Utils.findRequiredViewAsType(source, R.id.tv_manager_office_count, "field 'tvManagerOfficeCount'", TextView.class);
    target.tvSimulationTrainingCount = Utils.findRequiredViewAsType(source, R.id.tv_simulation_training_count, "field 'tvSimulationTrainingCount'", TextView.class);
    target.tvShuttleBusCount = Utils.findRequiredViewAsType(source, R.id.tv_shuttle_bus_count, "field 'tvShuttleBusCount'", TextView.class);
    target.tvRestaurantCount = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_count, "field 'tvRestaurantCount'", TextView.class);
    target.tvOtherServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_other_service_count, "field 'tvOtherServiceCount'", TextView.class);
    target.tvOverallEvaluationCount = Utils.findRequiredViewAsType(source, R.id.tv_overall_evaluation_count, "field 'tvOverallEvaluationCount'", TextView.class);
  }

  @Override
  public void unbind() {
    DatingCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdmissionsCount = null;
    target.tvDeptCount = null;
    target.tvClientServiceCount = null;
    target.tvTrainingPlaceCount = null;
    target.tvLawOfficeCount = null;
    target.tvManagerOfficeCount = null;
    target.tvSimulationTrainingCount = null;
    target.tvShuttleBusCount = null;
    target.tvRestaurantCount = null;
    target.tvOtherServiceCount = null;
    target.tvOverallEvaluationCount = null;
  }
}
