/*
 * Holds a list of accident entries. The outer class keeps one Data object; Data keeps a takenId
 * string and a list of Items; each Items entry carries an accident's id and number, two time
 * strings, a numeric status with its text, and four permission flags. Data and Items are
 * non-static inner classes, so each Items instance is bound to a Data instance and each Data to
 * its outer result object. Any code that builds them reflectively must supply that enclosing
 * object.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultGetAccidentListForSecurityDept extends Result {

    /**
     * Stays null until setData is called, so check it before reading takenId or items.
     */
    private Data data;
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    public class Data{

        /**
         * Kept as an opaque string next to the items; nothing in this class reads or interprets
         * it.
         */
        private String takenId;
        public String getTakenId() {
            return takenId;
        }
        public void setTakenId(String takenId) {
            this.takenId = takenId;
        }

        /**
         * Null until set. An empty list and a null list are different states, and callers must
         * handle both.
         */
        private List<Items> items;
        public List<Items> getItems() {
            return items;
        }
        public void setItems(List<Items> items) {
            this.items = items;
        }

        public class Items{

            private String accidentNum;//事故编号
            /**
             * Both time values are raw strings with no parsing or format check, so sorting or
             * comparing entries by time is left to the caller.
             */
            private String accidentTime;//报案时间
            private String created;//上传时间

            /**
             * Primitive int, so an entry whose id was never set reads as 0 rather than null.
             */
            private int accidentId;//事故id
            /**
             * Every boolean flag here defaults to false, so an entry that never had them set
             * reports no assignment, no quotation entry, no duty setting and no deletion allowed.
             */
            private boolean canAssign;//是否可以处理(分配)
            /**
             * The numeric status and its text are separate fields that are never checked against
             * each other here, so setting one leaves the other unchanged.
             */
            private int processStatus;//处理状态
            private String processStatusTxt;//处理状态描述
            private boolean canUpdateQuotation;//是否可以录入定损单
            private boolean canUpdateDuty;//是否可以设置责任
            private boolean canDelete;

            public boolean isCanDelete() {
                return canDelete;
            }

            public void setCanDelete(boolean canDelete) {
                this.canDelete = canDelete;
            }

            public String getAccidentTime() {
                return accidentTime;
            }

            public void setAccidentTime(String accidentTime) {
                this.accidentTime = accidentTime;
            }

            public boolean isCanUpdateDuty() {
                return canUpdateDuty;
            }

            public void setCanUpdateDuty(boolean canUpdateDuty) {
                this.canUpdateDuty = canUpdateDuty;
            }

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
        }//end Items
    }//end Data
}
