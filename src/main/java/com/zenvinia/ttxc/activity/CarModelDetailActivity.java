/*
 * Shows a car model detail screen built only from data created in memory: a horizontal strip of
 * model years, a vertical list of trim entries and a three-column grid of recommended products.
 * init fills the three lists before initView, so each adapter is created over a list that is
 * already filled. setListener must come after initView because it registers listeners on those
 * adapters. No request is handled, because initParams adds nothing and disposeResult matches no
 * API. Taps on the year strip move its checked position; other taps show a toast or open another
 * screen.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MotorcycleTypeAdapter;
import com.zenvinia.ttxc.adapter.RecyclerHorizontalAdapter;
import com.zenvinia.ttxc.adapter.RecyclerViewGridAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CarModelType;
import com.zenvinia.ttxc.model.CarProductModel;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Motorcycle;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型详情界面
 **/

public class CarModelDetailActivity extends DataLoadActivity implements View.OnClickListener,
        RecyclerHorizontalAdapter.OnItemClickListener,
        MotorcycleTypeAdapter.OnItemClickListener,
        RecyclerViewGridAdapter.GridItemListener {

    private RecyclerView recyclerHorizontal;
    private RecyclerView recyclerClassify;
    private RecyclerView recyclerRecommendProduct;
    /**
     * Model-year entries for the horizontal strip, one for each label in initData.
     */
    private List<CarModelType> items;
    private RecyclerHorizontalAdapter recyclerHorizontalAdapter;
    private MotorcycleTypeAdapter motorcycleTypeAdapter;
    private List<Motorcycle> motorcycles;
    private List<CarProductModel> carProductModels;
    private RecyclerViewGridAdapter recyclerViewGridAdapter;
    private TabLayout tabLayout;

    @Override
    protected void init() {

        initData();
        initDataList();
        initGridDataList();
        // initView builds the adapters from the lists created by the three calls above, so those
        // calls must come first.
        initView();
        // setListener uses the adapters made in initView; calling it earlier would find them still
        // null.
        setListener();
    }


    private void initView() {
        recyclerHorizontal = (RecyclerView) findViewById(R.id.recycler_horizontal);
        recyclerClassify = (RecyclerView) findViewById(R.id.recycler_classify);
        recyclerRecommendProduct = (RecyclerView) findViewById(R.id.recommend_product);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerHorizontal.setLayoutManager(manager);
        recyclerHorizontalAdapter = new RecyclerHorizontalAdapter(this, items);
        //设置适配器
        recyclerHorizontal.setAdapter(recyclerHorizontalAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.VERTICAL);
        recyclerClassify.setLayoutManager(manager1);
        motorcycleTypeAdapter = new MotorcycleTypeAdapter(this,motorcycles);
        recyclerClassify.setAdapter(motorcycleTypeAdapter);

        // Three columns, so the 20 grid items fill seven rows, the last holding two.
        GridLayoutManager manager2 = new GridLayoutManager(this,3);
        manager2.setOrientation(RecyclerView.VERTICAL);
        recyclerRecommendProduct.setLayoutManager(manager2);
        recyclerViewGridAdapter = new RecyclerViewGridAdapter(this, carProductModels);
        recyclerRecommendProduct.setAdapter(recyclerViewGridAdapter);

    }

    private void initData() {

        items = new ArrayList<>();
        // Seven year labels, each becoming one entry in the horizontal strip.
        String[] s = {"2012款","2013款", "2014款", "2015款", "2016款", "2017款","2018款"};
        for (String item : s) {
            CarModelType model = new CarModelType();
            model.setName(item);
            items.add(model);
        }

    }

    private void initDataList() {
        motorcycles = new ArrayList<>();
        // Three identical trim entries fill the vertical list.
        for (int i = 0; i < 3; i ++) {
            Motorcycle motorcycle = new Motorcycle();
            motorcycle.setName("2017款 Sportback 35TFSI 进取型");
            motorcycle.setGear("7档双离合");
            motorcycle.setGuidePrice("17.20万");
            motorcycle.setPrice("14.44万");
            motorcycles.add(motorcycle);
        }
    }

    private void initGridDataList() {
        carProductModels = new ArrayList<>();
        for (int i = 0; i < 20;i++){
            CarProductModel model = new CarProductModel();
            model.setName("奥迪A" + i);
            // Names and prices come from the index, and the prices are turned into text: for i = 3
            // the name ends in A3, the footer price is "13" and the high price is "20".
            model.setFooterPrice(i + 10 +"");
            model.setHeightPrice(i+17 +"");
            carProductModels.add(model);
        }
    }
    private void setListener() {
        int[] ids = {
                R.id.btn_back,R.id.banner,
        };
        for (int id:ids){
            findViewById(id).setOnClickListener(this);
        }
        recyclerHorizontalAdapter.setOnItemClickListener(this);
        motorcycleTypeAdapter.setOnItemClickListener(this);
        recyclerViewGridAdapter.setGridItemListener(this);
    }

    @Override
    protected void initParams(MParam param) {
        // No API gets parameters here; any request is forwarded unchanged.
        switch (param.getApi()) {

        }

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
            case R.id.banner:
                switchActivity(AllModelsActivity.class,null);
                break;
        }
    }

    @Override
    public void onItemClick(int position,View view) {
        // Only the checked position changes; the full refresh then redraws every year row,
        // including the one that was checked before.
        recyclerHorizontalAdapter.setCheckPosition(position);
        //通知点击，刷新控件
        recyclerHorizontalAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_model_detail;
    }

    @Override
    public void onCalculateClick(int position, View view) {
        // The toast is shown before the full-payment calculation screen opens.
        showToast("计算");
        //全款计算
        switchActivity(FullCalculationActivity.class,null);
    }

    @Override
    public void onFloorPriceClick(int position, View view) {
        // Only a toast is shown; no screen opens.
        showToast("询底价");
    }

    @Override
    public void onGridItemListener(int position) {
        // The tapped grid position is shown in a toast, and nothing else happens.
        showToast("点击的是第"+position+"item");
    }
}
