/*
 * Holds a quotation result. One Data object carries a total amount, a list of Quotations line
 * entries and a list of QuotationImgs image entries. The total and the two lists are set
 * independently, and nothing here keeps them consistent.
 */
package com.zenvinia.ttxc.result;

import java.io.Serializable;

public class ResultGetQuotationList extends Result implements Serializable {

    private Data data;
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Static nested class, so it can be created without a ResultGetQuotationList instance.
     */
    public static class Data{


        /**
         * Stored as given and not recomputed from the lines. For example, lines of 2 parts at
         * 100.0 and 1 part at 50.0 leave this at 0.0 unless setQuotationAmount is called.
         */
        private double quotationAmount;
        public double getQuotationAmount() {
            return quotationAmount;
        }
        public void setQuotationAmount(double quotationAmount) {
            this.quotationAmount = quotationAmount;
        }

        private java.util.List<Quotations> quotations;
        public java.util.List<Quotations> getQuotations() {
            return quotations;
        }
        public void setQuotations(java.util.List<Quotations> quotations) {
            this.quotations = quotations;
        }

        private java.util.List<QuotationImgs> quotationImgs;
        public java.util.List<QuotationImgs> getQuotationImgs() {
            return quotationImgs;
        }
        public void setQuotationImgs(java.util.List<QuotationImgs> quotationImgs) {
            this.quotationImgs = quotationImgs;
        }

        /**
         * Non-static inner class, so each QuotationImgs is created through an existing Data
         * instance, unlike the static Quotations below.
         */
        public class QuotationImgs{

            private int mySideQuotationImgId;
            public int getMySideQuotationImgId() {
                return mySideQuotationImgId;
            }
            public void setMySideQuotationImgId(int mySideQuotationImgId) {
                this.mySideQuotationImgId = mySideQuotationImgId;
            }

            /**
             * mySideId appears in both image and quotation entries; nothing here checks that
             * values match between the two lists.
             */
            private int mySideId;
            public int getMySideId() {
                return mySideId;
            }
            public void setMySideId(int mySideId) {
                this.mySideId = mySideId;
            }

            /**
             * objectKey, imgUrl and thumbnailImgUrl are independent strings; none is derived from
             * another here.
             */
            private String objectKey;
            public String getObjectKey() {
                return objectKey;
            }
            public void setObjectKey(String objectKey) {
                this.objectKey = objectKey;
            }

            private String imgUrl;
            public String getImgUrl() {
                return imgUrl;
            }
            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            private String thumbnailImgUrl;
            public String getThumbnailImgUrl() {
                return thumbnailImgUrl;
            }
            public void setThumbnailImgUrl(String thumbnailImgUrl) {
                this.thumbnailImgUrl = thumbnailImgUrl;
            }
        }

        public static class Quotations{

            private int mySideQuotationId;
            public int getMySideQuotationId() {
                return mySideQuotationId;
            }
            public void setMySideQuotationId(int mySideQuotationId) {
                this.mySideQuotationId = mySideQuotationId;
            }

            private int mySideId;
            public int getMySideId() {
                return mySideId;
            }
            public void setMySideId(int mySideId) {
                this.mySideId = mySideId;
            }

            private int accidentId;
            public int getAccidentId() {
                return accidentId;
            }
            public void setAccidentId(int accidentId) {
                this.accidentId = accidentId;
            }

            private String partName;
            public String getPartName() {
                return partName;
            }
            public void setPartName(String partName) {
                this.partName = partName;
            }

            private int partCount;
            public int getPartCount() {
                return partCount;
            }
            public void setPartCount(int partCount) {
                this.partCount = partCount;
            }

            /**
             * A line total needs partCount * partPrice computed by the caller. double arithmetic
             * can leave small rounding errors; for example, 3 * 0.1 gives 0.30000000000000004.
             */
            private double partPrice;
            public double getPartPrice() {
                return partPrice;
            }
            public void setPartPrice(double partPrice) {
                this.partPrice = partPrice;
            }

            /**
             * Numeric part type code, 0 when never set.
             */
            private int partType;
            public int getPartType() {
                return partType;
            }
            public void setPartType(int partType) {
                this.partType = partType;
            }
        }
    }
}
