/*
 * Company profile menu screen: each of four entries stores a category key in categoryId and
 * requests GET_POST_BY_CATEGORY. initParams adds that key to the request. disposeResult then opens
 * the returned H5 URL in TbsActivity, with a title picked from the same key. categoryId is the
 * only state shared by the click, the request and the result, so it has to be set before loadData
 * runs.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultPostArticle;

public class CompanyProfileActivity extends DataLoadActivity implements View.OnClickListener {

    private LinearLayout connectUs, trafficTo, busGuide,  qrCodeSummary,corporateCulture, celebratedScholars, electronicJournals, corporationProfile;
    private int articleType;
    private int articleId;
    private String shareTitle;
    private String title;
    private String link;
    private String content;
    private String coverImg;
    private String titleImg;
    private String takenId = "";
    /**
     * Key of the last tapped entry, empty until one of layout_1 to layout_4 is clicked; read when
     * building the request and again when choosing the page title.
     */
    private String categoryId = "";


    @Override
    protected void init() {
        initView();
        setListener();
    }



    public void setListener() {
        // Every id here must exist in activity_company_profile, or findViewById returns null and
        // setting the listener throws.
        int[] views = {R.id.company_profile_back,R.id.layout_1,
                R.id.layout_2,R.id.layout_3,R.id.layout_4};
        for (int i = 0; i < views.length; i++) {
            findViewById(views[i]).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Only GET_POST_BY_CATEGORY gets an extra parameter; any other API passes to loadData
        // unchanged.
        switch (param.getApi()) {
            case GET_POST_BY_CATEGORY:
                param.addParam("categoryId", categoryId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) return;
        Intent tbsIntent = new Intent();
        Bundle tbsBundle = new Bundle();
        switch (api) {
            case GET_POST_BY_CATEGORY:
                ResultPostArticle postArticle = fromJson(result, ResultPostArticle.class);
                if (!postArticle.isSuccess()) showToast(postArticle.getFriendlyMessage());
                // Without data there is no URL to open, so the method stops after the toast
                // instead of starting TbsActivity.
                if (postArticle.getData() == null) {
                    showToast("暂无数据");
                    return;
                }
                link = postArticle.getData().getH5Url();
                tbsIntent.setClass(this, TbsActivity.class);
                // The title follows the key set in onClick, e.g. layout_3 sets fazhanlicheng and
                // gets the second title here; with no match, title keeps its previous value, which
                // is null before any page was opened.
                if (categoryId == "GongSiJianJie") {
                    title = "公司简介";
                } else if (categoryId == "fazhanlicheng") {
                    title = "发展历程";
                } else if (categoryId == "rongyuzizhi") {
                    title = "荣誉资质";
                } else if (categoryId == "mayawenhua") {
                    title = "星河文化";
                }
                // Extras for TbsActivity: sharing is off, and the title and URL come from the
                // branch above and the response.
                tbsBundle.putBoolean("Can_Share", false);
                tbsBundle.putString("link_title", title);
                tbsBundle.putString("link_url", link);
                tbsIntent.putExtras(tbsBundle);
                startActivity(tbsIntent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.company_profile_back:
                onBackPressed();
                break;

            // layout_1 to layout_4 map to GongSiJianJie, mayawenhua, fazhanlicheng and
            // rongyuzizhi, and each key is stored before loadData so that initParams and
            // disposeResult see it.
            case R.id.layout_1:
                categoryId="GongSiJianJie";
                loadData(API.GET_POST_BY_CATEGORY, true);
                break;
            case R.id.layout_2:
                categoryId="mayawenhua";
                loadData(API.GET_POST_BY_CATEGORY, true);
                break;
            case R.id.layout_3:
                categoryId="fazhanlicheng";
                loadData(API.GET_POST_BY_CATEGORY, false);
                break;
            case R.id.layout_4:
                categoryId="rongyuzizhi";
                loadData(API.GET_POST_BY_CATEGORY, false);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_company_profile;
    }

    public void initView() {
    }
}
