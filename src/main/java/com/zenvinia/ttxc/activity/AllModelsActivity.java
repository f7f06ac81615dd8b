/*
 * Shows a three-column grid of car models and three tab buttons that switch which section
 * indicator is visible. The grid's list is built locally before the adapter is created, and no
 * request is made here; the data-load hooks pass parameters through and ignore results. Tapping a
 * grid cell reports its position in a toast.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RecyclerViewImgPreviewGridAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CarProductModel;
import com.zenvinia.ttxc.model.MParam;

import java.util.ArrayList;
import java.util.List;

public class AllModelsActivity extends DataLoadActivity implements View.OnClickListener, RecyclerViewImgPreviewGridAdapter.GridItemListener {
    private View appearanceView;
    private View frontRowView;
    private View backRowView;

    private RecyclerView gridRecycler;

    private RecyclerViewImgPreviewGridAdapter recyclerViewImgPreviewGridAdapter;

    private List<CarProductModel> carProductModels;


    @Override
    protected void init() {
        // The list must exist before initView, since the adapter is constructed with it.
        initGridDataList();
        initView();
        setListener();
    }

    private void initView() {
        appearanceView = findViewById(R.id.appearance_view);
        frontRowView = findViewById(R.id.hidden_front_row);
        backRowView = findViewById(R.id.hidden_back_row);

        gridRecycler = findViewById(R.id.grid_recycler);

        // Three cells per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridRecycler.setLayoutManager(gridLayoutManager);
        recyclerViewImgPreviewGridAdapter = new RecyclerViewImgPreviewGridAdapter(this, carProductModels);
        gridRecycler.setAdapter(recyclerViewImgPreviewGridAdapter);

    }

    private void setListener() {

        int[] ids = {R.id.btn_back, R.id.screen_model
                , R.id.appearance, R.id.front_row, R.id.back_row};
        for (int i : ids) {
        findViewById(i).setOnClickListener(this);
        }
        // The adapter is created in initView, so setListener must run after it.
        recyclerViewImgPreviewGridAdapter.setGridItemListener(this);

    }

    private void initGridDataList() {
        carProductModels = new ArrayList<>();

        // Builds twenty entries; each name ends in its index, and its two prices are the index
        // plus 10 and plus 17, e.g. index 3 gives "13" and "20".
        for (int i = 0; 20 > i; i++) {

            CarProductModel carProductModel = new CarProductModel();
            carProductModel.setName("奥迪A" + i);
            carProductModel.setFooterPrice("" + (i + 10));
            carProductModel.setHeightPrice("" + (i + 17));
            carProductModels.add(carProductModel);
        }
    }

    /**
     * Exactly one of the three indicator views is visible for status 1 to 3; any other value
     * leaves them as they are.
     */
    private void selectStatus(int status) {
        switch (status) {
            case 1:
                appearanceView.setVisibility(View.VISIBLE);
                frontRowView.setVisibility(View.GONE);
                backRowView.setVisibility(View.GONE);
                break;
            case 2:
                appearanceView.setVisibility(View.GONE);
                frontRowView.setVisibility(View.VISIBLE);
                backRowView.setVisibility(View.GONE);
                break;
            case 3:
                appearanceView.setVisibility(View.GONE);
                frontRowView.setVisibility(View.GONE);
                backRowView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {

        }
        // No api adds parameters here, so each request is passed on as given.
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String s) {
        // No api has a case, so every non-null result is ignored.
        if (s == null) return;
        switch (api) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.appearance:
                selectStatus(1);
                break;
            case R.id.front_row:
                selectStatus(2);
                break;
            case R.id.back_row:
                selectStatus(3);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_all_models;
    }

    @Override
    public void onGridItemListener(int position) {
        // The toast shows the position the adapter reports for the tapped cell.
        showToast("点击的是第"+position+"item");

    }
}
