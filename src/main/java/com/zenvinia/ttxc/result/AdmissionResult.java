package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Admission;

import java.util.ArrayList;

/**
 * 招生部门列表，items 为 Admission。
 */
public class AdmissionResult extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Admission> items;

        public ArrayList<Admission> getItems() {
            return items;
        }
    }
}
