/*
 * Holds pending order counts in one Data object. Each count is kept as an int together with a
 * separate display string. Every field is independent, so setters can be called in any order.
 */
package com.zenvinia.ttxc.result;

public class ResultGetOrderCount extends Result {

    private Data data;
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a Data instance can only be created from an existing
     * ResultGetOrderCount.
     */
    public class Data{

        /**
         * Defaults to 0 when its setter is never called.
         */
        private int pendingPaymentCount;
        public void setPendingPaymentCount(int pendingPaymentCount) {
            this.pendingPaymentCount = pendingPaymentCount;
        }
        public int getPendingPaymentCount() {
            return pendingPaymentCount;
        }

        /**
         * The text form is set separately and never derived from the int, so the two can disagree.
         */
        private String pendingPaymentCountTxt;
        public void setPendingPaymentCountTxt(String pendingPaymentCountTxt) {
            this.pendingPaymentCountTxt = pendingPaymentCountTxt;
        }
        public String getPendingPaymentCountTxt() {
            return pendingPaymentCountTxt;
        }

        private int pendingConsumptionCount;
        public void setPendingConsumptionCount(int pendingConsumptionCount) {
            this.pendingConsumptionCount = pendingConsumptionCount;
        }
        public int getPendingConsumptionCount() {
            return pendingConsumptionCount;
        }

        private String pendingConsumptionCountTxt;
        public void setPendingConsumptionCountTxt(String pendingConsumptionCountTxt) {
            this.pendingConsumptionCountTxt = pendingConsumptionCountTxt;
        }
        public String getPendingConsumptionCountTxt() {
            return pendingConsumptionCountTxt;
        }

        private int pendingEvaluationCount;
        public void setPendingEvaluationCount(int pendingEvaluationCount) {
            this.pendingEvaluationCount = pendingEvaluationCount;
        }
        public int getPendingEvaluationCount() {
            return pendingEvaluationCount;
        }

        private String pendingEvaluationCountTxt;
        public void setPendingEvaluationCountTxt(String pendingEvaluationCountTxt) {
            this.pendingEvaluationCountTxt = pendingEvaluationCountTxt;
        }
        public String getPendingEvaluationCountTxt() {
            return pendingEvaluationCountTxt;
        }

        /**
         * Stored as given, not computed from the three counts above. For example, setting those to
         * 2, 1 and 3 leaves totalPendingCount at 0 until setTotalPendingCount is called.
         */
        private int totalPendingCount;
        public void setTotalPendingCount(int totalPendingCount) {
            this.totalPendingCount = totalPendingCount;
        }
        public int getTotalPendingCount() {
            return totalPendingCount;
        }

        private String totalPendingCountTxt;
        public void setTotalPendingCountTxt(String totalPendingCountTxt) {
            this.totalPendingCountTxt = totalPendingCountTxt;
        }
        public String getTotalPendingCountTxt() {
            return totalPendingCountTxt;
        }
    }
}
