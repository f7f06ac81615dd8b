/*
 * Offers four investor-relations sections. Three of them fetch one article of a fixed type and
 * open it in NewsWebViewActivity; the financial-report section opens GetNewsListActivity for type
 * 23 without a request. A tap stores articleType before loadData. initParams adds articleType with
 * the school id to the GET_ARTICLE request, and disposeResult copies the reply into the fields and
 * passes them on as intent extras.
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

/**
 * 投资者关系
 */
public class InvestRelationActivity extends DataLoadActivity implements View.OnClickListener {

    /**
     * Set on tap, then replaced by the article's own title before it is passed on.
     */
    private String title;// 标题
    private String shareTitle;// 分享文章标题
    private String content;// 文章内容
    private String coverImg;// 封面图片地址
    private String contentUrl;// 更多详情网址
    /**
     * 22, 36 and 24 are fetched here; 23 goes to the list screen. It is read when the request is
     * built and again when the reply's extras are filled.
     */
    private int articleType;// 文章类型
    private int articleId;// 文章ID

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_invast_relation;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {

    }

    private void setListener() {
        // Each id must exist in the layout, because the findViewById result is used without a null
        // check.
        int[] onClick = new int[]{R.id.company, R.id.finance, R.id.stock, R.id.invest, R.id.back_up};
        for (int id : onClick) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_ARTICLE:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                // Sends the type stored by the last tap.
                mParam.addParam("articleType", articleType);
                break;
            default:
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String resultData) {
        if (resultData == null) {
            return;
        }
        switch (api) {
            case GET_ARTICLE:
                ResultArticle resultArticle = fromJson(resultData, ResultArticle.class);
                // An error is toasted and the reply is not read further.
                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());
                    break;
                }
                // These reads expect getData() and its sharedData to be present whenever the reply
                // reports success.
                title = resultArticle.getData().getTitle();
                shareTitle = resultArticle.getData().getSharedData().getTitle();
                content = resultArticle.getData().getSharedData().getContent();
                coverImg = resultArticle.getData().getSharedData().getCoverImg();
                // contentUrl comes from the article's content, while the content extra comes from
                // the shared data.
                contentUrl = resultArticle.getData().getContent();
                articleId = resultArticle.getData().getArticleId();
                Intent intent = new Intent();
                intent.setClass(InvestRelationActivity.this, NewsWebViewActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("articleId", articleId);
                bundle1.putString("content", content);
                bundle1.putString("title", title);
                bundle1.putString("shareTitle", shareTitle);
                bundle1.putInt("articleType", articleType);
                bundle1.putString("imgUrl", coverImg);
                bundle1.putString("contentUrl", contentUrl);
                // Cast to int because the bundle entry is written with putInt.
                bundle1.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                // 本地新闻详情页面
                bundle1.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A new intent and bundle are built on every tap, but only the financial-report branch
        // uses them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back_up: // 返回
                onBackPressed();
                break;
            case R.id.company: // 公司公告
                // Each GET_ARTICLE tap sets the type that initParams will send.
                articleType = 22;
                title = "公司公告";
                loadData(API.GET_ARTICLE, false);
                break;
            case R.id.stock:// 股票信息
                articleType = 36;
                title = "股票信息";
                loadData(API.GET_ARTICLE, false);
                break;
            case R.id.finance:// 财务报告
                // The list screen gets the type and title as extras, and no request is made here.
                bundle.putInt("articleType", 23);
                bundle.putString("title", "财务报告");
                intent.putExtras(bundle);
                intent.setClass(InvestRelationActivity.this, GetNewsListActivity.class);
                startActivity(intent);
                break;
            case R.id.invest: // 投资者关系通讯
                articleType = 24;
                title = "投资者关系通讯";
                loadData(API.GET_ARTICLE, false);
                break;
            default:
                break;
        }
    }
}
