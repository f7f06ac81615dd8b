/*
 * Holds a list of rescue service entries. One Data object keeps a list of Items. Each Items entry
 * has an id, a name, comments and a list of ServiceTimes, and each ServiceTimes holds a time, a
 * phone number and a fee. Every nested type is a non-static inner class, so each instance depends
 * on an instance of its enclosing class. Every value except the int id is null until set.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultGetRescueServices extends Result {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public class Data {

        private List<Items> items;

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public List<Items> getItems() {
            return items;
        }

        public class Items {

            private String serviceName;
            /**
             * Defaults to 0 if never set.
             */
            private int carRescueServiceId;
            private String comments;
            /**
             * Null until set. A service with no time slots may hold null or an empty list, and
             * callers must handle both.
             */
            private List<ServiceTimes> serviceTimes;

            public void setCarRescueServiceId(int carRescueServiceId) {
                this.carRescueServiceId = carRescueServiceId;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public void setServiceTimes(List<ServiceTimes> serviceTimes) {
                this.serviceTimes = serviceTimes;
            }

            public int getCarRescueServiceId() {
                return carRescueServiceId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getComments() {
                return comments;
            }

            public List<ServiceTimes> getServiceTimes() {
                return serviceTimes;
            }

            public class ServiceTimes {

                private String serviceTime;
                private String rescuePhoneNum;
                /**
                 * The fee is a string, so it is not parsed or validated here, and any arithmetic
                 * needs the caller to convert it.
                 */
                private String fee;

                public void setServiceTime(String serviceTime) {
                    this.serviceTime = serviceTime;
                }

                public void setRescuePhoneNum(String rescuePhoneNum) {
                    this.rescuePhoneNum = rescuePhoneNum;
                }

                public void setFee(String fee) {
                    this.fee = fee;
                }

                public String getServiceTime() {
                    return serviceTime;
                }

                public String getRescuePhoneNum() {
                    return rescuePhoneNum;
                }

                public String getFee() {
                    return fee;
                }

            }
        }
    }
}
