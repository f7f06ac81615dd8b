package com.zenvinia.ttxc.result;

import java.io.Serializable;
import java.util.List;

/**
 * 待评价对象列表；Items 通过 Bundle 传给评价详情页。
 */
public class ResultEvaluationObjectList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }
    }

    public static class Items implements Serializable {
        private String objectId;
        private int objectType;
        private String objectName;
        private String evaluationAvatar;
        private String evaluationDepartment;
        private String serviceItem;
        private String serviceTime;

        public String getObjectId() {
            return objectId;
        }

        public int getObjectType() {
            return objectType;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getEvaluationAvatar() {
            return evaluationAvatar;
        }

        public String getEvaluationDepartment() {
            return evaluationDepartment;
        }

        public String getServiceItem() {
            return serviceItem;
        }

        public String getServiceTime() {
            return serviceTime;
        }
    }
}
