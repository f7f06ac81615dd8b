/*
 * Shows a menu of entries; one opens an article and another opens the recruiting-station screen.
 * Clicking the article entry sets the article type and requests it, the request carries the school
 * id and that type, and the response's title, shared data and id are bundled into an intent for
 * the news web view.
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

public class ApplyNeedKnowActivity extends DataLoadActivity implements View.OnClickListener {


    private String titleImg;
    private String title;
    private String shareTitle;
    private String coverImg;
    private String link;
    private int articleId;
    private String content;
    private String takenId = "";
    /**
     * Set by the click handler just before the request, so initParams reads the type of the entry
     * that was tapped.
     */
    private int articleType;


    @Override
    protected void init() {
        initView();
        setListener();

    }

    private void setListener() {
        int[] ids = {R.id.company, R.id.finance, R.id.stock, R.id.invest, R.id.back_up};
        for (int i : ids) {
            findViewById(i).setOnClickListener(this);
        }


    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_ARTICLE:
                // Both parameters are read when the request is built, not when the screen starts.
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                mParam.addParam("articleType", articleType);
                break;
        }

        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String s) {
        if (s == null) return;
        switch (api) {
            case GET_ARTICLE:
                ResultArticle resultArticle = fromJson(s, ResultArticle.class);
                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());
                }
                // Without data there is nothing to open, so the screen stays put after the toast.
                if (resultArticle.getData() == null) {
                    showToast("暂无数据");
                    return;
                }
                titleImg = resultArticle.getData().getTitleImg();
                title = resultArticle.getData().getTitle();
                // getSharedData() is dereferenced without a check, so a response with data must
                // also carry shared data.
                shareTitle = resultArticle.getData().getSharedData().getTitle();
                content = resultArticle.getData().getSharedData().getContent();
                coverImg = resultArticle.getData().getSharedData().getCoverImg();
                link = resultArticle.getData().getSharedData().getLink();
                articleId = resultArticle.getData().getArticleId();
                // The article fields are copied into extras under fixed keys, along with the
                // current articleType.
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
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.back_up:
                onBackPressed();
                break;

            case R.id.company:
                // The type is set before loadData so the request built in initParams carries it.
                articleType = 16;
                loadData(API.GET_ARTICLE, false);
                break;
            case R.id.stock:
                // Opens the recruiting-station screen directly, with no request.
                switchActivity(RecruitingStationActivity.class, null);

                break;

        }
    }

    private void initView() {}

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_need_know;
    }

}
