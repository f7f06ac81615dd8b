/*
 * Holds the data part of the add-plan response. It carries an ids string and four settings for a
 * school-bus dialog: whether the bus choice shows, whether the dialog shows, which bus is
 * preselected, and whether a choice is required.
 */
package com.zenvinia.ttxc.result;

public class ResultAddPlan extends Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so building one directly needs an enclosing result, as in result.new
     * Data(). Until set, each boolean reads false and each String reads null.
     */
    public class Data{

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        /**
         * Kept as one string; nothing here splits or checks it.
         */
        private String ids;

        /**
         * 是否显示滴滴车弹框
         */
        private boolean showSchoolBus;
        /**
         * 弹框是否显示
         */
        private boolean showDialog;

        /**
         * 默认选中的滴滴车ID
         */
        private String defaultSelectedSchoolBusId;
        /**
         * 是否强制选择滴滴车
         */
        private boolean mustSelectSchoolBus;

        public boolean isShowSchoolBus() {
            return showSchoolBus;
        }

        public void setShowSchoolBus(boolean showSchoolBus) {
            this.showSchoolBus = showSchoolBus;
        }

        public boolean isShowDialog() {
            return showDialog;
        }

        public void setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
        }

        public String getDefaultSelectedSchoolBusId() {
            return defaultSelectedSchoolBusId;
        }

        public void setDefaultSelectedSchoolBusId(String defaultSelectedSchoolBusId) {
            this.defaultSelectedSchoolBusId = defaultSelectedSchoolBusId;
        }

        public boolean isMustSelectSchoolBus() {
            return mustSelectSchoolBus;
        }

        public void setMustSelectSchoolBus(boolean mustSelectSchoolBus) {
            this.mustSelectSchoolBus = mustSelectSchoolBus;
        }
    }



}
