package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Lesson;
import com.zenvinia.ttxc.model.Video;

import java.util.Iterator;
import java.util.List;

public class ResultGetSubject extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private long subjectId;
        private String subjectName;
        private List<Lesson> lessons;
        private boolean isFinished;
        private String finishedMsg;
        private List<String> keyFinishedMsg;

        public List<String> getKeyFinishedMsg() {
            return keyFinishedMsg;
        }

        public void setKeyFinishedMsg(List<String> keyFinishedMsg) {
            this.keyFinishedMsg = keyFinishedMsg;
        }

        public String getFinishedMsg() {
            return finishedMsg;
        }

        public void setFinishedMsg(String finishedMsg) {
            this.finishedMsg = finishedMsg;
        }

        public boolean isFinished() {
            return isFinished;
        }

        public void setIsFinished(boolean finished) {
            isFinished = finished;
        }

        public List<Lesson> getLessons() {
            return lessons;
        }

        public void setLessons(List<Lesson> lessons) {
            this.lessons = lessons;
        }

        public long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        /*
        * 返回 当前正在学习的位置，如 您正在学习科目一第5课第3小节啦。
        * 如果科目已学完则返回null
        * */
        public String getCurrentLearning() {
            // Once the subject is marked finished no position is computed, so lessons may be empty
            // or fully learned without the lookups below being reached.
            if (isFinished) {
                return null;
            }
            // 当前正在学习的课程
            int lessonPos = 0;
            // Counts learned lessons from the front and stops at the first unlearned one, so a
            // learned lesson after a gap is not counted; e.g. learned, learned, unlearned gives
            // lessonPos 2.
            for (Lesson lesson : lessons) {
                if (lesson.isLearned()) {
                    lessonPos++;
                } else {
                    break;
                }
            }
            int videoPos = 0;
            // If isFinished is false but every lesson is learned, lessonPos equals lessons.size();
            // the same holds when lessons is empty, and the subject is then treated as learned.
            if (lessonPos == lessons.size()) {
                return null;
            }
            List<Video> videos = lessons.get(lessonPos).getVideos();
            for (Video video : videos) {
                if (video.isWatched()) {
                    videoPos++;
                } else {
                    break;
                }
            }
            // All videos of the current lesson are watched, so the next step is that lesson's
            // in-class practice rather than a video section.
            if (videoPos == videos.size()) {
                return "您正在做" + lessons.get(lessonPos).getLessonName() + "随堂练习啦！";
            }
            // videoPos is zero-based, so the first unwatched video is shown one-based; e.g. two
            // watched videos give section 3.
            String currentLearning = "您已经学到" + lessons.get(lessonPos).getLessonName() + "第" + (videoPos + 1) + "小节啦！";
            return currentLearning;
        }

        /**
         * Returns the zero-based index of the first unlearned lesson, or -1 when the subject is
         * finished; it can equal lessons.size() if all lessons are learned but isFinished is
         * false.
         */
        public int getCurrentLearningLessonPos() {
            if (isFinished) {
                return -1;
            }
            int lessonPos = 0;
            for (Lesson lesson : lessons) {
                if (lesson.isLearned()) {
                    lessonPos++;
                } else {
                    break;
                }
            }
            return lessonPos;
        }

        /**
         * Repeats the lesson and video scan of getCurrentLearning and is true exactly when that
         * method would return the practice message, so the two must change together.
         */
        public boolean isPracticeNext() {
            if (isFinished) {
                return false;
            }
            int lessonPos = 0;
            for (Lesson lesson : lessons) {
                if (lesson.isLearned()) {
                    lessonPos++;
                } else {
                    break;
                }
            }
            int videoPos = 0;
            // Same index rule as getCurrentLearning: no practice is next when no unlearned lesson
            // exists while isFinished is false.
            if (lessonPos == lessons.size()) {
                return false;
            }
            List<Video> videos = lessons.get(lessonPos).getVideos();
            for (Video video : videos) {
                if (video.isWatched()) {
                    videoPos++;
                } else {
                    break;
                }
            }
            // A lesson with an empty video list counts as all watched, so practice is reported
            // next.
            return videoPos == videos.size();
        }
    }
}
