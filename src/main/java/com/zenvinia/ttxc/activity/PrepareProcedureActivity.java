/*
 * Shows a grid of articles of one type, taking that type from the article_type extra that
 * PrepareExamActivity sends. init reads the extras before building views, because the title
 * depends on articleType, and only then requests the news list. A successful reply is appended to
 * mlist, the same list the MyExaminationAdapter holds, and the grid is refreshed. Tapping an item
 * line only shows an under-construction toast.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MyExaminationAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.News;
import com.zenvinia.ttxc.result.ResultGetArticleList;

import java.util.ArrayList;
import java.util.List;

public class PrepareProcedureActivity extends DataLoadActivity implements View.OnClickListener, MyExaminationAdapter.LineOnClickListener {
    private CustomShapeImageView imgAvatar;
    private DisplayImageOptions options;
    private NoScrollGridView my_video_gridview;
    private MyExaminationAdapter myVideoAdapter;
    private List<News> newList;
    /**
     * Stays 60 only when the intent has no extras at all.
     */
    private int articleType = 60;
    private List<News> mlist;
    private TextView mTvTitle;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_NEWS_LIST, true);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        // getInt returns 0 when the extras exist but lack article_type.
        articleType = bundle.getInt("article_type");
    }

    private void initView() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_avatar_default).showImageForEmptyUri(R.mipmap.ic_avatar_default).showImageOnFail(R.mipmap.ic_avatar_default).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        mTvTitle = (TextView) findViewById(R.id.prepare_procedure_tv_title);
        // Only type 76 overrides the layout's default title.
        if (articleType == 76) {
            mTvTitle.setText("约考入口");
        }
        // The adapter keeps this same list instance, so results must be added to it in place for
        // notifyDataSetChanged to show them.
        mlist = new ArrayList<News>();
        imgAvatar = (CustomShapeImageView) findViewById(R.id.prepare_exam_img_avatar);
        my_video_gridview = (NoScrollGridView) findViewById(R.id.my_video_gridview);
        myVideoAdapter = new MyExaminationAdapter(this, mlist);
        my_video_gridview.setAdapter(myVideoAdapter);

    }

    private void setListener() {
        int[] widgetIds = {R.id.practice_btn_back};
        int widgetId;
        for (int i = 0, length = widgetIds.length; i < length; i++) {
            widgetId = widgetIds[i];
            findViewById(widgetId).setOnClickListener(this);
        }
        myVideoAdapter.setLineOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takeCount", 10);
                param.addParam("articleType", articleType);
                break;
            case GET_NEWS_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takeCount", 10);
                param.addParam("takenId", "");
                // The request asks for at most 10 items of articleType with an empty takenId.
                param.addParam("articleType", articleType);
                break;
            default:
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) return;
        ResultGetArticleList objResult;
        switch (api) {
            case GET_NEWS_LIST:
                objResult = fromJson(result, ResultGetArticleList.class);
                if (!objResult.isSuccess()) {
                    showToast(objResult.getFriendlyMessage());
                    return;
                }

                // Missing data ends handling silently, unlike a failed status, which shows a
                // toast.
                if (objResult.getData() == null || objResult.getData().equals("")) return;
                newList = objResult.getData().getNews();
                if (newList.size() > 0) {
                    // New items are appended after any already shown, and an empty list leaves the
                    // grid untouched.
                    mlist.addAll(newList);
                    myVideoAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_prepare_procedure;
    }

    @Override
    public void lineOnListener() {
        // Each item tap only shows the under-construction toast.
        showToast("正在建设中");
    }
}
