/*
 * Holds a learning status result as three strings inside one non-static inner Data object: a
 * status, a prompt and a service phone number. Each string is null until set. The status is a
 * string, so any comparison against expected values is done by callers, not here.
 */
package com.zenvinia.ttxc.result;

public class ResultGetGuideLearningStatus extends Result {

    private Data data;
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    public class Data{

        private String learningStatus;
        public String getLearningStatus() {
            return learningStatus;
        }
        public void setLearningStatus(String learningStatus) {
            this.learningStatus = learningStatus;
        }

        private String learningPrompt;
        public String getLearningPrompt() {
            return learningPrompt;
        }
        public void setLearningPrompt(String learningPrompt) {
            this.learningPrompt = learningPrompt;
        }

        private String servicePhone;
        public String getServicePhone() {
            return servicePhone;
        }
        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }
    }
}
