package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.User;

/**
 * 登录结果：用户资料和 token。
 */
public class ResultLogin extends Result {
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
