/*
 * Declares one callback that takes a list of AppointmentEvaluateModel.Imgs, a position in that
 * list, and a map from integer keys to Info objects.
 */
package com.zenvinia.ttxc.model;

import com.neusmart.common.view.photoview.Info;

import java.util.List;
import java.util.Map;

public interface IBroImages {
    void browsePhotos(List<AppointmentEvaluateModel.Imgs> imgsList, int pos, Map<Integer,Info> infoMap);
}
