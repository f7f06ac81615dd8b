package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.LearnStatus;

import java.util.List;

/**
 * Response wrapper for a student's learning status.
 */
public class ResultLearnStatus extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<LearnStatus> learnStatus;
        private String studentName;
        /**
         * Holds the card URL as received; whether the card is shown depends only on showMuDanCard,
         * not on this URL being present.
         */
        private String mudanCardUrl;
        /**
         * The accessors use the MuDan spelling while the URL field uses mudan; both spellings stay
         * as they are.
         */
        private boolean showMuDanCard;
        /**
         * Kept as a ready-made string, unlike ResultGetSubject which builds its progress text from
         * the lesson list.
         */
        private String lessonInLearn;

        public String getLessonInLearn() {
            return lessonInLearn;
        }

        public void setLessonInLearn(String lessonInLearn) {
            this.lessonInLearn = lessonInLearn;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getMudanCardUrl() {
            return mudanCardUrl;
        }

        public void setMudanCardUrl(String mudanCardUrl) {
            this.mudanCardUrl = mudanCardUrl;
        }

        public boolean isShowMuDanCard() {
            return showMuDanCard;
        }

        public void setShowMuDanCard(boolean showMuDanCard) {
            this.showMuDanCard = showMuDanCard;
        }

        public List<LearnStatus> getLearnStatus() {
            return learnStatus;
        }

        public void setLearnStatus(List<LearnStatus> learnStatus) {
            this.learnStatus = learnStatus;
        }
    }
}
