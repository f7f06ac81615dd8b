/*
 * Shows the loan calculation layout; the back button is its only wired control, and initParams and
 * disposeResult handle no APIs.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;

public class LoansCalculateActivity extends DataLoadActivity implements View.OnClickListener
{
    private void initView()
    {

    }
    @Override
    protected int getLayoutResID()
    {
        return R.layout.activity_loans_calculation;
    }
    @Override
    protected void init()
    {
        initView();
        setListener();
    }
    private void setListener()
    {
        int[] ids = new int[]{R.id.btn_back};
        for (int i = 0; i < ids.length; i++)
        {
            findViewById(ids[i]).setOnClickListener(this);
        }

    }
    @Override
    protected void initParams(MParam param)
    {
        // There are no API cases, so any request is forwarded without added parameters.
        switch (param.getApi())
        {
        }
        loadData(param);
    }
    @Override
    protected void disposeResult(API api, String result)
    {
        // A null response is ignored, and any other response matches no case.
        if (result == null)
        {
            return;
        }
        switch (api)
        {
        }
    }
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // 返回
            onBackPressed();
        }

    }
}
