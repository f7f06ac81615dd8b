package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.InsideSchool;
import com.zenvinia.ttxc.model.OutsideSchool;

/**
 * 校外/校内场地信息。
 */
public class ResulToutsideSchool extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private OutsideSchool outsideSchool;
        private InsideSchool insideSchool;

        public OutsideSchool getOutsideSchool() {
            return outsideSchool;
        }

        public InsideSchool getInsideSchool() {
            return insideSchool;
        }
    }
}
