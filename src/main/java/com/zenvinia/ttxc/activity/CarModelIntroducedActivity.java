/*
 * Shows a list with a side index bar and sticky group headers, all of which read the same mDatas
 * list. initView creates the empty list and hands it to the adapter and the header decoration. It
 * then ties the index bar to the list's layout manager and calls initData. initData builds a fixed
 * set of names and adds them to the list half a second later, then refreshes the adapter, index
 * bar and decoration. No request is handled, and selecting an item does nothing.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.CarBrandAdapter;
import com.zenvinia.ttxc.adapter.CarModelTypeAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CarBrandModel;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

//车型介绍

public class CarModelIntroducedActivity extends DataLoadActivity implements View.OnClickListener, CarBrandAdapter.SelectItemListener {
    private RecyclerView carNameRecyclerView;
    private RecyclerView carModelRecyclerView;
    private LinearLayoutManager mManager;
    private CarBrandAdapter mAdapter;
    /**
     * Shared by the adapter, the header decoration and the index bar, and only added to inside the
     * delayed task.
     */
    protected List<CarBrandModel> mDatas;
    private SuspensionDecoration mDecoration;
    private IndexBar mIndexBar;
    private CarModelTypeAdapter carModelTypeAdapter;



    @Override
    protected void init() {
            initView();
            setListener();
    }
    private void initView() {
        mDatas = new ArrayList<>();
        carNameRecyclerView = (RecyclerView) findViewById(R.id.car_name_list);
        carModelRecyclerView = (RecyclerView) findViewById(R.id.car_model_list);
        // The layout manager is kept in a field so it can also be given to the index bar.
        carNameRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new CarBrandAdapter(this,mDatas);
        carNameRecyclerView.setAdapter(mAdapter);
        carNameRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));
        carNameRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        // The index bar is tied to the same layout manager as the name list.
        mIndexBar.setNeedRealIndex(true)
                .setmLayoutManager(mManager);

        // initData must run after the adapter, decoration and index bar exist, because its delayed
        // task updates all three.
        initData();
    }

    private void setListener() {
        int[] ids = {
                R.id.btn_back
        };
        for (int id:ids){
            findViewById(id).setOnClickListener(this);
        }
        mAdapter.setSelectItemListener(this);
    }
    private void initData() {
        final List<String> datas = new ArrayList<>();
        datas.add("广东");
        datas.add("北京");
        datas.add("福建");
        datas.add("浙江");
        datas.add("山东");
        datas.add("江苏");
        datas.add("河南");
        datas.add("安徽");
        datas.add("重庆");
        datas.add("湖北");
        datas.add("湖南");
        datas.add("河北");
        datas.add("四川");
        datas.add("天津");
        datas.add("吉林");
        datas.add("黑龙江");
        datas.add("江西");
        datas.add("辽宁");
        datas.add("内蒙古");
        datas.add("宁夏");
        datas.add("青海");
        datas.add("山西");
        datas.add("陕西");
        datas.add("上海");
        datas.add("新疆");
        datas.add("西藏");
        datas.add("云南");
        datas.add("甘肃");
        datas.add("贵州");
        datas.add("广西");
        datas.add("海南");
        // The task is posted to the window's view, so it runs on the main thread after 500 ms and
        // can update the adapter and views directly.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each name becomes one CarBrandModel, 31 entries in all.
                for (int i = 0; i < datas.size(); i++) {
                    CarBrandModel cityBean = new CarBrandModel();
                    cityBean.setName(datas.get(i));
                    mDatas.add(cityBean);
                }
                mAdapter.setDatas(mDatas);
                mAdapter.notifyDataSetChanged();
                // The index bar gets the filled list and is redrawn.
                mIndexBar.setmSourceDatas(mDatas).invalidate();
                // The header decoration gets the same filled list, so headers match the rows just
                // shown.
                mDecoration.setmDatas(mDatas);
            }
        }, 500);
    }


    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {

        }

        // No API gets parameters; any request is forwarded unchanged.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        if(json==null){
            return;
        }
        // No API is matched, so every non-null response is dropped.
        switch (api) {
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_model_introduced;
    }

    @Override
    public void onSelectItem(int position) {

    }
}
