package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.MerchantInfo;

import java.util.List;

/**
 * Response wrapper for the insurance products a merchant offers, split into three groups.
 */
public class ResultInsuranceSkus extends Result {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Each group (addition, compulsion, business) may be absent and comes back null, so check
     * before reading its skus.
     */
    public class Data {
        private MerchantInfo merchantInfo;
        private Addition addition;
        private Compulsion compulsion;
        private Business business;

        public void setCompulsion(Compulsion compulsion) {
            this.compulsion = compulsion;
        }

        public void setBusiness(Business business) {
            this.business = business;
        }

        public void setAddition(Addition addition) {
            this.addition = addition;
        }

        public void setMerchantInfo(MerchantInfo merchantInfo) {
            this.merchantInfo = merchantInfo;
        }

        public Compulsion getCompulsion() {
            return this.compulsion;
        }

        public Business getBusiness() {
            return this.business;
        }

        public Addition getAddition() {
            return this.addition;
        }

        public MerchantInfo getMerchantInfo() {
            return merchantInfo;
        }

        /**
         * Addition, Compulsion and Business have identical fields and each declares its own Skus
         * class; the three Skus types are distinct, so a list from one group cannot be passed
         * where another group's list is expected.
         */
        public class Addition {
            private List<Skus> skus;
            private int goodsId;
            private String goodsName;
            private String label;

            public void setSkus(List<Skus> skus) {
                this.skus = skus;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<Skus> getSkus() {
                return this.skus;
            }

            public int getGoodsId() {
                return this.goodsId;
            }

            public String getGoodsName() {
                return this.goodsName;
            }

            public String getLabel() {
                return this.label;
            }

            /**
             * Inner class of Addition, so each Skus needs an enclosing Addition instance.
             */
            public class Skus {
                private int skuId;
                private String skuName;
                private boolean canSelectAdditionalInsurance;

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public void setCanSelectAdditionalInsurance(boolean canSelectAdditionalInsurance) {
                    this.canSelectAdditionalInsurance = canSelectAdditionalInsurance;
                }

                public int getSkuId() {
                    return this.skuId;
                }

                public String getSkuName() {
                    return this.skuName;
                }

                /**
                 * The getter is named getCanSelectAdditionalInsurance rather than is-prefixed;
                 * tools that derive property names from getters see canSelectAdditionalInsurance
                 * either way.
                 */
                public boolean getCanSelectAdditionalInsurance() {
                    return this.canSelectAdditionalInsurance;
                }
            }
        }

        /**
         * Same shape as Addition; changes to one group's fields must be repeated in the other two
         * to keep them aligned.
         */
        public class Compulsion {
            private List<Skus> skus;
            private int goodsId;
            private String goodsName;
            private String label;

            public void setSkus(List<Skus> skus) {
                this.skus = skus;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<Skus> getSkus() {
                return this.skus;
            }

            public int getGoodsId() {
                return this.goodsId;
            }

            public String getGoodsName() {
                return this.goodsName;
            }

            public String getLabel() {
                return this.label;
            }

            /**
             * Separate type from Addition.Skus and Business.Skus despite identical fields.
             */
            public class Skus {
                private int skuId;
                private String skuName;
                private boolean canSelectAdditionalInsurance;

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public void setCanSelectAdditionalInsurance(boolean canSelectAdditionalInsurance) {
                    this.canSelectAdditionalInsurance = canSelectAdditionalInsurance;
                }

                public int getSkuId() {
                    return this.skuId;
                }

                public String getSkuName() {
                    return this.skuName;
                }

                public boolean getCanSelectAdditionalInsurance() {
                    return this.canSelectAdditionalInsurance;
                }
            }
        }

        /**
         * Same shape as Addition and Compulsion.
         */
        public class Business {
            private List<Skus> skus;
            private int goodsId;
            private String goodsName;
            private String label;

            public void setSkus(List<Skus> skus) {
                this.skus = skus;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<Skus> getSkus() {
                return this.skus;
            }

            public int getGoodsId() {
                return this.goodsId;
            }

            public String getGoodsName() {
                return this.goodsName;
            }

            public String getLabel() {
                return this.label;
            }

            /**
             * Separate type from the other two Skus classes despite identical fields.
             */
            public class Skus {
                private int skuId;
                private String skuName;
                private boolean canSelectAdditionalInsurance;

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public void setCanSelectAdditionalInsurance(boolean canSelectAdditionalInsurance) {
                    this.canSelectAdditionalInsurance = canSelectAdditionalInsurance;
                }

                public int getSkuId() {
                    return this.skuId;
                }

                public String getSkuName() {
                    return this.skuName;
                }

                public boolean getCanSelectAdditionalInsurance() {
                    return this.canSelectAdditionalInsurance;
                }
            }
        }
    }
}
