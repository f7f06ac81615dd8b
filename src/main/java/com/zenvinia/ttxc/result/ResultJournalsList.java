package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.Journals;

import java.util.List;

/**
 * 某年的电子期刊。
 */
public class ResultJournalsList extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Journals> journals;

        public List<Journals> getJournals() {
            return journals;
        }
    }
}
