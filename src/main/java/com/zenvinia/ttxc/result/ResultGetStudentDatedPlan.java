package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.StudentDatedPlan;

import java.util.List;

/**
 * 学员已约计划。
 */
public class ResultGetStudentDatedPlan extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<StudentDatedPlan> plans;

        public List<StudentDatedPlan> getPlans() {
            return plans;
        }
    }
}
