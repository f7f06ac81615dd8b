/*
 * Models the detail of one car rescue record. A non-static inner Data holds the record's id,
 * contact phone, location, current status code and text, trouble text, creation time and a list of
 * StatusFlow entries. Each entry carries its own id, a carRescueInfoId, a status code and text, a
 * description and a creation time. Every member is a plain setter or getter with no logic or
 * validation.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultRescueDetail extends Result {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public class Data {

        private int carRescueInfoId;
        private String contactPhone;
        private String location;
        /**
         * currentStatus and currentStatusTxt are set independently. Nothing here ties the text to
         * the code, or the code to the last StatusFlow entry, and an unset code reads as 0.
         */
        private int currentStatus;
        private String currentStatusTxt;
        private String trouble;
        /**
         * An unparsed string, as is each StatusFlow entry's created value.
         */
        private String created;

        /**
         * Stored and returned as the same list object. Its order is whatever it was given, since
         * nothing here sorts it by created or by id, and it is null when unset.
         */
        private List<StatusFlow> statusFlow;
        public void setCarRescueInfoId(int carRescueInfoId) {
            this.carRescueInfoId = carRescueInfoId;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setCurrentStatus(int currentStatus) {
            this.currentStatus = currentStatus;
        }

        public void setCurrentStatusTxt(String currentStatusTxt) {
            this.currentStatusTxt = currentStatusTxt;
        }

        public void setTrouble(String trouble) {
            this.trouble = trouble;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setStatusFlow(List<StatusFlow> statusFlow) {
            this.statusFlow = statusFlow;
        }

        public int getCarRescueInfoId() {
            return carRescueInfoId;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getLocation() {
            return location;
        }

        public int getCurrentStatus() {
            return currentStatus;
        }

        public String getCurrentStatusTxt() {
            return currentStatusTxt;
        }

        public String getTrouble() {
            return trouble;
        }

        public String getCreated() {
            return created;
        }

        public List<StatusFlow> getStatusFlow() {
            return statusFlow;
        }

        /**
         * One step in the rescue record's history. Being a non-static inner class of Data, it is
         * tied to an enclosing Data instance.
         */
        public class StatusFlow {

            private int carRescueStatusFlowId;
            /**
             * Shares its name with Data's carRescueInfoId, but nothing here checks that an entry's
             * value matches its parent's.
             */
            private int carRescueInfoId;
            /**
             * status and statusTxt are stored separately, as on Data. An unset status reads as 0.
             */
            private int status;
            private String statusTxt;
            private String description;
            private String created;
            public void setCarRescueStatusFlowId(int carRescueStatusFlowId) {
                this.carRescueStatusFlowId = carRescueStatusFlowId;
            }

            public void setCarRescueInfoId(int carRescueInfoId) {
                this.carRescueInfoId = carRescueInfoId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusTxt(String statusTxt) {
                this.statusTxt = statusTxt;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public int getCarRescueStatusFlowId() {
                return carRescueStatusFlowId;
            }

            public int getCarRescueInfoId() {
                return carRescueInfoId;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusTxt() {
                return statusTxt;
            }

            public String getDescription() {
                return description;
            }

            public String getCreated() {
                return created;
            }
        }
    }
}
