/*
 * Holds a response that adds one Data payload to Result. Data carries two settings for the whole
 * response and a list of TrainPrice entries, and each entry holds the identifiers, display texts,
 * price strings, payment amounts and feature flags of one offer. Setters store values as given and
 * getters return them unchanged, list references included, so nothing here computes or checks a
 * value. Data is an inner class of the response and TrainPrice is an inner class of Data, so every
 * TrainPrice is tied to one Data and every Data to one response object.
 */
package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.result.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnrollmentTrainPrice extends Result implements Serializable {
    /**
     * Null until setData is called, so a caller must check it before it reads
     * getData().getTrainPrices().
     */
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, a Data object can only be created through an existing
     * EnrollmentTrainPrice (outer.new Data()) and keeps a hidden reference to it. Java
     * serialization of a Data therefore writes that enclosing response as well.
     */
    public class Data implements Serializable {
        /**
         * Int code with no range check; it is 0 when never set.
         */
        private int enrollmentTemplate;
        /**
         * False when never set, so an unset flag reads the same as an explicit false.
         */
        private boolean needFaceAiIdCheck;
        /**
         * Stays null, not empty, when never set; getTrainPrices hands back this same reference.
         */
        private List<TrainPrice> trainPrices;

        /**
         * Also a non-static inner class, so each TrainPrice must be created through an existing
         * Data (data.new TrainPrice()). Serializing a TrainPrice also writes its enclosing Data
         * and, through that Data, the response.
         */
        public class TrainPrice implements Serializable {
            private String fchrTrainPriceID;
            private String fchrTrainPriceName;
            private String fchrRegNatureID;
            private String fchrRegNatureName;
            private String fchrCarTypePhotoPath;
            private String fchrCarTypeID;
            private String fchrCarTypeName;
            private String fchrLessonTypeID;
            private String fchrLessonTypeName;
            private String fchrPerDriveTypeName;
            /**
             * A String, not a number, like the price fields below; it is null when never set.
             */
            private String fchrPreferentialAmount;
            private String fchrBrief;
            private String fchrDescription;
            /**
             * flotPrice, flotRealPrice, jdBaiTiaoRealPrice and grouponPrice are Strings, unlike
             * the double amounts further down. Any arithmetic or comparison must first parse them,
             * and the caller has to handle a null or non-numeric value.
             */
            private String flotPrice;
            private String flotRealPrice;
            private String jdBaiTiaoRealPrice;
            private String grouponPrice;
            private String vodVideoId;
            private String licTypeId;
            /**
             * Held as an int rather than a boolean, so a value other than 0 or 1 passes through
             * unchanged; it is 0 when never set.
             */
            private int isMotorbike;
            /**
             * Int code that defaults to 0; the setter does no range check.
             */
            private int vehicleType;
            private String contractTemplateUrl;
            /**
             * firstAmount, secondAmount and minFirstAmount are doubles that default to 0.0. Binary
             * floating point cannot hold most decimal fractions exactly: 0.1 + 0.2 gives
             * 0.30000000000000004, so sums of these amounts can show small errors when printed.
             */
            private double firstAmount;
            /**
             * The support flags all default to false, so an offer whose flag was never set reads
             * as not supporting that feature.
             */
            private boolean supportStages;
            private boolean supportGroupBuy;
            private boolean supportPreCoupon;
            private String discountText;
            private double secondAmount;
            /**
             * Declared as ArrayList rather than List, so setImgList accepts only an ArrayList; it
             * is null when never set.
             */
            private ArrayList<String> imgList;
            private double minFirstAmount;

            public boolean isSupportPreCoupon() {
                return supportPreCoupon;
            }

            public void setSupportPreCoupon(boolean supportPreCoupon) {
                this.supportPreCoupon = supportPreCoupon;
            }

            public boolean isSupportGroupBuy() {
                return supportGroupBuy;
            }

            public void setSupportGroupBuy(boolean supportGroupBuy) {
                this.supportGroupBuy = supportGroupBuy;
            }

            public String getDiscountText() {
                return discountText;
            }

            public void setDiscountText(String discountText) {
                this.discountText = discountText;
            }

            public String getLicTypeId() {
                return licTypeId;
            }

            public void setLicTypeId(String licTypeId) {
                this.licTypeId = licTypeId;
            }

            public String getFchrTrainPriceID() {
                return fchrTrainPriceID;
            }

            public void setFchrTrainPriceID(String fchrTrainPriceID) {
                this.fchrTrainPriceID = fchrTrainPriceID;
            }

            public String getFchrLessonTypeID() {
                return fchrLessonTypeID;
            }

            public void setFchrLessonTypeID(String fchrLessonTypeID) {
                this.fchrLessonTypeID = fchrLessonTypeID;
            }

            public String getFchrLessonTypeName() {
                return fchrLessonTypeName;
            }

            public void setFchrLessonTypeName(String fchrLessonTypeName) {
                this.fchrLessonTypeName = fchrLessonTypeName;
            }

            public String getFchrCarTypeID() {
                return fchrCarTypeID;
            }

            public void setFchrCarTypeID(String fchrCarTypeID) {
                this.fchrCarTypeID = fchrCarTypeID;
            }

            public String getFchrCarTypeName() {
                return fchrCarTypeName;
            }

            public void setFchrCarTypeName(String fchrCarTypeName) {
                this.fchrCarTypeName = fchrCarTypeName;
            }

            public String getFlotPrice() {
                return flotPrice;
            }

            public void setFlotPrice(String flotPrice) {
                this.flotPrice = flotPrice;
            }

            public String getFchrTrainPriceName() {
                return fchrTrainPriceName;
            }

            public void setFchrTrainPriceName(String fchrTrainPriceName) {
                this.fchrTrainPriceName = fchrTrainPriceName;
            }

            public String getFchrPreferentialAmount() {
                return fchrPreferentialAmount;
            }

            public void setFchrPreferentialAmount(String fchrPreferentialAmount) {
                this.fchrPreferentialAmount = fchrPreferentialAmount;
            }

            public String getFlotRealPrice() {
                return flotRealPrice;
            }

            public void setFlotRealPrice(String flotRealPrice) {
                this.flotRealPrice = flotRealPrice;
            }

            public String getJdBaiTiaoRealPrice() {
                return jdBaiTiaoRealPrice;
            }

            public void setJdBaiTiaoRealPrice(String jdBaiTiaoRealPrice) {
                this.jdBaiTiaoRealPrice = jdBaiTiaoRealPrice;
            }

            public String getGrouponPrice() {
                return grouponPrice;
            }

            public void setGrouponPrice(String grouponPrice) {
                this.grouponPrice = grouponPrice;
            }

            public String getFchrPerDriveTypeName() {
                return fchrPerDriveTypeName;
            }

            public void setFchrPerDriveTypeName(String fchrPerDriveTypeName) {
                this.fchrPerDriveTypeName = fchrPerDriveTypeName;
            }

            public String getFchrRegNatureID() {
                return fchrRegNatureID;
            }

            public void setFchrRegNatureID(String fchrRegNatureID) {
                this.fchrRegNatureID = fchrRegNatureID;
            }

            public String getFchrRegNatureName() {
                return fchrRegNatureName;
            }

            public void setFchrRegNatureName(String fchrRegNatureName) {
                this.fchrRegNatureName = fchrRegNatureName;
            }

            public String getFchrBrief() {
                return fchrBrief;
            }

            public void setFchrBrief(String fchrBrief) {
                this.fchrBrief = fchrBrief;
            }

            public String getFchrDescription() {
                return fchrDescription;
            }

            public void setFchrDescription(String fchrDescription) {
                this.fchrDescription = fchrDescription;
            }

            public String getFchrCarTypePhotoPath() {
                return fchrCarTypePhotoPath;
            }

            public void setFchrCarTypePhotoPath(String fchrCarTypePhotoPath) {
                this.fchrCarTypePhotoPath = fchrCarTypePhotoPath;
            }

            public String getVodVideoId() {
                return vodVideoId;
            }

            public void setVodVideoId(String vodVideoId) {
                this.vodVideoId = vodVideoId;
            }

            public int getIsMotorbike() {
                return isMotorbike;
            }

            public void setIsMotorbike(int isMotorbike) {
                this.isMotorbike = isMotorbike;
            }

            public int getVehicleType() {
                return vehicleType;
            }

            public void setVehicleType(int vehicleType) {
                this.vehicleType = vehicleType;
            }

            public String getContractTemplateUrl() {
                return contractTemplateUrl;
            }

            public void setContractTemplateUrl(String contractTemplateUrl) {
                this.contractTemplateUrl = contractTemplateUrl;
            }

            public double getFirstAmount() {
                return firstAmount;
            }

            public void setFirstAmount(double firstAmount) {
                this.firstAmount = firstAmount;
            }

            public double getSecondAmount() {
                return secondAmount;
            }

            public void setSecondAmount(double secondAmount) {
                this.secondAmount = secondAmount;
            }

            public boolean isSupportStages() {
                return this.supportStages;
            }

            public void setSupportStages(boolean supportStages) {
                this.supportStages = supportStages;
            }

            public double getMinFirstAmount() {
                return minFirstAmount;
            }

            public void setMinFirstAmount(double minFirstAmount) {
                this.minFirstAmount = minFirstAmount;
            }

            /**
             * Returns the stored list itself, so adding to or clearing the returned list changes
             * this TrainPrice.
             */
            public ArrayList<String> getImgList() {
                return imgList;
            }

            public void setImgList(ArrayList<String> imgList) {
                this.imgList = imgList;
            }
        }

        public boolean isNeedFaceAiIdCheck() {
            return needFaceAiIdCheck;
        }

        public void setNeedFaceAiIdCheck(boolean needFaceAiIdCheck) {
            this.needFaceAiIdCheck = needFaceAiIdCheck;
        }

        public int getEnrollmentTemplate() {
            return enrollmentTemplate;
        }

        public void setEnrollmentTemplate(int enrollmentTemplate) {
            this.enrollmentTemplate = enrollmentTemplate;
        }

        /**
         * Returns the stored list, not a copy, so edits made through it change this Data.
         */
        public List<TrainPrice> getTrainPrices() {
            return trainPrices;
        }

        /**
         * Keeps the caller's list without copying it, so later changes by the caller show through
         * getTrainPrices.
         */
        public void setTrainPrices(List<TrainPrice> trainPrices) {
            this.trainPrices = trainPrices;
        }
    }
}
