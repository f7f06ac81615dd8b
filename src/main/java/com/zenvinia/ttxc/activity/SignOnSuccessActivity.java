/*
 * Screen shown after a successful sign-up. Its back button closes the screen, and its second
 * button fetches one article of a fixed type and opens it in NewsWebViewActivity. A click sets
 * articleType and calls loadData; the base class then calls initParams, which adds drivingSchoolId
 * and articleType and sends the request. disposeResult parses the reply into the fields and
 * forwards them in a Bundle. The fields hold only the latest reply and are read right after they
 * are set.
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

public class SignOnSuccessActivity extends DataLoadActivity implements View.OnClickListener {

    /**
     * Article and share values from the last GET_ARTICLE reply, copied into the Bundle in
     * disposeResult.
     */
    private String titleImg;
    private String title;
    private String shareTitle;
    private String content;
    private String coverImg;
    private String link;
    private int articleId;
    private int articleType;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sign_on_success;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void setListener() {
        // Every id listed must exist in the layout; otherwise findViewById returns null and the
        // setOnClickListener call throws.
        int[] ids = {
                R.id.about_btn_back,
                R.id.btn_sign_up_need_know
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_btn_back:
                onBackPressed();
                break;

            case R.id.btn_sign_up_need_know:
                articleType = 67; //报名事项 类型
                // The GET_ARTICLE request is filled in by initParams, which reads the articleType
                // set just above, so the assignment must come first.
                loadData(API.GET_ARTICLE, false);
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("articleType", articleType);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result ends handling with nothing shown.
        if (result == null) {
            return;
        }

        switch (api) {
            case GET_ARTICLE:
                ResultArticle resultArticle = fromJson(result, ResultArticle.class);
                // A failed reply only shows its message; handling still goes on to the data check
                // below.
                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());
                }

                if (resultArticle.getData() == null) {
                    showToast("暂无数据");
                    return;
                }

                titleImg = resultArticle.getData().getTitleImg();
                title = resultArticle.getData().getTitle();

                // An article without shared data leaves the share fields empty.
                if (resultArticle.getData().getSharedData() != null) {
                    shareTitle = resultArticle.getData().getSharedData().getTitle();
                    content = resultArticle.getData().getSharedData().getContent();
                    coverImg = resultArticle.getData().getSharedData().getCoverImg();
                    link = resultArticle.getData().getSharedData().getLink();
                } else {
                    // Clearing all four fields keeps share values from an earlier reply from being
                    // sent with this article.
                    shareTitle = content = coverImg = link = null;
                }
                articleId = resultArticle.getData().getArticleId();

                // The share extras may be null, while not_show_share and the asset stepUrl are the
                // same for every article opened from here.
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
                bundle.putBoolean("not_show_share", true);
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }
    }

    private void initView() {

    }

}
