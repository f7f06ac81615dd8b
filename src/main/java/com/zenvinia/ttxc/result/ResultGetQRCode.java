package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.QRCode;

import java.util.List;

/**
 * 二维码列表。
 */
public class ResultGetQRCode extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<QRCode> qrCodes;

        public List<QRCode> getQrCodes() {
            return qrCodes;
        }
    }
}
