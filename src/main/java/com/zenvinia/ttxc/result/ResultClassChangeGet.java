/*
 * Holds the class-change lookup data: the current training price's id and name, and a list of new
 * price options.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.constants.NewTrainPriceList;

import java.util.List;

public class ResultClassChangeGet extends Result {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a standalone instance needs an enclosing result, as in result.new
     * Data().
     */
    public class Data {
        private String oldTrainPriceId;
        private String oldTrainPriceName;

        private List<NewTrainPriceList> newTrainPriceList;

        public String getOldTrainPriceId() {
            return oldTrainPriceId;
        }

        public void setOldTrainPriceId(String oldTrainPriceId) {
            this.oldTrainPriceId = oldTrainPriceId;
        }

        public String getOldTrainPriceName() {
            return oldTrainPriceName;
        }

        public void setOldTrainPriceName(String oldTrainPriceName) {
            this.oldTrainPriceName = oldTrainPriceName;
        }

        /**
         * Returns the stored list itself, so a caller's edits change this object; it is null until
         * set.
         */
        public List<NewTrainPriceList> getNewTrainPriceList() {
            return newTrainPriceList;
        }

        public void setNewTrainPriceList(List<NewTrainPriceList> newTrainPriceList) {
            this.newTrainPriceList = newTrainPriceList;
        }
    }
}
