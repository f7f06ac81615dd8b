package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.MerchantInfo;
import com.zenvinia.ttxc.model.Skus;

import java.util.List;

/**
 * 商品详情：规格列表和商品信息。
 */
public class ResultGetGoodsDetail extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Skus> skus;
        private GoodsInfo goodsInfo;

        public List<Skus> getSkus() {
            return skus;
        }

        public GoodsInfo getGoodsInfo() {
            return goodsInfo;
        }

        public static class GoodsInfo {
            private float avgScore;
            private MerchantInfo merchantInfo;

            public float getAvgScore() {
                return avgScore;
            }

            public MerchantInfo getMerchantInfo() {
                return merchantInfo;
            }
        }
    }
}
