package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.CoachByStu;

import java.util.List;

/**
 * 学员的教练列表。
 */
public class ResultCoachByStu extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CoachByStu> coachByStus;

        public List<CoachByStu> getCoachByStus() {
            return coachByStus;
        }
    }
}
