package com.zenvinia.ttxc.view.citypicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvinia.ttxc.model.DrivingSchool;
import com.zenvinia.ttxc.view.citypicker.adapter.OnPickListener;
import com.zenvinia.ttxc.view.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 城市选择器入口：CityPicker.from(activity).setLocatedCity(..).setAllCities(..)
 * .setOnPickListener(..).show()；定位完成后 from(activity).locateComplete(city, 132) 刷新定位一栏。
 */
public class CityPicker {

    static final String TAG = "CityPicker";
    /** locateComplete 的状态：定位成功 */
    public static final int LOCATE_SUCCESS = 132;

    private final WeakReference<FragmentActivity> activityRef;
    private LocatedCity locatedCity;
    private List<DrivingSchool> allCities;
    private OnPickListener onPickListener;

    private CityPicker(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /**
     * 定位城市，为 null 时定位一栏显示“点击定位”
     */
    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPicker setAllCities(List<DrivingSchool> cities) {
        this.allCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    public void show() {
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Fragment old = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (old instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) old).dismissAllowingStateLoss();
        }
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        fragment.setData(locatedCity, allCities, onPickListener);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * 定位完成，更新正在显示的选择器的定位一栏
     *
     * @param state 132 表示定位成功，其它值表示失败
     */
    public void locateComplete(LocatedCity location, int state) {
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) fragment).locationChanged(location, state == LOCATE_SUCCESS);
        }
    }
}
