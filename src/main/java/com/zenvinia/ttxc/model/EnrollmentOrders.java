/*
 * Models a response listing enrollment orders: the outer object holds a Data, Data holds a list of
 * EnrollmentHistory, and each EnrollmentHistory is one order with its payment amounts, prices,
 * status, applicant documents and form choices. All three levels implement Serializable, so a
 * whole response or a single order can be written with Java serialization. That also requires
 * every field value, including the concrete List in Data, to be serializable. No method computes a
 * price, checks a status or validates input, so any rule about those values lives in the code that
 * reads them.
 */
package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.result.Result;

import java.io.Serializable;
import java.util.List;

public class EnrollmentOrders extends Result implements Serializable {
    /**
     * Null until setData runs; callers reading getData().getEnrollmentHistorys() must check both
     * levels for null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so Data can be created and serialized without an enclosing EnrollmentOrders.
     */
    public static class Data implements Serializable {
        /**
         * Declared as List rather than a concrete type. Serialization succeeds only if the list
         * instance assigned here is itself Serializable, as ArrayList is.
         */
        private List<EnrollmentHistory> enrollmentHistorys;

        public List<EnrollmentHistory> getEnrollmentHistorys() {
            return enrollmentHistorys;
        }

        public void setEnrollmentHistorys(List<EnrollmentHistory> enrollmentHistorys) {
            this.enrollmentHistorys = enrollmentHistorys;
        }

        /**
         * Static nested and Serializable on its own, so a single order can be handed on without
         * its Data or outer response.
         */
        public static class EnrollmentHistory implements Serializable {
            /**
             * orderId : 46
             * secondOrderId :
             * preCouponFirstAmount : 0
             * preCouponSedAmount : 0
             * couponFirstAmount : 0
             * couponSedAmount : 0
             * firstAmount : 0
             * secondAmount : 0
             * drivingSchoolId : 16
             * nativeID : a5
             * nativeNamedt : 北京
             * cerTypeID : je5
             * cerTypeName : 身份证
             * busLineID : 6
             * busLineName : 自住渠道
             * trainPriceID : 0001
             * trainPriceName : A类驾校
             * originalPrice : 34800.00
             * preferentialType :
             * realPrice : 20000.00
             * skuPrice : 20000.00
             * status : 21
             * statusTxt : 已支付全款
             * payTypeTxt : 微信
             * payMethodTxt : 微信
             * canCancelOrder : true
             * created : 2022-07-25 14:45:06
             * jdBaiTiaoRealPrice :
             * expireTime :
             * admissionDepartmentName : DEF2
             * needUpdateInfo : false
             * comeFrom : 线上平台
             * applicationType : 科目一
             * applicationTypeId : a1
             * finishTime : 周一
             * finishTimeId : 0
             * trainingTimeId : 1
             * trainingTime : 两周
             * needUploadIdInfo : true
             * isMotorbike : 1
             */

            private String orderId;
            /**
             * Stored apart from orderId and not derived from it; callers must treat null and empty
             * separately before using it.
             */
            private String secondOrderId;
            /**
             * The four coupon-related amounts are doubles that default to 0.0 when unset, so an
             * absent value cannot be told apart from a real zero. The First and Sed pairs are kept
             * separately, and no method here sums or compares them.
             */
            private double preCouponFirstAmount;
            private double preCouponSedAmount;
            private double couponFirstAmount;
            private double couponSedAmount;
            /**
             * firstAmount and secondAmount are doubles, while originalPrice, realPrice and
             * skuPrice below are strings. Mixing them in arithmetic needs parsing; for example,
             * Double.parseDouble("20000.00") gives 20000.0.
             */
            private double firstAmount;
            private double secondAmount;
            /**
             * enrollmentId is a string key separate from orderId; neither is validated or parsed
             * here.
             */
            private String enrollmentId;
            /**
             * An int, so a missing school id reads as 0 rather than null.
             */
            private int drivingSchoolId;
            /**
             * name and phoneNum are plain strings with no format or length check.
             */
            private String name;
            private String phoneNum;
            private String nativeID;
            private String nativeNamedt;
            private String cerTypeID;
            private String cerTypeName;
            /**
             * Certificate number and address are stored as free text with no format check.
             */
            private String cerNumber;
            private String cerAddress;
            /**
             * Each ID/Name pair below, such as busLineID and busLineName, is stored as two
             * independent strings; changing an id does not update its name.
             */
            private String busLineID;
            private String busLineName;
            private String trainPriceID;
            private String trainPriceName;
            /**
             * Prices are kept as decimal text rather than numbers. This preserves formatting like
             * two decimal places, but a caller must parse them before comparing. A null string
             * makes Double.parseDouble throw NullPointerException, and a blank one makes it throw
             * NumberFormatException.
             */
            private String originalPrice;
            private String preferentialType;
            private String realPrice;
            public String skuPrice;
            /**
             * status is a numeric code and statusTxt its display text; both are stored
             * independently, and nothing here keeps them in step.
             */
            private int status;
            private String statusTxt;
            private String payTypeTxt;
            private String payMethodTxt;
            /**
             * Read through isCanCancelOrder; defaults to false when unset.
             */
            private boolean canCancelOrder;
            /**
             * avatarImg, idFrontImg and idBackImg are plain strings with no format check; null
             * means none was set.
             */
            private String avatarImg;
            private String idFrontImg;
            private String idBackImg;
            /**
             * created, payTime, secondPayTime and expireTime are kept as text, not parsed dates.
             * Ordering or comparing them requires parsing with the text format shown in the sample
             * above (yyyy-MM-dd HH:mm:ss).
             */
            private String created;
            private String jdBaiTiaoRealPrice;
            private String expireTime;
            private String admissionDepartmentName;
            private String employeeName;
            private String contractUrl;
            /**
             * needUpdateInfo, supportStages, secondPayed, canSignContract and supportFirstAmount
             * are primitive booleans, so any of them that is never set reads as false.
             */
            private boolean needUpdateInfo;
            private boolean supportStages;
            private boolean secondPayed;
            private String referrerName;
            private String referrerMobile;
            /**
             * comeFrom and comeFromInfo are separate free-text strings; neither is checked against
             * an option list here.
             */
            private String comeFrom;
            private String comeFromInfo;
            /**
             * applicationType and applicationTypeId carry the same text and id as an
             * EnrollmentApplicationTypeOptions entry, but they are plain strings, so no link to
             * that class is enforced.
             */
            private String applicationType;
            private String applicationTypeId;
            /**
             * enrollmentTemplate is an int code whose values are not interpreted anywhere in this
             * class.
             */
            private int enrollmentTemplate;
            private boolean canSignContract;
            private String pickUpAddress;
            /**
             * finishTime/finishTimeId and trainingTime/trainingTimeId are text/id pairs. The ids
             * are kept as strings such as "0", so compare them with equals, not ==.
             */
            private String finishTime;
            private String finishTimeId;
            private String trainingTimeId;
            private String trainingTime;
            /**
             * needUploadIdInfo is a Boolean object, unlike the other flags, so it can be null.
             * Assigning getNeedUploadIdInfo() to a boolean, or using it directly in an if, unboxes
             * it and throws NullPointerException when it is null; Boolean.TRUE.equals avoids that.
             */
            private Boolean needUploadIdInfo;
            private String motorbikeLicenseImg;
            private String motorbikeViceLicenseImg;
            /**
             * isMotorbike is an int, not a boolean, so callers test it against a number such as
             * the 1 in the sample; an unset value reads as 0.
             */
            private int isMotorbike;
            /**
             * contractTemplate is text, separate from the int enrollmentTemplate above; the two
             * are not linked in code.
             */
            private String contractTemplate;
            /**
             * paymentAmount is text like the prices, while paymentPoint and paymentPointEqualMoeny
             * below are floats, so combining them needs parsing first.
             */
            private String paymentAmount;
            private String payTime;
            private String secondPayTime;
            private boolean supportFirstAmount;
            /**
             * The residence permit images are separate fields from the id card images, and nothing
             * in this class requires either set.
             */
            private String residencePermitFrontImg;
            private String residencePermitBackImg;
            /**
             * paymentPoint and paymentPointEqualMoeny default to 0.0f; no method here converts one
             * into the other.
             */
            private float paymentPoint;
            private float paymentPointEqualMoeny;


            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getSecondPayTime() {
                return secondPayTime;
            }

            public void setSecondPayTime(String secondPayTime) {
                this.secondPayTime = secondPayTime;
            }

            public boolean isSupportFirstAmount() {
                return supportFirstAmount;
            }

            public void setSupportFirstAmount(boolean supportFirstAmount) {
                this.supportFirstAmount = supportFirstAmount;
            }

            public double getPreCouponFirstAmount() {
                return preCouponFirstAmount;
            }

            public void setPreCouponFirstAmount(double preCouponFirstAmount) {
                this.preCouponFirstAmount = preCouponFirstAmount;
            }

            public double getPreCouponSedAmount() {
                return preCouponSedAmount;
            }

            public void setPreCouponSedAmount(double preCouponSedAmount) {
                this.preCouponSedAmount = preCouponSedAmount;
            }

            public double getCouponFirstAmount() {
                return couponFirstAmount;
            }

            public void setCouponFirstAmount(double couponFirstAmount) {
                this.couponFirstAmount = couponFirstAmount;
            }

            public double getCouponSedAmount() {
                return couponSedAmount;
            }

            public void setCouponSedAmount(double couponSedAmount) {
                this.couponSedAmount = couponSedAmount;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public void setSkuPrice(String skuPrice) {
                this.skuPrice = skuPrice;
            }

            public String getSecondOrderId() {
                return secondOrderId;
            }

            public void setSecondOrderId(String secondOrderId) {
                this.secondOrderId = secondOrderId;
            }

            public String getContractUrl() {
                return contractUrl;
            }

            public void setContractUrl(String contractUrl) {
                this.contractUrl = contractUrl;
            }

            public boolean isNeedUpdateInfo() {
                return needUpdateInfo;
            }

            public void setNeedUpdateInfo(boolean needUpdateInfo) {
                this.needUpdateInfo = needUpdateInfo;
            }

            public boolean isSupportStages() {
                return supportStages;
            }

            public void setSupportStages(boolean supportStages) {
                this.supportStages = supportStages;
            }

            public boolean isSecondPayed() {
                return secondPayed;
            }

            public void setSecondPayed(boolean secondPayed) {
                this.secondPayed = secondPayed;
            }

            /**
             * Returns 0.0 both for a real zero and for an amount never set.
             */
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

            public String getContractTemplate() {
                return contractTemplate;
            }

            public void setContractTemplate(String contractTemplate) {
                this.contractTemplate = contractTemplate;
            }

            public boolean isCanSignContract() {
                return canSignContract;
            }

            public void setCanSignContract(boolean canSignContract) {
                this.canSignContract = canSignContract;
            }

            public String getPickUpAddress() {
                return pickUpAddress;
            }

            public void setPickUpAddress(String pickUpAddress) {
                this.pickUpAddress = pickUpAddress;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public String getFinishTimeId() {
                return finishTimeId;
            }

            public void setFinishTimeId(String finishTimeId) {
                this.finishTimeId = finishTimeId;
            }

            public String getTrainingTimeId() {
                return trainingTimeId;
            }

            public void setTrainingTimeId(String trainingTimeId) {
                this.trainingTimeId = trainingTimeId;
            }

            public String getTrainingTime() {
                return trainingTime;
            }

            public void setTrainingTime(String trainingTime) {
                this.trainingTime = trainingTime;
            }

            /**
             * Returns the wrapper as stored, possibly null; see the field for the unboxing rule.
             */
            public Boolean getNeedUploadIdInfo() {
                return needUploadIdInfo;
            }

            public void setNeedUploadIdInfo(Boolean needUploadIdInfo) {
                this.needUploadIdInfo = needUploadIdInfo;
            }

            public String getMotorbikeLicenseImg() {
                return motorbikeLicenseImg;
            }

            public void setMotorbikeLicenseImg(String motorbikeLicenseImg) {
                this.motorbikeLicenseImg = motorbikeLicenseImg;
            }

            public String getMotorbikeViceLicenseImg() {
                return motorbikeViceLicenseImg;
            }

            public void setMotorbikeViceLicenseImg(String motorbikeViceLicenseImg) {
                this.motorbikeViceLicenseImg = motorbikeViceLicenseImg;
            }

            /**
             * Returns the raw int; there is no boolean view of it.
             */
            public int getIsMotorbike() {
                return isMotorbike;
            }

            public void setIsMotorbike(int isMotorbike) {
                this.isMotorbike = isMotorbike;
            }

            public int getEnrollmentTemplate() {
                return enrollmentTemplate;
            }

            public void setEnrollmentTemplate(int enrollmentTemplate) {
                this.enrollmentTemplate = enrollmentTemplate;
            }

            public String getApplicationType() {
                return applicationType;
            }

            public void setApplicationType(String applicationType) {
                this.applicationType = applicationType;
            }

            public String getReferrerName() {
                return referrerName;
            }

            public void setReferrerName(String referrerName) {
                this.referrerName = referrerName;
            }

            public String getApplicationTypeId() {
                return applicationTypeId;
            }

            public void setApplicationTypeId(String applicationTypeId) {
                this.applicationTypeId = applicationTypeId;
            }

            public String getPaymentAmount() {
                return paymentAmount;
            }

            public void setPaymentAmount(String paymentAmount) {
                this.paymentAmount = paymentAmount;
            }

            /**
             * Returns the float as stored; formatting for display, such as two decimals, is left
             * to the caller.
             */
            public float getPaymentPoint() {
                return paymentPoint;
            }

            public void setPaymentPoint(float paymentPoint) {
                this.paymentPoint = paymentPoint;
            }

            public float getPaymentPointEqualMoeny() {
                return paymentPointEqualMoeny;
            }

            public void setPaymentPointEqualMoeny(float paymentPointEqualMoeny) {
                this.paymentPointEqualMoeny = paymentPointEqualMoeny;
            }

            public boolean isCanCancelOrder() {
                return canCancelOrder;
            }

            public void setCanCancelOrder(boolean canCancelOrder) {
            }

            public String getResidencePermitFrontImg() {
                return residencePermitFrontImg;
            }

            public void setResidencePermitFrontImg(String residencePermitFrontImg) {
                this.residencePermitFrontImg = residencePermitFrontImg;
            }

            public String getResidencePermitBackImg() {
                return residencePermitBackImg;
            }

            public void setResidencePermitBackImg(String residencePermitBackImg) {
                this.residencePermitBackImg = residencePermitBackImg;
            }

            public String getComeFrom() {
                return comeFrom;
            }

            public void setComeFrom(String comeFrom) {
                this.comeFrom = comeFrom;
            }

            public String getComeFromInfo() {
                return comeFromInfo;
            }

            public void setComeFromInfo(String comeFromInfo) {
                this.comeFromInfo = comeFromInfo;
            }

            public String getAvatarImg() {
                return avatarImg;
            }

            public void setAvatarImg(String avatarImg) {
                this.avatarImg = avatarImg;
            }

            public String getIdFrontImg() {
                return idFrontImg;
            }

            public void setIdFrontImg(String idFrontImg) {
                this.idFrontImg = idFrontImg;
            }

            public String getIdBackImg() {
                return idBackImg;
            }

            public void setIdBackImg(String idBackImg) {
                this.idBackImg = idBackImg;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            /**
             * Stored as text like the other prices. It may be empty, as the sample shows, so check
             * for empty as well as null before parsing.
             */
            public String getJdBaiTiaoRealPrice() {
                return jdBaiTiaoRealPrice;
            }

            public void setJdBaiTiaoRealPrice(String jdBaiTiaoRealPrice) {
                this.jdBaiTiaoRealPrice = jdBaiTiaoRealPrice;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public String getPayTypeTxt() {
                return payTypeTxt;
            }

            public void setPayTypeTxt(String payTypeTxt) {
                this.payTypeTxt = payTypeTxt;
            }

            public String getAdmissionDepartmentName() {
                return admissionDepartmentName;
            }

            public void setAdmissionDepartmentName(String admissionDepartmentName) {
                this.admissionDepartmentName = admissionDepartmentName;
            }

            public String getReferrerMobile() {
                return referrerMobile;
            }

            public void setReferrerMobile(String referrerMobile) {
                this.referrerMobile = referrerMobile;
            }

            public String getEnrollmentId() {
                return enrollmentId;
            }

            public void setEnrollmentId(String enrollmentId) {
                this.enrollmentId = enrollmentId;
            }

            /**
             * Returns the order id as text; numeric comparisons need parsing, and null is returned
             * if it was never set.
             */
            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getDrivingSchoolId() {
                return drivingSchoolId;
            }

            public void setDrivingSchoolId(int drivingSchoolId) {
                this.drivingSchoolId = drivingSchoolId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoneNum() {
                return phoneNum;
            }

            public void setPhoneNum(String phoneNum) {
                this.phoneNum = phoneNum;
            }

            public String getNativeID() {
                return nativeID;
            }

            public void setNativeID(String nativeID) {
                this.nativeID = nativeID;
            }

            public String getNativeNamedt() {
                return nativeNamedt;
            }

            public void setNativeNamedt(String nativeNamedt) {
                this.nativeNamedt = nativeNamedt;
            }

            public String getCerTypeID() {
                return cerTypeID;
            }

            public void setCerTypeID(String cerTypeID) {
                this.cerTypeID = cerTypeID;
            }

            public String getCerTypeName() {
                return cerTypeName;
            }

            public void setCerTypeName(String cerTypeName) {
                this.cerTypeName = cerTypeName;
            }

            public String getCerNumber() {
                return cerNumber;
            }

            public void setCerNumber(String cerNumber) {
                this.cerNumber = cerNumber;
            }

            public String getCerAddress() {
                return cerAddress;
            }

            public void setCerAddress(String cerAddress) {
                this.cerAddress = cerAddress;
            }

            /**
             * Returns only the id half of the busLineID/busLineName pair; the name is read
             * separately with getBusLineName.
             */
            public String getBusLineID() {
                return busLineID;
            }

            public void setBusLineID(String busLineID) {
                this.busLineID = busLineID;
            }

            public String getBusLineName() {
                return busLineName;
            }

            public void setBusLineName(String busLineName) {
                this.busLineName = busLineName;
            }

            public String getTrainPriceID() {
                return trainPriceID;
            }

            public void setTrainPriceID(String trainPriceID) {
                this.trainPriceID = trainPriceID;
            }

            public String getTrainPriceName() {
                return trainPriceName;
            }

            public void setTrainPriceName(String trainPriceName) {
                this.trainPriceName = trainPriceName;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getPreferentialType() {
                return preferentialType;
            }

            public void setPreferentialType(String preferentialType) {
                this.preferentialType = preferentialType;
            }

            /**
             * Returns the price text as stored, with no trimming or formatting.
             */
            public String getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(String realPrice) {
                this.realPrice = realPrice;
            }

            public String getStatusTxt() {
                return statusTxt;
            }

            public void setStatusTxt(String statusTxt) {
                this.statusTxt = statusTxt;
            }

            public String getPayMethodTxt() {
                return payMethodTxt;
            }

            public void setPayMethodTxt(String payMethodTxt) {
                this.payMethodTxt = payMethodTxt;
            }

            /**
             * Returns the numeric status code, which is 0 if never set; callers may need to tell
             * that apart from a real code.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

           
        }
    }
}
