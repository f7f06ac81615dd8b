/*
 * Shows the video-study screen. On start it requests a news list, then one extra article, and
 * shows both in a grid whose item taps come back through lineOnListener. initParams adds each
 * request's parameters by API before handing the param to loadData, and disposeResult parses each
 * response and may chain the next request. The two subject entries first need login, then set
 * subjectId and bindScenario and run VIDEO_TEACHING_CHECK. A status of 0 posts a
 * VideoTeachingEvent that onEventMainThread turns into VideoSubjectActivity, while 100000 opens
 * StudentSettleActivity; lineOnListener reads fields filled while the article was parsed.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MyVideoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.News;
import com.zenvinia.ttxc.model.VideoTeachingEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetArticleList;
import com.zenvinia.ttxc.result.ResultGetSubject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends DataLoadActivity implements View.OnClickListener, MyVideoAdapter.LineOnClickListener {

    /**
     * Sent as the subjectId parameter of VIDEO_TEACHING_CHECK and SUBJECT_GET_BY_ID and passed on
     * as subject_id; it is always set together with bindScenario, 1 with 2 or 4 with 3.
     */
    private int subjectId = 1;  //科目一视频学习

    /**
     * Passed to StudentSettleActivity when the check returns status 100000, so it must match the
     * subjectId set alongside it.
     */
    private int bindScenario = 2;

    private List<String> mLabel = new ArrayList<>();

    private NoScrollGridView my_video_gridview;
    /**
     * Holds the news list from GET_NEWS_LIST; the GET_ARTICLE handler appends its built item here
     * before the whole list is copied into mlist.
     */
    private List<News> newList;
    /**
     * Backing list of myVideoAdapter; it is only appended to, each time followed by
     * notifyDataSetChanged.
     */
    private List<News> mlist;
    private MyVideoAdapter myVideoAdapter;
    private DisplayImageOptions options;
    private CustomShapeImageView imgAvatar;
    private String videoUrl;
    private String link_title;
    private String link_url;
    /**
     * Set when the article has no video URL; lineOnListener then shows a toast instead of opening
     * a page.
     */
    private Boolean noVideoUrl = false;
    /**
     * Set when the URL is non-empty but contains neither http: nor https; lineOnListener then
     * toasts the URL text itself.
     */
    private Boolean isNoLineVideoUrl = false;
    private String content;
    private int articleId, articleType;
    private String shareTitle, shareCoverImg, shareContent, shareLink;
    private int articleTypeLine;

    @Override
    protected void init() {
        // initView must run before setListener, because setListener attaches to the myVideoAdapter
        // created there; the news list request then starts the load chain.
        initView();
        setListener();
        loadData(API.GET_NEWS_LIST, true);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_play;
    }


    private void initView() {
        // The default avatar covers loading, an empty URI and failure; RGB_565 uses two bytes per
        // pixel instead of ARGB_8888's four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        mlist = new ArrayList<>();

        imgAvatar = (CustomShapeImageView) findViewById(R.id.prepare_exam_img_avatar);

        my_video_gridview = (NoScrollGridView) findViewById(R.id.my_video_gridview);
        // The adapter is given mlist itself, so later addAll calls followed by
        // notifyDataSetChanged refresh the grid.
        myVideoAdapter = new MyVideoAdapter(this, mlist);
        my_video_gridview.setAdapter(myVideoAdapter);
    }

    private void setListener() {
        int ids[] = {R.id.practice_btn_back, R.id.video_dfss_advertising, R.id.video_three_lose_advertising,
                R.id.prepare_exam_ll_video_subject_1, R.id.prepare_exam_ll_video_subject_4};
        // Every listed id must exist in activity_video_play, since the findViewById result is used
        // directly.
        for (int id : ids) findViewById(id).setOnClickListener(this);
        myVideoAdapter.setLineOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;
            case R.id.prepare_exam_ll_video_subject_1:
                StatService.onEvent(this, "click_video_subject1", "科目一视频", 1);
                // If F.isLogin() is false, LoginActivity starts with request code 18, and
                // onActivityResult resumes the subject-1 check after a RESULT_OK return.
                if (!F.isLogin()) {
                    switchActivityForResult(LoginActivity.class, 18, null);
                    return;
                }
                // Example: subject 1 sends subjectId 1 and, if settlement is required, passes
                // bindScenario 2.
                subjectId = 1;
                bindScenario = 2;
                loadData(API.VIDEO_TEACHING_CHECK, true);
                break;
            case R.id.prepare_exam_ll_video_subject_4:
                StatService.onEvent(this, "click_video_subject4", "科目四视频", 1);
                // Same flow for subject 4, with request code 19, subjectId 4 and bindScenario 3.
                if (!F.isLogin()) {
                    switchActivityForResult(LoginActivity.class, 19, null);
                    return;
                }
                subjectId = 4;
                bindScenario = 3;
                loadData(API.VIDEO_TEACHING_CHECK, true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return resumes the check; codes 18 and 19 match those chosen in
        // onClick, and loadData is called with false here, unlike the click path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18:
                    subjectId = 1;
                    bindScenario = 2;
                    loadData(API.VIDEO_TEACHING_CHECK, false);
                    break;
                case 19:
                    subjectId = 4;
                    bindScenario = 3;
                    loadData(API.VIDEO_TEACHING_CHECK, false);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载用户信息
        ImageLoaderUtil.display(this, F.mUser.getAvatar(), imgAvatar, options);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initParams(MParam param) {
        // Each case adds the parameters for one API; the param is then sent through
        // loadData(param) for every API, including those without a case.
        switch (param.getApi()) {
            case BANNER_LIST:
                param.addParam("displayPosition", BannerDisplayPosition.INDEX.getPosition());
                break;
            case VIDEO_TEACHING_CHECK:
                param.addParam("subjectId", subjectId);
                break;
            case SUBJECT_GET_BY_ID:
                param.addParam("subjectId", subjectId);
                break;
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takeCount", 10);
                // Type 56 matches the articleType and childArticleType stamped on the item built
                // from this response.
                param.addParam("articleType", 56);
                break;
            case GET_NEWS_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takeCount", 10);
                param.addParam("takenId", "");
                param.addParam("articleType", 44);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String jsonObject) {
        // A null response is dropped for every API.
        if (jsonObject == null) return;
        switch (api) {
            case VIDEO_TEACHING_CHECK:
                Result rs = fromJson(jsonObject, Result.class);
                // Status 0 posts an event for onEventMainThread, 100000 opens
                // StudentSettleActivity with the current bindScenario, and any other status shows
                // the server message. Example: subject 4 with status 100000 opens the settle
                // screen with bindScenario 3.
                if (rs.getStatus() == 0) {
                    VideoTeachingEvent event = new VideoTeachingEvent();
                    EventBus.getDefault().post(event);
                } else if (rs.getStatus() == 100000) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindScenario", bindScenario);
                    switchActivity(StudentSettleActivity.class, bundle);
                } else {
                    showToast(rs.getFriendlyMessage());
                }
                break;
            case SUBJECT_GET_BY_ID:
                ResultGetSubject rgs = fromJson(jsonObject, ResultGetSubject.class);
                if (rgs.isSuccess()) {
                    // A successful response without data only shows a toast; otherwise the event
                    // is posted only when the subject is finished.
                    if (rgs.getData() == null) {
                        showToast("建设中");
                        return;
                    }
                    if (!rgs.getData().isFinished()) {
                        showToast("您还未完成科目一视频学习");
                    } else {
                        VideoTeachingEvent event = new VideoTeachingEvent();
                        EventBus.getDefault().post(event);
                    }
                } else {
                    showToast(rgs.getFriendlyMessage());
                }
                break;
            case GET_ARTICLE:
                ResultArticle rs2 = fromJson(jsonObject, ResultArticle.class);
                if (rs2.isSuccess()) {
                    // One item is built from the article and appended to newList in each of the
                    // three branches below, which differ in the fields and flags they set.
                    News n = new News();
                    if (rs2.getData() != null && !rs2.getData().equals("")) {
                        videoUrl = rs2.getData().getVideoUrl();
                        if (videoUrl != null && !videoUrl.isEmpty()) {

                            if (videoUrl.contains("http:") || videoUrl.contains("https")) {

                                //画着线的链接允许点击
                                mLabel = rs2.getData().getLabel();
                                // Link, title, article id and type, content and share fields are
                                // kept for lineOnListener to pass to VideoLiveActivity.
                                link_title = rs2.getData().getTitle();
                                link_url = videoUrl;
                                articleId = rs2.getData().getArticleId();
                                articleTypeLine = rs2.getData().getArticleType();


                                n.articleType = 56;
                                n.title = link_title;
                                n.videoUrl = videoUrl;
                                n.label = mLabel;
                                n.titleImg = rs2.getData().getTitleImg();
                                n.childArticleType = 56;
                                newList.add(n);

                                content = rs2.getData().getContent();


                                // getSharedData() is dereferenced four times, so this branch
                                // expects shared data in the response.
                                shareTitle = rs2.getData().getSharedData().getTitle();
                                shareCoverImg = rs2.getData().getSharedData().getCoverImg();
                                shareContent = rs2.getData().getSharedData().getContent();
                                shareLink = rs2.getData().getSharedData().getLink();


                            } else {
                                //不着线的条目，点击后拿到的信息提示弹框
                                n.articleType = 56;
                                n.title = rs2.getData().getTitle();
                                n.videoUrl = videoUrl;
                                n.label = rs2.getData().getLabel();
                                n.titleImg = rs2.getData().getTitleImg();
                                n.childArticleType = 56;
                                isNoLineVideoUrl = true;
                                newList.add(n);
                            }
                        } else {
                            n.articleType = 56;
                            n.title = rs2.getData().getTitle();
                            n.videoUrl = videoUrl;
                            n.label = rs2.getData().getLabel();
                            n.titleImg = rs2.getData().getTitleImg();
                            n.childArticleType = 56;
                            noVideoUrl = true;
                            newList.add(n);
                        }


                        // Copies newList, now ending with the article item, into the adapter's
                        // list and refreshes the grid.
                        mlist.addAll(newList);
                        myVideoAdapter.notifyDataSetChanged();
                    } else {

                        // Without article data the news list is still shown, just without the
                        // extra item.
                        mlist.addAll(newList);
                        myVideoAdapter.notifyDataSetChanged();


                    }

                } else {
                    showToast(rs2.getFriendlyMessage());
                }
                break;

            case GET_NEWS_LIST:
                ResultGetArticleList rgal = fromJson(jsonObject, ResultGetArticleList.class);
                if (rgal.isSuccess()) {
                    if (rgal.getData() != null && !rgal.getData().equals("")) {
                        newList = rgal.getData().getNews();
                        // GET_ARTICLE is requested only for a non-empty list, so an empty list
                        // leaves the grid without items.
                        if (newList.size() > 0) {

                            loadData(API.GET_ARTICLE, true);

                        }
                    }
                } else {
                    showToast(rgal.getFriendlyMessage());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limit VideoTeachingEvent delivery to the
        // life of this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 视频学习授权通过后
     */
    public void onEventMainThread(VideoTeachingEvent event) {
        // EventBus delivers this on the main thread because of its method name; it opens
        // VideoSubjectActivity with the subjectId from the last subject click or login return.
        Bundle bundle = new Bundle();
        bundle.putInt("subject_id", subjectId);
        switchActivity(VideoSubjectActivity.class, bundle);
    }


    @Override
    public void lineOnListener() {

        // The flags describe the single article item, not the tapped row, since this callback gets
        // no position; isNoLineVideoUrl is tested first, so the URL toast wins if both are set.
        if (isNoLineVideoUrl) {
            showToast(videoUrl);
        } else if (noVideoUrl) {
            showToast("暂无内容");
        } else {

            // Passes the fields stored by the http/https branch of the GET_ARTICLE handler; if
            // that branch never ran they are still null or 0.
            Bundle bundle = new Bundle();
            bundle.putString("link_url", link_url);
            bundle.putString("link_title", link_title);
            bundle.putString("content", content);
            bundle.putInt("articleId", articleId);
            bundle.putInt("articleType", articleTypeLine);


            bundle.putString("shareTitle", shareTitle);
            bundle.putString("shareCoverImg", shareCoverImg);
            bundle.putString("shareContent", shareContent);
            bundle.putString("shareLink", shareLink);
            Intent intent = new Intent(VideoPlayActivity.this, VideoLiveActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
