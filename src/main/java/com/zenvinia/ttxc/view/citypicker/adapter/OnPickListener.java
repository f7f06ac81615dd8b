package com.zenvinia.ttxc.view.citypicker.adapter;

import com.zenvinia.ttxc.model.DrivingSchool;

/**
 * 城市选择回调
 */
public interface OnPickListener {
    /**
     * @param position 点选的行（定位城市为 0）
     * @param data     点选的城市（驾校所在城市）
     */
    void onPick(int position, DrivingSchool data);

    /**
     * 用户要求重新定位；定位完成后调用 CityPicker.locateComplete
     */
    void onLocate();

    void onCancel();
}
