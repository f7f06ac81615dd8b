package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Friend;

import java.util.List;

/**
 * 好友列表，takendId 为翻页游标（服务器字段名如此）。
 */
public class ResultGetFriends extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Friend> friends;
        private String takendId;

        public List<Friend> getFriends() {
            return friends;
        }

        public String getTakendId() {
            return takendId;
        }
    }
}
