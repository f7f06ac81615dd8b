/*
 * Holds the full detail of one accident record in a single flat bean. It covers the accident (id,
 * number, time, place, types, description, loss, images, videos), both parties' lists, the coach
 * duty confirmations, the repair appointment with its address and amount, any private settlement,
 * and the reconsideration result with its images. Each field is private and is read and written
 * only through a getter and setter that store or return it. No method computes, checks or links
 * one field to another, so times stay strings and the process status stays a raw int for callers
 * to interpret.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.CoachConfirmDuty;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.OppositeSides;

import java.io.Serializable;
import java.util.List;

public class ResultGetAccidentDetail extends Result {

    /**
     * Null until setData is called; every getter below needs a non-null Data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared Serializable, but it is a non-static inner class, so an instance holds a reference
     * to its enclosing result and is built as result.new Data(). Fields and accessors are mixed in
     * no fixed order, so search by name.
     */
    public class Data implements Serializable{
        /**
         * 教练确认信息
         */
        private List<CoachConfirmDuty> coachConfirmDuty;

        /**
         * 处理人
         */
        private String processor;

        /**
         * An int, so a missing id reads 0, the same as a real zero.
         */
        private int accidentId;

        /**
         * Reads 0 when no repair appointment was set, since the int field has no null.
         */
        public int getRepairApptId() {
            return repairApptId;
        }

        public void setRepairApptId(int repairApptId) {
            this.repairApptId = repairApptId;
        }

        public String getApptNum() {
            return apptNum;
        }

        public void setApptNum(String apptNum) {
            this.apptNum = apptNum;
        }

        /**
         * The repair appointment id and number are stored separately, and nothing keeps them
         * consistent with each other.
         */
        private int repairApptId;

        private String apptNum;

        /**
         * The creation time is returned as the raw string; nothing here parses it.
         */
        public String getScheduleTime() {
            return scheduleTime;
        }

        public void setScheduleTime(String scheduleTime) {
            this.scheduleTime = scheduleTime;
        }

        /**
         * 维修预约单创建时间
         */
        private String scheduleTime;

        /**
         * 驾校ID
         */
        private int drivingSchoolId;

        /**
         * 是否线下结案
         */
        private boolean settleInPrivate;

        /**
         * 线下结案金额
         */
        private double settleAmountInPrivate;

        /**
         * 事故编码
         */
        private String accidentNum;

        /**
         * Both submission times are plain strings and stay null until set.
         */
        public String getPostFaultResultTime() {
            return postFaultResultTime;
        }

        public void setPostFaultResultTime(String postFaultResultTime) {
            this.postFaultResultTime = postFaultResultTime;
        }

        public String getPostReconsiderationResultTime() {
            return postReconsiderationResultTime;
        }

        public void setPostReconsiderationResultTime(String postReconsiderationResultTime) {
            this.postReconsiderationResultTime = postReconsiderationResultTime;
        }

        /**
         * 事故提交时间
         */
        private String postFaultResultTime;

        /**
         * 事故复议提交时间
         */
        private String postReconsiderationResultTime;


        /**
         * 是否内部维修
         */
        private boolean isInternalRepair;

        /**
         * 维修地址
         */
        private String repairAddress;

        /**
         * The field is isInternalRepair, but the accessors use the property name internalRepair. A
         * mapper that goes by field names reads the key isInternalRepair, while one that goes by
         * bean properties sees internalRepair.
         */
        public boolean isInternalRepair() {
            return isInternalRepair;
        }

        public void setInternalRepair(boolean internalRepair) {
            isInternalRepair = internalRepair;
        }

        public String getRepairAddress() {
            return repairAddress;
        }

        public void setRepairAddress(String repairAddress) {
            this.repairAddress = repairAddress;
        }

        /**
         * The amount is a binary double, so a value such as 0.1 is stored approximately; rounding
         * for display or sums is left to callers.
         */
        public double getRepairAmount() {
            return repairAmount;
        }

        public void setRepairAmount(double repairAmount) {
            this.repairAmount = repairAmount;
        }

        /**
         * 维修金额
         */
        private double repairAmount;

        /**
         * 创建时间
         */
        private String created;

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        /**
         * A raw status code with no meaning attached here; it reads 0 when unset.
         */
        private int processStatus;

        /**
         * 我方信息
         */
        private List<MySides> mySides;

        /**
         * 对方信息
         */
        private List<OppositeSides> oppositeSides;


        /**
         * 事故时间
         */
        private String accidentTime;

        /**
         * 事故地点
         */
        private String accidentAddress;

        /**
         * 其他事故类型备注
         */
        private String otherAccidentTypeRemark;

        /**
         * 是不是已录制视频
         */
        private boolean isRecorded;

        /**
         * 事故描述
         */
        private String accidentDetail;

        /**
         * 事物损失
         */
        private String accidentLoss;

        /**
         * 最终结果备注
         */
        private String remark;

        /**
         * 最终结果
         */
        private String reconsiderationResult;

        /**
         * 最终结果描述
         */
        private String reconsiderationResultRemark;

        /**
         * 事故类型
         */
        private List<String> accidentTypes;

        /**
         * 事故图片
         */
        private List<String> images;

        /**
         * Returns the stored list itself, null until set; a caller's edits change this record.
         */
        public List<String> getReconsiderationResultImgs() {
            return reconsiderationResultImgs;
        }

        public void setReconsiderationResultImgs(List<String> reconsiderationResultImgs) {
            this.reconsiderationResultImgs = reconsiderationResultImgs;
        }

        /**
         * 最终结果图片
         */
        private List<String> reconsiderationResultImgs;

        /**
         * The accessors say coachConfirmDuties while the field is coachConfirmDuty. A mapper that
         * goes by field names uses coachConfirmDuty, while one that goes by bean properties uses
         * coachConfirmDuties.
         */
        public List<CoachConfirmDuty> getCoachConfirmDuties() {
            return coachConfirmDuty;
        }

        public void setCoachConfirmDuties(List<CoachConfirmDuty> coachConfirmDuties) {
            this.coachConfirmDuty = coachConfirmDuties;
        }

        public int getAccidentId() {
            return accidentId;
        }

        public void setAccidentId(int accidentId) {
            this.accidentId = accidentId;
        }

        public int getDrivingSchoolId() {
            return drivingSchoolId;
        }

        public void setDrivingSchoolId(int drivingSchoolId) {
            this.drivingSchoolId = drivingSchoolId;
        }

        /**
         * Nothing ties this flag to settleAmountInPrivate, so the amount can be non-zero while the
         * flag is false.
         */
        public boolean isSettleInPrivate() {
            return settleInPrivate;
        }

        public void setSettleInPrivate(boolean settleInPrivate) {
            this.settleInPrivate = settleInPrivate;
        }

        /**
         * A double that defaults to 0.0, so an unset amount and a zero settlement look the same.
         */
        public double getSettleAmountInPrivate() {
            return settleAmountInPrivate;
        }

        public void setSettleAmountInPrivate(double settleAmountInPrivate) {
            this.settleAmountInPrivate = settleAmountInPrivate;
        }

        public String getAccidentNum() {
            return accidentNum;
        }

        public void setAccidentNum(String accidentNum) {
            this.accidentNum = accidentNum;
        }

        public String getAccidentTime() {
            return accidentTime;
        }

        public void setAccidentTime(String accidentTime) {
            this.accidentTime = accidentTime;
        }

        public String getAccidentAddress() {
            return accidentAddress;
        }

        public void setAccidentAddress(String accidentAddress) {
            this.accidentAddress = accidentAddress;
        }

        public String getOtherAccidentTypeRemark() {
            return otherAccidentTypeRemark;
        }

        public void setOtherAccidentTypeRemark(String otherAccidentTypeRemark) {
            this.otherAccidentTypeRemark = otherAccidentTypeRemark;
        }

        /**
         * The property name here is isRecorded, unlike isInternalRepair above, so this accessor
         * pair exposes the field name unchanged.
         */
        public boolean isIsRecorded() {
            return isRecorded;
        }

        public void setIsRecorded(boolean isRecorded) {
            this.isRecorded = isRecorded;
        }

        public String getAccidentDetail() {
            return accidentDetail;
        }

        public void setAccidentDetail(String accidentDetail) {
            this.accidentDetail = accidentDetail;
        }

        public String getAccidentLoss() {
            return accidentLoss;
        }

        public void setAccidentLoss(String accidentLoss) {
            this.accidentLoss = accidentLoss;
        }

        /**
         * Returns the raw int; any mapping to text happens outside this class.
         */
        public int getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(int processStatus) {
            this.processStatus = processStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getProcessor() {
            return processor;
        }

        public void setProcessor(String processor) {
            this.processor = processor;
        }

        public String getReconsiderationResult() {
            return reconsiderationResult;
        }

        public void setReconsiderationResult(String reconsiderationResult) {
            this.reconsiderationResult = reconsiderationResult;
        }

        public String getReconsiderationResultRemark() {
            return reconsiderationResultRemark;
        }

        public void setReconsiderationResultRemark(String reconsiderationResultRemark) {
            this.reconsiderationResultRemark = reconsiderationResultRemark;
        }

        /**
         * These string lists return the stored reference, and each is null until set.
         */
        public List<String> getAccidentTypes() {
            return accidentTypes;
        }

        public void setAccidentTypes(List<String> accidentTypes) {
            this.accidentTypes = accidentTypes;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getVideos() {
            return videos;
        }

        public void setVideos(List<String> videos) {
            this.videos = videos;
        }

        /**
         * The video list has no note of its own and is handled like images: stored as given and
         * null until set.
         */
        private List<String> videos;

        /**
         * Both party lists are stored as given; nothing relates entries in mySides to entries in
         * oppositeSides.
         */
        public List<MySides> getMySides() {
            return mySides;
        }

        public void setMySides(List<MySides> mySides) {
            this.mySides = mySides;
        }

        public List<OppositeSides> getOppositeSides() {
            return oppositeSides;
        }

        public void setOppositeSides(List<OppositeSides> oppositeSides) {
            this.oppositeSides = oppositeSides;
        }
    }
}
