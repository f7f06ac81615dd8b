/*
 * Shows one accident's details for a pending reconsideration and lets the user pick a result,
 * write a reason, attach photos, edit our side's duties and submit. init binds the views, reads
 * accidentId, builds the adapters, registers listeners and requests GET_ACCIDENT_DETAIL.
 * initParams fills the request for each API, and disposeResult handles each reply. New photos go
 * from onActivityResult through addCapturePhoto or addSelectPhoto to processPhotosAndUpload, then
 * UPLOAD_NOTIFY, and onFinishUpload adds them to listPathImg and images. checkInfo checks the form
 * and posts it, and tapping a thumbnail opens a full-screen pager over the uploaded photos.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MySideDetailAdapter;
import com.zenvinia.ttxc.adapter.OtherSideDetailAdapter;
import com.zenvinia.ttxc.adapter.RepairSelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.Image;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故详情提交记录
 *
 */

public class RepairAccidentDetailForDeptPendingReconsiderationActivity extends UploadPhotoRepairBaseActivity implements View.OnClickListener,OnItemClickListener,RepairSelectPhotoAdapter.OnSelectPhotoActionListener,
        ViewPager.OnPageChangeListener {
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;
    @BindView(R.id.et_accident_num)
    TextView etAccidentNum;
    @BindView(R.id.tv_accident_time)
    TextView tvAccidentTime;
    @BindView(R.id.layout_price)
    LinearLayout layoutPrice;
    @BindView(R.id.lv_we_side_info)
    MyExpandListView lvWeSideInfo;
    @BindView(R.id.lv_other_side_info)
    MyExpandListView lvOtherSideInfo;
   @BindView(R.id.tv_settle_in_private)
   TextView tvSettleInPrivate;
    @BindView(R.id.tv_price)
    EditText tvPrice;
      @BindView(R.id.horizontal_scrollView)
     NoScrollGridView horizontalScrollView;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.layout_changwai)
    LinearLayout layoutChangwai;
    @BindView(R.id.et_repair_reason_reconsideration)
    EditText etRepairReasonReconsideration;
    @BindView(R.id.add_btn_repair)
    Button addBtnRepair;
    @BindView(R.id.sv_scrollview)
    MyScrollView svScrollview;
    @BindView(R.id.tv_last_result)
    TextView tvLastResult;
    @BindView(R.id.layout_other_side)
    LinearLayout layoutOtherSide;
    @BindView(R.id.layout_accident_time)
    LinearLayout layoutAccidentTime;
    @BindView(R.id.layout_select)
    LinearLayout layoutSelect;
    @BindView(R.id.layout_accident_reason)
    RelativeLayout layoutAccidentReason;

    /**
     * Read from the "accidentId" extra; stays 0 when the intent carries no extras, because the
     * early return leaves the field at its default.
     */
    private int accidentId;
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    private RepairSelectPhotoAdapter photoAdapter;
    /**
     * Local paths waiting to be compressed and uploaded. Cleared in onFinishUpload, so it only
     * holds the current batch. It may contain the "image_add_url" marker entry, which the add and
     * delete code checks for and removes.
     */
    private List<String> imagePathList=new ArrayList<>();
    /**
     * Uploaded photo URLs shown by photoAdapter. Index i matches index i of images, because both
     * lists are prepended together in onFinishUpload and trimmed by the same position in
     * showDeleteDialog.
     */
    private List<String> listPathImg=new ArrayList<>();
    /**
     * Upload ids and object keys sent under "images"; checkInfo refuses to submit while this is
     * empty.
     */
    private List<Image> images=new ArrayList<>();
    /**
     * Built fresh in checkInfo just before the post and read by initParams for "mySides".
     */
    private List<Myside> newList;
    private AlertView mAlertView;
    private DisplayImageOptions photoOptions;
        private List<MySides> mySideList=new ArrayList<>();
        private List<OppositeSides> oppositeSideList=new ArrayList<>();
    private String reconsiderationResult;//复核结果
    private String reconsiderationResultRemark;//陈述原因
   /**
    * Last successful detail response. It is null until GET_ACCIDENT_DETAIL succeeds, and it is
    * passed as "Data" to the two detail screens and read by checkShowReason.
    */
   ResultGetAccidentDetail.Data data;
    private NoScrollGridView picNoScrollGridView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_for_dept_pending_reconsideration;
    }
    /**
     * Fade-in and fade-out for the zoom background; both durations are set to 500 ms in initView.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    /**
     * Geometry of the pv_bg view, captured once in initView and used as the target size when a
     * zoomed photo animates closed.
     */
    private Info info;
    private PhotoView mPvBg;
    private View mBg;
    private View mParent;
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    /**
     * Holds one PhotoView per photo, rebuilt on every browsePhotos call; the pager adapter returns
     * these views by position instead of creating new ones.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();
    private int currentPos;

    private Info infoTo;
    /**
     * Order matters: views must be bound before initView looks them up; loadExtraData must run
     * before the detail request because initParams reads accidentId; initView must run before
     * setListener, which uses mIndicator and the adapters created there.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }



    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) return;

        accidentId = bundle.getInt("accidentId");
    }

    private void setListener() {
        // Each id must exist in the inflated layout, otherwise findViewById returns null and the
        // setOnClickListener call throws.
        int[] ids = {R.id.accident_btn_back,R.id.layout_accident_detail,R.id.layout_accident_reason,R.id.iv_btn_photo_up,R.id.layout_last_result,
               R.id.add_btn_repair};
        for(int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mIndicator.setOnPageChangeListener(this);
        photoAdapter.setOnSelectPhotoActionListener(this);
        // The position reported by the adapter indexes mySideList. The edited duty comes back under
        // request code 100 with the same position.
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                 MySides mySides= mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", mySides);
                bundle.putInt("position",position);
                switchActivityForResult(RepairOurPartInfoDetailCanChangeActivity.class,100,bundle);
            }
        });
        // Opposite sides open a detail screen without a result code, so nothing comes back from
        // it.
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {

            @Override
            public void detailPosition(int position) {
                OppositeSides oppositeSides= oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides", oppositeSides);
                switchActivity(RepairOtherPartInfoDetailActivity.class,bundle);
            }
        });
    
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL: {
                param.addParam("accidentId", accidentId);
                break;
            }
            case UPLOAD_NOTIFY:
                param.addParam("fileUploads", fileUploads);
                break;
            case POST_ACCIDENT_POST_RECONSIDERATION:
                param.addParam("accidentId", accidentId);
                param.addParam("reconsiderationResult", reconsiderationResult);
                param.addParam("reconsiderationResultRemark",reconsiderationResultRemark);
                param.addParam("images", images);//传照片
                param.addParam("mySides", newList);//传责任
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String str) {
        // A null body is ignored for every API, with no toast.
        if(str == null) return;

        switch (api) {
            case GET_ACCIDENT_DETAIL: {
                ResultGetAccidentDetail result = fromJson(str, ResultGetAccidentDetail.class);
                // A failed detail call leaves the screen as it was and shows no message.
                if(!result.isSuccess()) {
                    return;
                }
                etAccidentNum.setText(result.getData().getAccidentNum());
                tvAccidentTime.setText(result.getData().getAccidentTime());
                tvAddress.setText(result.getData().getAccidentAddress());
                tvAccidentCreateTime.setText(result.getData().getCreated()+"");
                data=result.getData();
                // The rows are appended to mySideList and oppositeSideList instead of replacing them, so the
                // adapters keep any rows already present.
                if(result.getData().getMySides()!=null && result.getData().getMySides().size()>0) {
                    List<MySides> listside1 = result.getData().getMySides();
                    mySideList.addAll(listside1);
                   mySideAdapter.notifyDataSetChanged();
                }
                if(result.getData().getOppositeSides()!=null&&result.getData().getOppositeSides().size()>0){
                    List<OppositeSides> listother1=result.getData().getOppositeSides();
                    oppositeSideList.addAll(listother1);
                    otherSideAdapter.notifyDataSetChanged();
                    layoutOtherSide.setVisibility(View.VISIBLE);
                  
                }
                // The price row is shown only for accidents settled privately.
                if(result.getData().isSettleInPrivate()){
                    layoutPrice.setVisibility(View.VISIBLE);
                } else {
                    layoutPrice.setVisibility(View.GONE);
                }
                // Must run after data is assigned, since checkShowReason reads the coach duties
                // from it.
                checkShowReason();
                break;
            }
            case UPLOAD_NOTIFY: {
                ResultGetUploadNotify result = fromJson(str, ResultGetUploadNotify.class);
                if(!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                // The file list returned by the server replaces uploadNotifies, which
                // onFinishUpload later reads for URLs, ids and object keys.
                uploadNotifies = result.getData().getFiles();
                uploadNextPhoto(false);
                break;
            }
            case POST_ACCIDENT_POST_RECONSIDERATION:
                Result result = fromJson(str, Result.class);
                if(!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                // On success the server's message is shown and the screen closes.
                showToast(result.getFriendlyMessage());
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        ArrayList<String> list;
        switch (v.getId()) {
            case R.id.accident_btn_back: {
                onBackPressed();
                break;
            }
            case R.id.iv_btn_photo_up:
                mAlertView.show();//照片
                break;
            case R.id.layout_accident_detail://详情
                bundle = new Bundle();
                bundle.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class,bundle);
                break;
            case R.id.layout_accident_reason:
                bundle=new Bundle();
                bundle.putSerializable("Data",data);
                switchActivity(RepairReasonForReconsiderationListActivity.class,bundle);
                break;

            // Opens the selection list with an empty title and the two choices under request code
            // 300. The chosen text comes back under "SEL" and is shown in tvLastResult, which
            // checkInfo reads as reconsiderationResult.
            case R.id.layout_last_result://复核结果
                list = new ArrayList<>();
                list.add("改判");
                list.add("维持原判");
                // 显示选择列表
                bundle = new Bundle();
                bundle.putString("TITLE", "");
                bundle.putStringArrayList("STRINGS", list);
                switchActivityForResult(RepairSelectListActivity.class, 300, bundle);
                break;

            case R.id.add_btn_repair:
                checkInfo();
                break;

        }
    }

    /**
     * Reads the result and the remark, requires a non-empty remark and at least one uploaded
     * image, then builds newList and posts. Failing a check only shows a toast and sends nothing.
     */
    private void checkInfo() {
        reconsiderationResult = tvLastResult.getText().toString().trim();
        reconsiderationResultRemark=etRepairReasonReconsideration.getText().toString().trim();
        if (reconsiderationResultRemark == null||reconsiderationResultRemark.isEmpty()) {
            showToast("请填写陈述原因");
            return;
        }
        if (images.size() == 0) {
            showToast("请上传照片");
            return;
        }
        // Each side is reduced to its id and duty, which are the only fields sent under "mySides".
        // Any duty edited through request code 100 is already in mySideList by this point.
        newList=new ArrayList<>();
        for (int i=0;i<mySideList.size();i++){
           Myside  myside =new Myside();
           myside.setMySideId(mySideList.get(i).getMySideId());
           myside.setDuty(mySideList.get(i).getDuty());
           newList.add(myside);

        }
        loadData(API.POST_ACCIDENT_POST_RECONSIDERATION, true);




    }

    /**
     * Compresses every pending path on a background thread while the progress HUD is shown. After
     * the HUD is dismissed, it requests UPLOAD_NOTIFY on the main thread.
     */
    private void processPhotosAndUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (String path : imagePathList) {
                    compressPhoto(path);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgressHUD();

                loadData(API.UPLOAD_NOTIFY,true);
            }
        }.execute();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    addCapturePhoto();
                    break;
                case 6:
                    addSelectPhoto(data);
                    break;
                case 100://本方信息
                    // The position is echoed back from the detail screen. It is bounds-checked
                    // against mySideList before the duty is written.
                    int  position=  data.getExtras().getInt("position");
                    String duty= data.getExtras().getString("duty");
                    if(mySideList.size()>position){
                        mySideList.get(position).setDuty(duty);
                    }
                    mySideAdapter.notifyDataSetChanged();
                    break;
                case 300://复核结果
                    tvLastResult.setText(data.getExtras().getString("SEL"));
                    break;
            }

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

}
    /**
     * Drops the marker, appends the new capture and starts the upload while the pending count is
     * under getMaxPhotoNum. For example, with no pending paths the capture makes one, and 1 < 100,
     * so compression and upload start.
     */
    private void addCapturePhoto() {
        if(imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }

        imagePathList.add(capturePhotoPath);

        if(imagePathList.size() < getMaxPhotoNum()
                && !imagePathList.contains("image_add_url")) {
            processPhotosAndUpload();
        }
    }

    private void addSelectPhoto(Intent intent) {
        // The picker's reply must carry "code" 100, otherwise the whole result is ignored.
        if(intent.getIntExtra("code", -1) != 100) {
            return;
        }
        if(imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }

        List<String> paths = intent.getStringArrayListExtra("path");
        boolean added = false;
        // Paths already pending are skipped, and adding stops with a toast once the pending list
        // reaches the limit. With 99 pending and three new picks, the first is added to reach 100,
        // and the second triggers the toast and the break.
        for (String path : paths) {
            if(imagePathList.contains(path)) {
                continue;
            }
            if(imagePathList.size() == getMaxPhotoNum()) {
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            }
            imagePathList.add(path);
            added = true;
        }

        // Uploads only if something new was added and the list is still below the limit. In the
        // 99-pending example the size is 100, which is not below 100, so no upload starts.
        if(imagePathList.size() < getMaxPhotoNum()
                && !imagePathList.contains("image_add_url") && added) {
            processPhotosAndUpload();
        }
    }

    private void initView() {
         // Each adapter is given the same list object that disposeResult later fills, so
         // notifyDataSetChanged is enough to show new rows.
         mySideAdapter=new MySideDetailAdapter(RepairAccidentDetailForDeptPendingReconsiderationActivity.this,mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);

         otherSideAdapter=new OtherSideDetailAdapter(RepairAccidentDetailForDeptPendingReconsiderationActivity.this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);
        // Hidden until checkShowReason decides from the detail response.
        layoutAccidentReason.setVisibility(View.GONE);
        // The order of the two action items maps to onItemClick: index 0 takes a photo and index 1
        // opens the gallery.
        mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机选择"},
                this, AlertView.Style.ActionSheet, this);

        picNoScrollGridView = (NoScrollGridView) findViewById(R.id.horizontal_scrollView);
        photoAdapter = new RepairSelectPhotoAdapter(this, listPathImg);
        picNoScrollGridView.setAdapter(photoAdapter);
        svScrollview.requestDisallowInterceptTouchEvent(true);

        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
        // Converts a 15 dp page gap to pixels; at density 2.0 this is 30 px.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator= (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_zoom_in_imgs);
        mBg = findViewById(R.id.iv_zoom_in_bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        info = mPvBg.getInfo();
    }

    /**
     * 将上传完成的图片加入列表，并按图片数量重设网格宽度和列数
     */
    @Override
    protected void onFinishUpload() {
        // Each uploaded file goes to index 0 of both lists, so the newest photos come first and
        // the two lists stay aligned. A batch [a, b] added to [x] gives [b, a, x].
        for(int i=0;i<uploadNotifies.size();i++) {
            listPathImg.add(0, uploadNotifies.get(i).getUrl());
            Image image=new Image();
            image.setFileUploadId(uploadNotifies.get(i).getFileUploadId());
            image.setObjectKey(uploadNotifies.get(i).getObjectKey());
            images.add(0,image);
        }
        int num = listPathImg.size();


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        // Widens the grid so all photos sit in one row, 84 dp per photo. With 3 photos at density
        // 2.0 the grid is 504 px wide, and each 80 dp column is 160 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(num * 84 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        picNoScrollGridView.setLayoutParams(params);
        picNoScrollGridView.setColumnWidth((int) (80 * density)); // 设置列表项宽
        picNoScrollGridView.setHorizontalSpacing(1); // 设置列表项水平间距
        picNoScrollGridView.setStretchMode(GridView.NO_STRETCH);
        picNoScrollGridView.setNumColumns(num); // 设置列数量=列表集合数
        photoAdapter.notifyDataSetChanged();

        // Clearing the pending paths keeps the next pick from compressing and uploading this batch
        // again.
        imagePathList.clear();
        clearTemp();
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case -1:
                break;
            case 0:
                takePhoto();
                break;
            case 1:
                selectPhoto();
                break;
        }
    }
    @Override
    public void onSelectPhotoDelete(int position) {
        showDeleteDialog(position);
    }
    @Override
    protected int getMaxPhotoNum() {
        return 100;
    }
    @Override
    protected int getSelPhotoNum() {
        int size = imagePathList.size();
        if(size > 0) {
            return size - 1;
        }
        return size;
    }

    /**
     * Confirms before deleting. The confirm button removes the same position from listPathImg and
     * images so their indexes stay aligned, and the cancel button only hides the dialog.
     */
    private void showDeleteDialog(final int position) {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");

        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("是否确定删除照片");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        dialog.addContentView(textView);

        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                listPathImg.remove(position);
                images.remove(position);
                if(imagePathList.size() == 1
                        && imagePathList.contains("image_add_url")) {
                    imagePathList.remove("image_add_url");
                } else {
                    if(imagePathList.size() < getMaxPhotoNum()
                            && !imagePathList.contains("image_add_url")) {

                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        dialog.show();
    }
    /**
     * Shows the reason row when any coach-confirmed duty is not approved. A null or empty list
     * keeps it hidden, and approvals [true, false] make it visible.
     */
    private void checkShowReason() {
        if (data.getCoachConfirmDuties() != null && data.getCoachConfirmDuties().size() > 0) {

        }
        boolean visibility = false;
        for (int i = 0; data.getCoachConfirmDuties() != null && data.getCoachConfirmDuties().size() > i; i++) {
            if (!data.getCoachConfirmDuties().get(i).isApproved()) {
                visibility = true;
            }
        }
        if (visibility == true) {
            layoutAccidentReason.setVisibility(View.VISIBLE);
        } else {
            layoutAccidentReason.setVisibility(View.GONE);
        }
    }
    @Override
    public void onSelectPhotoZoomIn(int position) {
        browsePhotos(listPathImg, position,info);
    }

    /**
     * Builds one zoomable view per URL and gives the pager an adapter that hands back those views.
     * Tapping a photo fades the background and shrinks the photo toward infoTo, then hides the
     * overlay when the animation ends. The current item is set before the indicator is attached,
     * and the overlay becomes visible last.
     */
    public void browsePhotos(final List<String> photos, int curPos, Info info){
        infoTo = info;
        currentPos = curPos;
        viewContainer.clear();

        for (String url : photos) {
            final PhotoView view = new PhotoView(this);
            view.setTag(url.toString());

            ImageLoaderUtil.display(this, url, view, photoOptions);

            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.enable();


            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBg.startAnimation(out);
                    view.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                }
            });


            viewContainer.add(view);
        }

        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the view itself as the key, so identity comparison is
                // enough.
                return arg0 == arg1;
            }
        });
        mPhotoPager.setCurrentItem(curPos);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }
    public void onPageScrollStateChanged(int arg0) {

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Records the page that the indicator reports as selected.
     */
    public void onPageSelected(int index) {

        currentPos = index;
    }
    /**
     * Carries only a side's id and duty, which is the shape sent under "mySides" when the
     * reconsideration is posted.
     */
    private class Myside{
        private int mySideId;
        private String duty;

        public int getMySideId() {
            return mySideId;
        }

        public void setMySideId(int mySideId) {
            this.mySideId = mySideId;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }
    }
}
