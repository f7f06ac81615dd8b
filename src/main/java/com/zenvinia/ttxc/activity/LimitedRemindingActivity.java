/*
 * Lists the user's registered vehicles and offers add, edit and delete. The list is fetched on
 * every onResume, so returning from AddLimitRemingingActivity after an add or edit refreshes it.
 * Delete takes two steps: deleteItem records the row position and autoPlateNumId, then the
 * confirmation dialog's right button sends the remove request. On success, disposeResult drops the
 * row at the stored position from carInfos and hands the list back to the adapter through setData.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.LimitedRemindingAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.CarInfo;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultCarInfo;

import java.util.ArrayList;
import java.util.List;

public class LimitedRemindingActivity extends DataLoadActivity implements View.OnClickListener,LimitedRemindingAdapter.OnAddClickListener {


    private ListView limitedList;
    private LinearLayout layoutNoData;
    private List<CarInfo> carInfos;
    private LimitedRemindingAdapter limitedRemindingAdapter;
    /**
     * Id of the row last chosen for edit or delete; initParams sends it with the remove request.
     */
    private int autoPlateNumId;
    /**
     * Always true in this activity; it goes to AddLimitRemingingActivity with both the add intent
     * and the edit intent.
     */
    private Boolean usageScenario = true;
    /**
     * Row index saved by deleteItem; disposeResult removes this index from carInfos once the
     * server confirms the delete.
     */
    private int deletePosition;

    @Override
    protected int getLayoutResID()
    {
        return R.layout.activity_limited_reminding;
    }

    @Override
    protected void init()
    {
        initView();
        setListener();
    }

    private void initView()
    {
        carInfos = new ArrayList<>();
        layoutNoData =(LinearLayout) findViewById(R.id.layout_no_data);
        // The adapter starts with this empty list; later responses give it new lists through
        // setData.
        limitedRemindingAdapter = new LimitedRemindingAdapter(this,carInfos);
        limitedList = (ListView) findViewById(R.id.limited_list);
        limitedList.setAdapter(limitedRemindingAdapter);
    }

    private void setListener()
    {
        int[] ids = new int[] { R.id.id_add_car_info, R.id.btn_back};
        for (int i = 0; i < ids.length; i++)
        {
            findViewById(ids[i]).setOnClickListener(this);
        }
        limitedRemindingAdapter.setOnAddClickListener(this);
    }
    @Override
    protected void initParams(MParam param)
    {
        switch (param.getApi())
    {
        case GET_AUTO_AUTOPLATENUM_REMOVW:
            param.addParam("autoPlateNumId",autoPlateNumId);
            break;
    }
        loadData(param);
    }
    @Override
    protected void disposeResult(API api, String response)
    {
        // The base class handling runs before the null check and the parsing for each API.
        super.disposeResult(api, response);
        if (response == null)
        {
            return;
        }
        switch (api)
        {
            case GET_AUTO_AUTOPLATENUM_LIST:
                ResultCarInfo resultCarInfo = fromJson(response,ResultCarInfo.class);
                if (!resultCarInfo.isSuccess())
                {
                    showToast(resultCarInfo.getFriendlyMessage());
                    return;
                }
                // The field is replaced by the server list, and editItem and deleteItem later
                // index into it by adapter position.
                carInfos = resultCarInfo.getData().getCarInfos();
                // An empty list hides the ListView and returns before setData, so the adapter is
                // not updated in that case.
                if (carInfos.size() == 0)
                {
                    layoutNoData.setVisibility(View.VISIBLE);
                    limitedList.setVisibility(View.GONE);
                    return;
                }
                else {
                    layoutNoData.setVisibility(View.GONE);
                    limitedList.setVisibility(View.VISIBLE);
                }
                limitedRemindingAdapter.setData(carInfos);
                limitedRemindingAdapter.notifyDataSetChanged();
                break;
            case GET_AUTO_AUTOPLATENUM_REMOVW:
                Result resultDeleteInfo = fromJson(response,Result.class);
                if (!resultDeleteInfo.isSuccess())
                {
                    showToast(resultDeleteInfo.getFriendlyMessage());
                    return;
                }
                // The row is removed locally instead of reloading the list. With two cars and
                // deletePosition 0, the second car becomes index 0 and the list stays visible.
                carInfos.remove(deletePosition);
                if (carInfos.size() == 0)
                {
                    layoutNoData.setVisibility(View.VISIBLE);
                    limitedList.setVisibility(View.GONE);
                }
                else {
                    layoutNoData.setVisibility(View.GONE);
                    limitedList.setVisibility(View.VISIBLE);
                }
                limitedRemindingAdapter.setData(carInfos);
                limitedRemindingAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.id_add_car_info:
                // The add intent carries only usageScenario and no autoPlateNumId, unlike the
                // intent built in editItem.
                Intent intent = new Intent(LimitedRemindingActivity.this, AddLimitRemingingActivity.class);
                intent.putExtra("usageScenario",usageScenario);
                startActivity(intent);
                break;

            case R.id.btn_back:

                onBackPressed();
                break;
        }
    }

    @Override
    public void editItem(int position)
    {
        // Copies the row's id, vin, engine number, plate parts and limit city into extras, so the
        // add screen opens filled in for editing.
        autoPlateNumId =carInfos.get(position).getAutoPlateNumId();
        Intent intent = new Intent(LimitedRemindingActivity.this, AddLimitRemingingActivity.class);
        intent.putExtra("autoPlateNumId",autoPlateNumId);
        intent.putExtra("vin",carInfos.get(position).getVin());
        intent.putExtra("engineNum",carInfos.get(position).getEngineNum());
        intent.putExtra("usageScenario",usageScenario);
        intent.putExtra("prefixProvinceStr",carInfos.get(position).getPlateNumPrefixProvince());
        intent.putExtra("prefixLetterStr",carInfos.get(position).getPlateNumPrefixLetter());
        intent.putExtra("carNumStr",carInfos.get(position).getPlateNumLeft());
        intent.putExtra("numTypeStr",carInfos.get(position).getPlateNumClassfication());
        intent.putExtra("limitCityStr",carInfos.get(position).getLimitCityName());
        startActivity(intent);
    }

    private void showDialog()
    {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText("您是否删除该车辆？");
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tv);
        // The left button only hides the dialog; the right button sends the remove request with
        // the autoPlateNumId set in deleteItem.
        dialog.setOnNewClickListener(new OnNewClickListener()
        {

            @Override
            public void onLeftClick()
            {
                dialog.hide();
            }

            @Override
            public void onRightClick()
            {
                loadData(API.GET_AUTO_AUTOPLATENUM_REMOVW,true);
            }
        });
        dialog.show();
    }

    @Override
    public void deleteItem(int position)
    {
        deletePosition = position;
        autoPlateNumId = carInfos.get(position).getAutoPlateNumId();
        showDialog();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on the first display and on every return to this screen, so changes made in the add
        // or edit screen appear without other callbacks.
        loadData(API.GET_AUTO_AUTOPLATENUM_LIST,true);
    }
}
