/*
 * Models a response whose single DataBean payload describes one preferential order. The payload
 * holds order id and info strings, expiry and effective-hour strings, the real price, group-buy
 * and preferential ids, a creation time, a contract template and a flag for whether a contract can
 * be signed. DataBean is a static nested class, so it can be created without an outer instance.
 * Every member is a plain accessor.
 */
package com.zenvinia.ttxc.result;

public class ResultPreferentia extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A string stored as given. Nothing in this type reads or parses it.
         */
        private String bdPromotion;

        public String getBdPromotion() {
            return bdPromotion;
        }

        public void setBdPromotion(String bdPromotion) {
            this.bdPromotion = bdPromotion;
        }

        private String orderId;
        private String orderInfo;
        /**
         * expireTime and effectiveHour are both strings, and no time arithmetic happens here.
         * Callers must parse them before comparing them with a clock or with each other.
         */
        private String expireTime;
        private String effectiveHour;
        /**
         * A primitive double, so an unset price reads as 0.0, just as the int ids below read as 0.
         */
        private double realPrice;
        private int groupBuyId;
        private String created;
        private int preferentialId;
        /**
         * The contract template and canSignContract are independent. A template may be present
         * while the flag is false, which is also its default when unset.
         */
        private String contractTemplate;
        private boolean canSignContract;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getEffectiveHour() {
            return effectiveHour;
        }

        public void setEffectiveHour(String effectiveHour) {
            this.effectiveHour = effectiveHour;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }

        public int getGroupBuyId() {
            return groupBuyId;
        }

        public void setGroupBuyId(int groupBuyId) {
            this.groupBuyId = groupBuyId;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public int getPreferentialId() {
            return preferentialId;
        }

        public void setPreferentialId(int preferentialId) {
            this.preferentialId = preferentialId;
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
    }
}
