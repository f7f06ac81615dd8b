package com.zenvinia.ttxc.model;

/**
 * 服务器为阿里云 OSS 上传内容计算的签名。
 */
public class AliOssSign {

    private String signature;

    public String getSignature() {
        return signature;
    }
}
