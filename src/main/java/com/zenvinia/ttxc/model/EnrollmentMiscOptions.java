/*
 * Wraps a response whose data holds the option lists an enrollment form offers: application types,
 * finish times, training times, source options and two further lists of NativeNamedt and CerType.
 * It extends Result and adds only this Data payload. Each list getter in Data returns the stored
 * list itself, not a copy, so a caller that edits a returned list changes what later callers see.
 * Any list that was never set is null.
 */
package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.result.Result;

import java.util.ArrayList;

public class EnrollmentMiscOptions extends Result {

    /**
     * data : {"enrollmentApplicationTypeOptions":[{"applicationTypeId":"a1","applicationType":"科目一"},{"applicationTypeId":"a2","applicationType":"直接科目二和科目三"}],"comeFromOptions":["电话邀约","地推","陌生拜访","外展"],"trainTimeList":[{"trainingTimeId":"0","studyTime":"一周"},{"trainingTimeId":"1","studyTime":"两周"},{"trainingTimeId":"2","studyTime":"一个月"}],"finishTimeList":[{"finishTimeId":"0","finishTime":"周一"},{"finishTimeId":"1","finishTime":"周二"},{"finishTimeId":"2","finishTime":"周三"},{"finishTimeId":"3","finishTime":"周四"},{"finishTimeId":"4","finishTime":"周五"},{"finishTimeId":"5","finishTime":"周六"},{"finishTimeId":"6","finishTime":"周日"}]}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing
     * EnrollmentMiscOptions and cannot be created without one.
     */
    public class Data {
       private ArrayList<EnrollmentApplicationTypeOptions> enrollmentApplicationTypeOptions;
       private ArrayList<FinishTime> finishTimeList;
       private ArrayList<TrainTime> trainTimeList;

        public ArrayList<FinishTime> getFinishTimeList() {
            return finishTimeList;
        }

        public void setFinishTimeList(ArrayList<FinishTime> finishTimeList) {
            this.finishTimeList = finishTimeList;
        }

        public ArrayList<TrainTime> getTrainTimeList() {
            return trainTimeList;
        }

        public void setTrainTimeList(ArrayList<TrainTime> trainTimeList) {
            this.trainTimeList = trainTimeList;
        }

        /**
         * Source options are plain strings, unlike the other lists, which hold objects.
         */
        private ArrayList<String> comeFromOptions;
        private ArrayList<NativeNamedt> nativeNamedts;
        private ArrayList<CerType> cerTypes;

        /**
         * Entries of this list are Parcelable. Whether the list is null or empty is not checked
         * here, so callers must handle both.
         */
        public ArrayList<EnrollmentApplicationTypeOptions> getEnrollmentApplicationTypeOptions() {
            return enrollmentApplicationTypeOptions;
        }

        public void setEnrollmentApplicationTypeOptions(ArrayList<EnrollmentApplicationTypeOptions> enrollmentApplicationTypeOptions) {
            this.enrollmentApplicationTypeOptions = enrollmentApplicationTypeOptions;
        }

        public ArrayList<String> getComeFromOptions() {
            return comeFromOptions;
        }

        public void setComeFromOptions(ArrayList<String> comeFromOptions) {
            this.comeFromOptions = comeFromOptions;
        }

        public ArrayList<NativeNamedt> getNativeNamedts() {
            return nativeNamedts;
        }

        public void setNativeNamedts(ArrayList<NativeNamedt> nativeNamedts) {
            this.nativeNamedts = nativeNamedts;
        }

        public ArrayList<CerType> getCerTypes() {
            return cerTypes;
        }

        public void setCerTypes(ArrayList<CerType> cerTypes) {
            this.cerTypes = cerTypes;
        }
    }
}
