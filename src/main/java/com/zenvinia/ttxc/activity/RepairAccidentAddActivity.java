/*
 * Collects an accident record (number, time, in-field or out-of-field place, private settlement
 * and amount, accident types, recorded flag, free-text details, our-side and opposite-side
 * entries, and photos) and posts it as POST_ACCIDENT_CREATE. init loads the accident-type options,
 * and disposeResult turns them into checkboxes. Clicks open picker or detail activities under
 * fixed request codes, and onActivityResult writes their answers back into the flags and lists.
 * Photos move from imagePathList through processPhotosAndUpload, UPLOAD_NOTIFY and uploadNextPhoto
 * to onFinishUpload, which fills the parallel lists listPathImg and images. checkInfo copies the
 * inputs into string fields and validates them, and initParams then reads those same fields to
 * build the request, so submission must go through checkInfo.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MySideAdapter;
import com.zenvinia.ttxc.adapter.OtherSideAdapter;
import com.zenvinia.ttxc.adapter.RepairSelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.Image;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.model.RepairOptionType;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.result.ResultOptionList;
import com.zenvinia.ttxc.view.FlowViewGroup;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyTimePickerView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object handles all of this screen's callbacks: view clicks, action-sheet item choice,
 * photo-grid delete and zoom, time-picker selection, and page changes reported by the indicator.
 */
public class RepairAccidentAddActivity extends UploadPhotoRepairBaseActivity implements View.OnClickListener, OnItemClickListener, RepairSelectPhotoAdapter.OnSelectPhotoActionListener, MyTimePickerView.OnTimeSelectListener, ViewPager.OnPageChangeListener {
    /**
     * These string fields are only filled by checkInfo from the visible inputs, and initParams
     * reads them when building POST_ACCIDENT_CREATE. Editing a field between those two steps has
     * no effect on the request.
     */
    private String accidentNum;
    private EditText et_accident_num;
    private String accidentTime;
    private TextView tv_accident_time;
    private String address;
    private TextView tv_address;
    /**
     * strType keeps only the most recently checked option text. strTypes holds every checked
     * option except "其他", in the order they were checked. Unchecking removes the first equal
     * string.
     */
    private String strType;
    private List<String> strTypes = new ArrayList<>();
    /**
     * Set while the "其他" checkbox is checked. It makes the free-text type field visible, required
     * in checkInfo, and sent as otherAccidentTypeRemark.
     */
    private boolean otherTypeIsCheck = false;
    private String accidentDetail;
    private EditText et_repair_accident_detail;
    private String accidentLoss;
    private EditText et_repair_loss;
    private String remark;
    private EditText et_repair_remark;
    private String name;
    private EditText et_name;
    private EditText et_repair_accident_type;
    private AlertView mAlertView;
    private NoScrollGridView picNoScrollGridView;
    /**
     * Toggled by the iv_on/iv_off pair in onClick, and mirrored as "是"/"否" in tv_recorded.
     */
    private boolean isRecorded = false;
    /**
     * Local paths waiting to be compressed and uploaded. The marker string "image_add_url" is
     * removed before new paths are appended. onFinishUpload empties the list once a batch is done.
     */
    private List<String> imagePathList = new ArrayList<>();
    /**
     * URLs of uploaded photos, shown by photoAdapter. Index i here and index i in images always
     * refer to the same photo, because both lists are prepended together and removed from
     * together.
     */
    private List<String> listPathImg = new ArrayList<>();
    private RepairSelectPhotoAdapter photoAdapter;
    private ScrollView scrollView;
    private ImageView iv_off, iv_on;
    private TextView tv_recorded;
    /**
     * Upload records sent as "images" on submit. checkInfo requires at least one entry, so photos
     * still in imagePathList do not count.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * Server accident-type options. Each checkbox's view id equals its index in this list, which
     * is how the change listener finds its option.
     */
    private List<ResultOptionList.Data.Option> optionList;
    private FlowViewGroup flowViewGroup1;
    private LinearLayout layout_changwai;
    private LinearLayout layout_other_side;
    /**
     * Also decides whether layout_changwai and layout_other_side are shown, and whether
     * opposite-side entries are required and sent.
     */
    private boolean isChangNei = true;//是厂内还是厂外
    /**
     * When true, the price row is shown, a non-empty amount is required, and settleAmountInPrivate
     * is sent.
     */
    private boolean settleInPrivate = false;//是否私了

    private TextView tv_settle_in_private;

    private LinearLayout layout_price;
    private EditText tv_price;

    private String otherAccidentType;
    private String price;

    private MyExpandListView listView1;
    private ListView listView2;
    private MySideAdapter mySideAdapter;
    private OtherSideAdapter otherSideAdapter;
    private List<MySides> mySideList = new ArrayList<>();
    private List<OppositeSides> oppositeSideList = new ArrayList<>();
    private Map<String, Object> req = new HashMap<>();

    /**
     * Date-time picker. Its result arrives in onTimeSelect.
     */
    private MyTimePickerView pvTime;
    private DisplayImageOptions photoOptions;

    /**
     * Full-screen photo browser overlay: mParent is the container, mBg its fading background, and
     * mPhotoPager with mIndicator the paged views.
     */
    private View mParent;
    private View mBg;
    /**
     * Position info taken from mPvBg at setup. browsePhotos stores it in infoTo as the target a
     * tapped photo animates back to before the overlay hides.
     */
    private com.neusmart.common.view.photoview.Info info;
    private com.neusmart.common.view.photoview.Info infoTo;
    private PhotoView mPvBg;
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;

    /**
     * initView must run before setListener, because setListener uses mIndicator, photoAdapter,
     * pvTime and both side adapters, which initView creates. The option request then runs last, so
     * its callback can fill flowViewGroup1.
     */
    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_OPTION_LIST, true);
    }

    /**
     * Every id in the array must exist in R.layout.activity_accident_add, because the findViewById
     * result is used without a null check.
     */
    private void setListener() {
        int[] ids = new int[]{R.id.accident_btn_back, R.id.tv_add_other_side, R.id.tv_add_mine, R.id.iv_off, R.id.iv_on, R.id.iv_btn_photo_up, R.id.layout_address, R.id.layout_select, R.id.add_btn_repair, R.id.layout_accident_time};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }

        mIndicator.setOnPageChangeListener(this);
        photoAdapter.setOnSelectPhotoActionListener(this);
        pvTime.setOnTimeSelectListener(this);


        //我方信息的删除功能
        mySideAdapter.setDelectListener(new MySideAdapter.delectListener() {
            @Override
            public void delectPosition(int position) {
                showDeleteMySideDialog(position);
            }

            @Override
            public void showDetailPosition(int position) {
                MySides tMySides = mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", tMySides);
                bundle.putInt("position", position);
                switchActivityForResult(RepairOurPartInfoActivity.class, 500, bundle);
            }
        });

        //对方信息的删除功能
        otherSideAdapter.setDelectListener(new OtherSideAdapter.delectListener() {
            @Override
            public void delectPosition(int position) {
                showDeleteOtherSideDialog(position);
            }

            @Override
            public void showDetailPosition(int position) {
                OppositeSides oppositeSides = oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putSerializable("OppositeSides", oppositeSides);
                switchActivityForResult(RepairOtherPartInfoActivity.class, 600, bundle);

            }
        });
    }

    private void initView() {
        scrollView = findViewById(R.id.sv_scrollview);
        flowViewGroup1 = findViewById(R.id.flow_radiogroup1);
        et_repair_accident_type = findViewById(R.id.et_repair_accident_type);
        et_repair_accident_type.setVisibility(View.GONE);
        iv_off = findViewById(R.id.iv_off);
        iv_on = findViewById(R.id.iv_on);
        tv_address = findViewById(R.id.tv_address);
        // Action sheet with two items. onItemClick maps index 0 to takePhoto and index 1 to
        // selectPhoto.
        mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机选择"}, this, AlertView.Style.ActionSheet, this);

        picNoScrollGridView = findViewById(R.id.horizontal_scrollView);
        photoAdapter = new RepairSelectPhotoAdapter(this, listPathImg);
        picNoScrollGridView.setAdapter(photoAdapter);

        scrollView.requestDisallowInterceptTouchEvent(true);

        layout_changwai = findViewById(R.id.layout_changwai);
        layout_other_side = findViewById(R.id.layout_other_side);
        // With the default isChangNei of true, both out-of-field sections start hidden until a
        // "场外" choice arrives under code 100.
        layout_changwai.setVisibility(isChangNei ? View.GONE : View.VISIBLE);
        layout_other_side.setVisibility(isChangNei ? View.GONE : View.VISIBLE);

        layout_price = findViewById(R.id.layout_price);
        tv_settle_in_private = findViewById(R.id.tv_settle_in_private);
        tv_settle_in_private.setText(settleInPrivate?"是":"否");
        layout_price.setVisibility(settleInPrivate ? View.VISIBLE : View.GONE);

        listView1 = findViewById(R.id.lv_we_side_info);
        mySideAdapter = new MySideAdapter(this, mySideList);
        listView1.setAdapter(mySideAdapter);

        listView2 = findViewById(R.id.lv_other_side_info);
        otherSideAdapter = new OtherSideAdapter(this, oppositeSideList);
        listView2.setAdapter(otherSideAdapter);

        // The year range runs from the previous year to the current one. For example, if the
        // current year is Y, the picker offers Y-1 and Y. Cycling is off, so scrolling stops at
        // the ends.
        pvTime = new MyTimePickerView(this, MyTimePickerView.Type.ALL);
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);

        et_accident_num = findViewById(R.id.et_accident_num);
        et_repair_accident_detail = findViewById(R.id.et_repair_accident_detail);
        et_repair_loss = findViewById(R.id.et_repair_loss);
        et_repair_remark = findViewById(R.id.et_repair_remark);
        et_name = findViewById(R.id.et_name);
        tv_accident_time = findViewById(R.id.tv_accident_time);
        tv_price = findViewById(R.id.tv_price);
        tv_recorded = findViewById(R.id.tv_recorded);
        tv_recorded.setText(isRecorded ? "是" : "否");


        // Loading, empty-URI and failure states all show the same default image. RGB_565 uses two
        // bytes per pixel instead of four, which halves bitmap memory for the browsed photos.
        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
        // 15 dp converted to pixels. At density 2.0 this is 30 px between pager pages.
        int margin = (int) (15 * getResources().getDisplayMetrics().density);
        mPhotoPager.setPageMargin(margin);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);
        // in and out are created in their field initializers, which run during construction, so
        // they already exist when init calls this method.
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_zoom_in_imgs);
        mBg = findViewById(R.id.iv_zoom_in_bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        info = mPvBg.getInfo();
    }

    /**
     * Adds the request parameters for each API, then hands the filled MParam to loadData.
     * fileUploads is not declared in this class, so it comes from the superclass.
     */
    @Override
    protected void initParams(MParam p) {
        switch (p.getApi()) {
            case GET_OPTION_LIST:
                p.addParam("drivingSchoolId", F.drivingSchoolId);
                p.addParam("optionType", RepairOptionType.AccidentType);
                break;
            case UPLOAD_NOTIFY:
                p.addParam("fileUploads", fileUploads);
                break;
            case POST_ACCIDENT_CREATE:
                p.addParam("drivingSchoolId", F.drivingSchoolId);
                p.addParam("settleInPrivate", settleInPrivate);
                // The amount is sent as the trimmed text from tv_price, and only when private
                // settlement is on.
                if(settleInPrivate){
                    p.addParam("settleAmountInPrivate", price);
                }
                p.addParam("accidentNum", accidentNum);
                p.addParam("accidentTime", accidentTime);
                p.addParam("accidentAddress", address);
                // accidentTypes is always sent. If only "其他" is checked it is an empty list, and
                // the text goes in otherAccidentTypeRemark instead.
                p.addParam("accidentTypes", strTypes);
                if(otherTypeIsCheck){
                    p.addParam("otherAccidentTypeRemark", otherAccidentType);
                }
                p.addParam("isRecorded", isRecorded);
                p.addParam("accidentDetail", accidentDetail);
                p.addParam("accidentLoss", accidentLoss);
                p.addParam("remark", remark);
                p.addParam("processor", name);
                p.addParam("images", images);
                p.addParam("mySides", mySideList);
                // Opposite-side entries are left out entirely for in-field accidents, even if the
                // list is not empty.
                if(!isChangNei){
                    p.addParam("oppositeSides", oppositeSideList);
                }
                break;
        }
        loadData(p);
    }

    @Override
    protected void disposeResult(API _api, String _response) {
        // A null response is ignored for every API. A failed option list or a failed create also
        // returns without any message, while a failed upload notify shows the server's friendly
        // message.
        if (_response == null) return;
        switch (_api) {
            case GET_OPTION_LIST:
                ResultOptionList optionList = fromJson(_response, ResultOptionList.class);
                if (optionList.isSuccess() == false) return;
                this.optionList = optionList.getData().getItems();
                createCheckBox();
                break;
            case UPLOAD_NOTIFY:
                ResultGetUploadNotify resultGetUploadNotify = fromJson(_response, ResultGetUploadNotify.class);
                if (!resultGetUploadNotify.isSuccess()) {
                    showToast(resultGetUploadNotify.getFriendlyMessage());
                    return;
                }
                // The returned file records are stored in the inherited uploadNotifies before
                // uploadNextPhoto(false) runs. onFinishUpload later reads them to fill listPathImg
                // and images.
                uploadNotifies = resultGetUploadNotify.getData().getFiles();
                uploadNextPhoto(false);
                break;
            case POST_ACCIDENT_CREATE:
                Result result = fromJson(_response, Result.class);
                if (!result.isSuccess()) return;

                // On success the screen closes, and all entered data is dropped with it.
                showToast("提交成功");
                finish();
                break;
        }
    }

    /**
     * Builds one checkbox row per option. The ids start at 0 and increase by one per row. For
     * example, options [A, 其他, B] get ids 0, 1 and 2, so checking id 2 adds "B" to strTypes. An
     * empty option list hides the whole group.
     */
    private void createCheckBox() {
        if (optionList.size() == 0) {
            flowViewGroup1.setVisibility(View.GONE);
        } else {
            int i = 0;
            for (ResultOptionList.Data.Option option : optionList) {
                // The row is inflated with no parent, so the FlowViewGroup's addView decides its
                // layout.
                final LinearLayout checkBox_group_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.check_box_group_repair, null);
                final CheckBox checkBox = checkBox_group_layout.findViewById(R.id.check_box);
                final TextView checkContent = checkBox_group_layout.findViewById(R.id.check_content);
                checkContent.setText(option.getOptionText());
                checkBox.setId(i);
                flowViewGroup1.addView(checkBox_group_layout);
                i += 1;

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The option is matched by its exact text "其他". That one shows or hides
                        // the free-text field and sets the flag, and it is never added to
                        // strTypes.
                        if (optionList.get(buttonView.getId()).getOptionText().equals("其他")) {
                            if (isChecked) {
                                et_repair_accident_type.setVisibility(View.VISIBLE);
                                otherTypeIsCheck = true;
                            } else {
                                et_repair_accident_type.setVisibility(View.GONE);
                                otherTypeIsCheck = false;
                            }
                        } else {
                            if (isChecked) {
                                strType = optionList.get(buttonView.getId()).getOptionText();
                                strTypes.add(strType);
                            } else {
                                String optionText = optionList.get(buttonView.getId()).getOptionText();
                                strTypes.remove(optionText);
                            }
                        }
                    }
                });
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit goes through checkInfo, which sends POST_ACCIDENT_CREATE only after every
            // check passes.
            case R.id.add_btn_repair:
                checkInfo();
                break;
            // Request code 200 adds a new our-side entry and 300 a new opposite-side entry. Both
            // arrive as serialized objects in onActivityResult.
            case R.id.tv_add_mine:
                switchActivityForResult(RepairOurPartInfoActivity.class, 200, null);
                break;
            case R.id.tv_add_other_side:
                switchActivityForResult(RepairOtherPartInfoActivity.class, 300, null);
                break;
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            // iv_on and iv_off swap visibility, so only the icon for the current state is shown,
            // and tapping it switches to the other state.
            case R.id.iv_on:
                iv_off.setVisibility(View.VISIBLE);
                iv_on.setVisibility(View.GONE);
                isRecorded = false;
                tv_recorded.setText("否");
                break;
            case R.id.iv_off:
                iv_off.setVisibility(View.GONE);
                iv_on.setVisibility(View.VISIBLE);
                isRecorded = true;
                tv_recorded.setText("是");
                break;
            case R.id.iv_btn_photo_up:
                mAlertView.show();
                break;
            case R.id.layout_select:
                // This local list is not the field mySideList, which holds our-side entries; it is
                // only the 是/否 choice list.
                ArrayList<String> list1 = new ArrayList<>();
                list1.add("是");
                list1.add("否");
                Bundle bundle1 = new Bundle();
                bundle1.putString("TITLE", "");
                bundle1.putStringArrayList("STRINGS", list1);
                switchActivityForResult(RepairSelectListActivity.class, 400, bundle1);
                break;
            // The same list-picker activity is used with code 100. The chosen text comes back as
            // "SEL" and sets isChangNei.
            case R.id.layout_address:
                ArrayList<String> list = new ArrayList<>();
                list.add("场内");
                list.add("场外");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "");
                bundle.putStringArrayList("STRINGS", list);
                switchActivityForResult(RepairSelectListActivity.class, 100, bundle);
                break;
            case R.id.layout_accident_time:
                pvTime.show();
                break;
        }
    }

    /**
     * Inputs are trimmed and copied into the fields first, then checked in a fixed order. The
     * first failing check shows its message and stops, so only one problem is reported per tap.
     */
    private void checkInfo() {
        accidentNum = et_accident_num.getText().toString().trim();
        accidentTime = tv_accident_time.getText().toString().trim();
        address = tv_address.getText().toString().trim();
        price = tv_price.getText().toString().trim();
        otherAccidentType =  et_repair_accident_type.getText().toString().trim();
        accidentDetail = et_repair_accident_detail.getText().toString().trim();
        accidentLoss = et_repair_loss.getText().toString().trim();
        remark = et_repair_remark.getText().toString().trim();
        name = et_name.getText().toString().trim();

        if (accidentNum.isEmpty()) {
            showToast("请输入事故单编号");
            return;
        }
        if (accidentTime.isEmpty()) {
            showToast("请选择事故时间");
            return;
        }
        // The amount is checked only for non-empty text. A value such as "abc" passes.
        if (settleInPrivate){
            if (price.isEmpty()){
                showToast("请输入私了金额");
                return;
            }
        }
        // At least one our-side entry is always required. Opposite-side entries are required only
        // for out-of-field accidents.
        if (mySideList.size() == 0) {
            showToast("请添加我方信息");
            return;
        }
        if (!isChangNei){
            if (oppositeSideList.size() == 0) {
                showToast("请添加对方信息");
                return;
            }
        }

        // With "其他" checked, only the free text is required and strTypes may be empty. Otherwise
        // at least one listed type must be checked.
        if (otherTypeIsCheck) {
            if (otherAccidentType.isEmpty()){
                showToast("请输入事故其它事故类型");
                return;
            }
        } else {
            if (strTypes.size() == 0) {
                showToast("请选择事故类型");
                return;
            }
        }

        if (accidentDetail.isEmpty()) {
            showToast("请输入事故详情");
            return;
        }
        if (accidentLoss.isEmpty()) {
            showToast("请输入事故损失情况");
            return;
        }
        // Counts uploaded images only. Photos still being compressed or uploaded do not satisfy
        // this check.
        if (images.size() == 0) {
            showToast("请上传事故照片");
            return;
        }
        if (name.isEmpty()) {
            showToast("请输入处理人");
            return;
        }
        loadData(API.POST_ACCIDENT_CREATE, true);
    }

    //=======================================================================================拍照上传相关
    @Override
    public void onItemClick(Object o, int position) {
        // Any position other than 0 or 1, including -1, does nothing.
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
    protected int getSelPhotoNum() {
        if (imagePathList.size() > 0)
            return imagePathList.size() - 1;
        return imagePathList.size();
    }

    @Override
    protected int getMaxPhotoNum() {
        return 100;
    }

    /**
     * The progress HUD is shown on the main thread, compressPhoto runs on each pending path in the
     * background, and then the main thread hides the HUD and requests UPLOAD_NOTIFY. The reply
     * continues in disposeResult.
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
                loadData(API.UPLOAD_NOTIFY, true);
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5://点击相机之后的回调
                    addCapturePhoto();
                    break;
                case 6://点击文件之后的回调
                    addSelectPhoto(data);
                    break;
                case 100:
                    // Any value other than exactly "场内" makes the accident out-of-field.
                    tv_address.setText(data.getExtras().getString("SEL"));
                    if (data.getExtras().getString("SEL").equals("场内")) {
                        isChangNei = true;
                    } else {
                        isChangNei = false;
                    }
                    layout_changwai.setVisibility(isChangNei ? View.GONE : View.VISIBLE);
                    layout_other_side.setVisibility(isChangNei ? View.GONE : View.VISIBLE);
                    break;
                case 200:
                    MySides mMySides = (MySides) data.getExtras().getSerializable("MYSIDES");
                    mySideList.add(mMySides);
                    mySideAdapter.notifyDataSetChanged();
                    break;
                case 300:
                    OppositeSides oppositeSides = (OppositeSides) data.getExtras().getSerializable("OTHERSIDE");
                    oppositeSideList.add(oppositeSides);
                    otherSideAdapter.notifyDataSetChanged();
                    break;
                case 400:
                    tv_settle_in_private.setText(data.getExtras().getString("SEL"));
                    // Only exactly "是" turns private settlement on. Any other value turns it off
                    // and hides the price row.
                    if (data.getExtras().getString("SEL").equals("是")) {
                        settleInPrivate = true;
                    } else {
                        settleInPrivate = false;
                    }
                    layout_price.setVisibility(settleInPrivate ? View.VISIBLE : View.GONE);
                    break;
                case 500:
                    // Removing then inserting at the same index replaces the edited entry in
                    // place. An out-of-range index or a missing extra is caught and printed,
                    // leaving the list as it was.
                    int position;
                    try {
                        MySides tmySides = (MySides) data.getExtras().getSerializable("MYSIDES");
                        position = data.getExtras().getInt("position");
                        mySideList.remove(position);
                        mySideList.add(position, tmySides);
                        mySideAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 600:
                    OppositeSides tOppositeSides;
                    int position1;
                    // Here the extras are read outside the try, so only the list replacement and
                    // refresh are guarded.
                    tOppositeSides = (OppositeSides) data.getExtras().getSerializable("OTHERSIDE");
                    position1 = data.getExtras().getInt("position");
                    try {
                        oppositeSideList.remove(position1);
                        oppositeSideList.add(position1, tOppositeSides);
                        otherSideAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * After the marker is removed the list never contains it, so an upload starts whenever the new
     * size is below 100. For example, 99 pending paths plus this one make 100, and no upload runs.
     */
    private void addCapturePhoto() {
        if (imagePathList.contains("image_add_url"))
            imagePathList.remove("image_add_url");
        imagePathList.add(capturePhotoPath);
        if (imagePathList.size() < getMaxPhotoNum()) {
            if (!imagePathList.contains("image_add_url"))
                processPhotosAndUpload();
        }
    }

    /**
     * Results without code 100 are ignored.
     */
    private void addSelectPhoto(Intent data) {
        int code = data.getIntExtra("code", -1);
        if (code != 100)
            return;
        if (imagePathList.contains("image_add_url"))
            imagePathList.remove("image_add_url");
        List<String> list = data.getStringArrayListExtra("path");
        boolean upload = false;
        // Already pending paths are skipped. Reaching the cap shows a message, stops adding, and
        // sets upload to false, so paths added earlier in the same loop are not uploaded by this
        // call.
        for (String path : list) {
            if (imagePathList.contains(path))
                continue;
            if (imagePathList.size() == getMaxPhotoNum()) {
                upload = false;
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            } else {
                imagePathList.add(path);
                upload = true;
            }
        }
        if (imagePathList.size() < getMaxPhotoNum()) {
            if (!imagePathList.contains("image_add_url") && upload)
                processPhotosAndUpload();
        }
    }

    @Override
    protected void onFinishUpload() {
        for (int i = 0; i < uploadNotifies.size(); i++) {
            listPathImg.add(0, uploadNotifies.get(i).getUrl());
            Image image = new Image();
            image.setFileUploadId(uploadNotifies.get(i).getFileUploadId());
            image.setObjectKey(uploadNotifies.get(i).getObjectKey());
            images.add(0, image);
        }
        int length = listPathImg.size();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // The grid is sized to hold every photo in a single row of 84 dp per item. With 3 photos
        // at density 2.0, the width is 3 × 84 × 2 = 504 px and each column is 160 px.
        int gridviewWidth = (int) (length * (80 + 4) * density);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        picNoScrollGridView.setLayoutParams(mParams);
        picNoScrollGridView.setColumnWidth((int) (80 * density));
        picNoScrollGridView.setHorizontalSpacing(1);
        picNoScrollGridView.setStretchMode(GridView.NO_STRETCH);
        picNoScrollGridView.setNumColumns(length);

        photoAdapter.notifyDataSetChanged();
        // Pending paths are cleared after the batch is shown, so the next capture or selection
        // starts a new batch.
        imagePathList.clear();
        clearTemp();
    }
    //=======================================================================================拍照上传相关


    @Override
    public void onSelectPhotoDelete(int position) {
        showDeleteDialog(position);
    }

    @Override
    public void onSelectPhotoZoomIn(int position) {
        browsePhotos(listPathImg, position, info);
    }

    private void showDeleteDialog(final int position) {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("是否确定删除照片");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                // The same index is removed from both lists, so URLs and upload records stay
                // paired.
                listPathImg.remove(position);
                images.remove(position);
                // The adapter is refreshed only in the else-if branch, when imagePathList is below
                // the cap and has no marker. Since onFinishUpload empties that list, this branch
                // is the normal case after an upload.
                if (imagePathList.size() == 1 && imagePathList.contains("image_add_url")) {
                    imagePathList.remove("image_add_url");
                } else if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
                    photoAdapter.notifyDataSetChanged();
                }

            }
        });
        dialog.show();

    }

    @Override
    public void onTimeSelect(Date date) {
        accidentTime = TimeUtil.getTimeByFormat(date, TimeUtil.DATE_FORMAT_YMD_HMS);
        tv_accident_time.setText(accidentTime);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Confirming removes the entry at the position captured when the dialog was opened. Cancel
     * only hides the dialog.
     */
    private void showDeleteMySideDialog(final int position) {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("确定要删除该信息吗？");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                mySideList.remove(position);
                mySideAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();

    }

    /**
     * Same confirmation flow as for our-side entries, applied to the opposite-side list.
     */
    private void showDeleteOtherSideDialog(final int position) {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("确定要删除该信息吗？");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                oppositeSideList.remove(position);
                otherSideAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_add;
    }


    /**
     * Fade-in and fade-out animations for the overlay background. Their 500 ms duration is set in
     * initView, and out plays when a browsed photo is tapped.
     */
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Index of the page currently shown. browsePhotos sets it and onPageSelected keeps it updated.
     */
    private int currentPos;
    /**
     * One prebuilt PhotoView per photo. It is cleared and rebuilt on every browsePhotos call, and
     * the pager adapter serves views from it by index.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();

    /**
     * Builds one zoomable view per URL, attaches them to a new pager adapter, moves to the tapped
     * index, connects the indicator, and shows the overlay.
     */
    public void browsePhotos(final List<String> photos, int currentPos, com.neusmart.common.view.photoview.Info info) {
        infoTo = info;
        this.currentPos = currentPos;
        viewContainer.clear();
        for (int i = 0, pos = photos.size(); i < pos; i++) {
            String url = photos.get(i);
            final com.neusmart.common.view.photoview.PhotoView view = new com.neusmart.common.view.photoview.PhotoView(this);
            // Each view is tagged with its URL so the image it displays can be identified.
            view.setTag(url.toString());
            ImageLoaderUtil.display(this, url, view, photoOptions);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.enable();
            // Tapping a photo fades the background and animates the view back to infoTo. The
            // overlay is hidden only when that animation finishes.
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
        // getCount uses photos.size(), which equals viewContainer's size because one view was
        // built per photo. instantiateItem adds the prebuilt view and returns it as the page key,
        // which is why isViewFromObject can compare by identity.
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
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return (arg0 == arg1);
            }
        });
        // The current item is set before the indicator is attached, so the indicator starts on the
        // tapped photo.
        mPhotoPager.setCurrentItem(currentPos);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPos = position;
    }
}
