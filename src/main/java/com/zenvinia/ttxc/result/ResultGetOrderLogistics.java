package com.zenvinia.ttxc.result;

import java.util.List;

/**
 * 订单物流信息。
 */
public class ResultGetOrderLogistics extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderId;
        private String logisticsCompany;
        private String logisticsCode;
        private List<Traces> traces;

        public String getOrderId() {
            return orderId;
        }

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public List<Traces> getTraces() {
            return traces;
        }

        public static class Traces {
            private String remark;
            private String acceptTime;

            public String getRemark() {
                return remark;
            }

            public String getAcceptTime() {
                return acceptTime;
            }
        }
    }
}
