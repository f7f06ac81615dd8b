package com.zenvinia.ttxc.result;

/**
 * 推荐二维码：data.qrCodeText 是要编码成二维码的文本。
 */
public class RecommendQrCodeResult extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String qrCodeText;

        public String getQrCodeText() {
            return qrCodeText;
        }
    }
}
