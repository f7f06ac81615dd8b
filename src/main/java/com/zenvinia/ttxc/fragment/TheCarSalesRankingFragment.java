/*
 * Shows the car market sales ranking as swipeable tabs whose pages come from a server option list.
 * init requests GET_OPTION_LIST, initParams adds the driving school id and the ranking option type
 * to that request and sends it, and disposeResult parses the reply into optionList before building
 * the pager. The tabs and pager are created only after a successful reply; until then tabLayout,
 * viewPager and adapter stay null.
 */
package com.zenvinia.ttxc.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MyCarFragmentPagerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.RepairOptionType;
import com.zenvinia.ttxc.result.ResultOptionList;

import java.util.List;

/**
 * 描述：车市-销量排行
 */

public class TheCarSalesRankingFragment extends DataLoadFragment implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyCarFragmentPagerAdapter adapter;
    /**
     * Option items from the last successful GET_OPTION_LIST reply; the pager adapter is built from
     * this list, so it must be set before creatTablayout runs.
     */
    private List<ResultOptionList.Data.Option> optionList;

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_OPTION_LIST, false);
    }

    private void initView() {
    }

    private void setListener() {

    }

    /**
     * Builds the pager and its tabs from optionList; it runs on each successful option reply, and
     * each run makes a new adapter rather than updating the old one.
     */
    private void creatTablayout() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        //实例化FragmentPagerAdapter
        adapter = new MyCarFragmentPagerAdapter(getFragmentManager(),getActivity(),optionList);
        //viewPager加载adapter
        viewPager.setAdapter(adapter);
        //TabLayout 加载ViewPager
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager fills the tabs from the adapter's pages, so the adapter has to be set
        // on the pager first.
        tabLayout.setupWithViewPager(viewPager);
        //滑动监听
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_OPTION_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("optionType", RepairOptionType.TheCarSalesRankingQuotationType);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result ends handling here and leaves the screen without tabs.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_OPTION_LIST:
                ResultOptionList resultQuotationOptionList = fromJson(result, ResultOptionList.class);
                if (!resultQuotationOptionList.isSuccess()) {
                    return;
                }
                optionList = resultQuotationOptionList.getData().getItems();
                creatTablayout();

                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_the_car_sales_ranking;
    }
}
