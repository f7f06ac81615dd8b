/*
 * Runs the exam-prep hub: each tappable item either opens a bundled web question bank, fetches a
 * news list before opening PrepareProcedureActivity, starts a video-teaching eligibility check, or
 * opens or downloads a PDF textbook. The fields subjectId, bindScenario and articleType are
 * assigned before each loadData call, and initParams and disposeResult read them when building the
 * request and handling its reply. A successful video check posts a VideoTeachingEvent over
 * EventBus, and this activity's onEventMainThread opens VideoSubjectActivity with the current
 * subjectId. After a login started from a video button, onActivityResult repeats the same check.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.News;
import com.zenvinia.ttxc.model.VideoTeachingEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetArticleList;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * Description:备考
 *
 */
public class PrepareExamActivity extends DataLoadActivity implements View.OnClickListener {
    private DisplayImageOptions options2;
    /**
     * Avatar image options: the default avatar shows while loading, for an empty URI and on
     * failure, and RGB_565 uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;
    private CustomShapeImageView imgAvatar;
    private ImageView iv_safe_open;
    /**
     * Sent as the subjectId request parameter of VIDEO_TEACHING_CHECK and later passed as
     * subject_id to VideoSubjectActivity; the video buttons set it to 1 or 4.
     */
    private int subjectId = 1;
    private String videoUrl;
    /**
     * Paired with subjectId (2 for subject 1, 3 for subject 4) and forwarded to
     * StudentSettleActivity when the video check returns status 100000.
     */
    private int bindScenario = 2;
    /**
     * Sent with GET_NEWS_LIST and forwarded as article_type; the appointment button sets 76 and
     * the safe-open-door button sets 60 just before loading.
     */
    private int articleType = 60;
    private String title;
    private String titleImg;
    private boolean isHaveVideo = false;
    private TextView mTvTextbook;
    private File mTextbookFile;
    /**
     * Cached existence of the textbook file; it is refreshed only in initView and after a
     * successful download, and it decides between opening and downloading.
     */
    private boolean mIsTextbookExit;
    private String mFileUrl = "http://www.textbooks.example/web/UpFile/dlaqfgwlb.pdf";
    /**
     * The download writes to downloadFolder plus this name, which must match the mTextbookFile
     * path built in initView for the label and open logic to find it.
     */
    private String mFileName = "dlaqfgwlb.pdf";

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        options2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.line)
                .showImageForEmptyUri(R.drawable.line)
                .showImageOnFail(R.drawable.line).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        imgAvatar = (CustomShapeImageView) findViewById(R.id.prepare_exam_img_avatar);
        mTvTextbook = (TextView) findViewById(R.id.prepare_exam_tv_textbook);
        // The button label follows whether the PDF is already on disk, so a previously downloaded
        // textbook opens directly.
        mTextbookFile = new File(F.downloadFolder, mFileName);
        mIsTextbookExit = mTextbookFile.exists();
        mTvTextbook.setText(mIsTextbookExit ? "打开教材" : "教材下载");
    }

    private void setListener() {
        int[] widgetIds = {
                R.id.practice_btn_back,
                R.id.prepare_exam_img_avatar,
                R.id.prepare_exam_ll_subject_1,
                R.id.prepare_exam_ll_subject_2,
                R.id.btn_appointment_exam,
                R.id.btn_safe_open_door,
                R.id.prepare_exam_ll_truck,
                R.id.prepare_exam_ll_passenger_car,
                R.id.prepare_exam_ll_motorcycle_subject_1,
                R.id.prepare_exam_ll_motorcycle_subject_3,
                R.id.prepare_exam_ll_video_subject_1,
                R.id.prepare_exam_ll_video_subject_4,
                R.id.prepare_exam_tv_textbook
        };
        int widgetId;
        // Registers this activity as the click listener for every id in the array; each id must
        // exist in the layout or findViewById returns null and this throws.
        for (int i = 0, length = widgetIds.length; i < length; i++) {
            widgetId = widgetIds[i];
            findViewById(widgetId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A new Intent and Bundle are made per click, but only the web question-bank branches fill
        // and use them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;
            case R.id.prepare_exam_ll_subject_1:
                // Each question-bank button passes newsId 0 and useJSBack true to
                // NeuWebViewActivity and differs only in title and the submenu path of the bundled
                // asset page.
                bundle.putInt("newsId", 0);
                bundle.putString("title", "科目一");
                bundle.putString("stepUrl", "file:///android_asset/BeiKao/index.html#/treasury/submenu/1");
                bundle.putBoolean("useJSBack", true);
                intent.putExtras(bundle);
                intent.setClass(this, NeuWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.prepare_exam_ll_subject_2:
                bundle.putInt("newsId", 0);
                bundle.putString("title", "科目三理论");
                bundle.putString("stepUrl", "file:///android_asset/BeiKao/index.html#/treasury/submenu/4");
                bundle.putBoolean("useJSBack", true);
                intent.putExtras(bundle);
                intent.setClass(this, NeuWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_appointment_exam:
                // articleType must be set before loadData so initParams sends it and the
                // GET_NEWS_LIST branch of disposeResult forwards it.
                articleType = 76;
                loadData(API.GET_NEWS_LIST, true);
                break;
            case R.id.btn_safe_open_door:
                articleType = 60;
                loadData(API.GET_NEWS_LIST, true);
                break;
            case R.id.prepare_exam_ll_truck:
                bundle.putInt("newsId", 0);
                bundle.putString("title", "货车专用题");
                bundle.putString("stepUrl", "file:///android_asset/BeiKao/index.html#/treasury/submenu/5");
                bundle.putBoolean("useJSBack", true);
                intent.putExtras(bundle);
                intent.setClass(this, NeuWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.prepare_exam_ll_passenger_car:
                bundle.putInt("newsId", 0);
                bundle.putString("title", "客车专用题");
                bundle.putString("stepUrl", "file:///android_asset/BeiKao/index.html#/treasury/submenu/6");
                bundle.putBoolean("useJSBack", true);
                intent.putExtras(bundle);
                intent.setClass(this, NeuWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.prepare_exam_ll_motorcycle_subject_1:
                bundle.putInt("newsId", 0);
                bundle.putString("title", "摩托车科目一");
                bundle.putString("stepUrl", "file:///android_asset/BeiKao/index.html#/treasury/submenu/7");
                bundle.putBoolean("useJSBack", true);
                intent.putExtras(bundle);
                intent.setClass(this, NeuWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.prepare_exam_ll_motorcycle_subject_3:
                bundle.putInt("newsId", 0);
                bundle.putString("title", "摩托车科目三");
                bundle.putString("stepUrl", "file:///android_asset/BeiKao/index.html#/treasury/submenu/8");
                bundle.putBoolean("useJSBack", true);
                intent.putExtras(bundle);
                intent.setClass(this, NeuWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.prepare_exam_ll_video_subject_1:
                // The statistics event is recorded before the login check, so taps by users who
                // are sent to log in are counted too.
                StatService.onEvent(this, "click_video_subject1", "科目一视频", 1);
                if (!F.isLogin()) {
                    // Request code 18 lets onActivityResult resume the subject-1 check once login
                    // returns RESULT_OK.
                    switchActivityForResult(LoginActivity.class, 18, null);
                    return;
                }

                // API level 18 or lower (Android 4.3 and below) gets an explanatory dialog, and
                // dismissing it finishes this activity.
                if (Build.VERSION.SDK_INT <= 18) {
                    showReLoginDialog();
                    return;
                }

                // Sets the subject pair that initParams sends and that disposeResult or
                // onEventMainThread forward.
                subjectId = 1;
                bindScenario = 2;
                loadData(API.VIDEO_TEACHING_CHECK, false);
                break;

            case R.id.prepare_exam_ll_video_subject_4:
                StatService.onEvent(this, "click_video_subject4", "科目四视频", 1);
                if (!F.isLogin()) {
                    // Request code 19 maps back to subject 4 and bindScenario 3 in
                    // onActivityResult.
                    switchActivityForResult(LoginActivity.class, 19, null);
                    return;
                }

                if (Build.VERSION.SDK_INT <= 18) {
                    showReLoginDialog();
                    return;
                }

                subjectId = 4;
                bindScenario = 3;
                loadData(API.VIDEO_TEACHING_CHECK, false);
                break;

            case R.id.prepare_exam_tv_textbook:
                RxPermissions rxPermissions = new RxPermissions(this);
                // RxPermissions emits one boolean that is true only when both storage permissions
                // are granted; on denial nothing happens.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        // With permission granted, an existing PDF opens at once; otherwise the
                        // download starts.
                        if (mIsTextbookExit) {
                            openPdfFile(mTextbookFile);
                        } else {
                            downloadTextbook();
                        }
                        // 创建图片存储文件夹
                        File imagesFile = new File(F.imagesFolder);
                        // The image, download and web-resource folders are created whenever
                        // permission is granted; mkdirs is skipped when a folder already exists.
                        if (!imagesFile.exists())
                            imagesFile.mkdirs();

                        // 创建文档存储文件夹
                        File downloadFile = new File(F.downloadFolder);
                        if (!downloadFile.exists())
                            downloadFile.mkdirs();

                        // 创建网页资源文件夹
                        File webAppFile = new File(F.webappFolder);
                        if (!webAppFile.exists())
                            webAppFile.mkdirs();
                    }
                });
                break;
        }
    }

    private void downloadTextbook() {
        // The progress HUD stays up until one of the two callbacks dismisses it.
        showProgressHUD();
        // FileCallBack writes the response body to the download folder under mFileName.
        OkHttpUtils.get().url(mFileUrl).build()
                .execute(new FileCallBack(F.downloadFolder, mFileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressHUD();
                        showToast("下载文件失败");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dismissProgressHUD();
                        // Re-checks the file on disk instead of trusting the callback, so the
                        // label reads "open" only when the file really exists and the next tap
                        // opens it.
                        mIsTextbookExit = mTextbookFile.exists();
                        mTvTextbook.setText(mIsTextbookExit ? "打开教材" : "教材下载");
                    }
                });
    }

    private void openPdfFile(File file) {
        Bundle bundle = new Bundle();
        // PdfViewActivity receives the absolute path under the key pdf_file_path.
        bundle.putString("pdf_file_path", file.getAbsolutePath());
        switchActivity(PdfViewActivity.class, bundle);
    }

    private void showReLoginDialog() {
        final ConfirmAlertDialog dialog = new ConfirmAlertDialog(this);
        TextView tvContent = new TextView(this);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextSize(16f);
        tvContent.setText("系统检测到您的系统较老，目前Android4.3及其以下版本不支持视频教学，" +
                "建议从PC电脑访问官网www.school.example，点击网络授课入口进行网上学习。\n" +
                "The system detects that your system is older. At present, Android 4.3 and below don't support video teaching. " +
                "It is recommended to visit the official website www.school.example from PC and click on the online teaching portal for online learning.");
        tvContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tvContent);
        dialog.setTitle("提示");
        // Dismissing the notice closes this screen, so the user cannot continue to the video check
        // on an unsupported device.
        dialog.setOnDismissListener(dialog1 -> finish());
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from LoginActivity repeats the check; a cancelled login leaves
        // the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18:
                    subjectId = 1;
                    bindScenario = 2;
                    loadData(API.VIDEO_TEACHING_CHECK, true);
                    break;
                case 19:
                    subjectId = 4;
                    bindScenario = 3;
                    loadData(API.VIDEO_TEACHING_CHECK, true);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar reloads on every resume so a photo set after login appears; F.mUser must be
        // non-null here or getAvatar throws.
        ImageLoaderUtil.display(this, F.mUser.getAvatar(),
                imgAvatar, options);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initParams(MParam param) {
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
                param.addParam("articleType", articleType);
                break;
            case GET_NEWS_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takeCount", 10);
                // Both article APIs ask for at most 10 items, and an empty takenId is sent in the
                // news-list request.
                param.addParam("takenId", "");
                param.addParam("articleType", articleType);
                break;
            default:
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is ignored with no message to the user.
        if (result == null) return;
        Result objResult;
        ResultArticle articleResult;
        ResultGetArticleList newsListResult;
        switch (api) {
            case VIDEO_TEACHING_CHECK:
                objResult = fromJson(result, Result.class);
                // Status 0 posts the event, status 100000 opens StudentSettleActivity with
                // bindScenario, and any other status shows the server's friendly message.
                if (objResult.getStatus() != 0) {
                    if (objResult.getStatus() == 100000) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bindScenario", bindScenario);
                        switchActivity(StudentSettleActivity.class, bundle);
                        return;
                    }

                    showHintDialog(objResult.getFriendlyMessage(), "确定（OK）", null);
                    return;
                }

                // Delivery goes through EventBus, so any registered subscriber, including this
                // activity, receives it.
                EventBus.getDefault().post(new VideoTeachingEvent());
                break;

            case GET_ARTICLE:
                articleResult = fromJson(result, ResultArticle.class);
                if (!articleResult.isSuccess()) {
                    showToast(articleResult.getFriendlyMessage());
                    return;
                }
                // Only articleType 49 acts on a successful GET_ARTICLE, opening the article
                // content as a URI with ACTION_VIEW; other types do nothing after success.
                if (articleType == 49) {
                    if (articleResult.getData() == null) {
                        showToast("暂无数据");
                        return;
                    }
                    String content = articleResult.getData().getContent();
                    if (content != null && !content.equals("")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(content);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        showToast("暂无数据");
                        return;
                    }
                }
                break;
            case GET_NEWS_LIST:
                newsListResult = fromJson(result, ResultGetArticleList.class);
                if (!newsListResult.isSuccess()) {
                    showToast(newsListResult.getFriendlyMessage());
                    return;
                }

                // The procedure screen opens only when data exists, the news list is not empty and
                // the first item has a non-empty video URL; for example, tapping safe-open-door
                // with an empty first videoUrl just shows the under-construction toast.
                if (newsListResult.getData() == null || newsListResult.getData().equals("")) {
                    showToast("正在建设中");
                    return;
                }
                List<News> mlist = newsListResult.getData().getNews();
                if (mlist.size() > 0) {
                    videoUrl = mlist.get(0).getVideoUrl();
                    if (videoUrl == null || videoUrl.equals("")) {
                        showToast("正在建设中");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("article_type", articleType);
                    switchActivity(PrepareProcedureActivity.class, bundle);
                } else {
                    showToast("正在建设中");
                    return;
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_prepare_exam;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, matching the lifetime of the activity
        // that receives VideoTeachingEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads subjectId at delivery time, so it opens the subject set by the latest tap or login
     * result.
     */
    public void onEventMainThread(VideoTeachingEvent event) {
        Bundle bundle = new Bundle();
        bundle.putInt("subject_id", subjectId);
        switchActivity(VideoSubjectActivity.class, bundle);
    }
}
