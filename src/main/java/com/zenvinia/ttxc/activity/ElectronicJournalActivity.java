/*
 * Shows a driving school's electronic journals grouped by year, with a second panel for other
 * services. On start it requests the years; the first year, if any, is selected and its journals
 * requested, and tapping another year in the horizontal grid highlights it and requests that
 * year's journals. Both requests carry F.drivingSchoolId, and the journal request also sends
 * selectYearId, which must be set before GET_ELECTRONIC_LIST is loaded. Tapping a journal opens
 * WebViewUploadPdfActivity with its title and download link. The two header labels swap which
 * panel is visible and which label is blue.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.JournalAdapter;
import com.zenvinia.ttxc.adapter.JournalListAdapter;
import com.zenvinia.ttxc.adapter.WhichPeriodAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Journals;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetYears;
import com.zenvinia.ttxc.result.ResultJournalsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子期刊
 */
public class ElectronicJournalActivity extends DataLoadActivity implements View.OnClickListener {
    private ImageView tvImg;
    LinearLayout gridItem;
    private GridView listView,gride;
    private TextView detailTitle,otherServer;
    private LinearLayout show_qikan,show_other;
    /**
     * Grid index of the highlighted year; it starts at 0 to match the first year chosen after the
     * years load.
     */
    int oldPosition = 0;
    /**
     * Year sent with the journal list request, taken from the years list.
     */
    private int selectYearId;
    /**
     * NUM is how many year columns span the screen width; LIEWIDTH holds one column's width in
     * pixels and is recomputed in initView.
     */
    private int NUM = 3,LIEWIDTH = 120,LIE=12;
    DisplayMetrics dm;
    private HorizontalScrollView horizontalScrollView;
    private List<Integer> years;
    private List<Journals> journalList;
    private JournalAdapter journalAdapter;
    private JournalListAdapter journalListAdapter;
    private ListView jouListView;
    private WhichPeriodAdapter whichPeriodAdapter;

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_ALL_ELECTRONIC,false);
    }


    private void initView() {
        show_qikan = (LinearLayout) findViewById(R.id.show_qi_kan);
        show_other = (LinearLayout) findViewById(R.id.show_other_service);
        otherServer = (TextView)findViewById(R.id.other_server);
        detailTitle = (TextView)findViewById(R.id.text_data_title);

        years = new ArrayList<>();
        journalList = new ArrayList<>();
        listView = (GridView) findViewById(R.id.lv_view);
        jouListView = (ListView) findViewById(R.id.journal_list);
        journalListAdapter = new JournalListAdapter(this,journalList);
        journalAdapter = new JournalAdapter(this,years);
        whichPeriodAdapter = new WhichPeriodAdapter(this,journalList);
        listView.setAdapter(journalAdapter);
        jouListView.setAdapter(journalListAdapter);
        // Year taps move the highlight and load that year's journals.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a different year moves the underline, selected text state and background
                // image from the old cell to the tapped one.
                if (position != oldPosition) {
                    listView.getChildAt(oldPosition).findViewById(R.id.show_line)
                            .setVisibility(View.GONE);
                    listView.getChildAt(position).findViewById(R.id.show_line)
                            .setVisibility(View.VISIBLE);

                    listView.getChildAt(oldPosition).findViewById(R.id.textView_year).setSelected(false);
                    listView.getChildAt(position).findViewById(R.id.textView_year).setSelected(true);
                    listView.getChildAt(oldPosition).findViewById(R.id.coupon_ad).setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_time_xxh));
                    listView.getChildAt(position).findViewById(R.id.coupon_ad).setBackgroundDrawable(getResources().getDrawable(R.mipmap.ic_time_hh));
                    oldPosition = position;
                }

                // The journal list is requested even when the already highlighted year is tapped
                // again.
                selectYearId = years.get(position);
                loadData(API.GET_ELECTRONIC_LIST,false);
            }
        });
        gridItem = (LinearLayout) findViewById(R.id.grid_item);
        tvImg = (ImageView) findViewById(R.id.coupon_ad);

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        // dm must be filled here because LIEWIDTH and the grid column width are both computed from
        // it.
        getScreenDen();

        // One third of the screen per year, e.g. a 1080 px wide screen gives 1080 / 3 = 360 px.
        LIEWIDTH = dm.widthPixels / NUM;




    }

    private void getScreenDen() {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }


    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()){
            case GET_ALL_ELECTRONIC:
                // The years request is scoped to the school held in F.drivingSchoolId.
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_ELECTRONIC_LIST:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                // selectYearId must already hold the chosen year when this request is built.
                mParam.addParam("year",selectYearId);
                break;
        }
        loadData(mParam);
    }

    private void setListener() {
        int [] resIds={R.id.tv_back,R.id.other_server,R.id.text_data_title};
        for (int resId:resIds){
            findViewById(resId).setOnClickListener(this);
        }

    }

    @Override
    protected void disposeResult(API api, String result) {
        if(result == null) {
            return;
        }
        switch (api) {
            case GET_ALL_ELECTRONIC: {
                ResultGetYears resultGetYears = fromJson(result, ResultGetYears.class);
                // On failure the message is shown and no year is selected, so no journal request
                // follows.
                if(!resultGetYears.isSuccess()) {
                    showToast(resultGetYears.getFriendlyMessage());
                    return;
                }
                years = resultGetYears.getData().getYears();
                listView.setNumColumns(years.size());
                // Sizes the grid to hold every year in one row: e.g. 5 years × 360 px = 1800 px,
                // wider than a 1080 px screen, so the HorizontalScrollView scrolls it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(years.size() * LIEWIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
                listView.setLayoutParams(params);// 设置总宽度
                listView.setColumnWidth(dm.widthPixels / NUM);// 设置每个小项的宽度
                // NO_STRETCH keeps each column at the set width instead of spreading columns to
                // fill the row.
                listView.setStretchMode(GridView.NO_STRETCH);
                int size = years.size();
                listView.setNumColumns(size);
                // The first year, if any, is selected and its journals are loaded right away.
                if (size > 0) {
                    selectYearId = years.get(0);
                    loadData(API.GET_ELECTRONIC_LIST, false);
                }
                // The adapter gets the new reference, because years was replaced by the result
                // rather than filled.
                journalAdapter.setYears(years);
                journalAdapter.notifyDataSetChanged();
            }
            break;
            case  GET_ELECTRONIC_LIST :{
                List<Journals> journalsList = new ArrayList<>();
                ResultJournalsList resultJournalsList = fromJson(result,ResultJournalsList.class);
                if(!resultJournalsList.isSuccess()) {
                    showToast(resultJournalsList.getFriendlyMessage());
                    return;
                }
                // The journal list is replaced by the result and the new reference handed to the
                // adapter.
                journalList = resultJournalsList.getData().getJournals();
                journalListAdapter.setJournalListAdapter(journalList);
                journalListAdapter.notifyDataSetChanged();
                // The click listener is set again on each load; it reads the journalList field
                // when tapped, so it always indexes the latest list.
                jouListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String urlWEB = journalList.get(position).getDownloadLink();
                        String titleName = journalList.get(position).getTitle();
                        Intent intent = new Intent();
                        intent.setClass(ElectronicJournalActivity.this,WebViewUploadPdfActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", titleName);
                        bundle.putString("stepUrl", urlWEB);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            break;
        }
    }


    @Override
    public void onClick(View v) {
        // Hides the soft keyboard first when any view has focus.
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }
        switch (v.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.other_server:
                // other_server shows the services panel and colours its own label baby blue;
                // text_data_title below does the reverse.
                show_other.setVisibility(View.VISIBLE);
                show_qikan.setVisibility(View.GONE);
                detailTitle.setTextColor(getResources().getColor(R.color.white));
                otherServer.setTextColor(getResources().getColor(R.color.baby_blue));
                break;
            case R.id.text_data_title:
                show_other.setVisibility(View.GONE);
                show_qikan.setVisibility(View.VISIBLE);
                otherServer.setTextColor(getResources().getColor(R.color.white));
                detailTitle.setTextColor(getResources().getColor(R.color.baby_blue));
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_electronic_journal;
    }
}
