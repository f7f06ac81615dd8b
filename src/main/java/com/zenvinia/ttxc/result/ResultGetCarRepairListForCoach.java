/*
 * Holds a list of repair appointment entries. One Data object carries a takenId and a list of
 * Items. Each Items entry links a repair appointment to an accident, both by numeric id and by
 * number string, and adds a numeric status with its text, a comment id, a schedule time and
 * evaluation data. Evaluation data sits in a nested EvaluationInfo object that stays null unless
 * set. Data, Items and EvaluationInfo are all non-static inner classes, each bound to an instance
 * of the class around it. ResultGetCarRepairListForDept repeats this layout field for field, so a
 * change to one usually has to be made in both.
 */
package com.zenvinia.ttxc.result;

import java.util.List;

public class ResultGetCarRepairListForCoach extends Result {

    private Data data;
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    public class Data{

        private String takenId;
        public String getTakenId() {
            return takenId;
        }
        public void setTakenId(String takenId) {
            this.takenId = takenId;
        }

        private List<Items> items;
        public List<Items> getItems() {
            return items;
        }
        public void setItems(List<Items> items) {
            this.items = items;
        }

        public class Items{

            /**
             * Primitive ids read 0 when never set, so a 0 cannot be told apart from an absent id
             * without other context.
             */
            private int repairApptId;
            public int getRepairApptId() {
                return repairApptId;
            }
            public void setRepairApptId(int repairApptId) {
                this.repairApptId = repairApptId;
            }

            /**
             * Numeric link to the accident. accidentNum below holds the accident's number string
             * separately, and nothing keeps the two consistent.
             */
            private int accidentId;
            public int getAccidentId() {
                return accidentId;
            }
            public void setAccidentId(int accidentId) {
                this.accidentId = accidentId;
            }

            private String apptNum;//预约编号
            public String getApptNum() {
                return apptNum;
            }
            public void setApptNum(String apptNum) {
                this.apptNum = apptNum;
            }

            private String accidentNum;
            public String getAccidentNum() {
                return accidentNum;
            }
            public void setAccidentNum(String accidentNum) {
                this.accidentNum = accidentNum;
            }

            /**
             * The code and repairStatusTxt are independent fields; updating one does not update
             * the other.
             */
            private int repairStatus;//状态
            public int getRepairStatus() {
                return repairStatus;
            }
            public void setRepairStatus(int repairStatus) {
                this.repairStatus = repairStatus;
            }

            private String repairStatusTxt;
            public String getRepairStatusTxt() {
                return repairStatusTxt;
            }
            public void setRepairStatusTxt(String repairStatusTxt) {
                this.repairStatusTxt = repairStatusTxt;
            }

            /**
             * Like the other int ids, this stays 0 when never set.
             */
            private int commentId;
            public int getCommentId() {
                return commentId;
            }
            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            /**
             * Raw string with no parsing, so time comparisons need the caller to parse it first.
             */
            private String scheduleTime;
            public String getScheduleTime() {
                return scheduleTime;
            }
            public void setScheduleTime(String scheduleTime) {
                this.scheduleTime = scheduleTime;
            }

            /**
             * Kept apart from evaluationInfo; a value here does not ensure evaluationInfo is
             * non-null, so check it before use.
             */
            private int evaluationStatus;
            public int getEvaluationStatus() {
                return evaluationStatus;
            }
            public void setEvaluationStatus(int evaluationStatus) {
                this.evaluationStatus = evaluationStatus;
            }

            /**
             * Null until set, so getEvaluationInfo can return null for an entry with no evaluation
             * data attached.
             */
            private EvaluationInfo evaluationInfo;
            public EvaluationInfo getEvaluationInfo() {
                return evaluationInfo;
            }
            public void setEvaluationInfo(EvaluationInfo evaluationInfo) {
                this.evaluationInfo = evaluationInfo;
            }

            /**
             * As a non-static inner class of Items, an EvaluationInfo can only be created through
             * an existing Items instance.
             */
            public class EvaluationInfo{

                /**
                 * triggerByType and objectType are ints that default to 0, while objectId and
                 * triggerBy are strings that default to null. Each type code and its matching
                 * string are set independently.
                 */
                private int  triggerByType;
                public int getTriggerByType() {
                    return triggerByType;
                }
                public void setTriggerByType(int triggerByType) {
                    this.triggerByType = triggerByType;
                }

                private int  objectType;
                public int getObjectType() {
                    return objectType;
                }
                public void setObjectType(int objectType) {
                    this.objectType = objectType;
                }

                private String  objectId;
                public String getObjectId() {
                    return objectId;
                }
                public void setObjectId(String objectId) {
                    this.objectId = objectId;
                }

                private String  triggerBy;
                public String getTriggerBy() {
                    return triggerBy;
                }
                public void setTriggerBy(String triggerBy) {
                    this.triggerBy = triggerBy;
                }
            }
        }

    }
}
