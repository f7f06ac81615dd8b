/*
 * Shows a menu whose entries each fetch one article and open it in NewsWebViewActivity. Each
 * article entry sets articleType before calling loadData, and initParams reads that field to build
 * the GET_ARTICLE request, so the field must be set first. When the article arrives, disposeResult
 * copies its fields into a Bundle for the web view screen. One entry opens
 * RecruitingStationActivity directly instead.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultArticle;

public class CarIntroduceActivity extends DataLoadActivity implements View.OnClickListener {

    private String takenId = "";
    private String titleImg;
    private String title;
    private String shareTitle;
    private String content;
    private String coverImg;
    private String link;
    private int articleId;
    /**
     * Set by the last tapped article entry. It is sent as the requested article type and also
     * passed on to the web view screen.
     */
    private int articleType;

    @Override
    protected void init() {

        setListener();
    }

    private void setListener() {
        int[] ids = {
                R.id.setting_btn_back,
                R.id.tv_apply,
                R.id.tv_price,
                R.id.tv_big,
                R.id.tv_activity,
                R.id.tv_qw,
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }
    @Override
    protected void initParams(MParam param) {
        // Only GET_ARTICLE gets parameters here; any other API is sent without additions.
        switch (param.getApi()) {
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("articleType", articleType);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null response is dropped without a message, so the tap leaves the menu as it is.
        if (json == null) {
            return;
        }

        switch (api) {
            case GET_ARTICLE:
                ResultArticle results = fromJson(json, ResultArticle.class);
                // A failure is shown as a toast, and the fields below are then not read from the
                // result.
                if (!results.isSuccess()) {
                    showToast(results.getFriendlyMessage());
                    return;
                }
                // These fields are overwritten on each successful response and are read only to
                // build the Bundle below.
                titleImg = results.getData().getTitleImg();
                title = results.getData().getTitle();
                // The sharing title, content, cover image and link come from the article's shared
                // data, not from the article itself.
                shareTitle = results.getData().getSharedData().getTitle();
                content = results.getData().getSharedData().getContent();
                coverImg = results.getData().getSharedData().getCoverImg();
                link = results.getData().getSharedData().getLink();
                articleId = results.getData().getArticleId();

                Intent intent = new Intent();
                intent.setClass(this, NewsWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("articleId", articleId);
                bundle.putString("content", content);
                bundle.putString("title", title);
                bundle.putString("shareTitle", shareTitle);
                bundle.putString("linkUrl", link);
                bundle.putString("imgUrl", coverImg);
                bundle.putInt("articleType", articleType);
                // The web view is pointed at a page in the app's assets, with a fragment route to
                // the news detail view.
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                intent.putExtras(bundle);
                startActivity(intent);


                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.tv_apply:
                // The article entries differ only in the type number they store before making the
                // same request.
                articleType = 16;
                loadData(API.GET_ARTICLE,false);
                break;
            case R.id.tv_activity:
                articleType = 8;
                loadData(API.GET_ARTICLE,false);
                break;
            case R.id.tv_big:
                articleType = 9;
                loadData(API.GET_ARTICLE,false);
                break;
            case R.id.tv_price:
                articleType = 14;
                loadData(API.GET_ARTICLE,false);
                break;
            case R.id.tv_qw:
                switchActivity(RecruitingStationActivity.class, null);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_introduce;
    }



}
