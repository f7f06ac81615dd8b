package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.User;

/**
 * 注册结果：用户资料和 token。
 */
public class ResultRegister extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private User userProfile;
        private String token;

        public User getUserProfile() {
            return userProfile;
        }

        public String getToken() {
            return token;
        }
    }
}
