/*
 * Holds the accident list for a repair department: a takenId string and a list of Items. Each item
 * carries the accident id and number, a status code and its text, two permission flags for duty
 * sharing and quotation updates, and creation and accident times. Every accessor only stores or
 * returns its field, so each flag arrives as set and is never worked out here.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultGetAccidentListForRepairDept extends Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, built as result.new Data(); takenId and items are null until set.
     */
    public class Data{

        public String getTakenId() {
            return takenId;
        }

        public void setTakenId(String takenId) {
            this.takenId = takenId;
        }

        /**
         * Passed through unchanged; nothing in this class reads it.
         */
        private String takenId;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        /**
         * Returned as the stored reference, so callers share it, and null until set.
         */
        private List<Items> items;

        /**
         * Non-static inner class of Data, so a standalone instance is built as data.new Items().
         * Its fields are declared partly at the end of the class.
         */
        public class Items{
            private int accidentId;
            private String accidentNum;
            /**
             * The raw code and its text are independent fields, and nothing here derives one from
             * the other.
             */
            private int processStatus;
            private String processStatusTxt;
            /**
             * 是否允许指定责任分摊
             */
            private boolean canUpdateDuty;

            /**
             * 是否允许更新报价
             */
            private boolean canUpdateQuotation;

            /**
             * Reads false when unset, so a missing flag and an explicit false cannot be told
             * apart.
             */
            public boolean isCanUpdateDuty() {
                return canUpdateDuty;
            }

            public void setCanUpdateDuty(boolean canUpdateDuty) {
                this.canUpdateDuty = canUpdateDuty;
            }

            /**
             * Kept separate from canUpdateDuty; the two flags can hold any combination.
             */
            public boolean isCanUpdateQuotation() {
                return canUpdateQuotation;
            }

            public void setCanUpdateQuotation(boolean canUpdateQuotation) {
                this.canUpdateQuotation = canUpdateQuotation;
            }

            public int getAccidentId() {
                return accidentId;
            }

            public void setAccidentId(int accidentId) {
                this.accidentId = accidentId;
            }

            public String getAccidentNum() {
                return accidentNum;
            }

            public void setAccidentNum(String accidentNum) {
                this.accidentNum = accidentNum;
            }

            public int getProcessStatus() {
                return processStatus;
            }

            public void setProcessStatus(int processStatus) {
                this.processStatus = processStatus;
            }

            public String getProcessStatusTxt() {
                return processStatusTxt;
            }

            public void setProcessStatusTxt(String processStatusTxt) {
                this.processStatusTxt = processStatusTxt;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getAccidentTime() {
                return accidentTime;
            }

            public void setAccidentTime(String accidentTime) {
                this.accidentTime = accidentTime;
            }

            /**
             * Both times are kept as the strings given to their setters, and nothing parses them.
             */
            private String created;
            private String accidentTime;
        }
    }
}
