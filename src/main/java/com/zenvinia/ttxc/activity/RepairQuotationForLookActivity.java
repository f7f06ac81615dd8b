/*
 * Shows and edits the repair quotation for one side of an accident, identified by the mySideId and
 * accidentId extras. The quotation list request returns parts and images; parts are split by
 * partType 0 to 3 into four expandable lists with counts and price totals, and image URLs go into
 * a horizontal photo grid. New parts come from the add dialog. New photos come from the camera or
 * gallery, are compressed, announced through UPLOAD_NOTIFY and uploaded. Adding a part, finishing
 * an upload or deleting a photo each posts the quotations and quotationImgs lists, and the reply
 * rebuilds the whole screen.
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
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.FaultAdapter;
import com.zenvinia.ttxc.adapter.RepairLookPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.dialog.OnRepairNewClickListener;
import com.zenvinia.ttxc.dialog.RepairAddDialog;
import com.zenvinia.ttxc.model.Image;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Quotation;
import com.zenvinia.ttxc.model.QuotationImg;
import com.zenvinia.ttxc.model.RepairOptionType;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.result.ResultGetQuotationList;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.result.ResultOptionList;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.zenvinia.ttxc.view.IconFontTextView2;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RepairQuotationForLookActivity extends UploadPhotoRepairBaseActivity implements View.OnClickListener, OnItemClickListener, RepairLookPhotoAdapter.OnSelectPhotoActionListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.accident_btn_back)
    IconFontTextView accidentBtnBack;
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;
    @BindView(R.id.layout_accident_time)
    LinearLayout layoutAccidentTime;
    @BindView(R.id.add_btn_repair)
    Button addBtnRepair;
    @BindView(R.id.layout_all_)
    LinearLayout layoutAll;
    @BindView(R.id.tv_change_num)
    TextView tvChangeNum;
    @BindView(R.id.bt_change_add)
    IconFontTextView2 btChangeAdd;
    @BindView(R.id.bt_change_open)
    IconFontTextView btChangeOpen;
    @BindView(R.id.bt_change_close)
    IconFontTextView btChangeClose;
    @BindView(R.id.list_change)
    MyExpandListView listChange;
    @BindView(R.id.tv_change_price)
    TextView tvChangePrice;
    @BindView(R.id.tv_repair_num)
    TextView tvRepairNum;
    @BindView(R.id.bt_repair_add)
    IconFontTextView2 btRepairAdd;
    @BindView(R.id.bt_repair_open)
    IconFontTextView btRepairOpen;
    @BindView(R.id.bt_repair_close)
    IconFontTextView btRepairClose;
    @BindView(R.id.list_repair)
    MyExpandListView listRepair;
    @BindView(R.id.tv_repair_price)
    TextView tvRepairPrice;
    @BindView(R.id.tv_paint_num)
    TextView tvPaintNum;
    @BindView(R.id.bt_paint_add)
    IconFontTextView2 btPaintAdd;
    @BindView(R.id.bt_paint_open)
    IconFontTextView btPaintOpen;
    @BindView(R.id.bt_paint_close)
    IconFontTextView btPaintClose;
    @BindView(R.id.list_paint)
    MyExpandListView listPaint;
    @BindView(R.id.tv_paint_price)
    TextView tvPaintPrice;
    @BindView(R.id.tv_other_num)
    TextView tvOtherNum;
    @BindView(R.id.bt_other_add)
    IconFontTextView2 btOtherAdd;
    @BindView(R.id.bt_other_open)
    IconFontTextView btOtherOpen;
    @BindView(R.id.bt_other_close)
    IconFontTextView btOtherClose;
    @BindView(R.id.list_other)
    MyExpandListView listOther;
    @BindView(R.id.tv_other_price)
    TextView tvOtherPrice;
    @BindView(R.id.sv_scrollview)
    MyScrollView svScrollview;
    @BindView(R.id.horizontal_scrollView)
    NoScrollGridView horizontalScrollView;
    @BindView(R.id.iv_btn_photo_up)
    ImageView ivBtnPhotoUp;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.indicator_zoom_in_imgs)
    CirclePageIndicator indicatorZoomInImgs;
    @BindView(R.id.iv_zoom_in_bg)
    ImageView ivZoomInBg;
    @BindView(R.id.pv_bg)
    PhotoView pvBg;
    @BindView(R.id.rl_zoom_in_imgs)
    RelativeLayout rlZoomInImgs;
    @BindView(R.id.vp_zoom_in_imgs)
    ViewPager vpZoomInImgs;

    /**
     * Reads the two ids from the launching intent; with no extras at all both keep their default
     * 0.
     */
    private void loadExtraData() {

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // Bundle.getInt yields 0 for a missing key, so a caller that leaves out "mySideId" makes
        // the first list request ask for side 0.
        mySideId = extras.getInt("mySideId");
        accidentId = extras.getInt("accidentId");

    }

    /**
     * Setup order matters: the ids must be read before the first request, and setListener needs
     * mIndicator and photoAdapter, which only initView creates.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);

        loadExtraData();

        initView();
        setListener();
        // The initial load; its reply goes through disposeResult, which fills every list and the
        // photo grid.
        loadData(API.GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID, true);

    }


    ResultGetAccidentDetail.Data data;
    /**
     * One RepairAddDialog instance is reused for every part type; showRepairDialog resets its
     * title, fields and listener before each show.
     */
    private RepairAddDialog dialog, changeDialog;

    /**
     * Fills the shared dialog from the dialog* fields set by onClick, and installs a listener that
     * turns a confirmed entry into one Quotation and posts it right away.
     */
    private void showRepairDialog() {
        dialog.setTitle(dialogTitle);
        dialog.setName(dialogName);
        dialog.setPrice(dialogPrice);
        dialog.setCount(dialogCount);
        // A new listener replaces the old one on each show, so the callback always sees the
        // dialogPartType chosen for this opening.
        dialog.setOnNewClickListener(new OnRepairNewClickListener() {
            @Override
            public void onRightClick(String name, String price, int count) {
                // Parsing happens before any Quotation is built, so an invalid price leaves
                // quotations untouched and sends nothing.
                final double partPrice;
                try {
                    partPrice = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    showToast("请输入单价");
                    return;
                }

                Quotation quotation = new Quotation();
                quotation.setPartName(name);
                quotation.setPartCount(count);
                // price was parsed above; an empty or non-numeric string stops the add there.
                quotation.setPartPrice(partPrice);
                quotation.setPartType(dialogPartType);
                quotation.setDeleted(false);
                // quotations only holds entries not yet accepted by the server; disposeResult
                // clears it after a successful post, so each part goes out once.
                quotations.add(quotation);

                // The post reply has the same shape as the list reply, so disposeResult handles
                // both in one branch.
                loadData(API.POST_ACCIDENT_QUOTATION_POST, true);
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onChooseClick() {
                // The option list reply opens the selection screen only when optionType is
                // RepairQuotationType, so this must be set before the request.
                optionType = RepairOptionType.RepairQuotationType;
                loadData(API.GET_OPTION_LIST, true);
            }
        });
        dialog.show();

    }


    /**
     * Every button shares this activity as listener, and onClick dispatches on the view id.
     */
    private void setListener() {
        findViewById(R.id.accident_btn_back).setOnClickListener(this);
        findViewById(R.id.iv_btn_photo_up).setOnClickListener(this);
        findViewById(R.id.add_btn_repair).setOnClickListener(this);
        findViewById(R.id.bt_change_add).setOnClickListener(this);
        findViewById(R.id.bt_change_open).setOnClickListener(this);
        findViewById(R.id.bt_change_close).setOnClickListener(this);
        findViewById(R.id.bt_repair_add).setOnClickListener(this);
        findViewById(R.id.bt_repair_open).setOnClickListener(this);
        findViewById(R.id.bt_repair_close).setOnClickListener(this);
        findViewById(R.id.bt_paint_add).setOnClickListener(this);
        findViewById(R.id.bt_paint_open).setOnClickListener(this);
        findViewById(R.id.bt_paint_close).setOnClickListener(this);
        findViewById(R.id.bt_other_add).setOnClickListener(this);
        findViewById(R.id.bt_other_open).setOnClickListener(this);
        findViewById(R.id.bt_other_close).setOnClickListener(this);

        // Page changes update currentPos through onPageSelected.
        mIndicator.setOnPageChangeListener(this);

        photoAdapter.setOnSelectPhotoActionListener(this);

    }


    /**
     * One FaultAdapter per part group, each bound to the matching sublist filled by initListData.
     */
    private FaultAdapter repairAdapter, changeAdapter, paintAdapter, otherAdapter;

    private int mySideId;
    private int accidentId;
    /**
     * Not read or written anywhere in the shown code.
     */
    private int mySideQuotationId;

    private AlertView mAlertView;

    /**
     * listAll keeps every part from the last list reply; the four sublists are filtered views
     * rebuilt from it by partType.
     */
    private List<ResultGetQuotationList.Data.Quotations> listAll,
            changeList, repairList, paintList, otherList;// 维修报价中的配件列表
    private List<ResultGetQuotationList.Data.QuotationImgs> listQuotationImgs;// 维修报价中的图片列表

    /**
     * Kept index-aligned with listPathImg, so a grid position also indexes the matching
     * QuotationImg when a photo is deleted.
     */
    private List<QuotationImg> quotationImgs;// 图片信息集合
    /**
     * Pending parts sent with the next post; emptied after each successful list or post reply.
     */
    private List<Quotation> quotations;// 配件信息集合

    /**
     * Creates the lists, adapters, dialogs and zoom viewer. Field initializers run first, so in
     * and out already exist when their durations are set here.
     */
    private void initView() {

        dialog = new RepairAddDialog(this);
        changeDialog = new RepairAddDialog(this);

        quotations = new ArrayList<>();
        quotationImgs = new ArrayList<>();

        listQuotationImgs = new ArrayList<>();

        listAll = new ArrayList<>();
        changeList = new ArrayList<>();
        repairList = new ArrayList<>();
        paintList = new ArrayList<>();
        otherList = new ArrayList<>();

        // The adapters hold these same list objects, which is why initListData clears and refills
        // them in place instead of replacing them.
        changeAdapter = new FaultAdapter(this, changeList);
        repairAdapter = new FaultAdapter(this, repairList);
        paintAdapter = new FaultAdapter(this, paintList);
        otherAdapter = new FaultAdapter(this, otherList);

        listChange.setAdapter(changeAdapter);
        listRepair.setAdapter(repairAdapter);
        listPaint.setAdapter(paintAdapter);
        listOther.setAdapter(otherAdapter);

        // All four part lists start collapsed; their open and close buttons expand them.
        listChange.setVisibility(View.GONE);
        listRepair.setVisibility(View.GONE);
        listPaint.setVisibility(View.GONE);
        listOther.setVisibility(View.GONE);

        // The ActionSheet's item order, camera then gallery, matches positions 0 and 1 in
        // onItemClick.
        mAlertView = new AlertView(null, null, "取消", null,
                new String[]{"拍照", "从手机选择"},
                this, AlertView.Style.ActionSheet, this);

        // Same view as the bound horizontalScrollView; this reference is the one the result
        // handlers resize.
        picNoScrollGridView = (com.neusmart.common.view.NoScrollGridView) findViewById(R.id.horizontal_scrollView);
        photoAdapter = new RepairLookPhotoAdapter(RepairQuotationForLookActivity.this, listPathImg);
        picNoScrollGridView.setAdapter(photoAdapter);
        svScrollview.requestDisallowInterceptTouchEvent(true);

        // Shared by every PhotoView in browsePhotos: a default image while loading, for an empty
        // URI or on failure, cached in memory and on disk, decoded as RGB_565.
        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
        // 15 dp gap between pages; at density 2.0 that is 30 px.
        mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_zoom_in_imgs);
        mBg = findViewById(R.id.iv_zoom_in_bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        // Captured once here and passed to browsePhotos as the target each zoomed photo animates
        // back to when closed.
        info = mPvBg.getInfo();

    }

    /**
     * Set by onClick just before showRepairDialog reads them; dialogPartType goes into the new
     * Quotation's partType.
     */
    int dialogPartType;
    String dialogTitle, dialogName, dialogPrice, dialogCount;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_quotation;
    }



    /**
     * Adds the request parameters for each API, then hands the filled param to loadData to send.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_OPTION_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("optionType", optionType);
                break;
            case UPLOAD_NOTIFY:
                param.addParam("fileUploads", fileUploads);
                break;
            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:
                param.addParam("mySideId", mySideId);
                break;
            case POST_ACCIDENT_QUOTATION_POST:
                param.addParam("mySideId", mySideId);
                param.addParam("accidentId", accidentId);
                // Sends the full lists, including images flagged deleted, so the reply reflects
                // every change made since the last post.
                param.addParam("quotations", quotations);
                param.addParam("quotationImgs", quotationImgs);
                break;
        }
        loadData(param);
    }

    /**
     * Handles replies by API. A null result is dropped, and an unsuccessful reply either shows the
     * server's message or, for the option list, does nothing.
     */
    @Override
    protected void disposeResult(API api, String result) {

        if (result == null) {
            return;
        }

        switch (api) {
            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:
            case POST_ACCIDENT_QUOTATION_POST:
                ResultGetQuotationList list = fromJson(result, ResultGetQuotationList.class);
                if (!list.isSuccess()) {
                    showToast(list.getFriendlyMessage());
                    return;
                }
                // The pending parts are now part of the server list, so they are dropped here so
                // the next post does not send them again.
                quotations.clear();

                listAll.clear();
                // initListData runs in both branches so counts and totals also reset to 0 when the
                // quotation has no parts; layoutAll is then hidden.
                if (list.getData().getQuotations().size() > 0) {
                    listAll.addAll(list.getData().getQuotations());
                    initListData();
                    layoutAll.setVisibility(View.VISIBLE);
                } else {
                    initListData();
                    layoutAll.setVisibility(View.GONE);
                }

                // All three image lists are rebuilt from the reply, so images added locally since
                // the last load are replaced by the server's version.
                listQuotationImgs.clear();
                listPathImg.clear();
                quotationImgs.clear();
                if (list.getData().getQuotationImgs().size() > 0) {
                    listQuotationImgs.addAll(list.getData().getQuotationImgs());
                    // For each server image, its URL feeds the grid and a QuotationImg with its
                    // object key and id is kept at the same index for later posts.
                    for (int i = 0; listQuotationImgs.size() > i; i++) {
                        listPathImg.add(listQuotationImgs.get(i).getImgUrl());

                        QuotationImg quotationImg = new QuotationImg();
                        quotationImg.setObjectKey(list.getData().getQuotationImgs().get(i).getObjectKey());
                        quotationImg.setMySideQuotationImgId(listQuotationImgs.get(i).getMySideQuotationImgId());
                        quotationImg.setDeleted(false);
                        quotationImgs.add(quotationImg);
                    }

                    // Sizes the grid to fit every image in one row: each column is 80 dp plus 4 dp
                    // of room, so 3 images at density 2.0 give a width of 3*84*2 = 504 px and
                    // columns of 160 px.
                    int listSize = listPathImg.size();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float density = metrics.density;

                    ViewGroup.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                            (int) (listSize * 84 * density), android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
                    picNoScrollGridView.setLayoutParams(params);
                    picNoScrollGridView.setColumnWidth((int) (80 * density));//this is set according to image width
                    picNoScrollGridView.setHorizontalSpacing(1);
                    picNoScrollGridView.setStretchMode(GridView.NO_STRETCH);
                    picNoScrollGridView.setNumColumns(listSize);

                    // Notifying in both branches keeps the grid in step with listPathImg, which
                    // was cleared above even when the reply has no images.
                    photoAdapter.notifyDataSetChanged();

                } else {
                    photoAdapter.notifyDataSetChanged();
                }
                break;

            case GET_OPTION_LIST:
                ResultOptionList optionList = fromJson(result, ResultOptionList.class);
                if (!optionList.isSuccess()) {
                    return;
                }

                // Only the option texts are passed on; an empty list or another optionType opens
                // nothing.
                List<ResultOptionList.Data.Option> items = optionList.getData().getItems();
                if (optionType == RepairOptionType.RepairQuotationType && items.size() > 0) {

                    ArrayList<String> repairList = new ArrayList<String>();
                    for (int i = 0; items.size() > i; i++) {
                        repairList.add(items.get(i).getOptionText());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "");
                    bundle.putStringArrayList("STRINGS", repairList);
                    // Request code 100 brings the chosen text back in onActivityResult, where it
                    // becomes the dialog's part name.
                    switchActivityForResult(RepairSelectListActivity.class, 100, bundle);

                }
                break;

            case UPLOAD_NOTIFY:
                ResultGetUploadNotify notify = fromJson(result, ResultGetUploadNotify.class);
                if (!notify.isSuccess()) {
                    showToast(notify.getFriendlyMessage());
                    return;
                }

                // Stores the reply's file list for onFinishUpload and starts uploading the
                // compressed photos.
                uploadNotifies = notify.getData().getFiles();
                uploadNextPhoto(false);

                break;
        }
    }

    /**
     * Splits listAll by partType into the four sublists (0 change, 1 repair, 2 paint, 3 other); a
     * part with any other type only counts toward the overall totals.
     */
    private void initListData() {

        changeList.clear();
        repairList.clear();
        paintList.clear();
        otherList.clear();

        // Four passes over listAll, one per type, so each sublist keeps the server's order.
        for (int i = 0; listAll.size() > i; i++) {
            if (listAll.get(i).getPartType() == 0) {
                changeList.add(listAll.get(i));
            }
        }
        for (int i = 0; listAll.size() > i; i++) {
            if (listAll.get(i).getPartType() == 1) {
                repairList.add(listAll.get(i));
            }
        }
        for (int i = 0; listAll.size() > i; i++) {
            if (listAll.get(i).getPartType() == 2) {
                paintList.add(listAll.get(i));
            }
        }
        for (int i = 0; listAll.size() > i; i++) {
            if (listAll.get(i).getPartType() == 3) {
                otherList.add(listAll.get(i));
            }
        }

        changeAdapter.notifyDataSetChanged();
        repairAdapter.notifyDataSetChanged();
        paintAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();

        // Counts are shown with the "项" suffix, so 3 parts in the change group show as "3项".
        tvChangeNum.setText(changeList.size() + "项");
        tvRepairNum.setText(repairList.size() + "项");
        tvPaintNum.setText(paintList.size() + "项");
        tvOtherNum.setText(otherList.size() + "项");

        tvAllNum.setText(listAll.size() + "项");

        // Each group total comes from listPrice; the overall total uses listAll, so it also
        // includes parts of any unlisted type.
        tvChangePrice.setText("￥" + listPrice(changeList));
        tvRepairPrice.setText("￥" + listPrice(repairList));
        tvPaintPrice.setText("￥" + listPrice(paintList));
        tvOtherPrice.setText("￥" + listPrice(otherList));

        tvAllPrice.setText("￥" + listPrice(listAll));

        // An empty group hides its open button but keeps its space (INVISIBLE), so the header row
        // layout stays the same.
        if (changeList.size() > 0) {
            btChangeOpen.setVisibility(View.VISIBLE);
        } else {
            btChangeOpen.setVisibility(View.INVISIBLE);
        }

        if (repairList.size() > 0) {
            btRepairOpen.setVisibility(View.VISIBLE);
        } else {
            btRepairOpen.setVisibility(View.INVISIBLE);
        }

        if (paintList.size() > 0) {
            btPaintOpen.setVisibility(View.VISIBLE);
        } else {
            btPaintOpen.setVisibility(View.INVISIBLE);
        }

        if (otherList.size() > 0) {
            btOtherOpen.setVisibility(View.VISIBLE);
        } else {
            btOtherOpen.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Sums price times count over the list; an empty list gives 0.0.
     */
    private double listPrice(List<ResultGetQuotationList.Data.Quotations> list) {

        double price = 0;
        for (int i = 0; list.size() > i; i++) {
            double partPrice = list.get(i).getPartPrice();
            double partCount = list.get(i).getPartCount();
            // For example, a part at 120.5 with count 2 plus one at 30 with count 1 gives 241.0 +
            // 30.0 = 271.0.
            price += partPrice * partCount;
        }

        return price;
    }


    /**
     * Add buttons prepare the dialog for one part type, open and close buttons expand or collapse
     * that type's list, and the photo button shows the camera or gallery sheet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;

            case R.id.add_btn_repair:
                onBackPressed();
                break;

            // Each add case resets the dialog to an empty name and price with count "1", so
            // nothing from an earlier entry carries over.
            case R.id.bt_change_add:
                dialogPartType = 0;
                dialogTitle = "更换";
                dialogName = "";
                dialogPrice = "";
                dialogCount = "1";
                showRepairDialog();
                break;

            // Open and close swap visibility with the list, so exactly one of the two buttons
            // shows at a time.
            case R.id.bt_change_open:
                listChange.setVisibility(View.VISIBLE);
                btChangeClose.setVisibility(View.VISIBLE);
                btChangeOpen.setVisibility(View.GONE);
                break;

            case R.id.bt_change_close:
                listChange.setVisibility(View.GONE);
                btChangeClose.setVisibility(View.GONE);
                btChangeOpen.setVisibility(View.VISIBLE);
                break;

            case R.id.bt_repair_add:
                dialogPartType = 1;
                dialogTitle = "修复";
                dialogName = "";
                dialogPrice = "";
                dialogCount = "1";
                showRepairDialog();
                break;

            case R.id.bt_repair_open:
                listRepair.setVisibility(View.VISIBLE);
                btRepairClose.setVisibility(View.VISIBLE);
                btRepairOpen.setVisibility(View.GONE);
                break;

            case R.id.bt_repair_close:
                listRepair.setVisibility(View.GONE);
                btRepairClose.setVisibility(View.GONE);
                btRepairOpen.setVisibility(View.VISIBLE);
                break;

            case R.id.bt_paint_add:
                dialogPartType = 2;
                dialogTitle = "喷漆";
                dialogName = "";
                dialogPrice = "";
                dialogCount = "1";
                showRepairDialog();
                break;

            case R.id.bt_paint_open:
                listPaint.setVisibility(View.VISIBLE);
                btPaintClose.setVisibility(View.VISIBLE);
                btPaintOpen.setVisibility(View.GONE);
                break;

            case R.id.bt_paint_close:
                listPaint.setVisibility(View.GONE);
                btPaintClose.setVisibility(View.GONE);
                btPaintOpen.setVisibility(View.VISIBLE);
                break;

            case R.id.bt_other_add:
                dialogPartType = 3;
                dialogTitle = "其它";
                dialogName = "";
                dialogPrice = "";
                dialogCount = "1";
                showRepairDialog();
                break;

            case R.id.bt_other_open:
                listOther.setVisibility(View.VISIBLE);
                btOtherClose.setVisibility(View.VISIBLE);
                btOtherOpen.setVisibility(View.GONE);
                break;

            case R.id.bt_other_close:
                listOther.setVisibility(View.GONE);
                btOtherClose.setVisibility(View.GONE);
                btOtherOpen.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_btn_photo_up:
                mAlertView.show();
                break;
        }
    }


    private void checkInfo() {
        if (images.size() == 0) {
            showToast("请上传照片");
            return;
        }

    }

    /**
     * Compresses every path in imagePathList off the main thread, then on the main thread hides
     * the progress display and requests UPLOAD_NOTIFY.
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
                // The notify reply supplies uploadNotifies, which onFinishUpload later reads, so
                // this request has to come after compression.
                loadData(API.UPLOAD_NOTIFY, true);
            }

        }.execute();
    }

    /**
     * Set only by the dialog's choose action and checked when the option list reply arrives.
     */
    private int optionType;

    /**
     * Request 100 returns the selected part name, 5 a finished camera capture and 6 a gallery
     * selection; any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:// 选择类型
                    // Writes into the shared add dialog, which is still open and waiting for price
                    // and count.
                    dialog.setName(data.getExtras().getString("SEL"));
                    break;

                case 5://拍照上传
                    addCapturePhoto();
                    break;

                case 6://图库上传
                    addSelectPhoto(data);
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
     * Drops any "image_add_url" entry, then appends the new capture path.
     */
    private void addCapturePhoto() {
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        imagePathList.add(capturePhotoPath);//添加图片路径
        // Uploading starts only while the list stays below getMaxPhotoNum(): with the limit 100, a
        // 99th path starts it and a 100th does not.
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            processPhotosAndUpload();
        }
    }

    /**
     * Adds the gallery paths, skipping ones already listed and stopping at getMaxPhotoNum(), then
     * uploads only if at least one new path was added.
     */
    private void addSelectPhoto(Intent data) {
        int code = data.getIntExtra("code", -1);
        // Results without code 100 in the intent are ignored.
        if (code != 100) return;

        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        boolean flag = false;
        List<String> path = data.getStringArrayListExtra("path");
        for (String pathStr : path) {
            if (imagePathList.contains(pathStr)) {
                continue;
            }
            // With 100 paths already listed, the rest of the selection is dropped and the user is
            // told the maximum.
            if (imagePathList.size() == getMaxPhotoNum()) {
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            }
            flag = true;
            imagePathList.add(pathStr);
        }

        // flag keeps a selection made only of duplicates from starting an upload.
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url") && flag) {
            processPhotosAndUpload();
        }
    }

    /**
     * Position -1 is ignored; 0 and 1 follow the ActionSheet's item order set in initView.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == -1) {
            return;
        }

        switch (position) {
            case 0://拍照
                takePhoto();
                break;

            case 1://相册选择
                selectPhoto();
                break;
        }
    }

    @Override
    protected int getMaxPhotoNum() {
        return 100;
    }

    /**
     * Reports one less than the list size when it is not empty: 4 paths give 3, and an empty list
     * gives 0.
     */
    @Override
    protected int getSelPhotoNum() {
        return imagePathList.size() > 0 ? imagePathList.size() - 1 : imagePathList.size();
    }

    /**
     * Puts the freshly uploaded files at the front of the grid, then posts the quotation so the
     * server records them.
     */
    @Override
    protected void onFinishUpload() {

        // Each file is inserted at index 0 in both lists, so uploads A then B end up as B, A,
        // older images, and both lists stay index-aligned.
        for (int i = 0; i < uploadNotifies.size(); i++) {
            listPathImg.add(0, uploadNotifies.get(i).getUrl());

            QuotationImg quotationImg = new QuotationImg();
            quotationImg.setDeleted(false);
            quotationImg.setObjectKey(uploadNotifies.get(i).getObjectKey());
            quotationImgs.add(0, quotationImg);
        }

        // Same sizing as in disposeResult: the grid is widened to listSize * 84 dp, one 80 dp
        // column per image.
        int listSize = listPathImg.size();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;

        ViewGroup.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                (int) (listSize * 84 * density), android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        picNoScrollGridView.setLayoutParams(params);
        picNoScrollGridView.setColumnWidth((int) (80 * density));//this is set according to image width
        picNoScrollGridView.setHorizontalSpacing(1);
        picNoScrollGridView.setStretchMode(GridView.NO_STRETCH);
        picNoScrollGridView.setNumColumns(listSize);
        photoAdapter.notifyDataSetChanged();

        // The local paths are cleared once uploaded, so the next capture or selection starts from
        // an empty list.
        imagePathList.clear();
        clearTemp();

        // The post reply rebuilds the image lists from the server through disposeResult.
        loadData(API.POST_ACCIDENT_QUOTATION_POST, false);

    }

    @Override
    public void onSelectPhotoDelete(int position) {
        showDeleteDialog(position);
    }

    /**
     * Asks for confirmation; confirming flags the image at this position as deleted and posts, and
     * the reply rebuilds the grid.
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
        textView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);

        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {

                // position comes from the grid and indexes quotationImgs directly, which holds
                // because both lists are built and inserted in the same order.
                quotationImgs.get(position).setDeleted(true);

                loadData(API.POST_ACCIDENT_QUOTATION_POST, true);

            }
        });

        dialog.show();


    }

    /**
     * Opens the full-screen viewer on every grid URL, starting at the tapped one.
     */
    @Override
    public void onSelectPhotoZoomIn(int position) {
        browsePhotos(listPathImg, position, info);
    }

    int currentPos;
    private NoScrollGridView picNoScrollGridView;
    private RepairLookPhotoAdapter photoAdapter;
    private View mParent, mBg;
    private ViewPager mPhotoPager;
    private PhotoView mPvBg;
    private CirclePageIndicator mIndicator;
    /**
     * info is the shape read from mPvBg in initView; infoTo is the target the open viewer animates
     * back to.
     */
    Info infoTo, info;

    /**
     * 浏览图片
     *
     * @param photos 照片集合
     * @param index  要显示图片的索引
     * @param info   缩放图片信息
     */
    public void browsePhotos(final List<String> photos, int index, Info info) {
        // Rebuilds every page from scratch on each call: viewContainer is emptied and refilled
        // with one PhotoView per URL, in list order.
        infoTo = info;
        currentPos = index;
        viewContainer.clear();
        // Each view's tag is its URL, and the image loads through the shared photoOptions.
        for (String url : photos) {
            final PhotoView view = new PhotoView(this);
            view.setTag(url.toString());
            ImageLoaderUtil.display(this, url, view, photoOptions);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.enable();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBg.startAnimation(out);
                    // Tapping a page fades the background out and animates the photo back to
                    // infoTo; only when that animation ends is the viewer hidden.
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
        // The adapter hands out the prebuilt views from viewContainer, so positions match the
        // photos list one to one.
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
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The starting page is set before the indicator is attached, so the indicator opens on the
        // tapped photo.
        mPhotoPager.setCurrentItem(index);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    /**
     * Fade in and fade out for the viewer background; initView sets both to 500 ms.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    private DisplayImageOptions photoOptions;

    /**
     * Pages for the viewer, replaced on each browsePhotos call.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
    /**
     * Local photo paths waiting to be compressed and uploaded; cleared in onFinishUpload.
     */
    private List<String> imagePathList = new ArrayList<>();
    /**
     * URLs shown in the photo grid, rebuilt from each list reply and prepended to after uploads.
     */
    private List<String> listPathImg = new ArrayList<>();
    private List<Image> images = new ArrayList<>();

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Tracks the page shown in the viewer as the user swipes.
     */
    @Override
    public void onPageSelected(int i) {
        currentPos = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
