/*
 * Shows and edits the repair quotation for one side of an accident and manages the photos attached
 * to it. Quotation entries are split into four groups by part type 0 to 3. init reads the ids from
 * the intent, builds views and adapters, wires listeners, then requests the list. disposeResult
 * puts every list or post response into listAll, and initListData splits it into list0..list3 and
 * refreshes the counts, prices and icons. Add, edit, delete and photo actions fill the shared
 * quotations and quotationImgs fields and post them; initParams reads them and the response
 * redraws the screen.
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
import com.zenvinia.ttxc.adapter.QuotationAdapter;
import com.zenvinia.ttxc.adapter.RepairSelectPhotoAdapter;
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
import com.zenvinia.ttxc.view.RepairPickerView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修清单
 */
public class RepairNewQuotationActivity extends UploadPhotoRepairBaseActivity implements View.OnClickListener,
        OnItemClickListener, RepairSelectPhotoAdapter.OnSelectPhotoActionListener ,ViewPager.OnPageChangeListener, RepairPickerView.OnRepairPickListener{

    /**
     * Clicking this button calls onBackPressed, the same as the title back button.
     */
    @BindView(R.id.add_btn_repair)
    Button addBtnRepair;
    /**
     * initListData sets this marker INVISIBLE when list0 is empty and GONE otherwise; btRepair0,
     * btPaint0 and btOther0 follow the same rule for their groups.
     */
    @BindView(R.id.bt_change_0)
    IconFontTextView btChange0;
    /**
     * Opens the add dialog with part type 0; the repair, paint and other add buttons use types 1,
     * 2 and 3.
     */
    @BindView(R.id.bt_change_add)
    IconFontTextView2 btChangeAdd;
    /**
     * The open and close icons swap with each other and toggle listChange; initListData also
     * resets them after every server refresh.
     */
    @BindView(R.id.bt_change_open)
    IconFontTextView btChangeOpen;
    @BindView(R.id.bt_change_close)
    IconFontTextView btChangeClose;
    @BindView(R.id.bt_repair_0)
    IconFontTextView btRepair0;

    @BindView(R.id.bt_repair_add)
    IconFontTextView2 btRepairAdd;
    @BindView(R.id.bt_repair_open)
    IconFontTextView btRepairOpen;
    @BindView(R.id.bt_repair_close)
    IconFontTextView btRepairClose;
    @BindView(R.id.bt_paint_0)
    IconFontTextView btPaint0;

    @BindView(R.id.bt_paint_add)
    IconFontTextView2 btPaintAdd;
    @BindView(R.id.bt_paint_open)
    IconFontTextView btPaintOpen;
    @BindView(R.id.bt_paint_close)
    IconFontTextView btPaintClose;
    @BindView(R.id.bt_other_0)
    IconFontTextView btOther0;

    @BindView(R.id.bt_other_add)
    IconFontTextView2 btOtherAdd;
    /**
     * Shows list0 through adapter0, the entries with part type 0; listRepair, listPaint and
     * listOther show types 1, 2 and 3. All four start GONE.
     */
    @BindView(R.id.list_change)
    MyExpandListView listChange;
    @BindView(R.id.list_repair)
    MyExpandListView listRepair;
    @BindView(R.id.list_paint)
    MyExpandListView listPaint;
    @BindView(R.id.list_other)
    MyExpandListView listOther;
    /**
     * dialog adds a new entry (dialogType 1) and changeDialog edits an existing one (dialogType
     * 0). onRepairPick writes the picked name into both and reopens the one dialogType names.
     */
    private RepairAddDialog dialog, changeDialog;
    /**
     * Filled from the GET_OPTION_LIST response; the user's pick comes back through onRepairPick.
     */
    private RepairPickerView repairPickerView;
    /**
     * Raw image records from the last quotation response, cleared and refilled on each one.
     */
    private List<ResultGetQuotationList.Data.QuotationImgs> listQuotationImgs;
    /**
     * Every quotation from the last list or post response, in server order. It feeds list0..list3,
     * the totals, and the full payload that edit and delete rebuild.
     */
    private List<ResultGetQuotationList.Data.Quotations> listAll;
    /**
     * Per-type subsets of listAll. The adapters hold these same list objects, so they are cleared
     * and refilled in place, never replaced.
     */
    private List<ResultGetQuotationList.Data.Quotations> list0;
    private List<ResultGetQuotationList.Data.Quotations> list1;
    private List<ResultGetQuotationList.Data.Quotations> list2;
    private List<ResultGetQuotationList.Data.Quotations> list3;

    private QuotationAdapter adapter0, adapter1, adapter2, adapter3;

    /**
     * Count labels show "<n>项" and price labels "￥<total>", all set in initListData; tvAllNum and
     * tvAllPrice cover the whole of listAll.
     */
    @BindView(R.id.tv_change_num)
    TextView tvChangeNum;
    @BindView(R.id.tv_change_price)
    TextView tvChangePrice;
    @BindView(R.id.tv_repair_num)
    TextView tvRepairNum;
    @BindView(R.id.tv_repair_price)
    TextView tvRepairPrice;
    @BindView(R.id.tv_paint_num)
    TextView tvPaintNum;
    @BindView(R.id.tv_paint_price)
    TextView tvPaintPrice;
    @BindView(R.id.tv_other_num)
    TextView tvOtherNum;
    @BindView(R.id.tv_other_price)
    TextView tvOtherPrice;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    /**
     * initView looks up this id again as picNoScrollGridView, and the rest of the code uses that
     * field.
     */
    @BindView(R.id.horizontal_scrollView)
    NoScrollGridView horizontalScrollView;
    @BindView(R.id.indicator_zoom_in_imgs)
    CirclePageIndicator indicatorZoomInImgs;
    @BindView(R.id.iv_zoom_in_bg)
    ImageView ivZoomInBg;
    /**
     * Its getInfo result, read once in initView, is the rest geometry that zoomed photos animate
     * back to.
     */
    @BindView(R.id.pv_bg)
    PhotoView pvBg;
    @BindView(R.id.rl_zoom_in_imgs)
    RelativeLayout rlZoomInImgs;
    @BindView(R.id.sv_scrollview)
    MyScrollView svScrollview;
    @BindView(R.id.vp_zoom_in_imgs)
    ViewPager vpZoomInImgs;
    @BindView(R.id.accident_btn_back)
    IconFontTextView accidentBtnBack;
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;
    /**
     * Read from the launching intent and sent with the list request and every post; stays 0 when
     * there are no extras.
     */
    private int mySideId;
    /**
     * Set to RepairOptionType.RepairQuotationType before the option request. disposeResult shows
     * the picker only when the value still matches.
     */
    private int optionType;
    /**
     * Sent only with POST_ACCIDENT_QUOTATION_POST.
     */
    private int accidentId;
    private int mySideQuotationId;
    ResultGetAccidentDetail.Data data;
    @BindView(R.id.bt_other_open)
    IconFontTextView btOtherOpen;
    @BindView(R.id.bt_other_close)
    IconFontTextView btOtherClose;
    @BindView(R.id.iv_btn_photo_up)
    ImageView ivBtnPhotoUp;
    @BindView(R.id.layout_accident_time)
    LinearLayout layoutAccidentTime;
    /**
     * Visible only when the last quotation response held at least one entry.
     */
    @BindView(R.id.layout_all_)
    LinearLayout layoutAll;
    /**
     * Part type 0..3 of the entry being added. The delete and edit callbacks set it too.
     */
    private int dialogPartType;
    /**
     * 0 means the edit dialog is active and 1 the add dialog. It decides which dialog closes while
     * the picker shows and which one reopens after a pick.
     */
    private int dialogType;
    /**
     * Text written into the dialog before it shows. The add buttons reset the fields to an empty
     * name and price with count "1"; the edit callbacks copy them from the chosen entry.
     */
    private String dialogName;
    private String dialogPrice;
    private String dialogCount;
    private String dialogTitle;
    private RepairSelectPhotoAdapter photoAdapter;
    /**
     * Local file paths waiting to be compressed and uploaded; onFinishUpload clears it once the
     * upload round ends.
     */
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Image URLs shown in the photo strip and the zoom pager. It is built in step with
     * quotationImgs from each response and on each upload.
     */
    private List<String> listPathImg = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    /**
     * Action sheet whose entry 0 takes a photo and entry 1 picks from the phone, matching
     * onItemClick.
     */
    private AlertView mAlertView;
    /**
     * Resized after each change so that every photo sits in one horizontal row.
     */
    private NoScrollGridView picNoScrollGridView;
    /**
     * 大图浏览
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    /**
     * Both fades last 500 ms, set in initView; out is started on the background when a zoomed
     * photo is tapped to close the viewer.
     */
    AlphaAnimation out = new AlphaAnimation(1, 0);
    /**
     * Zoom overlay. browsePhotos shows it and the close animation's callback hides it.
     */
    private View mParent;
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    /**
     * Index of the page in view, set by browsePhotos and by onPageSelected.
     */
    private int currentPos;
    private View mBg;

    /**
     * Geometry of mPvBg captured in initView and passed to browsePhotos as the close target;
     * infoTo holds it for the tap handlers.
     */
    private Info info;
    private PhotoView mPvBg;
    private Info infoTo;
    /**
     * One PhotoView per URL, rebuilt on every browsePhotos call; the pager adapter hands these out
     * by position.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
    private DisplayImageOptions photoOptions;
    /**
     * Image payload sent with every quotation post, including entries flagged deleted.
     */
    private List<QuotationImg> quotationImgs = new ArrayList<>();
    /**
     * Quotation payload of the next post. Edit and delete fill it with every entry; add fills it
     * with only the new one.
     */
    private List<Quotation> quotations = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_new_quotation;
    }

    /**
     * The order matters. Extras come first so mySideId is set before the first request. initView
     * runs before setListener because setListener uses the adapters, photoAdapter and mIndicator
     * created there.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);

        loadExtraData();

        initView();

        setListener();

        // Initial fetch; its response goes through the branch in disposeResult that the list and
        // post APIs share.
        loadData(API.GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID, true);

    }

    /**
     * Without extras both ids stay 0, and later requests still go out with those values.
     */
    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;
        mySideId = extras.getInt("mySideId");
        accidentId = extras.getInt("accidentId");
    }

    /**
     * Add flow. It fills the add dialog from the dialog* fields and sets a new listener on every
     * call, so the listener always sees the current dialogPartType.
     */
    private void showRepairDialog() {
        dialog.setTitle(dialogTitle);
        dialog.setName(dialogName);
        dialog.setPrice(dialogPrice);
        dialog.setCount(dialogCount);
        dialog.setOnNewClickListener(new OnRepairNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick(String name, String price, int count) {
                // The name and price must be non-empty and the price must parse as a double. Each
                // failure shows a toast and returns with the dialog still open.
                if (name == null || name.isEmpty()) {
                    showToast("请选择部件");
                    return;
                }
                if (price == null || price.isEmpty()) {
                    showToast("请输入单价");
                    return;
                }
                final double partPrice;
                try {
                    // For example "12.5" parses to 12.5, while "12,5" or "abc" throws and ends the
                    // add.
                    partPrice = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    showToast("请输入单价");
                    return;
                }
                // The add payload holds only the new entry, with no mySideQuotationId set. The
                // response handler then refills listAll from the server's reply.
                quotations.clear();
                Quotation quotation = new Quotation();
                quotation.setPartName(name);
                quotation.setPartCount(count);
                // price has already been checked as non-empty and parsed as a number above.
                quotation.setPartPrice(partPrice);
                quotation.setPartType(dialogPartType);
                quotation.setDeleted(false);
                quotations.add(quotation);

                loadData(API.POST_ACCIDENT_QUOTATION_POST, true);

                // The dialog closes as soon as the request is issued, without waiting for the
                // response.
                dialog.dismiss();
            }

            // Requests the option list. The response opens repairPickerView and dismisses this
            // dialog, because the add buttons set dialogType to 1.
            @Override
            public void onChooseClick() {
                optionType = RepairOptionType.RepairQuotationType;
                loadData(API.GET_OPTION_LIST, true);
            }
        });
        dialog.show();
    }

    /**
     * Sends 15 view ids to onClick. Each id must exist in the current layout, because the
     * findViewById result is used directly.
     */
    private void setListener() {
        int[] res = {
                R.id.accident_btn_back,
                R.id.iv_btn_photo_up, // 上传照片
                R.id.add_btn_repair,
                R.id.bt_change_add, // 添加更换项
                R.id.bt_change_open, // 展开 更换项
                R.id.bt_change_close, // 折叠
                R.id.bt_repair_add,
                R.id.bt_repair_open,
                R.id.bt_repair_close,
                R.id.bt_paint_add,
                R.id.bt_paint_open,
                R.id.bt_paint_close,
                R.id.bt_other_add,
                R.id.bt_other_open,
                R.id.bt_other_close
        };
        for (int id : res) {
            findViewById(id).setOnClickListener(this);
        }

        // 放大照片
        mIndicator.setOnPageChangeListener(this);
        photoAdapter.setOnSelectPhotoActionListener(this);
        // The four adapter listeners differ only in part type (0..3) and title. Delete records the
        // type and asks for confirmation. Edit copies the entry into the dialog* fields with
        // dialogType 0 and opens changeDialog.
        adapter0.setDelectListener(new QuotationAdapter.delectListener() {
            @Override
            public void delectPosition(int mySideQuotationId) {
                dialogPartType = 0;
                showDeleteQuotationDialog(mySideQuotationId);
            }

            @Override
            public void changePosition(ResultGetQuotationList.Data.Quotations items) {
                dialogType = 0;
                dialogPartType = 0;
                dialogTitle = "更换";
                dialogName = items.getPartName();
                // Copied as text because the dialog setters take strings; onRightClick hands the
                // count back as an int.
                dialogPrice = items.getPartPrice()+"";
                dialogCount = items.getPartCount()+"";
                showRepairChangeDialog(items);
            }
        });
        adapter1.setDelectListener(new QuotationAdapter.delectListener() {
            @Override
            public void delectPosition(int mySideQuotationId) {
                dialogPartType = 1;
                showDeleteQuotationDialog(mySideQuotationId);
            }

            @Override
            public void changePosition(ResultGetQuotationList.Data.Quotations items) {
                dialogType = 0;
                dialogPartType = 1;
                dialogTitle = "修复";
                dialogName = items.getPartName();
                dialogPrice = items.getPartPrice()+"";
                dialogCount = items.getPartCount()+"";
                showRepairChangeDialog(items);
            }
        });
        adapter2.setDelectListener(new QuotationAdapter.delectListener() {
            @Override
            public void delectPosition(int mySideQuotationId) {
                dialogPartType = 2;
                showDeleteQuotationDialog(mySideQuotationId);
            }

            @Override
            public void changePosition(ResultGetQuotationList.Data.Quotations items) {
                dialogType = 0;
                dialogPartType = 2;
                dialogTitle = "喷漆";
                dialogName = items.getPartName();
                dialogPrice = items.getPartPrice()+"";
                dialogCount = items.getPartCount()+"";
                showRepairChangeDialog(items);
            }
        });
        adapter3.setDelectListener(new QuotationAdapter.delectListener() {
            @Override
            public void delectPosition(int mySideQuotationId) {
                dialogPartType = 3;
                showDeleteQuotationDialog(mySideQuotationId);
            }

            @Override
            public void changePosition(ResultGetQuotationList.Data.Quotations items) {
                dialogType = 0;
                dialogPartType = 3;
                dialogTitle = "其它";
                dialogName = items.getPartName();
                dialogPrice = items.getPartPrice()+"";
                dialogCount = items.getPartCount()+"";
                showRepairChangeDialog(items);
            }
        });
    }

    /**
     * Edit flow. The payload re-sends every entry in listAll and swaps in the dialog's values for
     * the one whose mySideQuotationId matches items.
     */
    private void showRepairChangeDialog(final ResultGetQuotationList.Data.Quotations items) {
        changeDialog.setTitle(dialogTitle);
        changeDialog.setName(dialogName);
        changeDialog.setPrice(dialogPrice);
        changeDialog.setCount(dialogCount);
        changeDialog.setOnNewClickListener(new OnRepairNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick(String name, String price, int count) {
                // Only the price is checked here. A failed parse shows a toast and keeps the
                // dialog open.
                final double partPrice;
                try {
                    partPrice = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    showToast("请输入单价");
                    return;
                }

                quotations.clear();

                // For example, with listAll ids [7, 9, 12] and items id 9, the payload holds 7 and
                // 12 copied unchanged and 9 with the dialog's name, price and count.
                for (int i=0;i<listAll.size();i++){
                    if (items.getMySideQuotationId()==listAll.get(i).getMySideQuotationId()){
                        Quotation quotation = new Quotation();
                        quotation.setPartName(name);
                        quotation.setPartCount(count);
                        // price was parsed before the loop; an empty or non-numeric string
                        // stops the edit there.
                        quotation.setPartPrice(partPrice);
                        // The part type comes from the entry itself, not from dialogPartType, so
                        // an edit never moves an entry to another group.
                        quotation.setPartType(items.getPartType());
                        quotation.setDeleted(false);

                        quotation.setMySideQuotationId(listAll.get(i).getMySideQuotationId());


                        quotations.add(quotation);
                    }else {
                        // Entries that don't match are copied field by field with their stored
                        // values.
                        Quotation quotation = new Quotation();

                        quotation.setMySideQuotationId(listAll.get(i).getMySideQuotationId());
                        quotation.setPartType(listAll.get(i).getPartType());
                        quotation.setPartPrice(listAll.get(i).getPartPrice());
                        quotation.setPartCount(listAll.get(i).getPartCount());
                        quotation.setPartName(listAll.get(i).getPartName());

                        quotations.add(quotation);
                    }
                }

                loadData(API.POST_ACCIDENT_QUOTATION_POST, true);

                changeDialog.dismiss();
            }

            @Override
            public void onChooseClick() {
                optionType = RepairOptionType.RepairQuotationType;
                loadData(API.GET_OPTION_LIST, true);
            }
        });
        changeDialog.show();
    }

    /**
     * Builds a new confirmation dialog on each call. Cancel only hides it; confirm passes the id
     * to deletePosition.
     */
    private void showDeleteQuotationDialog(final int mySideQuotationId) {
        final CustomAlertDialog dialog = new CustomAlertDialog(RepairNewQuotationActivity.this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        TextView textView = new TextView(RepairNewQuotationActivity.this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("是否确定删除此项报价？");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                deletePosition(mySideQuotationId);
            }
        });

        dialog.show();
    }

    /**
     * Deletes by re-sending every entry in listAll with only the matching mySideQuotationId
     * flagged deleted. For example, ids [7, 9] with id 9 post 7 as kept and 9 as deleted. Nothing
     * is removed locally; the response redraws the lists.
     */
    private void deletePosition(int mySideQuotationId) {

        quotations.clear();

        for (int i=0;i<listAll.size();i++){
            Quotation quotation = new Quotation();

            quotation.setMySideQuotationId(listAll.get(i).getMySideQuotationId());
            quotation.setPartType(listAll.get(i).getPartType());
            quotation.setPartPrice(listAll.get(i).getPartPrice());
            quotation.setPartCount(listAll.get(i).getPartCount());
            quotation.setPartName(listAll.get(i).getPartName());

            if (mySideQuotationId==listAll.get(i).getMySideQuotationId()){
                quotation.setDeleted(true);
            }else {
                quotation.setDeleted(false);
            }

            quotations.add(quotation);
        }

        loadData(API.POST_ACCIDENT_QUOTATION_POST, true);

    }

    /**
     * Creates the dialogs, lists and adapters before any response can arrive, so disposeResult
     * always has them to fill. Each adapter shares its list object with the matching list field.
     */
    private void initView() {

        dialog = new RepairAddDialog(this);
        changeDialog = new RepairAddDialog(this);
        repairPickerView = new RepairPickerView(this, this);
        listQuotationImgs = new ArrayList<>();
        listAll = new ArrayList<>();
        list0 = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        adapter0 = new QuotationAdapter(this, list0);
        adapter1 = new QuotationAdapter(this, list1);
        adapter2 = new QuotationAdapter(this, list2);
        adapter3 = new QuotationAdapter(this, list3);
        listChange.setAdapter(adapter0);
        listRepair.setAdapter(adapter1);
        listPaint.setAdapter(adapter2);
        listOther.setAdapter(adapter3);

        // Groups start collapsed; initListData reads these visibilities to choose between the open
        // and close icons.
        listChange.setVisibility(View.GONE);
        listRepair.setVisibility(View.GONE);
        listPaint.setVisibility(View.GONE);
        listOther.setVisibility(View.GONE);


        mAlertView = new AlertView(null, null, "取消", null,
                new String[]{"拍照", "从手机选择"}, this, AlertView.Style.ActionSheet, this);

        // The same view as the bound horizontalScrollView field.
        picNoScrollGridView = (NoScrollGridView) findViewById(R.id.horizontal_scrollView);
        photoAdapter = new RepairSelectPhotoAdapter(this, listPathImg);
        picNoScrollGridView.setAdapter(photoAdapter);
        // Asks the scroll view's parents not to intercept its touch events.
        svScrollview.requestDisallowInterceptTouchEvent(true);

        // 加载图片配置
        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // 大图查看
        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
        // A 15 dp gap between pages, converted to pixels; for example 45 px at density 3.0.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_zoom_in_imgs);
        mBg = findViewById(R.id.iv_zoom_in_bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        // Captures mPvBg's geometry once during setup; every zoom close animates back to it.
        info = mPvBg.getInfo();
    }

    /**
     * Adds the parameters each API needs, then forwards the filled param to loadData. quotations
     * and quotationImgs are read when this runs, so each flow fills them before it requests
     * POST_ACCIDENT_QUOTATION_POST.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_OPTION_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("optionType", optionType);
                break;
            case UPLOAD_NOTIFY:
                // fileUploads is not declared in this class; it comes from the superclass.
                param.addParam("fileUploads", fileUploads);
                break;
            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:
                param.addParam("mySideId",mySideId);
                break;
            case POST_ACCIDENT_QUOTATION_POST:
                param.addParam("mySideId",mySideId);
                param.addParam("accidentId",accidentId);
                param.addParam("quotations",quotations);
                param.addParam("quotationImgs",quotationImgs);
                break;
        }

        loadData(param);

    }

    /**
     * Handles every response and ignores a null result. The list and post APIs share one branch,
     * so every successful post redraws the screen from the returned data.
     */
    @Override
    protected void disposeResult(API api, String result) {
        if (result == null)
            return;
        switch (api) {
            // Stores the returned file records in uploadNotifies and calls uploadNextPhoto.
            // onFinishUpload later reads uploadNotifies to add the photos.
            case UPLOAD_NOTIFY:
                ResultGetUploadNotify resultGetUploadNotify = fromJson(result, ResultGetUploadNotify.class);
                if (!resultGetUploadNotify.isSuccess()) {
                    showToast(resultGetUploadNotify.getFriendlyMessage());
                    return;
                }
                uploadNotifies = resultGetUploadNotify.getData().getFiles();
                // 上传后续照片
                uploadNextPhoto(false);
                break;
            // Builds the picker's list from the option texts. An empty item list, or an optionType
            // that no longer matches, leaves the open dialog as it is.
            case GET_OPTION_LIST:
                ResultOptionList resultOptionList = fromJson(result, ResultOptionList.class);
                if (!resultOptionList.isSuccess())
                    return;
                List<ResultOptionList.Data.Option> items = resultOptionList.getData().getItems();
                if (optionType == RepairOptionType.RepairQuotationType) {
                    if (items.size() > 0) {
                        ArrayList<String> optionNames = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            optionNames.add(items.get(i).getOptionText());
                        }
                        repairPickerView.setDrivingSchools(optionNames);
                        repairPickerView.setTitle("");
                        repairPickerView.show();
                        // The active dialog is dismissed while the picker shows; onRepairPick
                        // reopens it with the chosen name.
                        if (dialogType==0){
                            changeDialog.dismiss();
                        }else if (dialogType==1){
                            dialog.dismiss();
                        }
                    }
                }
                break;

            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:
            case POST_ACCIDENT_QUOTATION_POST:
                ResultGetQuotationList resultQuotationList = fromJson(result, ResultGetQuotationList.class);
                if (!resultQuotationList.isSuccess()){
                    showToast(resultQuotationList.getFriendlyMessage());
                    return;
                }

                // listAll is cleared before the size check, so an empty response empties all four
                // groups and hides the total layout.
                listAll.clear();
                if (resultQuotationList.getData().getQuotations().size()>0){
                    listAll.addAll(resultQuotationList.getData().getQuotations());
                    initListData();
                    layoutAll.setVisibility(View.VISIBLE);
                }else {
                    initListData();
                    layoutAll.setVisibility(View.GONE);
                }

                // All local payloads are reset so that the next post starts from the returned
                // state.
                quotations.clear();
                listQuotationImgs.clear();
                listPathImg.clear();
                quotationImgs.clear();

                if (resultQuotationList.getData().getQuotationImgs().size()>0){
                    listQuotationImgs.addAll(resultQuotationList.getData().getQuotationImgs());

                    // Rebuilds listPathImg and quotationImgs in the same order, copying each
                    // objectKey and image id with the deleted flag false.
                    for (int i=0;i<listQuotationImgs.size();i++){
                        listPathImg.add(listQuotationImgs.get(i).getImgUrl());

                        QuotationImg quotationImg = new QuotationImg();
                        quotationImg.setObjectKey(resultQuotationList.getData().getQuotationImgs().get(i).getObjectKey());
                        quotationImg.setMySideQuotationImgId(listQuotationImgs.get(i).getMySideQuotationImgId());
                        quotationImg.setDeleted(false);
                        quotationImgs.add(quotationImg);
                    }
                    // The grid is count × (80 + 4) dp wide with 80 dp columns and one column per
                    // photo, so the photos form a single row. For example, 3 photos at density 2.0
                    // give a width of 504 px and columns of 160 px.
                    int selLength=listPathImg.size();


                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;
                    int gridViewWidth = (int) (selLength * (80 + 4) * density);
                    LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(gridViewWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    picNoScrollGridView.setLayoutParams(tParams);
                    int itemWidth = (int) (80 * density);
                    picNoScrollGridView.setColumnWidth(itemWidth);
                    picNoScrollGridView.setHorizontalSpacing(1);
                    picNoScrollGridView.setStretchMode(GridView.NO_STRETCH);
                    picNoScrollGridView.setNumColumns(selLength);
                    photoAdapter.notifyDataSetChanged();

                }
                break;
        }
    }

    /**
     * Splits listAll into the four type lists, then refreshes the adapters, counts, prices and
     * icon states. An entry with a type outside 0..3 joins no group but still counts in the
     * totals.
     */
    private void initListData() {
        list0.clear();
        list1.clear();
        list2.clear();
        list3.clear();
        for (int i=0;i<listAll.size();i++){
            if (listAll.get(i).getPartType()==0){
                list0.add(listAll.get(i));
            }
        }
        for (int i=0;i<listAll.size();i++){
            if (listAll.get(i).getPartType()==1){
                list1.add(listAll.get(i));
            }
        }
        for (int i=0;i<listAll.size();i++){
            if (listAll.get(i).getPartType()==2){
                list2.add(listAll.get(i));
            }
        }
        for (int i=0;i<listAll.size();i++){
            if (listAll.get(i).getPartType()==3){
                list3.add(listAll.get(i));
            }
        }

        adapter0.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        // For example, three entries show as "3项".
        tvChangeNum.setText(list0.size()+"项");
        tvRepairNum.setText(list1.size()+"项");
        tvPaintNum.setText(list2.size()+"项");
        tvOtherNum.setText(list3.size()+"项");
        tvAllNum.setText(listAll.size()+"项");

        // Prices come from listPrice. For example, entries 100.0 × 2 and 50.0 × 1 give "￥250.0".
        tvChangePrice.setText("￥"+listPrice(list0));
        tvRepairPrice.setText("￥"+listPrice(list1));
        tvPaintPrice.setText("￥"+listPrice(list2));
        tvOtherPrice.setText("￥"+listPrice(list3));
        tvAllPrice.setText("￥"+listPrice(listAll));

        // With entries, the empty marker is GONE and the open or close icon follows the list's
        // current visibility. Without entries, the marker is INVISIBLE, so it keeps its space, and
        // both icons are hidden.
        if (list0.size()>0){
            btChange0.setVisibility(View.GONE);
            if (listChange.getVisibility()==View.GONE){
                btChangeOpen.setVisibility(View.VISIBLE);
            }else {
                btChangeOpen.setVisibility(View.GONE);
                btChangeClose.setVisibility(View.VISIBLE);
            }
        }else {
            btChange0.setVisibility(View.INVISIBLE);
            btChangeOpen.setVisibility(View.GONE);
            btChangeClose.setVisibility(View.GONE);
        }

        if (list1.size()>0){
            btRepair0.setVisibility(View.GONE);
            if (listRepair.getVisibility()==View.GONE){
                btRepairOpen.setVisibility(View.VISIBLE);
            }else {
                btRepairOpen.setVisibility(View.GONE);
                btRepairClose.setVisibility(View.VISIBLE);
            }
        }else {
            btRepair0.setVisibility(View.INVISIBLE);
            btRepairOpen.setVisibility(View.GONE);
            btRepairClose.setVisibility(View.GONE);
        }

        if (list2.size()>0){
            btPaint0.setVisibility(View.GONE);
            if (listPaint.getVisibility()==View.GONE){
                btPaintOpen.setVisibility(View.VISIBLE);
            }else {
                btPaintOpen.setVisibility(View.GONE);
                btPaintClose.setVisibility(View.VISIBLE);
            }
        }else {
            btPaint0.setVisibility(View.INVISIBLE);
            btPaintOpen.setVisibility(View.GONE);
            btPaintClose.setVisibility(View.GONE);
        }

        if (list3.size()>0){
            btOther0.setVisibility(View.GONE);
            if (listOther.getVisibility()==View.GONE){
                btOtherOpen.setVisibility(View.VISIBLE);
            }else {
                btOtherOpen.setVisibility(View.GONE);
                btOtherClose.setVisibility(View.VISIBLE);
            }
        }else {
            btOther0.setVisibility(View.INVISIBLE);
            btOtherOpen.setVisibility(View.GONE);
            btOtherClose.setVisibility(View.GONE);
        }


    }

    /**
     * Sum of price × count over the given list; an empty list gives 0.0. The parameter shadows the
     * list0 field, and the callers pass each group list and listAll.
     */
    private double listPrice(List<ResultGetQuotationList.Data.Quotations> list0) {
        double p = 0;
        for (int i=0;i<list0.size();i++){
            p += list0.get(i).getPartPrice()*list0.get(i).getPartCount();
        }
        return p;
    }

    /**
     * The add buttons set dialogType 1, the group's part type and title, an empty name and price,
     * and count "1" before opening the add dialog. The open and close buttons toggle the list and
     * swap their icons.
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
            case R.id.bt_change_add:
                // 添加更换项
                dialogType=1;
                dialogPartType=0;
                dialogTitle="更换";
                dialogName = "";
                dialogPrice = "";
                dialogCount = "1";
                showRepairDialog();
                break;
            case R.id.bt_change_open:
                // 展开 更换项
                listChange.setVisibility(View.VISIBLE);
                btChangeClose.setVisibility(View.VISIBLE);
                btChangeOpen.setVisibility(View.GONE);
                break;
            case R.id.bt_change_close:
                //  折叠
                listChange.setVisibility(View.GONE);
                btChangeClose.setVisibility(View.GONE);
                btChangeOpen.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_repair_add:
                //  添加修复项
                dialogType=1;
                dialogPartType=1;
                dialogTitle="修复";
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
                //  添加喷漆项
                dialogType=1;
                dialogPartType=2;
                dialogTitle="喷漆";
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
                //  添加其它项
                dialogType=1;
                dialogPartType=3;
                dialogTitle="其它";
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
            // Shows the action sheet; the choice comes back in onItemClick.
            case R.id.iv_btn_photo_up:
                mAlertView.show();
                break;

        }
    }

    /**
     * Writes the pick into both dialogs, then reshows the one that dialogType names; any other
     * value reopens neither.
     */
    @Override
    public void onRepairPick(String repairText) {
        dialog.setName(repairText);
        changeDialog.setName(repairText);
        if (dialogType==0){
            changeDialog.show();
        }else if (dialogType==1){
            dialog.show();
        }
    }

    /**
     * 检测是否已上传照片
     */
    private void checkInfo() {
        if (!(images.size() > 0)) {
            showToast("请上传照片");
        }
    }

    /**
     * Compresses every queued path on a background thread while the progress HUD shows. Then, on
     * the main thread, it requests UPLOAD_NOTIFY, whose response disposeResult handles.
     */
    private void processPhotosAndUpload() {

        new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                for (String item : imagePathList){
                    compressPhoto(item);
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

    /**
     * Only RESULT_OK results are handled. Request code 5 goes to addCapturePhoto and 6 to
     * addSelectPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    addCapturePhoto();
                    break;
                case 6:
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
     * Removes the "image_add_url" entry if present and appends the inherited capturePhotoPath. It
     * starts the upload while the queue stays under getMaxPhotoNum(), which is 100.
     */
    private void addCapturePhoto() {
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }

        imagePathList.add(capturePhotoPath);
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            //图片服务器中心添加照片
            processPhotosAndUpload();
        }
    }

    /**
     * Only a result whose "code" extra is 100 is used. Paths already in the queue are skipped, and
     * adding stops with a toast once the queue reaches getMaxPhotoNum(). For example, queue [x]
     * with picks [x, y] skips x, adds y and uploads [x, y]. The upload starts only if a path was
     * added.
     */
    private void addSelectPhoto(Intent data) {
        int code = data.getIntExtra("code", -1);
        if (code != 100)
            return;
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }

        List<String> result = data.getStringArrayListExtra("path");
        boolean add = false;
        for (String item : result) {
            if (imagePathList.contains(item)) continue;

            if (imagePathList.size() == getMaxPhotoNum()) {
                // 只可添加 getMaxPhotoNum() 张图片
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            }
            imagePathList.add(item);
            add = true;
        }

        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url") && add) {
            //图片服务器中心添加照片
            processPhotosAndUpload();
        }

    }

    /**
     * Position -1 is ignored; 0 takes a photo and 1 opens the picker, in the action sheet's order.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == -1) return;
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                selectPhoto();
                break;
        }
    }


    /**
     * Reports one less than the queue size when the queue is not empty; for example 3 paths give
     * 2, and an empty queue gives 0.
     */
    @Override
    protected int getSelPhotoNum() {
        if (imagePathList.size() > 0) {
            return (imagePathList.size() - 1);
        }
        return imagePathList.size();
    }

    /**
     * The limit used by both add paths.
     */
    @Override
    protected int getMaxPhotoNum() {
        return 100;
    }

    /**
     * Called after every pending upload has finished. New URLs are inserted at index 0, so the
     * newest photo is shown first. The matching QuotationImg entries are inserted at index 0 of
     * quotationImgs too, so after an upload the two lists keep the same order.
     */
    @Override
    protected void onFinishUpload() {
        // Inserting each item at index 0 reverses the batch. For example, uploads A then B give
        // [B, A, ...old] in both lists.
        for (int i = 0; i < uploadNotifies.size(); i++) {
            listPathImg.add(0, uploadNotifies.get(i).getUrl());

            QuotationImg quotationImg = new QuotationImg();
            quotationImg.setDeleted(false);
            quotationImg.setObjectKey(uploadNotifies.get(i).getObjectKey());
            quotationImgs.add(0, quotationImg);
        }
        // The same single-row sizing as in disposeResult.
        int selLength=listPathImg.size();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridViewWidth = (int) (selLength * (80 + 4) * density);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(gridViewWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        picNoScrollGridView.setLayoutParams(tParams);
        int itemWidth = (int) (80 * density);
        picNoScrollGridView.setColumnWidth(itemWidth);
        picNoScrollGridView.setHorizontalSpacing(1);
        picNoScrollGridView.setStretchMode(GridView.NO_STRETCH);
        picNoScrollGridView.setNumColumns(selLength);
        photoAdapter.notifyDataSetChanged();

        // The queue is emptied and clearTemp runs before the post, which sends quotationImgs with
        // the new objectKeys.
        imagePathList.clear();
        clearTemp();


        loadData(API.POST_ACCIDENT_QUOTATION_POST, false);

    }



    @Override
    public void onSelectPhotoDelete(final int position) {
        // 删除选择图片
        showDeleteDialog(position);
    }

    /**
     * Confirm removes the URL from listPathImg at once but only flags quotationImgs at that
     * position as deleted, then posts. The response rebuilds both lists from the server's data.
     */
    private void showDeleteDialog(final int position) {
        final CustomAlertDialog dialog = new CustomAlertDialog(RepairNewQuotationActivity.this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        TextView textView = new TextView(RepairNewQuotationActivity.this);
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
                listPathImg.remove(position);
                if (imagePathList.size() == 1 && imagePathList.contains("image_add_url")) {
                    imagePathList.remove("image_add_url");

                } else if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
                    photoAdapter.notifyDataSetChanged();
                }

                quotationImgs.get(position).setDeleted(true);

                loadData(API.POST_ACCIDENT_QUOTATION_POST, true);
            }
        });
        dialog.show();
    }

    /**
     * Opens the viewer at the tapped index, with info as the close-animation target.
     */
    @Override
    public void onSelectPhotoZoomIn(int position) {
        browsePhotos(listPathImg, position, info);
    }

    /**
     * 放大照片
     *
     * @param imgs
     * @param position
     */
    public void browsePhotos(final List<String> imgs, int position, Info info) {
        // Each new PhotoView closes the viewer on tap. It fades out the background, animates back
        // to infoTo, and hides mParent when the animation ends.
        this.infoTo = info;
        this.currentPos = position;
        this.viewContainer.clear();
        for (String item : imgs) {
            final PhotoView view = new PhotoView(this);
            view.setTag(item.toString());
            ImageLoaderUtil.display(this, item, view, photoOptions);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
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
        // Pages come from viewContainer by position. getCount uses imgs, which matches because
        // viewContainer was just built from imgs.
        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imgs.size();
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
                // Each page's object is its own view, so an identity check is enough.
                return arg0 == arg1;
            }
        });
        mPhotoPager.setCurrentItem(position);
        // The indicator is attached after the adapter is set, so it can read the page count.
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps currentPos in step with the pager when the user swipes.
     */
    @Override
    public void onPageSelected(int position) {
        currentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
