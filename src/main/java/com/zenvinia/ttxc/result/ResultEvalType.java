/*
 * Holds the evaluation form data: whether the item is already evaluated, a message, and the
 * object, department, time and item being evaluated. It also holds the list of evaluation types.
 * Every accessor only stores or returns its field, so nothing here validates or derives a value.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.EvalType;

import java.util.List;

public class ResultEvalType extends Result {

    /**
     * Public, so code can replace it without going through setData.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, built as result.new Data(). Until set, the flag reads false and the
     * strings and list read null.
     */
    public class Data {

        /**
         * 是否已评价
         */
        private boolean isEvaluated;

        /**
         * 提示信息
         */
        private String fchrMsg;

        /**
         * The field is isEvaluated but the accessors use the property name evaluated. A mapper
         * that goes by field names reads the key isEvaluated, while one that goes by bean
         * properties sees evaluated.
         */
        public boolean isEvaluated() {
            return isEvaluated;
        }

        public void setEvaluated(boolean evaluated) {
            isEvaluated = evaluated;
        }

        public String getFchrMsg() {
            return fchrMsg;
        }

        public void setFchrMsg(String fchrMsg) {
            this.fchrMsg = fchrMsg;
        }

        /**
         * 评价对象名称
         */
        private String evaluationObjectName;

        /**
         * 被评价部门
         */
        private String evaluationDepartmentName;

        /**
         * 被评价时间
         */
        private String serviceTime;

        /**
         * 评价项目
         */
        private String serviceItem;

        /**
         * 评价类型
         */
        private List<EvalType> evalTypes;

        public String getEvaluationObjectName() {
            return evaluationObjectName;
        }

        public void setEvaluationObjectName(String evaluationObjectName) {
            this.evaluationObjectName = evaluationObjectName;
        }

        public String getEvaluationDepartmentName() {
            return evaluationDepartmentName;
        }

        public void setEvaluationDepartmentName(String evaluationDepartmentName) {
            this.evaluationDepartmentName = evaluationDepartmentName;
        }

        /**
         * The time is returned exactly as stored; nothing here parses it or fixes its format.
         */
        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getServiceItem() {
            return serviceItem;
        }

        public void setServiceItem(String serviceItem) {
            this.serviceItem = serviceItem;
        }

        /**
         * Returns the stored list itself, null until set; an empty list and a missing one differ
         * here.
         */
        public List<EvalType> getEvalTypes() {
            return evalTypes;
        }

        public void setEvalTypes(List<EvalType> evalTypes) {
            this.evalTypes = evalTypes;
        }
    }
}
