/*
 * Lists the user's saved vehicles for violation lookups. onResume reloads the list each time the
 * screen is shown, so cars added or edited in AddViolationInquiryActivity appear on return. The
 * adapter's row callbacks copy the chosen car's values into this activity's fields before calling
 * loadData; initParams reads those fields to build the removal or violation-query request, and
 * disposeResult then removes the row or opens the result screen. carInfos is handed to the adapter
 * through setData and is replaced on each list load.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ViolationCarListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CarInfo;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultAutoViolationQuery;
import com.zenvinia.ttxc.result.ResultCarInfo;

import java.util.ArrayList;
import java.util.List;

public class TheCarListForViolationInquiryActivity extends DataLoadActivity implements View.OnClickListener, ViolationCarListAdapter.OnAddClickListener {

    private ListView limitedList;
    private List<CarInfo> carInfos;
    private ViolationCarListAdapter violationCarListAdapter;
    /**
     * Index of the row whose removal is pending; read when the remove request reports success.
     */
    private int deletePosition;
    /**
     * Set by editItem and deleteItem; only the removal request reads it.
     */
    private int autoPlateNumId;
    private String vin;
    private String engineNum;
    private String plateNumPrefixProvince;
    private String plateNumPrefixLetter;
    private String plateNumLeft;
    private String plateNumClassfication;
    private String limitCityName;
    /**
     * Passed unchanged to the add and edit screen; nothing in this class changes it from false.
     */
    private Boolean usageScenario = false;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        carInfos = new ArrayList<>();
        violationCarListAdapter = new ViolationCarListAdapter(this, carInfos);
        limitedList = (ListView) findViewById(R.id.limited_list);
        limitedList.setAdapter(violationCarListAdapter);
    }

    private void setListener() {
        int btn[] = {R.id.btn_back, R.id.btn_add};
        for (int anId : btn)
            findViewById(anId).setOnClickListener(this);
        violationCarListAdapter.setOnAddClickListener(this);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            // Each request reads the fields set by the callback that started it: deleteItem for
            // removal, voilation for the query.
            case GET_AUTO_AUTOPLATENUM_REMOVW:
                param.addParam("autoPlateNumId", autoPlateNumId);
                break;
            case POST_AUTO_VIOLATION_QUERY:
                param.addParam("vin", vin);
                param.addParam("engineNum", engineNum);
                param.addParam("plateNumPrefixProvince", plateNumPrefixProvince);
                param.addParam("plateNumPrefixLetter", plateNumPrefixLetter);
                param.addParam("plateNumLeft", plateNumLeft);
                param.addParam("plateNumClassfication", plateNumClassfication);
                // A query started from this list always sends addPlateNum as false.
                param.addParam("addPlateNum", false);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // The base handler runs first, even when the body is null.
        super.disposeResult(api, json);
        if (json == null)
            return;
        switch (api) {
            case GET_AUTO_AUTOPLATENUM_LIST:
                ResultCarInfo resultCarInfo = fromJson(json, ResultCarInfo.class);
                if (!resultCarInfo.isSuccess()) {
                    showToast(resultCarInfo.getFriendlyMessage());
                    return;
                }
                // carInfos now points at the server's list, so later row callbacks and removals
                // index into the rows the adapter shows.
                carInfos = resultCarInfo.getData().getCarInfos();
                // An empty result is handed over too, so rows from an earlier load are cleared.
                violationCarListAdapter.setData(carInfos);
                violationCarListAdapter.notifyDataSetChanged();
                break;
            case GET_AUTO_AUTOPLATENUM_REMOVW:
                Result result = fromJson(json, Result.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                // The row is removed locally only after the server reports success, using the
                // index deleteItem stored.
                carInfos.remove(deletePosition);
                violationCarListAdapter.setData(carInfos);
                violationCarListAdapter.notifyDataSetChanged();
                break;
            case POST_AUTO_VIOLATION_QUERY:
                ResultAutoViolationQuery resultAutoViolationQuery = fromJson(json, ResultAutoViolationQuery.class);
                if (!resultAutoViolationQuery.isSuccess()) {
                    showToast(resultAutoViolationQuery.getFriendlyMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                // The query result goes to the detail screen as a Serializable under VIOLATION.
                bundle.putSerializable("VIOLATION",resultAutoViolationQuery.getData());
                switchActivity(TheCarViolationInquiryDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_add:
                Intent intent = new Intent(this, AddViolationInquiryActivity.class);
                // isAdd true marks a new entry; editItem sends false together with the car's
                // current values.
                intent.putExtra("usageScenario", usageScenario);
                intent.putExtra("isAdd", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void editItem(int position) {
        // The id and the car's fields go as extras so the add screen opens filled in with this
        // car.
        autoPlateNumId = carInfos.get(position).getAutoPlateNumId();
        Intent intent = new Intent(this, AddViolationInquiryActivity.class);
        intent.putExtra("autoPlateNumId", autoPlateNumId);
        intent.putExtra("vin", carInfos.get(position).getVin());
        intent.putExtra("engineNum", carInfos.get(position).getEngineNum());
        intent.putExtra("plateNumPrefixProvince", carInfos.get(position).getPlateNumPrefixProvince());
        intent.putExtra("plateNumPrefixLetter", carInfos.get(position).getPlateNumPrefixLetter());
        intent.putExtra("plateNumLeft", carInfos.get(position).getPlateNumLeft());
        intent.putExtra("usageScenario", usageScenario);
        intent.putExtra("isAdd", false);
        startActivity(intent);
    }

    @Override
    public void deleteItem(int position) {
        // Index and id are stored before the request because the request is built in initParams
        // and its result handled in disposeResult, both after this method returns.
        deletePosition = position;
        autoPlateNumId = carInfos.get(position).getAutoPlateNumId();
        loadData(API.GET_AUTO_AUTOPLATENUM_REMOVW, true);
    }

    @Override
    public void voilation(int position) {
        // Copies every value the query needs so initParams can add them when the request is built.
        vin = carInfos.get(position).getVin();
        engineNum = carInfos.get(position).getEngineNum();
        plateNumPrefixProvince = carInfos.get(position).getPlateNumPrefixProvince();
        plateNumPrefixLetter = carInfos.get(position).getPlateNumPrefixLetter();
        plateNumLeft = carInfos.get(position).getPlateNumLeft();
        plateNumClassfication = carInfos.get(position).getPlateNumClassfication();
        loadData(API.POST_AUTO_VIOLATION_QUERY, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first display as well as on every return to this screen, so this one
        // call covers both the first load and the refresh.
        loadData(API.GET_AUTO_AUTOPLATENUM_LIST, true);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_list_for_violation_inquiry;
    }

}
