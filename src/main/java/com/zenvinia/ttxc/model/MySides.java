/*
 * Describes one side of an accident case: the vehicle, its coach, how liability and payment were
 * settled, and a nested QuotationInfo holding a quotation total, its part lines and its images.
 * The three nested types are inner classes rather than static ones. Each QuotationInfo therefore
 * belongs to a MySides instance, each Quotations or QuotationImgs belongs to a QuotationInfo, and
 * creating one needs that enclosing object. All these classes are Serializable, so writing a
 * MySides also writes its quotation tree, and the accessors only store and return values.
 */
package com.zenvinia.ttxc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance works only if every list stored in the nested quotation objects is
 * itself a serializable list implementation, because java.util.List does not require that.
 */
public class MySides implements Serializable{

    private int mySideId;
    private String accidentDepartment;
    private String vehiclePlateNum;
    private String vehicleSchoolNum;
    private String vehicleBrand;
    private String vehicleModel;
    private String vehicleMadeDate;
    private String vin;
    private String gearBoxType;
    private String annualInspectionDate;
    private String insuranceType;
    private String coachName;
    private String coachPhoneNum;
    private String coachEmployeeNum;

    /**
     * The amount actually paid is a double stored as passed, with no rounding or range check, and
     * nothing in the class compares it with the quotation total.
     */
    private double realPayAmount;
    private String duty;
    private String payMethod;
    /**
     * faultLevel, faultTerms and faultRemark are free-form strings; the class applies no set of
     * allowed values to them.
     */
    private String faultLevel; //	定责
    private String faultTerms; //	定责条款
    private String faultRemark; //	定责描述
    /**
     * This field is null until setQuotationInfo is called. Because the type is an inner class, an
     * instance must be built from an existing MySides, as in mySides.new QuotationInfo().
     */
    private QuotationInfo quotationInfo;

    public QuotationInfo getQuotationInfo() {
        return quotationInfo;
    }

    public void setQuotationInfo(QuotationInfo quotationInfo) {
        this.quotationInfo = quotationInfo;
    }

    public int getMySideId() {
        return mySideId;
    }

    public void setMySideId(int mySideId) {
        this.mySideId = mySideId;
    }

    public String getAccidentDepartment() {
        return accidentDepartment;
    }

    public void setAccidentDepartment(String accidentDepartment) {
        this.accidentDepartment = accidentDepartment;
    }

    public String getVehiclePlateNum() {
        return vehiclePlateNum;
    }

    public void setVehiclePlateNum(String vehiclePlateNum) {
        this.vehiclePlateNum = vehiclePlateNum;
    }

    public String getVehicleSchoolNum() {
        return vehicleSchoolNum;
    }

    public void setVehicleSchoolNum(String vehicleSchoolNum) {
        this.vehicleSchoolNum = vehicleSchoolNum;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleMadeDate() {
        return vehicleMadeDate;
    }

    public void setVehicleMadeDate(String vehicleMadeDate) {
        this.vehicleMadeDate = vehicleMadeDate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getGearBoxType() {
        return gearBoxType;
    }

    public void setGearBoxType(String gearBoxType) {
        this.gearBoxType = gearBoxType;
    }

    public String getAnnualInspectionDate() {
        return annualInspectionDate;
    }

    public void setAnnualInspectionDate(String annualInspectionDate) {
        this.annualInspectionDate = annualInspectionDate;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachPhoneNum() {
        return coachPhoneNum;
    }

    public void setCoachPhoneNum(String coachPhoneNum) {
        this.coachPhoneNum = coachPhoneNum;
    }

    public String getCoachEmployeeNum() {
        return coachEmployeeNum;
    }

    public void setCoachEmployeeNum(String coachEmployeeNum) {
        this.coachEmployeeNum = coachEmployeeNum;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public double getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(double realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    public String getFaultLevel() {
        return faultLevel;
    }

    public void setFaultLevel(String faultLevel) {
        this.faultLevel = faultLevel;
    }

    public String getFaultTerms() {
        return faultTerms;
    }

    public void setFaultTerms(String faultTerms) {
        this.faultTerms = faultTerms;
    }

    public String getFaultRemark() {
        return faultRemark;
    }

    public void setFaultRemark(String faultRemark) {
        this.faultRemark = faultRemark;
    }


    /**
     * As a non-static inner class, each instance keeps a hidden reference to the MySides that
     * created it. That reference is serialized along with it, so serializing a QuotationInfo on
     * its own also writes its enclosing MySides.
     */
    public class QuotationInfo implements Serializable{
        /**
         	估损单金额
         */
        private double quotationAmount;
        /**
         * The total is held separately from the part lines; no method here sums partCount times
         * partPrice over the quotations to produce or check it.
         */
        public double getQuotationAmount() {
            return quotationAmount;
        }
        public void setQuotationAmount(double quotationAmount) {
            this.quotationAmount = quotationAmount;
        }

        private List<Quotations> quotations;

        public List<Quotations> getQuotations() {
            return quotations;
        }

        public void setQuotations(List<Quotations> quotations) {
            this.quotations = quotations;
        }

        public List<QuotationImgs> getQuotationImgs() {
            return quotationImgs;
        }

        public void setQuotationImgs(List<QuotationImgs> quotationImgs) {
            this.quotationImgs = quotationImgs;
        }

        private List<QuotationImgs> quotationImgs;

        /**
         * Holds one part line of the quotation, with a count, a double price and an integer part
         * type. As an inner class of QuotationInfo, it is created as quotationInfo.new
         * Quotations().
         */
        public class Quotations implements Serializable{
        private int mySideQuotationId;
        public int getMySideQuotationId() {
            return mySideQuotationId;
        }

        public void setMySideQuotationId(int mySideQuotationId) {
            this.mySideQuotationId = mySideQuotationId;
        }

        /**
         * Returns the line's own mySideId field, declared below, which hides the enclosing
         * MySides.mySideId; the two are not kept in step, so setting one leaves the other
         * unchanged.
         */
        public int getMySideId() {
            return mySideId;
        }

        public void setMySideId(int mySideId) {
            this.mySideId = mySideId;
        }

        public int getAccidentId() {
            return accidentId;
        }

        public void setAccidentId(int accidentId) {
            this.accidentId = accidentId;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public int getPartCount() {
            return partCount;
        }

        public void setPartCount(int partCount) {
            this.partCount = partCount;
        }

        public double getPartPrice() {
            return partPrice;
        }

        public void setPartPrice(double partPrice) {
            this.partPrice = partPrice;
        }

        public int getPartType() {
            return partType;
        }

        public void setPartType(int partType) {
            this.partType = partType;
        }
   		/**
   		 * These fields are ordinary instance fields even though they follow the accessors; their
   		 * position affects neither serialization nor access.
   		 */
   		private int mySideId;
        private int accidentId;
        private String partName;
        private int partCount;
        private double partPrice;
        private int partType;

        }


        /**
         * Holds one image of the quotation, identified by its own id and an object key, with
         * full-size and thumbnail URLs stored as plain strings.
         */
        public class QuotationImgs implements Serializable{

            private int mySideQuotationImgId;
            public int getMySideQuotationImgId() {
                return mySideQuotationImgId;
            }

            public void setMySideQuotationImgId(int mySideQuotationImgId) {
                this.mySideQuotationImgId = mySideQuotationImgId;
            }

            /**
             * As in Quotations, this reads the image's own mySideId, which hides the outer MySides
             * field of the same name; each of these values is set independently.
             */
            public int getMySideId() {
                return mySideId;
            }

            public void setMySideId(int mySideId) {
                this.mySideId = mySideId;
            }

            public String getObjectKey() {
                return objectKey;
            }

            public void setObjectKey(String objectKey) {
                this.objectKey = objectKey;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getThumbnailImgUrl() {
                return thumbnailImgUrl;
            }

            public void setThumbnailImgUrl(String thumbnailImgUrl) {
                this.thumbnailImgUrl = thumbnailImgUrl;
            }

            private int mySideId;
            private String objectKey;
            private String imgUrl;
            private String thumbnailImgUrl;

        }
    }





}
