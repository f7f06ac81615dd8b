/*
 * Holds a ranking of vehicles. One Data object carries a takenId, a ranking-period text and a list
 * of Items. Each Items entry describes one vehicle by name, cover image, price range, sales
 * figures and classification. All item values are strings, so numbers such as sales amounts are
 * kept exactly as given and never parsed. Data and Items are non-static inner classes, so each
 * instance needs an enclosing outer instance to be created.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultGetCarRankingList extends Result {

    private Data data;
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    public class Data{

        private String takenId;
        public String getTakenId() {
            return takenId;
        }
        public void setTakenId(String takenId) {
            this.takenId = takenId;
        }

        /**
         * Display text stored as received; it is not derived from the items or checked against
         * them.
         */
        private String salesRankingTimeTxt;
        public String getSalesRankingTimeTxt() {
            return salesRankingTimeTxt;
        }
        public void setSalesRankingTimeTxt(String salesRankingTimeTxt) {
            this.salesRankingTimeTxt = salesRankingTimeTxt;
        }

        /**
         * Entries stay in the order the setter was given them; this class neither sorts nor ranks
         * them.
         */
        private List<Items> items;
        public List<Items> getItems() {
            return items;
        }
        public void setItems(List<Items> items) {
            this.items = items;
        }

        public class Items{

            private String autoName;
            public String getAutoName() {
                return autoName;
            }
            public void setAutoName(String autoName) {
                this.autoName = autoName;
            }

            /**
             * Image reference held as a plain string, with no URL format check.
             */
            private String coverImg;
            public String getCoverImg() {
                return coverImg;
            }
            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            private String priceRange;
            public String getPriceRange() {
                return priceRange;
            }
            public void setPriceRange(String priceRange) {
                this.priceRange = priceRange;
            }

            /**
             * Sales figure kept as a string, so arithmetic or numeric sorting needs the caller to
             * parse it, and that parse can fail on non-numeric text.
             */
            private String salesAmount;
            public String getSalesAmount() {
                return salesAmount;
            }
            public void setSalesAmount(String salesAmount) {
                this.salesAmount = salesAmount;
            }

            private String salesAmountFrom;
            public String getSalesAmountFrom() {
                return salesAmountFrom;
            }
            public void setSalesAmountFrom(String salesAmountFrom) {
                this.salesAmountFrom = salesAmountFrom;
            }

            private String autoClassfication;
            public String getAutoClassfication() {
                return autoClassfication;
            }
            public void setAutoClassfication(String autoClassfication) {
                this.autoClassfication = autoClassfication;
            }
        }//end Items
    }//end Data
}
