/*
 * Holds the accident list shown to a coach: a takenId string and a list of Items. Each item
 * carries the accident id and number, a process status code and its text, a canAssign flag, and
 * its creation and accident times. All accessors only store or return their fields.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultGetAccidentListForCoach extends Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, built as result.new Data(); its fields are null until set.
     */
    public class Data{

        public String getTakenId() {
            return takenId;
        }

        public void setTakenId(String takenId) {
            this.takenId = takenId;
        }

        /**
         * Passed through unchanged; nothing in this class reads or checks it.
         */
        private String takenId;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        /**
         * The stored list reference is returned as is, so it is null until set and shared with
         * callers.
         */
        private List<Items> items;

        /**
         * Non-static inner class of Data, so a standalone instance needs a Data object, as in
         * data.new Items().
         */
        public class Items{
            private int accidentId;
            private String accidentNum;
            /**
             * The code and its text are stored separately, and nothing here keeps the two
             * consistent.
             */
            private int processStatus;
            private String processStatusTxt;
            /**
             * A flag that was never set reads false, the same as an explicit false.
             */
            private boolean canAssign;

            /**
             * Both times are raw strings; sorting or comparing them is left to callers.
             */
            private String created;
            private String accidentTime;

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

            public boolean isCanAssign() {
                return canAssign;
            }

            public void setCanAssign(boolean canAssign) {
                this.canAssign = canAssign;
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
        }
    }
}
