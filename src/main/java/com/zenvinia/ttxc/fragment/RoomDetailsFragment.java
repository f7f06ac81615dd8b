/*
 * Shows a merchant's goods as a set of SKUs and lets the user fill in booking details and place an
 * order. init reads the goods id and merchant order type from the arguments, builds the views and
 * date picker, then requests the goods detail. The detail response adds one radio button per SKU,
 * and selecting one fills the name, price description, image and SKU id. Check-in and check-out
 * come from the picker (for type 3, check-out is check-in plus unitValue hours). The form is then
 * validated, confirmed in a dialog and sent as an order, whose returned order id opens the payment
 * screen.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.AuthTokenInvalidEvent;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.SkuSubmitInto;
import com.zenvinia.ttxc.model.Skus;
import com.zenvinia.ttxc.model.Tag;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetGoodsDetail;
import com.zenvinia.ttxc.result.ResultOrderInfo;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.FlowRadioGroup;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.zenvinia.ttxc.view.MyTimePickerView;
import com.zenvinia.ttxc.view.NoUnderLineSpan;
import com.zenvinia.ttxc.view.TagListView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据商家情况对时间进行选择
 */
public class RoomDetailsFragment extends DataLoadFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyTimePickerView.OnTimeSelectListener {

    private CirclePageIndicator mIndicator;
    private ViewPager mPhotoPager;
    private RadioButton rbDateFrom;
    private RadioButton rbDateTo;
    private EditText etName;
    private EditText etPhoneNum;
    private EditText etIdNum;
    private EditText etStudentNum;
    private LinearLayout tenancy_no_detail;
    private LinearLayout layout_phone;
    private MyTimePickerView pvTime;
    private TextView buyCount, tvPhone, goodsName, tvIntroduce, tvPriceDescription;
    private RatingBar rbavgScore;
    private PhotoView ivGoodsImg, image_magnify;
    private ScrollView ly_layout;
    private FlowRadioGroup rg2;
    private List<SkuSubmitInto> skuSubmitInto = new ArrayList<>();
    private DisplayImageOptions options;
    private String goodsId;
    /**
     * 2 lets both dates be picked as month-day; 3 picks check-in with hours and derives check-out,
     * leaving the check-out button inert.
     */
    private int merchantOrderType;
    private String orderId;
    private String name, phone, studentNum, id_num, description, priceDes;
    /**
     * Reused by every order request: initParams clears or overwrites these before adding them to
     * the parameters.
     */
    private Map<String, Object> extraInfo = new HashMap<>();
    private Map<String, Object> skuInfo = new HashMap<>();
    private List<Map<String, Object>> skuData = new ArrayList<>();
    /**
     * unitValue is the selected SKU's duration; for type 3 it is added to check-in as whole hours.
     */
    private double price, unitValue;
    /**
     * Purchase quantity, kept between 1 and 1000 by the add and reduce buttons.
     */
    private int count = 1;
    private IconFontTextView count_reduce;
    private int taste = 1;
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    /**
     * Fade-out started on mBg when a full-screen photo is tapped to close the viewer.
     */
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    private String skuId;
    /**
     * Geometry of the small goods image, captured when the viewer opens and used both to animate
     * the first photo in and to animate any photo back out.
     */
    private Info infoTo;
    private String imgUrl;
    /**
     * Tells onTimeSelect whether the picker was opened for check-in (true) or check-out (false).
     */
    private boolean isSelectFrom;
    /**
     * Mutable dates changed in place through setTime by refreshDate. minDate and maxDate hold the
     * moment initView ran; minDate is the earliest check-in accepted.
     */
    private Date fromDate, toDate, minDate, maxDate;
    /**
     * Server-format date strings sent in extraInfo; the radio buttons hold the shorter display
     * form.
     */
    private String apiFromDate, apiToDate;
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();
    /**
     * SKUs from the detail response; each index equals the id of its radio button in rg2.
     */
    private List<Skus> skusList;
    /**
     * Images of the selected SKU, set by setUi; an empty list makes image taps do nothing.
     */
    private List<Skus.Imgs> imgsList;
    /**
     * mParent is the overlay holding the full-screen pager; mBg is its background.
     */
    private View mParent;
    private View mBg;
    private ArrayList<String> titles = new ArrayList<>();
    private final List<Tag> mTags = new ArrayList<>();
    private TagListView mTagListView;

    /**
     * Order matters: initView reads merchantOrderType set by loadExtraData to choose the picker,
     * and setListener needs pvTime and rg2 created by initView.
     */
    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_MERCHANT_GOODS_DETAIL, true);
    }

    /**
     * restore extra data
     */
    private void loadExtraData() {
        Bundle bundle = getArguments();
        // Without arguments, goodsId stays null and merchantOrderType stays 0.
        if (bundle == null) {
            return;
        }
        goodsId = bundle.getString("goods_id");
        // Bundle.getInt returns 0 when the key is absent.
        merchantOrderType = bundle.getInt("merchant_order_type");
    }
    /**
     * 初始化view 获得实例
     */
    private void initView() {
        // 商品数量加减
        count_reduce = (IconFontTextView) findViewById(R.id.count_reduce);
        // The default goods image stands in while loading, for an empty URL and on failure;
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods).showImageOnFail(R.mipmap.default_goods).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Each date starts at the current moment.
        fromDate = new Date();
        toDate = new Date();
        minDate = new Date();
        maxDate = new Date();
        tenancy_no_detail = (LinearLayout) findViewById(R.id.tenancy_no_detail);
        rbDateFrom = (RadioButton) findViewById(R.id.room_plan_rb_date_from);
        rbDateTo = (RadioButton) findViewById(R.id.room_plan_rb_date_to);
        etName = (EditText) findViewById(R.id.et_name);
        etPhoneNum = (EditText) findViewById(R.id.et_phone);
        etIdNum = (EditText) findViewById(R.id.et_id_number);
        etStudentNum = (EditText) findViewById(R.id.et_student_number);
        layout_phone = (LinearLayout) findViewById(R.id.layout_phone);
        if (merchantOrderType == 2) {
            pvTime = new MyTimePickerView(mContext, MyTimePickerView.Type.MONTH_DAY);
        } else if (merchantOrderType == 3) {
            // Type 3 greys out check-out and makes it unclickable, because refreshDate computes it
            // from check-in.
            rbDateTo.setBackgroundColor(getResources().getColor(R.color.backC));
            rbDateTo.setClickable(false);
            pvTime = new MyTimePickerView(mContext, MyTimePickerView.Type.MONTH_DAY_HOUR);
        }
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Restricts the picker to this year and the next; for example, in 2024 it offers 2024 to
        // 2025.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        // 商家电话
        tvPhone = (TextView) findViewById(R.id.tv_phonenum);
        // 商品数量
        buyCount = (TextView) findViewById(R.id.buy_count);
        // 价格说明
        tvPriceDescription = (TextView) findViewById(R.id.tv_price_description);
        // 商品名称
        goodsName = (TextView) findViewById(R.id.tv_goods_name);
        // 商品评分
        rbavgScore = (RatingBar) findViewById(R.id.app_ratingbar);
        // 商品描述
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        // 商品图片
        ivGoodsImg = (PhotoView) findViewById(R.id.image_magnify);
        ly_layout = (ScrollView) findViewById(R.id.ly_layout);
        // Hidden until the detail response reports at least one SKU.
        ly_layout.setVisibility(View.GONE);
        rg2 = (FlowRadioGroup) findViewById(R.id.flow_radiogroup);
        // 大图显示
        image_magnify = (PhotoView) findViewById(R.id.image_magnify);

        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // 15 dp converted to pixels; at density 3.0 the gap between pages is 45 px.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
        // 切换软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Toggles the soft keyboard's visibility when the screen is set up.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setListener() {
        // Each of these views sends its clicks to onClick, which switches on the view id.
        int[] listenedItems = { R.id.btn_submit_detail, R.id.count_reduce, R.id.count_add, R.id.room_plan_rb_date_from,
                R.id.room_plan_rb_date_to,
                R.id.image_magnify };
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
        // Selecting a SKU button routes its id to setUi through onCheckedChanged.
        rg2.setOnCheckedChangeListener(this);
        pvTime.setOnTimeSelectListener(this);
    }
    /**
     * 弹出框-账号验证失败
     */
    private void showAuthTokenInvalidDialog() {
        // Shown when a submit is attempted while logged out. Cancel posts AuthTokenInvalidEvent on
        // the default event bus, and re-login starts LoginActivity for a result with request code
        // 1.
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.re_login);

        TextView tvMsg = new TextView(mContext);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setTextSize(16);
        tvMsg.setText(R.string.auth_token_invalid);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvMsg.setLayoutParams(params);

        dialog.addContentView(tvMsg);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                EventBus.getDefault().post(new AuthTokenInvalidEvent());
            }

            @Override
            public void onRightClick() {
                switchActivityForResult(LoginActivity.class, 1, null);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.room_plan_rb_date_from:
            // The picker opens on the current check-in. isSelectFrom is set before show so
            // onTimeSelect updates the right date.
            pvTime.setTime(fromDate);
            isSelectFrom = true;
            pvTime.show();
            break;
        case R.id.room_plan_rb_date_to:
            // Type 3 ignores check-out taps, because check-out follows from check-in.
            if (merchantOrderType == 3) {
                break;
            } else if (merchantOrderType == 2) {
                pvTime.setTime(toDate);
                isSelectFrom = false;
                pvTime.show();
            }
            break;
        case R.id.btn_submit_detail:
            // 检查入住信息
            if (!F.isLogin()) {
                showAuthTokenInvalidDialog();
                return;
            }
            checkBeforeCommit();
            break;
        case R.id.count_add:
            // Capped at 1000. After an increment count is at least 2, so the reduce button turns
            // black.
            if (count < 1000) {
                count++;
                if (count == 1) {
                    count_reduce.setTextColor(Color.GRAY);

                } else {
                    count_reduce.setTextColor(Color.BLACK);
                }
            }
            showCount(count);
            break;
        case R.id.count_reduce:
            // Floor of 1. Going from 2 to 1 greys the reduce button to show it can go no lower.
            if (count > 1) {
                count--;
                if (count == 1) {
                    count_reduce.setTextColor(Color.GRAY);

                } else {
                    count_reduce.setTextColor(Color.BLACK);
                }
            }
            showCount(count);
            break;
        case R.id.image_magnify:
            // With no images for the selected SKU there is nothing to enlarge.
            if (imgsList.size() == 0) {
                return;
            }
            // 大图显示
            ly_layout.setVisibility(View.GONE);
            configImage();
            break;
        }
    }

    /**
     * 预定下单,检查预定信息
     */
    private void checkBeforeCommit() {
        // Fields are checked in a fixed order; the first failure shows a toast and stops, so only
        // one message appears at a time.
        name = etName.getText().toString();
        phone = etPhoneNum.getText().toString();
        studentNum = etStudentNum.getText().toString();
        id_num = etIdNum.getText().toString();
        // Spaces are stripped only for the length test. "110 101 199 001 011 234" becomes 18
        // characters and passes; only the length is checked here.
        String idDigits = id_num.replace(" ","");
        // setUi clears both date buttons, so after switching SKU the dates must be picked again
        // before these checks pass.
        String checkIn = rbDateFrom.getText().toString();
        String checkOut = rbDateTo.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        } else if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(studentNum)) {
            showToast("请输入学员编号");
            return;
        }  else if (TextUtils.isEmpty(id_num)) {
            showToast("请输入身份证号");
            return;
        } else if(idDigits.length()!=15&&idDigits.length()!=18){
            showToast("请输入正确的身份证号");
            return;
        }else if (TextUtils.isEmpty(checkIn)) {
            showToast("入住时间未选择");
            return;
        } else if (TextUtils.isEmpty(checkOut)) {
            showToast("离店时间未选择");
            return;
        }

        // All checks passed; the order is only sent if the user confirms in the dialog.
        showReLoginDialog();
    }

    private void showReLoginDialog() {
        // "返回修改" does nothing, leaving the form as it is; "确定提交" sends the order.
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setLeftButton("返回修改");
        dialog.setRightButton("确定提交");
        TextView tvMsg = new TextView(getActivity());
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setTextSize(16);
        tvMsg.setText("是否确定提交信息并立即去支付");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvMsg.setLayoutParams(params);
        dialog.addContentView(tvMsg);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                submitOrder();
            }
        });
        dialog.show();
    }

    private void showCount(int count) {
        // Appending "" turns the int into its text, for example 3 becomes "3".
        buyCount.setText(count + "");
    }

    /**
     * 初始化参数
     * 
     * @param param
     */
    @Override
    protected void initParams(MParam param) {
        // Adds the request parameters for the API being called, then starts the request.
        switch (param.getApi()) {

        // The detail request needs only the goods id from the arguments.
        case GET_MERCHANT_GOODS_DETAIL:
            param.addParam("goodsId", goodsId);
            break;
        case GET_ECO_ORDER:
            // Sends the phone number, a null SMS code and a flag marking this as a direct order
            // rather than one from the cart.
            param.addParam("mobileNum", etPhoneNum.getText().toString());
            param.addParam("shortMsgCode", null);
            param.addParam("isFromShoppingCart", false);
            // extraInfo is rebuilt from the current form and the server-format dates, so stale
            // entries cannot carry over between submissions.
            extraInfo.clear();
            extraInfo.put("checkIn", apiFromDate);
            extraInfo.put("checkOut", apiToDate);
            extraInfo.put("name", etName.getText().toString());
            extraInfo.put("mobileNum", etPhoneNum.getText().toString());
            extraInfo.put("idNum", etIdNum.getText().toString());
            extraInfo.put("studentNum", etStudentNum.getText().toString());
            skuInfo.put("skuId", skuId);
            skuInfo.put("purchaseCount", count);
            Gson gson = new Gson();
            // extraInfo is stored as a JSON string, so the SKU entry carries nested JSON text
            // rather than an object.
            skuInfo.put("extraInfo", gson.toJson(extraInfo));
            // The order always holds exactly one SKU: the selected one with the current count.
            skuData.clear();
            skuData.add(skuInfo);
            param.addParam("skus", skuData);
            break;

        }

        loadData(param);
    }

    /**
     * 处理返回结果
     * 
     * @param api
     * @param response
     */
    @Override
    protected void disposeResult(API api, String response) {
        // A null response is ignored for every API.
        if (response == null) {
            return;
        }
        switch (api) {
        // 商品详情
        case GET_MERCHANT_GOODS_DETAIL:
            ResultGetGoodsDetail result = fromJson(response, ResultGetGoodsDetail.class);

            if (!result.isSuccess()) {
                return;
            }

            // The merchant's phone is shown only when present. NoUnderLineSpan covers the whole
            // text when the TextView holds Spannable text; otherwise the text is left as set.
            if (result.getData().getGoodsInfo().getMerchantInfo().getContactPhone() != null) {
                tvPhone.setText(result.getData().getGoodsInfo().getMerchantInfo().getContactPhone());
                NoUnderLineSpan noUnderlineSpan = new NoUnderLineSpan();
                if (tvPhone.getText() instanceof Spannable) {
                    Spannable s = (Spannable) tvPhone.getText();
                    s.setSpan(noUnderlineSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            
            skusList = result.getData().getSkus();
            
            // An empty SKU list shows the no-detail layout and leaves the details hidden;
            // otherwise the details become visible.
            if(skusList.size()==0){
            	tenancy_no_detail.setVisibility(View.VISIBLE);
            }else{
            	ly_layout.setVisibility(View.VISIBLE);
            }
            
            // The phone row is hidden when the merchant has no contact phone.
            if (result.getData().getGoodsInfo().getMerchantInfo().getContactPhone() == null) {
                layout_phone.setVisibility(View.GONE);
            } else {
                layout_phone.setVisibility(View.VISIBLE);
            }
            rbavgScore.setRating(result.getData().getGoodsInfo().getAvgScore());
            // Builds the SKU buttons and checks the first one.
            createRadioButton();
            break;
        case POST_SHOPPINGCART_ADDSKU:
            // 添加到购物车
            Result result1 = fromJson(response, Result.class);

            if (!result1.isSuccess()) {
                return;
            }
            showToast(result1.getFriendlyMessage());

            break;

        case GET_ECO_ORDER:
            // 下单
            ResultOrderInfo resultCommit = fromJson(response, ResultOrderInfo.class);

            // On failure the server's message is shown and the user stays on this screen.
            if (!resultCommit.isSuccess()) {
                showToast(resultCommit.getFriendlyMessage());
                return;
            }
            orderId = resultCommit.getData().getOrderId();
            // On success the payment screen gets the new order id and pay set to 1.
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            bundle.putInt("pay", 1);
            switchActivity(OnlinePayAllActivity.class, bundle);
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is an index into skusList, because createRadioButton assigns ids 0 to n-1.
        setUi(checkedId);

    }

    private void setUi(int checkedId) {
        // Caches the selected SKU's price, descriptions, first image URL, SKU id and unit value
        // for later requests and date maths.
        price = skusList.get(checkedId).getPrice();
        priceDes = skusList.get(checkedId).getPriceDescription();
        description = skusList.get(checkedId).getIntroduce();
        if (skusList.get(checkedId).getImgs().size() != 0) {
            imgUrl = skusList.get(checkedId).getImgs().get(0).getUrl();
        }
        goodsName.setText(skusList.get(checkedId).getGoodsName());
        tvIntroduce.setText(skusList.get(checkedId).getIntroduce());
        tvPriceDescription.setText(skusList.get(checkedId).getPriceDescription());
        // With images, the first is shown and imgsList keeps them for the viewer. Without images,
        // a null URL shows the default image and an empty list blocks enlarging.
        if (skusList.get(checkedId).getImgs().size() != 0) {
            imgsList = skusList.get(checkedId).getImgs();
            ImageLoaderUtil.display(skusList.get(checkedId).getImgs().get(0).getUrl(), ivGoodsImg, options);
        } else {
            ImageLoaderUtil.display(getContext(), null, ivGoodsImg, options);
            imgsList = new ArrayList<>();
        }
        skuId = skusList.get(checkedId).getSkuId();
        unitValue = skusList.get(checkedId).getUnitValue();
        // Clearing the dates forces a new pick, since unitValue and the check-out calculation
        // depend on the SKU.
        rbDateFrom.setText("");
        rbDateTo.setText("");
    }

    /**
     * Builds one zoomable PhotoView per image into a pager and animates the first from the small
     * image's position. Tapping any page fades the background, animates back to that position,
     * then hides the overlay and restores the scroll view.
     */
    private void configImage() {
        if (imgsList.size() == 0) {
            return;
        }
        infoTo = image_magnify.getInfo();

        final List<Photo> mPhotos = new ArrayList<>();
        for (int i = 0; i < imgsList.size(); i++) {
            Photo photo = new Photo();
            photo.setUrl(imgsList.get(i).getUrl());
            mPhotos.add(photo);
        }
        // Emptied first so views from an earlier opening are not added again.
        viewContainer.clear();
        for (final Photo photo : mPhotos) {
            final PhotoView view = new PhotoView(getActivity());

            view.enable();
            ImageLoaderUtil.display(photo.getUrl(), view);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBg.startAnimation(out);
                    view.animaTo(infoTo, new Runnable() {

                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);

                            ly_layout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
            viewContainer.add(view);

        }

        // Index 0 exists because the empty case returned above.
        viewContainer.get(0).animaFrom(infoTo);
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Matches viewContainer's size, because both are built from imgsList in this
                // method.
                return imgsList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are the prebuilt views, added to the container on demand and removed in
                // destroyItem.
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
        mPhotoPager.setCurrentItem(0);
        // The indicator is bound after the adapter is set so it knows the page count.
        mIndicator.setViewPager(mPhotoPager);
        ly_layout.setVisibility(View.GONE);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimeSelect(Date date) {
        // A check-in before minDate is clamped to minDate. A check-in after the current check-out
        // clears the check-out text and is accepted; for example, with check-out on 10 June,
        // picking 12 June clears check-out and sets check-in to 12 June.
        if (isSelectFrom) {
            if (date.before(minDate)) {
                refreshDate(minDate, true);
            } else if (date.after(toDate)) {
                rbDateTo.setText("");
                refreshDate(date, true);
            } else {
                refreshDate(date, true);
            }
        } else {
            // A check-out earlier than check-in is clamped to check-in; otherwise the picked date
            // is used.
            if (date.before(fromDate)) {
                refreshDate(fromDate, false);
            } else if (date.after(date)) {
                refreshDate(maxDate, false);
            } else {
                refreshDate(date, false);
            }
        }
    }

    /**
     * Copies the time into the existing Date objects rather than replacing them, so every field
     * sharing them sees the change. Sets both the display text and the server string.
     */
    private void refreshDate(Date date, boolean isUpdateFrom) {
        if (isUpdateFrom) {
            fromDate.setTime(date.getTime());
            if (merchantOrderType == 2) {
                // Type 2 shows month-day and sends the DATE_FORMAT_YMD_ form.
                rbDateFrom.setText(TimeUtil.getTimeByFormat(fromDate, "MM-dd"));
                apiFromDate = TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_);
            } else if (merchantOrderType == 3) {
                // Type 3 keeps the first 8 characters of the display format and the first 13 of
                // the server format, then appends ":00".
                rbDateFrom.setText(TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_MD_HM).substring(0, 8) + ":00");
                apiFromDate = TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_HM).substring(0, 13) + ":00";
                SimpleDateFormat partFormat = new SimpleDateFormat(TimeUtil.DATE_FORMAT_MD_HM);
                SimpleDateFormat apiFormat = new SimpleDateFormat(TimeUtil.DATE_FORMAT_YMD_HM);
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(fromDate);
                // Check-out is check-in plus unitValue hours, truncated to an int: with unitValue
                // 2.5 and check-in at 14:00, check-out shows 16:00.
                gc.add(Calendar.HOUR, (int) unitValue);
                rbDateTo.setText(partFormat.format(gc.getTime()).substring(0, 8) + ":00");
                apiToDate = apiFormat.format(gc.getTime()).substring(0, 13) + ":00";
            }
        } else {
            // Only type 2 reaches here, since type 3 check-out is not clickable.
            toDate.setTime(date.getTime());
            if (merchantOrderType == 2) {
                rbDateTo.setText(TimeUtil.getTimeByFormat(toDate, "MM-dd"));
                apiToDate = TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_);
            } else if (merchantOrderType == 3) {
                rbDateTo.setText(TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_MD_HM).substring(0, 8) + ":00");
                apiToDate = TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_HM).substring(0, 13) + ":00";
            }
        }
    }

    private void submitOrder() {

        // The order's parameters are assembled in initParams under GET_ECO_ORDER.
        loadData(API.GET_ECO_ORDER, true);

    }

    private void createRadioButton() {
        // i becomes both the button id and the SKU index that setUi reads back.
        int i = 0;
        for (Skus room : skusList) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.view_radiobutton, null);
            radioButton.setText(room.getSkuName());
            radioButton.setId(i);
            rg2.addView(radioButton);
            // The first SKU starts selected so the details show without any tap.
            if (i == 0) {
                radioButton.setChecked(true);
            }
            i++;

        }
    }

    @Override
    protected int getLayoutResID() {
        // Layout inflated for this fragment; every findViewById above looks up ids in it.
        return R.layout.fragment_room_detail;
    }
}
