package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.StudentAvailablePlan;

import java.util.List;

/**
 * 学员可约计划。
 */
public class ResultGetStudentAvailablePlan extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<StudentAvailablePlan> plans;

        public List<StudentAvailablePlan> getPlans() {
            return plans;
        }
    }
}
