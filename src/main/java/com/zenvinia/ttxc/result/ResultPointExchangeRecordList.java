/*
 * Models a response that carries a list of order records. Each record has order, payment, refund,
 * consignee and merchant fields, nested line items and one merchant block. The Result subclass
 * wraps one Data, which holds a takenId string and a list of Items. Each Items holds its own
 * OrderSkus list and one MerchantInfo. Every type is a plain holder with getter and setter pairs
 * and no logic, so there is no required call order, and each value is whatever was last set or
 * bound. Data, Items, OrderSkus and MerchantInfo are non-static inner classes, so each instance
 * belongs to an instance of the type around it. Only the status field has a Gson name mapping.
 */
package com.zenvinia.ttxc.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Adds a single Data payload to what Result carries. getData returns null until setData is called
 * or a payload is bound, so callers must check it before reading items.
 */
public class ResultPointExchangeRecordList extends Result{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so code outside an outer instance has to create it as outer.new
     * Data(). Nothing in Data reads the enclosing instance, so its values do not depend on that
     * instance.
     */
    public class Data {
        /**
         * An opaque string kept beside the items. Nothing in this type reads, parses or checks it.
         */
        private String takenId;
        /**
         * Null until set. getItems returns the stored list object itself, so a caller that loops
         * over it must check for null first, and any change made through the returned list also
         * shows in this Data.
         */
        private List<Items> items;
        public String getTakenId() {
            return takenId;
        }
        public void setTakenId(String takenId) {
            this.takenId = takenId;
        }
        public List<Items> getItems() {
            return items;
        }
        public void setItems(List<Items> items) {
            this.items = items;
        }
        /**
         * One order record in Data.items. It declares Serializable, as do its nested OrderSkus and
         * MerchantInfo. Its accessors are scattered among the fields, but Java does not care about
         * field order in a class body.
         */
        public class Items implements Serializable{

            private String merchantOrderId;
            /**
             * Gson reads and writes this field under the JSON key "status". The field and its
             * getStatusX/setStatusX accessors can be renamed without changing the JSON, but the
             * annotation value must keep matching the key the payload uses.
             */
            @SerializedName("status")
            private int statusX;
            /**
             * Text form of the status, stored separately from statusX. Nothing here derives one
             * from the other, so setting one leaves the other unchanged.
             */
            private String statusTxt;
            private int merchantOrderType;
            private MerchantInfo merchantInfo;
            /**
             * A primitive double, so an unset amount reads as 0.0 and looks the same as a real
             * zero. paymentAmountTxt is a separate string and is not computed from this value.
             */
            private double paymentAmount;
            private String paymentAmountTxt;
            private String orderId;
            /**
             * A primitive boolean, so it reads as false both when it was never set and when it was
             * set to false.
             */
            private boolean canRefund;
            private int consumptionAreaId;
            private String consumptionAreaName;

            /**
             * Returns the int previousStatus declared further down. An unset value reads as 0, and
             * it is not linked to statusX in any way.
             */
            public int getPreviousStatus() {
                return previousStatus;
            }

            public void setPreviousStatus(int previousStatus) {
                this.previousStatus = previousStatus;
            }

            private int previousStatus;


            public String getConsumptionTime() {
                return consumptionTime;
            }

            public void setConsumptionTime(String consumptionTime) {
                this.consumptionTime = consumptionTime;
            }

            public String getRefundTime() {
                return refundTime;
            }

            public void setRefundTime(String refundTime) {
                this.refundTime = refundTime;
            }

            public String getRefundAreaName() {
                return refundAreaName;
            }

            public void setRefundAreaName(String refundAreaName) {
                this.refundAreaName = refundAreaName;
            }

            /**
             * The refund fields stand beside the consumption fields (consumptionTime,
             * consumptionAreaId, consumptionAreaName) as separate values. Nothing copies or
             * compares between the two groups.
             */
            private String refundTime;

            private String refundAreaName;

            public int getRefundConsumptionAreaId() {
                return refundConsumptionAreaId;
            }

            public void setRefundConsumptionAreaId(int refundConsumptionAreaId) {
                this.refundConsumptionAreaId = refundConsumptionAreaId;
            }

            /**
             * A primitive int, so an unset refund area id reads as 0.
             */
            private int refundConsumptionAreaId;

            /**
             * Kept as a raw string. No parsing, formatting or time-zone handling happens in this
             * type.
             */
            private String consumptionTime;

            /**
             * A boxed Double, unlike paymentAmount, so it stays null when never set. Unboxing
             * getPaymentPoint() into a double while it is null throws NullPointerException, so
             * check for null first.
             */
            private Double paymentPoint;

            private String consignee;//零售商品收件人

            private String consigneePhoneNum;  //零售商品收件人电话
            /**
             * The province, city and detailed address are separate strings, and any of them may be
             * null. Joining them for display is up to the caller.
             */
            private String consigneeProvince;
            private String consigneeCity;
            private String consigneeDetailedAddress;
            /**
             * A creation time kept as an unparsed string, the same as consumptionTime and
             * refundTime.
             */
            private String created;

            public String getRedeemContactPhone() {
                return redeemContactPhone;
            }

            public void setRedeemContactPhone(String redeemContactPhone) {
                this.redeemContactPhone = redeemContactPhone;
            }

            private  String redeemContactPhone;

            public String getSelfPickupPrompt() {
                return selfPickupPrompt;
            }

            public void setSelfPickupPrompt(String selfPickupPrompt) {
                this.selfPickupPrompt = selfPickupPrompt;
            }

            private String selfPickupPrompt;


            public boolean isCanConsumeByQrCode() {
                return canConsumeByQrCode;
            }

            public void setCanConsumeByQrCode(boolean canConsumeByQrCode) {
                this.canConsumeByQrCode = canConsumeByQrCode;
            }

            public boolean isCanCancelRedeem() {
                return canCancelRedeem;
            }

            public void setCanCancelRedeem(boolean canCancelRedeem) {
                this.canCancelRedeem = canCancelRedeem;
            }

            public boolean isCanConfirmReceipt() {
                return canConfirmReceipt;
            }

            public void setCanConfirmReceipt(boolean canConfirmReceipt) {
                this.canConfirmReceipt = canConfirmReceipt;
            }

            public boolean isCanViewLogistics() {
                return canViewLogistics;
            }

            public void setCanViewLogistics(boolean canViewLogistics) {
                this.canViewLogistics = canViewLogistics;
            }

            /**
             * These four action flags are independent booleans, and each defaults to false.
             * Nothing here enforces any combination of them, so each one must be read on its own.
             */
            private boolean canConsumeByQrCode;
            private boolean canCancelRedeem;
            private boolean canConfirmReceipt;
            private boolean canViewLogistics;


            public String getMerchantOrderId() {
                return merchantOrderId;
            }

            public void setMerchantOrderId(String merchantOrderId) {
                this.merchantOrderId = merchantOrderId;
            }

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }

            public String getStatusTxt() {
                return statusTxt;
            }

            public void setStatusTxt(String statusTxt) {
                this.statusTxt = statusTxt;
            }

            public int getMerchantOrderType() {
                return merchantOrderType;
            }

            public void setMerchantOrderType(int merchantOrderType) {
                this.merchantOrderType = merchantOrderType;
            }

            public MerchantInfo getMerchantInfo() {
                return merchantInfo;
            }

            public void setMerchantInfo(MerchantInfo merchantInfo) {
                this.merchantInfo = merchantInfo;
            }

            public double getPaymentAmount() {
                return paymentAmount;
            }

            public void setPaymentAmount(double paymentAmount) {
                this.paymentAmount = paymentAmount;
            }

            public String getPaymentAmountTxt() {
                return paymentAmountTxt;
            }

            public void setPaymentAmountTxt(String paymentAmountTxt) {
                this.paymentAmountTxt = paymentAmountTxt;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public boolean isCanRefund() {
                return canRefund;
            }

            public void setCanRefund(boolean canRefund) {
                this.canRefund = canRefund;
            }

            public int getConsumptionAreaId() {
                return consumptionAreaId;
            }

            public void setConsumptionAreaId(int consumptionAreaId) {
                this.consumptionAreaId = consumptionAreaId;
            }

            public String getConsumptionAreaName() {
                return consumptionAreaName;
            }

            public void setConsumptionAreaName(String consumptionAreaName) {
                this.consumptionAreaName = consumptionAreaName;
            }



            public Double getPaymentPoint() {
                return paymentPoint;
            }

            public void setPaymentPoint(Double paymentPoint) {
                this.paymentPoint = paymentPoint;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getConsigneePhoneNum() {
                return consigneePhoneNum;
            }

            public void setConsigneePhoneNum(String consigneePhoneNum) {
                this.consigneePhoneNum = consigneePhoneNum;
            }

            public String getConsigneeProvince() {
                return consigneeProvince;
            }

            public void setConsigneeProvince(String consigneeProvince) {
                this.consigneeProvince = consigneeProvince;
            }

            public String getConsigneeCity() {
                return consigneeCity;
            }

            public void setConsigneeCity(String consigneeCity) {
                this.consigneeCity = consigneeCity;
            }

            public String getConsigneeDetailedAddress() {
                return consigneeDetailedAddress;
            }

            public void setConsigneeDetailedAddress(String consigneeDetailedAddress) {
                this.consigneeDetailedAddress = consigneeDetailedAddress;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            /**
             * Line items of this record, null unless set. The setter stores the given list object
             * without copying it, so changes made through either reference show in both.
             */
            private List<OrderSkus> orderSkus;

            public List<OrderSkus> getOrderSkus() {
                return orderSkus;
            }
            public void setOrderSkus(List<OrderSkus> orderSkus) {
                this.orderSkus = orderSkus;
            }
            /**
             * One line item of an Items record. It has its own merchantOrderId, which shares a
             * name with the field on Items, but nothing here checks that the two agree.
             */
            public class OrderSkus implements Serializable {

                private int merchantOrderSkuId;
                private String merchantOrderId;
                private int goodsId;
                private int skuId;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                private int userId;
                private String comments;
                /**
                 * price is a primitive double and priceDescription is a separate string. Neither
                 * one is computed from the other.
                 */
                private double price;
                private String priceDescription;
                public String getComments() {
                    return comments;
                }
                public void setComments(String comments) {
                    this.comments = comments;
                }
                private String extraInfo;
                /**
                 * Stored as given. No line total is kept, so a caller that needs one has to
                 * compute it: price 12.5 with purchaseCount 2 gives 25.0.
                 */
                private int purchaseCount;
                private int goodsCommentId;
                private String goodsName;
                private String skuName;
                private String icon;
                private String title;

                /**
                 * Returns the boxed point, which is null when unset. As with paymentPoint,
                 * unboxing it while null throws.
                 */
                public Double getPoint() {
                    return point;
                }

                public void setPoint(Double point) {
                    this.point = point;
                }

                private Double point;

                public int getMerchantOrderSkuId() {
                    return merchantOrderSkuId;
                }

                public void setMerchantOrderSkuId(int merchantOrderSkuId) {
                    this.merchantOrderSkuId = merchantOrderSkuId;
                }

                public String getMerchantOrderId() {
                    return merchantOrderId;
                }

                public void setMerchantOrderId(String merchantOrderId) {
                    this.merchantOrderId = merchantOrderId;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public int getSkuId() {
                    return skuId;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }


                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getPriceDescription() {
                    return priceDescription;
                }

                public void setPriceDescription(String priceDescription) {
                    this.priceDescription = priceDescription;
                }

                public String getExtraInfo() {
                    return extraInfo;
                }

                public void setExtraInfo(String extraInfo) {
                    this.extraInfo = extraInfo;
                }

                public int getPurchaseCount() {
                    return purchaseCount;
                }

                public void setPurchaseCount(int purchaseCount) {
                    this.purchaseCount = purchaseCount;
                }

                public int getGoodsCommentId() {
                    return goodsCommentId;
                }

                public void setGoodsCommentId(int goodsCommentId) {
                    this.goodsCommentId = goodsCommentId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getSkuName() {
                    return skuName;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Merchant details for one Items record. merchantId, merchantName and contactPhone are
             * declared after their accessors, which Java allows.
             */
            public class MerchantInfo implements Serializable{

                private String logo;
                /**
                 * merchantCategoryType and scanFormType are raw ints with no mapping to text here.
                 * When unset they read as 0.
                 */
                private int merchantCategoryType;
                private int scanFormType;

                public int getMerchantId() {
                    return merchantId;
                }

                public void setMerchantId(int merchantId) {
                    this.merchantId = merchantId;
                }

                public String getMerchantName() {
                    return merchantName;
                }

                public void setMerchantName(String merchantName) {
                    this.merchantName = merchantName;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getContactPhone() {
                    return contactPhone;
                }

                public void setContactPhone(String contactPhone) {
                    this.contactPhone = contactPhone;
                }

                public int getMerchantCategoryType() {
                    return merchantCategoryType;
                }

                public void setMerchantCategoryType(int merchantCategoryType) {
                    this.merchantCategoryType = merchantCategoryType;
                }

                public int getScanFormType() {
                    return scanFormType;
                }

                public void setScanFormType(int scanFormType) {
                    this.scanFormType = scanFormType;
                }

                private int merchantId;
                private String merchantName;
                private String contactPhone;
            }
        }
    }
}
