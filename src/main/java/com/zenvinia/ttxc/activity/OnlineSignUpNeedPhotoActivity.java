/*
 * Runs the online enrollment form for price entries that need photos: it reads the chosen price
 * entry from the launching intent, loads bus lines, enrollment options, service departments and
 * the point balance, and lets the user fill the form through picker dialogs, text fields and photo
 * slots. Requests are named with loadData, get their parameters in initParams, which sends them
 * with loadData(param), and have their JSON responses parsed in disposeResult by the same API
 * value. imageType is the shared state that routes each capture, crop and upload to one of seven
 * photo fields. Submitting runs checkBeforeGoNext, which may detour through a face check (request
 * 38), then creates the order and hands every field to ConfirmSignupActivity.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.crop.Crop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.dialog.PaymentPointDialogSingleBtn;
import com.zenvinia.ttxc.model.Admission;
import com.zenvinia.ttxc.model.CerType;
import com.zenvinia.ttxc.model.EnrollmentApplicationTypeOptions;
import com.zenvinia.ttxc.model.EnrollmentMiscOptions;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.model.FinishTime;
import com.zenvinia.ttxc.model.Lines;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.NativeNamedt;
import com.zenvinia.ttxc.model.ResultCreateOrder;
import com.zenvinia.ttxc.model.ResultGetSchoolBusLines;
import com.zenvinia.ttxc.model.TrainTime;
import com.zenvinia.ttxc.result.AdmissionResult;
import com.zenvinia.ttxc.result.ResultDiscountAmount;
import com.zenvinia.ttxc.result.ResultGetDfssEmployee;
import com.zenvinia.ttxc.result.ResultGetPointPayment;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.result.ResultPostArticle;
import com.zenvinia.ttxc.util.ActivityUtils;
import com.zenvinia.ttxc.view.ChoiceBoxView;
import com.zenvinia.ttxc.view.cropperCamera.CropperCameraActivity;
import com.zenvinia.ttxc.view.faceView.FaceCameraActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络报名--信息填写页面--线上报名有照片的页面
 *
 */
public class OnlineSignUpNeedPhotoActivity extends UploadPhotoBaseActivity implements View.OnClickListener, OnItemClickListener, TextWatcher {

	/**
	 * Both start as "" rather than null because afterTextChanged calls comeFromStr.equals on every
	 * keystroke in tv_phone, even before any source has been picked.
	 */
	private String comeFromStr = "", comeFromInfo = "";//报名信息来源,来源备注信息(如:微信号)
	private String employeeName = "";//员工名字 输入员工码 后返回(Y)
	/**
	 * Only ApplicationTypeId gets a "" initializer; ApplicationType stays null until
	 * ChoiceMotorClass picks an entry. The "" matters because initView, checkBeforeGoNext,
	 * initParams and switchNextActivity all call ApplicationTypeId.equals("2") whether or not a
	 * type was chosen.
	 */
	private String ApplicationType,ApplicationTypeId = "";//摩托车业务申请类型名字 ID 请传进来
	private AlertView mPhotoMenuView;
	private EditText edit_phone,edit_captcha,edit_name,edit_card,edit_address,tv_phone;
	private String searchKey = "";

	/**
	 * Set only from the GET_POINTSHOP_AVAIL_PAYMENT_POINT response. The whole availPoint is sent
	 * as paymentPoint when usePoint is on, and availPointEqualMoney is the amount updatePrice
	 * subtracts.
	 */
	private float availPoint = 0; //可用积分数量
	private float availPointEqualMoney = 0; //积分可抵金额

	/**
	 * Set by the GET_DISCOUNT_AMOUNT response and reset to 0 on every edit of the ID number field.
	 * updatePrice subtracts it only when isMotorbike is 1.
	 */
	private float motorDiscountPrice=0; //摩托车订单减免金额
	/**
	 * Mirrors cb_point_avail. It decides whether initParams sends paymentPoint and is forwarded to
	 * the confirm screen.
	 */
	private boolean usePoint = false ;//积分是否使用
	private PaymentPointDialogSingleBtn dialogSingleBtn,dialogZengJia;
	private CheckBox cb_point_avail;
	private TextView tv_payment_point;
	private String usePointStr;

	/**
	 * Replaced by the value in the extras. Template 3 hides all photo uploads and skips the ID and
	 * avatar checks. Template 4 makes the avatar and residence photos optional and shows the
	 * residence photos for any 外省市 account. Only template 1 sends and forwards the train and
	 * finish times.
	 */
	private int enrollmentTemplate = 1; //模板 默认1
	/**
	 * When true, submission first goes through FaceCameraActivity, and the order is posted only if
	 * that activity reports success.
	 */
	private boolean needFaceAiIdCheck = false;
	/**
	 * These hold the placeholder "请选择" until a picker sets them, and under template 1 they are
	 * sent as they are if nothing was picked.
	 */
	private String trainingTime = "请选择", finishTime = "请选择";
	private String trainingTimeId,finishTimeId;
	private FinishTime finishTimeObj;


	private LinearLayout layout_finish_time,layout_train_time;
	private TrainTime trainTime;
	private ChoiceBoxView ChoiceMotorClass,ChoiceBoxFrom,ChoiceBoxActAccountType, ChoiceBoxActIdType,ChoiceBoxActBusLinename,ChoiceDepartment,ChoiceTrainTime,ChoiceFinishTime;
	private Spinner spinner_Account,spinner_papers,spinner_Account1;
	private ArrayAdapter<String> arr_adapterAccount,arr_adapterPapers,arr_adapterAccount1,arr_adapterAccount2;
	private ArrayList<String> data_listAccount,data_listPapers,data_listAccount1,data_listAccount2;
	private ArrayList<String> data_listAccountId,data_listPapersId,data_listAccount1Id,data_listAccount2Id;//添加ID 数组

	private TextView zhaoSheng,sendAdress,toPerson,tel,btnGetCaptcha;
	private TextView text_realprice,text_price,text_preferential_amount,text_busLinename,text_accountType,text_motor_Type;
	private TextView	text_idType,text_train_time,text_finish_time;
	private TextView	tv_1_photo_text,tv_juzhuka_text,tv_from,tv_from_name,textFrom;
	
	private EnrollmentTrainPrice enrollmentTrainPrice;
	private EnrollmentMiscOptions miscOptions;
	private ArrayList<Admission> items;
	private Admission admission;
	private NativeNamedt nativeNamedt;
	private Lines lines;
	private CerType cerType;
	private ResultGetSchoolBusLines BusLines;
	
	/**
	 * The string "true" makes the page scroll to the bottom on open and makes both back paths jump
	 * to CarChooseActivity instead of returning.
	 */
	private String noBack; //是否跳转按键
	private LinearLayout layout_from,layout_payment_point,layout_residence,layout_motor_class,layout_motor_class_photo,layout_all_photo;
	private String name, phone,  card, address, price, realpricestr,jdBaiTiaoRealPrice, preferential_amount;
	private String goodsAmount;
	/**
	 * The discounted price of the selected entry, parsed once in extraDataShow. updatePrice always
	 * starts from this value, so repeated point or discount changes never compound.
	 */
	private float realPrice;
	private float jdBaiTiaoRealPriceFloat;

	private EnrollmentApplicationTypeOptions ApplicationTypelist;
	private String carTypeChoose, accountType, busLineID, admissionDepartmentId, admissionDepartmentName, idType,residencePermitFrontImg, residencePermitBackImg,
			cerTypeID, busRoute;
	private String referrerMobile,captcha,idFrontImg, idBackImg,avatarImg;
	private String motorbikeLicenseImg,motorbikeViceLicenseImg;
	private int gender, isMotorbike;

	/**
	 * Selects the photo slot the next capture fills: 1 ID front, 2 ID back, 3 avatar, 4 and 5
	 * residence front and back, 6 and 7 licence front and back. It must stay unchanged between
	 * opening the dialog and onFinishUpload.
	 */
	private int imageType;
	/**
	 * Each flag follows which of its paired tick images is visible; boolNotice and boolAgree must
	 * both be true before checkBeforeGoNext lets the form through.
	 */
	private boolean boolAgree, boolCheck, boolNotice;
	private ImageView image_tick_agree,image_tick_disagree;
	private ImageView notice_tick_agree,notice_tick_disagree;
	private ImageView image_not_checking,image_checking;

	private ImageView iv_id_card,iv_id_card2,iv_id_card3,iv_id_card4,iv_id_card5,iv_id_card6,iv_id_card7;

	private DisplayImageOptions photoOptions,avaPhotoOptions;
	
	/**
	 * Holds the EXIF rotation read from the last camera capture, which is one of 0, 90, 180 or
	 * 270.
	 */
	int degree;//旋转角度
    private String nativeID, fchrIntroduce,trainPriceID,fchrTrainPriceID;
    private String contractTemplateUrl;
    /**
     * Index into the price list from the extras. It picks the displayed prices, goodsAmount,
     * carTypeChoose, trainPriceID and fchrTrainPriceID, so all of them describe the same entry.
     */
    private int mPosition;

    private boolean past =false;

    private ScrollView mRootScrollView;

	/**
	 * Chosen just before each GET_POST_BY_CATEGORY request; disposeResult reads it again to title
	 * the article page, so it must not change while a request is in flight.
	 */
	private String categoryId = "";


    /**
     * The extras must be loaded before initView, because initView and extraDataShow read
     * enrollmentTemplate, isMotorbike, mPosition and enrollmentTrainPrice. Listeners are attached
     * last, once every view field has been looked up.
     */
    @Override
    protected void init() {
        ActivityUtils.getInstance().pushActivity(this);
		loadExtraData();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
        setListener();
    }

    /**
     * Looks up the scroll view first so the deferred scroll below has a target. With no extras it
     * returns at once and every field keeps its declared default.
     */
    private void loadExtraData() {
        /*获取从价格显示页面 传递过来的数据*/
		mRootScrollView = (ScrollView) findViewById(R.id.scroll_view);
        Bundle extras = getIntent().getExtras();
        if(extras==null){
			return;
		}
        // The serialized price list is expected in the extras; every following getData call
        // dereferences it without a check.
        enrollmentTrainPrice = (EnrollmentTrainPrice) extras.getSerializable("enrollmentTrainPrice");
        enrollmentTemplate =  enrollmentTrainPrice.getData().getEnrollmentTemplate();
        needFaceAiIdCheck =  enrollmentTrainPrice.getData().isNeedFaceAiIdCheck();
        mPosition = extras.getInt("position");
        contractTemplateUrl = extras.getString("contractTemplateUrl");

        noBack = extras.getString("noBack");
        if(noBack!=null&&noBack.equals("true")){//滚动到页面底部
            // Posting the scroll to the main looper runs it after init has finished building the
            // screen, instead of scrolling a view that is still being filled.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mRootScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
		}
        // goodsAmount is the original price of the selected entry, sent to the point API so the
        // server can work out how much the points may cover.
        goodsAmount = enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getFlotPrice(); //原价
        isMotorbike =enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getIsMotorbike(); //是否摩托车
        fchrTrainPriceID = enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getFchrTrainPriceID(); //车型ID
    }
    
	/**
	 * Refreshes the point balance on every resume, so a balance that changed on another screen is
	 * shown again; the response re-runs updatePrice with the current checkbox state.
	 */
	@Override
	protected void onResume() {
        super.onResume();
        loadData(API.GET_POINTSHOP_AVAIL_PAYMENT_POINT, false);
	}
	
	/**
	 * getApi fires the three option requests first. Their responses arrive later, which is why
	 * each picker click checks for loaded, non-empty data before it opens.
	 */
	private void initView() {
		getApi();
		edit_card = (EditText) findViewById(R.id.edit_card);

		edit_phone = (EditText) findViewById(R.id.edit_phone);
		notice_tick_disagree = (ImageView) findViewById(R.id.notice_tick_disagree);
		notice_tick_agree = (ImageView) findViewById(R.id.notice_tick_agree);
		image_tick_disagree = (ImageView) findViewById(R.id.image_tick_disagree);
		image_tick_agree = (ImageView) findViewById(R.id.image_tick_agree);

		image_not_checking=(ImageView)findViewById(R.id.image_not_checking);
		image_checking=(ImageView)findViewById(R.id.image_checking);

		btnGetCaptcha = (TextView) findViewById(R.id.verification_code);
		text_price = (TextView) findViewById(R.id.text_price);
		text_realprice = (TextView) findViewById(R.id.text_realprice);
		text_preferential_amount = (TextView) findViewById(R.id.text_preferential_amount);
		text_accountType = (TextView) findViewById(R.id.text_accountType);
		text_train_time = (TextView) findViewById(R.id.text_train_time); //训练时间
		text_finish_time = (TextView) findViewById(R.id.text_finish_time); //完成时间
		text_idType = (TextView) findViewById(R.id.text_idType);
		
		text_busLinename = (TextView) findViewById(R.id.text_busLinename);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		
		zhaoSheng = (TextView) findViewById(R.id.text_department);
		sendAdress = (TextView) findViewById(R.id.edit_address_ji);
		toPerson = (TextView) findViewById(R.id.edit_connet_per);
		
		text_motor_Type=(TextView)findViewById(R.id.text_motor_Type);
		tel = (TextView) findViewById(R.id.edit_phoneNum);
		
        textFrom = (TextView) findViewById(R.id.text_from);
		tv_from=(TextView)findViewById(R.id.tv_from);
		tv_from_name=(TextView)findViewById(R.id.tv_from_name);
		layout_from=(LinearLayout) findViewById(R.id.layout_from);
        layout_payment_point = (LinearLayout) findViewById(R.id.layout_payment_point); //积分
        layout_residence = (LinearLayout) findViewById(R.id.layout_residence); //居住卡
		layout_motor_class = (LinearLayout) findViewById(R.id.layout_motor_class); //摩托车选择
		layout_motor_class_photo = (LinearLayout) findViewById(R.id.layout_motor_class_photo); //摩托车增驾照片
		layout_all_photo = (LinearLayout) findViewById(R.id.layout_all_photo); //新增照片模板
		layout_train_time = (LinearLayout) findViewById(R.id.layout_train_time); //预约训练时间, 默认隐藏
		layout_finish_time = (LinearLayout) findViewById(R.id.layout_finish_time); //完成时间, 默认隐藏
		layout_finish_time.setVisibility(View.GONE);
		layout_train_time.setVisibility(View.GONE);
		layout_all_photo.setVisibility(View.GONE);
		layout_motor_class_photo.setVisibility(View.GONE);
		layout_motor_class.setVisibility(View.GONE);
		layout_from.setVisibility(View.GONE);
		layout_residence.setVisibility(View.GONE);
		tv_1_photo_text  = (TextView) findViewById(R.id.tv_1_photo_text);
		tv_juzhuka_text  = (TextView) findViewById(R.id.tv_juzhuka_text);
		// Under template 4 the avatar and residence uploads are labelled optional, which matches
		// checkBeforeGoNext skipping those checks for that template.
		if(enrollmentTemplate==4){
			tv_1_photo_text.setText("上传一寸白底彩色照片模板（选填）");
			tv_juzhuka_text.setText("上传居住卡/居住证照片模板（选填）");
		}
		if(isMotorbike==1){
			layout_motor_class.setVisibility(View.VISIBLE);
		}else {
			layout_motor_class.setVisibility(View.GONE);
		}

		// ApplicationTypeId is still "" on first build, so the licence photo row always starts
		// hidden; only ChoiceMotorClass picking ID "2" shows it.
		if(ApplicationTypeId.equals("2") ){
			layout_motor_class_photo.setVisibility(View.VISIBLE);
		}else {
			layout_motor_class_photo.setVisibility(View.GONE);
		}
		if(enrollmentTemplate==3){
			layout_all_photo.setVisibility(View.GONE);
		}else {
			layout_all_photo.setVisibility(View.VISIBLE);
		}

        tv_payment_point = (TextView) findViewById(R.id.tv_payment_point); //本次可用分
        cb_point_avail = (CheckBox) findViewById(R.id.cb_point_avail); //点击


        // Stores the picked account type's name, ID and guide URL. The residence photo row is
        // shown for 外省市 with a motorbike entry; under template 4 the second check overrides that,
        // for example a 外省市 pick on a non-motorbike entry is first hidden, then shown.
        ChoiceBoxActAccountType = new ChoiceBoxView(this, new ChoiceBoxView.Listener() {// 户口类型
            @Override
            public void onInProgress(Object reference) {
                nativeNamedt = (NativeNamedt) reference;
                text_accountType.setText(nativeNamedt.getFchrNativeName());
                accountType = nativeNamedt.getFchrNativeName();
                nativeID = nativeNamedt.getFintNativeID(); //户口类型ID 传给后台
				fchrIntroduce = nativeNamedt.getFchrIntroduce();//该地区外网指南 没有可以不传
				//外省市且为摩托车时才显示居住卡
				if(accountType.equals("外省市")&&isMotorbike==1){
					layout_residence.setVisibility(View.VISIBLE);
				}else {
					layout_residence.setVisibility(View.GONE);
				}
				if(enrollmentTemplate==4){
				    //模板4 外省市即显示居住卡
					if(accountType.equals("外省市")){
						layout_residence.setVisibility(View.VISIBLE);
					}else {
						layout_residence.setVisibility(View.GONE);
					}
				}

            }
        });
		
		// The picked time ID is sent with the order and forwarded only when enrollmentTemplate is
		// 1.
		ChoiceTrainTime = new ChoiceBoxView(this, new ChoiceBoxView.Listener() {// 预约训练时间
            @Override
            public void onInProgress(Object reference) {
            	trainTime = (TrainTime) reference;
            	text_train_time.setText(trainTime.getTrainingTime());
            	trainingTime = trainTime.getTrainingTime(); //预约时间
            	trainingTimeId = trainTime.getTrainingTimeId(); //ID 这个在 发起订单的时候需要传递过去
            }
        });


		ChoiceFinishTime = new ChoiceBoxView(this, new ChoiceBoxView.Listener() {// 完成时间
			@Override
			public void onInProgress(Object reference) {
				finishTimeObj = (FinishTime) reference;
				text_finish_time.setText(finishTimeObj.getFinishTime());
				finishTime = finishTimeObj.getFinishTime(); //报名完成时间
				finishTimeId = finishTimeObj.getFinishTimeId();//ID 这个在 发起订单的时候需要传递过去
			}
		});


		// Replacing the "请选择" text lets the certificate type check in checkBeforeGoNext pass; the
		// ID and name are both sent with the order.
		ChoiceBoxActIdType = new ChoiceBoxView(this, new ChoiceBoxView.Listener() {//证件类型
			
			@Override
			public void onInProgress(Object reference) {
				cerType = (CerType) reference;
				text_idType.setText(cerType.getFchrCerTypeName());
				idType = cerType.getFchrCerTypeName();
				cerTypeID = cerType.getFchrCerTypeID(); //证件类型ID 传给后台

			}
		});
		
		// The bus line is optional: busLineID and busRoute stay null unless a line is picked, and
		// initParams sends them either way.
		ChoiceBoxActBusLinename = new ChoiceBoxView(this, new ChoiceBoxView.Listener() {//班车路线
			
			@Override
			public void onInProgress(Object reference) {
				lines = (Lines) reference;
				text_busLinename.setText(lines.getLineName());
				busLineID = lines.getSchoolBusId(); //班车路线ID 传给后台
				busRoute = lines.getLineName();
			}
		});
		
		// Besides the department ID and name, this fills the mailing address, recipient and phone
		// fields shown to the user; the zhaoSheng text is what the "请选择服务门店" check reads.
		ChoiceDepartment = new ChoiceBoxView(this, new ChoiceBoxView.Listener() {//招生部
			
			@Override
			public void onInProgress(Object reference) {
				admission = (Admission) reference;
				zhaoSheng.setText(admission.getAdmissionDepartmentName());
				sendAdress.setText(admission.getAddress());
				toPerson.setText(admission.getRecipient());
				tel.setText(admission.getPhoneNum());
				admissionDepartmentId = admission.getAdmissionDepartmentId();
				admissionDepartmentName = admission.getAdmissionDepartmentName();
			}
		});

		// Each pick clears the remark text and the looked-up employee name, so a value typed for
		// one source is never sent under another. The label of the remark row changes with the
		// source, and every listed source shows the row.
		ChoiceBoxFrom = new ChoiceBoxView(this, new ChoiceBoxView.Listener() {//报名来源
			@Override
			public void onInProgress(Object reference) {
				comeFromStr = (String) reference;
				textFrom.setText(comeFromStr);
				comeFromInfo="";
				employeeName="";
				tv_phone.setText(comeFromInfo);
				tv_from_name.setText(employeeName);
				if(comeFromStr.equals("员工介绍")){
					tv_from.setText("员工编号：");
					layout_from.setVisibility(View.VISIBLE);

				}else if(comeFromStr.equals("学员介绍")){
					tv_from.setText("介绍人手机号：");
					layout_from.setVisibility(View.VISIBLE);

				}else if(comeFromStr.equals("媒体了解")){
					tv_from.setText("媒体名称：");
					layout_from.setVisibility(View.VISIBLE);


				}else if(comeFromStr.equals("就近报名")){
					tv_from.setText("就近报名点：");
					layout_from.setVisibility(View.VISIBLE);


				}else if(comeFromStr.equals("其他")){
					tv_from.setText("来源备注：");
					layout_from.setVisibility(View.VISIBLE);


				}else {
					tv_from.setText("备注：");
					layout_from.setVisibility(View.VISIBLE);


				}

				// Picking the placeholder "请选择" hides the remark row again.
				if(comeFromStr.equals("请选择")||comeFromStr==""||comeFromStr==null){
					layout_from.setVisibility(View.GONE);

					}

			}
		});


		// Picking ID "2" shows the licence photo row and opens the requirements dialog, again on
		// every such pick; any other ID hides the row.
		ChoiceMotorClass = new ChoiceBoxView(this, new ChoiceBoxView.Listener() {//增驾类型
			@Override
			public void onInProgress(Object reference) {
				ApplicationTypelist = (EnrollmentApplicationTypeOptions) reference;
				text_motor_Type.setText(ApplicationTypelist.getApplicationType());
				ApplicationTypeId = ApplicationTypelist.getApplicationTypeId();
				ApplicationType = ApplicationTypelist.getApplicationType();
				//是否摩托车业务
				if(ApplicationTypeId.equals("2")){
					layout_motor_class_photo.setVisibility(View.VISIBLE);
					showZengJiaDialog();
				}else {
					layout_motor_class_photo.setVisibility(View.GONE);
				}
			}
		});

		// Runs after the pickers exist so the selected price entry's values are on screen when
		// init returns.
		extraDataShow();//初始化价格等信息
		initImageView();

    }


	/**
	 * The seven image views are the upload slots, numbered the same as imageType. Both option sets
	 * cache in memory and on disk and decode as RGB_565, which uses two bytes per pixel instead of
	 * four; the avatar slot gets its own placeholder image.
	 */
	private void initImageView() {
		 iv_id_card = (ImageView) findViewById(R.id.iv_id_card);
		 iv_id_card2 = (ImageView) findViewById(R.id.iv_id_card2);
		 iv_id_card3 = (ImageView) findViewById(R.id.iv_id_card3);
		 iv_id_card4 = (ImageView) findViewById(R.id.iv_id_card4);
		 iv_id_card5 = (ImageView) findViewById(R.id.iv_id_card5);
		 iv_id_card6 = (ImageView) findViewById(R.id.iv_id_card6);
		 iv_id_card7 = (ImageView) findViewById(R.id.iv_id_card7);

		//加载图片的设置
		photoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.car_banner_default)
				.showImageForEmptyUri(R.mipmap.car_banner_default)
				.showImageOnFail(R.mipmap.car_banner_default)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		avaPhotoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.bg_default_image)
				.showImageForEmptyUri(R.mipmap.bg_default_image)
				.showImageOnFail(R.mipmap.bg_default_image)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 显示 Extra 传过来的信息
	 */
	private void extraDataShow() {

		// Builds parallel name and ID lists over every price entry, so index i in one matches
		// index i in the other, and mPosition then picks the chosen pair.
		data_listAccount2 = new ArrayList<String>();
		data_listAccount2Id = new ArrayList<String>();
		for (int i=0; i<enrollmentTrainPrice.getData().getTrainPrices().size();i++) {
			data_listAccount2.add(enrollmentTrainPrice.getData().getTrainPrices().get(i).getFchrTrainPriceName());
			data_listAccount2Id.add(enrollmentTrainPrice.getData().getTrainPrices().get(i).getFchrTrainPriceID());
		}
		carTypeChoose = data_listAccount2.get(mPosition);
		trainPriceID=data_listAccount2Id.get(mPosition);
		
		// Float.parseFloat throws NumberFormatException on a non-numeric string, so the server's
		// real price must be numeric. Casting to int for display truncates, for example 3980.5 is
		// shown as ￥3980.
		realPrice = Float.parseFloat(enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getFlotRealPrice());// 车型实付价
		
		text_price.setText("￥"+enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getFlotPrice());
		text_realprice.setText("￥"+(int) realPrice);
		text_preferential_amount.setText("在线支付优惠￥"+enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getFchrPreferentialAmount());
        // Kept as a float and concatenated without formatting, so 3980 becomes "￥3980.0";
        // updatePrice later rebuilds this string from the same float.
        jdBaiTiaoRealPriceFloat = Float.valueOf(enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getJdBaiTiaoRealPrice());
		jdBaiTiaoRealPrice = "￥"+jdBaiTiaoRealPriceFloat;
		text_realprice.setText("￥"+(int) realPrice);

	}
    
	/**
	 * The activity itself handles clicks on every listed view through onClick and text changes in
	 * tv_phone through afterTextChanged; the checkbox and the ID field get their own anonymous
	 * listeners.
	 */
	private void setListener() {
        findViewById(R.id.student_notice).setOnClickListener(this);
		findViewById(R.id.notice_tick_disagree).setOnClickListener(this);
		findViewById(R.id.notice_tick_agree).setOnClickListener(this);
		findViewById(R.id.image_tick_disagree).setOnClickListener(this);
		findViewById(R.id.image_tick_agree).setOnClickListener(this);

		findViewById(R.id.image_checking).setOnClickListener(this);
		findViewById(R.id.image_not_checking).setOnClickListener(this);

		findViewById(R.id.registration_process).setOnClickListener(this);
		findViewById(R.id.student_learnership).setOnClickListener(this);
		findViewById(R.id.post_information).setOnClickListener(this);

		findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.login_btn_back).setOnClickListener(this);
		findViewById(R.id.verification_code).setOnClickListener(this);
		
		findViewById(R.id.text_accountType).setOnClickListener(this);
		findViewById(R.id.text_idType).setOnClickListener(this);
		findViewById(R.id.text_busLinename).setOnClickListener(this);
		findViewById(R.id.text_department).setOnClickListener(this);

		findViewById(R.id.text_motor_Type).setOnClickListener(this);//增驾类型

        findViewById(R.id.rl_add_photo_container).setOnClickListener(this);
        findViewById(R.id.iv_id_card).setOnClickListener(this);

        findViewById(R.id.rl_add_photo_container2).setOnClickListener(this);
        findViewById(R.id.iv_id_card2).setOnClickListener(this);

		findViewById(R.id.rl_add_photo_container3).setOnClickListener(this);
		findViewById(R.id.iv_id_card3).setOnClickListener(this);

		findViewById(R.id.rl_add_photo_container4).setOnClickListener(this);
		findViewById(R.id.iv_id_card4).setOnClickListener(this);

		findViewById(R.id.rl_add_photo_container5).setOnClickListener(this);
		findViewById(R.id.iv_id_card5).setOnClickListener(this);

		findViewById(R.id.rl_add_photo_container6).setOnClickListener(this);
		findViewById(R.id.iv_id_card6).setOnClickListener(this);

		findViewById(R.id.rl_add_photo_container7).setOnClickListener(this);
		findViewById(R.id.iv_id_card7).setOnClickListener(this);

		findViewById(R.id.text_from).setOnClickListener(this);

        findViewById(R.id.text_train_time).setOnClickListener(this); //训练时间
		findViewById(R.id.text_finish_time).setOnClickListener(this); //完成时间


		findViewById(R.id.btn_point_use).setOnClickListener(this); //积分说明按钮

        tv_phone.addTextChangedListener(this);   //推荐人
        // updatePrice is given the new state b directly, because usePoint is only updated on the
        // following line.
        cb_point_avail.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				//用户手动操作
				updatePrice(b);
                usePoint =b;
			}
		});
		// The box starts unchecked, so points are unused until the user ticks it.
		cb_point_avail.setChecked(false);
		//摩托车
		edit_card.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(isMotorbike==1){
					motorDiscountPrice=0;//先清零
					updatePrice(usePoint);
				    if(s.toString().trim().length()==15||s.toString().trim().length()==18){
                        card = s.toString();
						loadData(API.GET_DISCOUNT_AMOUNT,false);//摩托车关联业务减免金额 请求计算中
                    }
				}
			}
		});



    }


	@Override
	public void onClick(View v) {
		// The intent and bundle are built on every click but are used only by the post_information
		// branch.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
        case R.id.btn_point_use: //积分使用规则
            showPointUseDialog();
            break;
		case R.id.btn_next:
            checkBeforeGoNext();
			break;
		case R.id.verification_code:
			checkBeforeGetCaptcha();
			break;
        case R.id.login_btn_back:
            // With noBack "true" the screen is finished and CarChooseActivity is started, instead
            // of returning to whatever screen lies below.
            if (noBack != null&&noBack.equals("true")) {
                finish();
                switchActivity(CarChooseActivity.class, null);
            }else{
				onBackPressed();
            }
            break;
		// Each consent uses two overlapping images; a tap swaps which one is visible and sets the
		// flag to match the image now shown.
		case R.id.notice_tick_agree:
			notice_tick_agree.setVisibility(View.GONE);
			notice_tick_disagree.setVisibility(View.VISIBLE);
			boolNotice=false;
			break;
		case R.id.notice_tick_disagree:
			notice_tick_disagree.setVisibility(View.GONE);
			notice_tick_agree.setVisibility(View.VISIBLE);
			boolNotice=true;
			break;
		case R.id.image_tick_agree:
			image_tick_agree.setVisibility(View.GONE);
			image_tick_disagree.setVisibility(View.VISIBLE);
			boolAgree = false;
			break;
		case R.id.image_tick_disagree:
			image_tick_disagree.setVisibility(View.GONE);
			image_tick_agree.setVisibility(View.VISIBLE);
			boolAgree = true;
			break;
        case R.id.image_not_checking:
            image_not_checking.setVisibility(View.GONE);
            image_checking.setVisibility(View.VISIBLE);
            boolCheck = true;
            break;
        case R.id.image_checking:
            image_checking.setVisibility(View.GONE);
            image_not_checking.setVisibility(View.VISIBLE);
            boolCheck = false;
            break;
		case R.id.text_accountType:
			// A picker opens only once its options have loaded and are non-empty; otherwise the
			// tap returns without doing anything.
			if(miscOptions !=null && 0 != miscOptions.getData().getNativeNamedts().size()) {
				ArrayList<NativeNamedt> accountTypes = miscOptions.getData().getNativeNamedts();
				ChoiceBoxActAccountType.setDrivingSchools(accountTypes);
				ChoiceBoxActAccountType.show();
			}else 
				return;
			break;
            
		case R.id.text_train_time: //训练时间
			if(miscOptions !=null && 0 != miscOptions.getData().getTrainTimeList().size()) {
				ArrayList<TrainTime> trainTimes = miscOptions.getData().getTrainTimeList();
				ChoiceTrainTime.setDrivingSchools(trainTimes);
				ChoiceTrainTime.show();
			}else
				return;
			break;

		case R.id.text_finish_time:
			if(miscOptions !=null && 0 != miscOptions.getData().getFinishTimeList().size()) {
				ArrayList<FinishTime> finishTimes = miscOptions.getData().getFinishTimeList();
				ChoiceFinishTime.setDrivingSchools(finishTimes);
				ChoiceFinishTime.show();
			}else
				return;
			break;

		case R.id.text_idType:
			if(miscOptions !=null && 0 != miscOptions.getData().getCerTypes().size()) {
				ArrayList<CerType> cerTypes = miscOptions.getData().getCerTypes();
				ChoiceBoxActIdType.setDrivingSchools(cerTypes);
				ChoiceBoxActIdType.show();
			}else 
				return;
			break;
			
		case R.id.text_busLinename:
			if(BusLines != null && 0 != BusLines.getData().getLines().size()) {
				ArrayList<Lines> busLines = BusLines.getData().getLines();
				ChoiceBoxActBusLinename.setDrivingSchools(busLines);
				ChoiceBoxActBusLinename.show();
			}else 
				return;
			break;
		case R.id.text_department:
			if(items != null && 0 != items.size()) {
				ChoiceDepartment.setDrivingSchools(items);
				ChoiceDepartment.show();
			}else 
				return;
			break;
		case R.id.text_motor_Type: //增驾类型
			if(miscOptions !=null && 0 != miscOptions.getData().getNativeNamedts().size()) {

				ArrayList<EnrollmentApplicationTypeOptions> applicationTypes = miscOptions.getData().getEnrollmentApplicationTypeOptions();
				ChoiceMotorClass.setDrivingSchools(applicationTypes);
				ChoiceMotorClass.show();
			}else
				return;
			break;
        case R.id.text_from://来源
            // The "请选择" entry is inserted into the list held by miscOptions itself, so it stays
            // there; checking index 0 first keeps it from being added again on later taps.
            if(miscOptions !=null && 0 != miscOptions.getData().getComeFromOptions().size()) {
                ArrayList<String> comeFromOptions = miscOptions.getData().getComeFromOptions();
                if(!comeFromOptions.get(0).equals("请选择")){
                    comeFromOptions.add(0,"请选择");
                }
                ChoiceBoxFrom.setDrivingSchools(comeFromOptions);
                ChoiceBoxFrom.show();
            }else
                return;
            break;

		case R.id.student_notice:
			// The category ID chosen here is sent by initParams, and disposeResult opens the
			// returned article under a title matched to it.
			categoryId = "BaoMingXuZhi";
			loadData(API.GET_POST_BY_CATEGORY, true);
			break;
		case R.id.student_learnership:
			categoryId = "PeiXunXieYi";
			loadData(API.GET_POST_BY_CATEGORY, true);
			break;
        // Opens the guide URL of the current account type in CommonActivity. When fchrIntroduce is
        // empty, because the chosen or default type has none, the tap does nothing.
        case R.id.post_information:
            bundle.putString("title", "寄送资料");
            if(TextUtils.isEmpty(fchrIntroduce)){
				return;
			}
			bundle.putString("stepUrl", fchrIntroduce);
            intent.putExtras(bundle);
            intent.setClass(this, CommonActivity.class);
            startActivity(intent);
            break;
		case R.id.registration_process:
			categoryId = "xuecheliucheng";
			loadData(API.GET_POST_BY_CATEGORY, true);
			break;
            
		// imageType is set before the dialog because the later capture, crop and upload steps read
		// it to pick the aspect ratio and the field to fill.
		case R.id.rl_add_photo_container:
		case R.id.iv_id_card:
			imageType = 1;
			showPhotoDialog();
			break;
            
		case R.id.rl_add_photo_container2:
		case R.id.iv_id_card2:
			imageType = 2;
			showPhotoDialog();
			break;

		case R.id.rl_add_photo_container3:
		case R.id.iv_id_card3:
			// Only the avatar slot gets the camera or album choice; the action sheet is built here
			// because showPhotoDialog3 shows mPhotoMenuView once the prompt is confirmed. The
			// other slots go to the camera only, through showPhotoDialog.
			mPhotoMenuView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机选择"}, this, AlertView.Style.ActionSheet, this);
			imageType = 3;
			showPhotoDialog3();
			break;

		case R.id.rl_add_photo_container4:
		case R.id.iv_id_card4:
			imageType = 4;
			showPhotoDialog();
			break;

		case R.id.rl_add_photo_container5:
		case R.id.iv_id_card5:
			imageType = 5;
			showPhotoDialog();
			break;

		case R.id.rl_add_photo_container6:
		case R.id.iv_id_card6:
			imageType = 6;
			showPhotoDialog();
			break;

		case R.id.rl_add_photo_container7:
		case R.id.iv_id_card7:
			imageType = 7;
			showPhotoDialog();
			break;

		default:
			break;
		}
	}

    /**
     * Copies every form value into fields, then checks them in a fixed order, showing a toast for
     * the first failure only. The copied values are what initParams and switchNextActivity later
     * send, so this must run before postApi.
     */
    private void checkBeforeGoNext() {

        edit_captcha = (EditText) findViewById(R.id.edit_captcha);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_address = (EditText) findViewById(R.id.edit_address);
       
		// referrerMobile and comeFromInfo are both read from the same remark field, tv_phone.
		referrerMobile = tv_phone.getText().toString(); //推荐人
        captcha = edit_captcha.getText().toString(); //确认手机号
        name = edit_name.getText().toString();
        phone = edit_phone.getText().toString();
        card = edit_card.getText().toString();
        address = edit_address.getText().toString();
        price = text_price.getText().toString();
        realpricestr = text_realprice.getText().toString();
        preferential_amount = text_preferential_amount.getText().toString();
		comeFromInfo = tv_phone.getText().toString();//报名信息来源 如(微信号)
		employeeName = tv_from_name.getText().toString();//员工名字
		
		if(text_motor_Type.getText().equals("请选择")&& isMotorbike ==1){
			showToast("请选择业务申请类型");
			return;
		}
		
        if(!boolNotice){
            showToast("请同意报名须知");
            return;
        }

        if(!boolAgree){
            showToast("请同意学员培训协议");
            return;
        }
        
		if (TextUtils.isEmpty(name)) {// 姓名
			showToast("请输入姓名");
			return;
		}
		if (TextUtils.isEmpty(phone)) { // 手机号不能为空
			showToast("请输入手机号");
			return;
		}
		// Only the length is checked: the number must have exactly 11 characters, but they need
		// not be digits.
		if (phone.length() != 11) {
			showToast("请输入正确的手机号");
			return;
		}
		if (TextUtils.isEmpty(captcha)) { // 确认手机号不能为空
			showToast("请输入确认手机号");
			return;
		}
		// Here captcha holds the phone number typed a second time, not an SMS code, and it must
		// match exactly.
		if (!phone.equals(captcha)) {
			showToast("您两次输入的手机号不一致");
			return;
		}
		if (text_accountType.getText().equals("请选择")) {
			showToast("请选择户口类型");
			return;
		}
		
		if (text_idType.getText().equals("请选择")) {
			showToast("请选择证件类型");
			return;
		}
		
		if (TextUtils.isEmpty(card)) {// 证件号码不能为空
			showToast("请输入证件号码");
			return;
		}
		if (TextUtils.isEmpty(address)) {//证件地址不能为空
			showToast("请输入证件地址");
			return;
		}

        // Template 3 hides the photo section, so both ID photo checks are skipped for it.
        if (TextUtils.isEmpty(idFrontImg)&&enrollmentTemplate!=3) {
            showToast("请上传身份证正面照片");
            return;
        }
        
        if (TextUtils.isEmpty(idBackImg)&&enrollmentTemplate!=3) {
            showToast("请上传身份证反面照片");
            return;
        }
		// Residence photos are required only for 外省市 accounts on motorbike entries, and not under
		// template 4, where they are optional.
		if(accountType.equals("外省市")&&isMotorbike==1){
			if (TextUtils.isEmpty(residencePermitFrontImg)&&enrollmentTemplate!=4) {
				showToast("请上传居住卡正面照片");
				return;
			}
			if (TextUtils.isEmpty(residencePermitBackImg)&&enrollmentTemplate!=4) {
				showToast("请上传居住卡反面照片");
				return;
			}
		}
        
        // The avatar is required for every template except 3 and 4.
        if (TextUtils.isEmpty(avatarImg)&&enrollmentTemplate!=3&&enrollmentTemplate!=4) {
            	showToast("请上传一寸白底彩色照片");
            	return;
            }
		// The licence photos are required only after business type "2" is picked.
		if (TextUtils.isEmpty(motorbikeLicenseImg) && ApplicationTypeId.equals("2")) {
			showToast("请上传驾驶证正本");
			return;
		}
		if (TextUtils.isEmpty(motorbikeViceLicenseImg) && ApplicationTypeId.equals("2")) {
			showToast("请上传驾驶证反本");
			return;
		}

		if (zhaoSheng.getText().equals("请选择")) {
			showToast("请选择服务门店");
			return;
		}
		// With face checking on, the name and ID number go to FaceCameraActivity under request
		// code 38, and onActivityResult calls postApi only if the result reports success.
		if(needFaceAiIdCheck){   //智能人证核验
			Bundle mBundle = new Bundle();
			mBundle.putString("name",name);
			mBundle.putString("idNum",card);
			switchActivityForResult(FaceCameraActivity.class, 38, mBundle);
		}else {
            postApi();
		}
    }

    private void postApi() {
        loadData(API.GET_ENROLLMENT_CREATEORDER, true);//提交报名信息
    }

    /**
     * Three independent requests whose responses may arrive in any order; each response fills its
     * own field, and the pickers wait for it.
     */
    private void getApi() {
        loadData(API.GET_SCHOOL_BUS_LINES, true);
		//动态获取行政户口类型 学员培训类型 证件类型
    	loadData(API.GET_ENROLLMENT_MISCOPTIONS, false);
		//获取门店列表
    	loadData(API.GET_ADMISSION, false);
    }

	/**
	 * Adds the parameters for the request being built, most of them with the driving school ID
	 * from F, then sends it with loadData(param); unlisted APIs are sent with no extra parameters.
	 */
	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case GET_SCHOOL_BUS_LINES:
			param.addParam("apiVersion", 2);
			param.addParam("drivingSchoolId", F.drivingSchoolId);
			break;
		case GET_ADMISSION:
			param.addParam("drivingSchoolId", F.drivingSchoolId);
			break;
		case GET_ENROLLMENT_MISCOPTIONS:
			param.addParam("drivingSchoolId", F.drivingSchoolId);
			break;
		case GET_SHORT_MSG_CODE :
			// phone must already have been read by checkBeforeGetCaptcha, which is the only place
			// that starts this request.
			param.addParam("phoneNum", phone);
			param.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
			param.addParam("authpwd", F.authpwd);
			break;
		// Every value here was copied from the views by checkBeforeGoNext. The conditional groups
		// below use the same conditions as switchNextActivity, so the server and the confirm
		// screen receive the same optional fields.
		case GET_ENROLLMENT_CREATEORDER :
			param.addParam("name", name); // 姓名
			param.addParam("drivingSchoolId", F.drivingSchoolId);
			param.addParam("phoneNum", phone); // 手机号
			param.addParam("nativeNamedt", accountType); // 户口类型
			param.addParam("nativeID", nativeID); // 户口类型ID
			param.addParam("cerTypeID", cerTypeID); // 证件类型ID
			param.addParam("cerTypeName", idType); // 证件类型名称
			param.addParam("cerNumber", card); // 证件号码
			param.addParam("cerAddress", address); // 联系地址
			param.addParam("busLineID", busLineID); // 班车路线名称ID,如果没有可以为空.
			param.addParam("busLineName", busRoute); // 班车路线名称,如果没有可以为空.
			param.addParam("trainPriceID", trainPriceID); // 训练车型ID
			param.addParam("trainPriceName", carTypeChoose); // 训练车型名称
			param.addParam("admissionDepartmentId", admissionDepartmentId); //  招生部门ID
			param.addParam("admissionDepartmentName", admissionDepartmentName); // 招生部门名称
			param.addParam("comeFrom", comeFromStr);//报名来源
			param.addParam("comeFromInfo", comeFromInfo);//报名信息来源
			param.addParam("employeeName", employeeName);//员工名字
			
			param.addParam("idFrontImg",idFrontImg); // 身份证正面照
			param.addParam("idBackImg",idBackImg); //  身份证背面照
            param.addParam("avatarImg", avatarImg); // 一寸白底彩色照片
			param.addParam("isMotorbike",isMotorbike); //是否摩托车
			param.addParam("enrollmentTemplate",enrollmentTemplate); //模板
			if(enrollmentTemplate==1){
				param.addParam("trainingTime",trainingTime); //预约训练时间
				param.addParam("trainingTimeId",trainingTimeId); //训练时间ID

				param.addParam("finishTime",finishTime); //完成时间
				param.addParam("finishTimeId",finishTimeId); //完成时间ID

			}

			// When points are used, the whole available balance is sent, not a part of it.
			if(usePoint ==true){//积分的使用
				param.addParam("paymentPoint", availPoint);
			}
			// Residence photos are sent for 外省市 with a motorbike entry, or for 外省市 under template
			// 4; the else-if makes sure they are added once when both conditions hold.
			if(accountType.equals("外省市")&&isMotorbike==1){
				param.addParam("residencePermitFrontImg", residencePermitFrontImg);//居住卡正面照
				param.addParam("residencePermitBackImg", residencePermitBackImg);//居住卡反面照

			}else if(accountType.equals("外省市")&&enrollmentTemplate==4){
				param.addParam("residencePermitFrontImg", residencePermitFrontImg);//居住卡正面照
				param.addParam("residencePermitBackImg", residencePermitBackImg);//居住卡反面照
			}
			if(isMotorbike==1){
				param.addParam("ApplicationTypeId",ApplicationTypeId); // 业务申请类型ID
				param.addParam("ApplicationType",ApplicationType); // 业务申请类型名字
			}
			if(ApplicationTypeId.equals("2")&&isMotorbike==1){
				param.addParam("motorbikeLicenseImg",motorbikeLicenseImg); // 增驾时原驾驶证照正面
				param.addParam("motorbikeViceLicenseImg",motorbikeViceLicenseImg); //增驾时原驾驶证反面
			}
			break;
		
		case UPLOAD_NOTIFY:
			param.addParam("fileUploads", fileUploads);
			break;
		case GET_DFSSEMPLOYEE: //动态获取员工编号关联的员工名字
			param.addParam("drivingSchoolId", F.drivingSchoolId);
			param.addParam("employeeNumOrName", searchKey);
			break;
        case GET_POINTSHOP_AVAIL_PAYMENT_POINT: //获取积分可用金额
            param.addParam("drivingSchoolId", F.drivingSchoolId);
            param.addParam("usageScenario",1);//使用场景：报名积分抵扣
            param.addParam("goodsAmount",goodsAmount);//商品金额 车型原价
            break;
		// fchrTrainPriceID comes from the same price entry as trainPriceID, and card is the number
		// just typed, set in the ID field watcher.
		case GET_DISCOUNT_AMOUNT: //摩托车业务减免
			param.addParam("drivingSchoolId", F.drivingSchoolId);
			param.addParam("fchrTrainPriceID", fchrTrainPriceID);//摩托车车型ID
			param.addParam("cerNum", card); //证件号
			break;
		case GET_POST_BY_CATEGORY: //协议获取
			param.addParam("categoryId", categoryId); //类型ID
			break;

			default :
		    break;
		}
		loadData(param);
	}
	
	@Override
	protected void disposeResult(API method, String result) {
		// A null response is dropped before parsing, so no case below has to handle it.
		if(result == null) {
			return;
		}
		switch (method) {
		case GET_SHORT_MSG_CODE:
			// The server's message is shown whether or not the send succeeded, but the 60 second
			// countdown starts only on success.
			com.zenvinia.ttxc.result.Result shortMsgResult = fromJson(result, com.zenvinia.ttxc.result.Result.class);
			showToast(shortMsgResult.getFriendlyMessage());
			if (!shortMsgResult.isSuccess()) {
				return;
			}
			startCountDownForNextSend();
			break;

		case UPLOAD_NOTIFY:
			ResultGetUploadNotify uploadNotify = fromJson(result, ResultGetUploadNotify.class);
			if(!uploadNotify.isSuccess()) {
				showToast(uploadNotify.getFriendlyMessage());
				return;
			}
			// Stores the file list from the server, then hands control back to the base class's
			// upload sequence.
			uploadNotifies = uploadNotify.getData().getFiles();
			uploadNextPhoto(false);
			break;
		case GET_SCHOOL_BUS_LINES:
			// Stored without a success check; the bus line picker opens only if this result and
			// its list are present.
			BusLines = fromJson(result, ResultGetSchoolBusLines.class);
			break;
		case GET_ADMISSION:
			AdmissionResult admission = fromJson(result, AdmissionResult.class);
			if (!admission.isSuccess()) {
				showToast(admission.getFriendlyMessage());
				return;
			}
			items = admission.getData().getItems();
			// An empty list keeps the department picker closed, because onClick checks the size
			// before showing it.
			if(0 == items.size()) {
				return;
			}
			break;
		case GET_ENROLLMENT_MISCOPTIONS:
			miscOptions = fromJson(result, EnrollmentMiscOptions.class);
			// A missing body or data block nulls miscOptions, which leaves every option picker
			// closed.
			if(miscOptions == null || miscOptions.getData() == null){
				miscOptions = null;
				return;
			}
			// Picks the first native type and the first certificate type as defaults. Each default
			// is set only when its list is non-empty, and the picker placeholders are then replaced,
			// so the "请选择" checks for these fields pass.
			if(miscOptions.getData().getNativeNamedts() != null && !miscOptions.getData().getNativeNamedts().isEmpty()){
				text_accountType.setText(miscOptions.getData().getNativeNamedts().get(0).getFchrNativeName());
				accountType = miscOptions.getData().getNativeNamedts().get(0).getFchrNativeName();
				nativeID = miscOptions.getData().getNativeNamedts().get(0).getFintNativeID(); //默认户口类型传ID给后台
				fchrIntroduce = miscOptions.getData().getNativeNamedts().get(0).getFchrIntroduce();//默认户口类型指南 可以为空
			}
			if(miscOptions.getData().getCerTypes() != null && !miscOptions.getData().getCerTypes().isEmpty()){
				text_idType.setText(miscOptions.getData().getCerTypes().get(0).getFchrCerTypeName());
				idType = miscOptions.getData().getCerTypes().get(0).getFchrCerTypeName();
				cerTypeID = miscOptions.getData().getCerTypes().get(0).getFchrCerTypeID(); //默认证件类型ID 给后台
			}

			// A non-empty coach_phone extra preselects the source "介绍人电话" and fills the remark
			// with that phone, but only if the server offers that source.
			Bundle extras = getIntent().getExtras();

			if(extras!=null){
				String coachPhone = extras.getString("coach_phone","");
				if(!TextUtils.isEmpty(coachPhone)){
					ArrayList<String> comeFromOptions = miscOptions.getData().getComeFromOptions();
					for (int i = 0;i<comeFromOptions.size();i++){
						if(comeFromOptions.get(i).equals("介绍人电话")){
							comeFromStr = "介绍人电话";
							textFrom.setText("介绍人电话");
							tv_from.setText("来源备注：");
							layout_from.setVisibility(View.VISIBLE);
							comeFromInfo = coachPhone;
							tv_phone.setText(comeFromInfo);//来源备注
						}
					}
				}
			}

			break;
		case GET_ENROLLMENT_CREATEORDER :
			ResultCreateOrder createInfo = fromJson(result, ResultCreateOrder.class);
			// Status 0 means the order was created; any other value shows the server message and
			// keeps the user on the form.
			if(createInfo.getStatus()!=0) {
				showToast(createInfo.getFriendlyMessage());
				return;
			}
			switchNextActivity(createInfo);
			break;
		case GET_DFSSEMPLOYEE:
			ResultGetDfssEmployee getResult = fromJson(result, ResultGetDfssEmployee.class);
			if(!getResult.isSuccess()) {
				showToast(getResult.getFriendlyMessage());
				return;
			}
			tv_from_name.setText(getResult.getData().getEmployeeName());
			break;
        case GET_POINTSHOP_AVAIL_PAYMENT_POINT:
            ResultGetPointPayment getPointResult = fromJson(result, ResultGetPointPayment.class);
            // On failure the previous point values stay in place and no message is shown.
            if(!getPointResult.isSuccess()) {
                return;
            }
            availPoint=getPointResult.getData().getAvailPoint();
			availPointEqualMoney=getPointResult.getData().getAvailPointEqualMoney();
            // Values are truncated for display, and usePointStr keeps the same text for the
            // confirm screen. The row is hidden when the integer part of the balance is 0, for
            // example 0.6 points.
            tv_payment_point.setText("本次可用"+(int) availPoint+"积分   可抵￥"+(int) availPointEqualMoney);
			usePointStr =(int) availPoint+"积分   抵￥"+(int) availPointEqualMoney;
			updatePrice(usePoint);
            if((int) availPoint==0){
                layout_payment_point.setVisibility(View.GONE);
            }
            break;
		case GET_DISCOUNT_AMOUNT :
		    //有费用减免额度
			ResultDiscountAmount discountResult = fromJson(result, ResultDiscountAmount.class);
			// A failed lookup resets the discount to 0, so the price falls back to the
			// undiscounted value.
			if(discountResult.isSuccess()){
				motorDiscountPrice = discountResult.getData().getDiscountAmount();//减免金额
			}else {
				motorDiscountPrice=0;
			}
			updatePrice(usePoint);
			break;
		case GET_POST_BY_CATEGORY:
			ResultPostArticle postInfo = fromJson(result, ResultPostArticle.class);
			if(!postInfo.isSuccess()) {
				showToast(postInfo.getFriendlyMessage());
			}
			// An error message is shown on failure, but an article is still opened whenever data
			// came back; without data only "暂无" is shown.
			if(postInfo.getData()==null){
				showToast("暂无");
				return;
			}
			String h5Url = postInfo.getData().getH5Url();
			Intent intent = new Intent();
			intent.setClass(this, TbsActivity.class);
			String title = "";
			// These reference comparisons match because categoryId is only ever assigned these
			// same string literals, which Java interns.
			if(categoryId =="xuecheliucheng") title = "报名流程";
			if(categoryId =="BaoMingXuZhi") title = "报名须知";
			if(categoryId =="PeiXunXieYi") title = "学员培训协议";

			Bundle bundle = new Bundle();
			bundle.putBoolean("Can_Share", false);
			bundle.putString("link_title", title);
			bundle.putString("link_url", h5Url);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
            
		default:
			break;
		}
	}

    /**价格显示**/
	private void updatePrice(boolean b) {
		// Recomputes the shown price from realPrice each time. For a motorbike entry with
		// realPrice 4000, discount 300 and points worth 50, ticking points shows ￥3650, and
		// truncation applies after the subtraction. The jdBaiTiaoRealPrice string only ever
		// subtracts points, never the motorbike discount: 4100.0 minus 50 gives "￥4050.0".
		if(isMotorbike==1){
			if(b==true){
                text_realprice.setText("￥"+(int) (realPrice - motorDiscountPrice- availPointEqualMoney));
				jdBaiTiaoRealPrice =  "￥"+(jdBaiTiaoRealPriceFloat - availPointEqualMoney);
			}else {
				text_realprice.setText("￥"+(int) (realPrice - motorDiscountPrice));
				jdBaiTiaoRealPrice =  "￥"+jdBaiTiaoRealPriceFloat;
			}
		}else {
			if(b==true){
				text_realprice.setText("￥"+(int) (realPrice - availPointEqualMoney));
				jdBaiTiaoRealPrice =  "￥"+(jdBaiTiaoRealPriceFloat - availPointEqualMoney);
			}else {
				text_realprice.setText("￥"+(int) realPrice);
				jdBaiTiaoRealPrice =  "￥"+jdBaiTiaoRealPriceFloat;
			}

		}
	}

    /**
     * A new dialog is created on every pick of business type "2", listing the conditions for that
     * application.
     */
    private void showZengJiaDialog(){
		dialogZengJia = new PaymentPointDialogSingleBtn(this);
		dialogZengJia.setTitle("提示");
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		textView.setText("a.原驾照需满一年驾龄，近一个记分周期无满分记录。\n" +
				"b.身体条件：双手拇指健全，每只手其他手指必须有三指健全，肢体和手指运动功能正常。\n" +
				"c.驾照地址与身份证地址一致。\n" +
				"d.如您原驾照为外省市驾照，需到车管所做外转京手续。");
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialogZengJia.addContentView(textView);
		dialogZengJia.setButton("确认(ok)");
		dialogZengJia.show();
	}
    /**
     * Shows the point rules from the view_point layout in a single-button dialog each time the
     * rules button is tapped.
     */
    private void showPointUseDialog(){
        dialogSingleBtn = new PaymentPointDialogSingleBtn(this);
        dialogSingleBtn.setTitle("积分使用规则");
        dialogSingleBtn.setButton("我知道了");
        View forgetPasswordView = LayoutInflater.from(this).inflate(R.layout.view_point, null);
        dialogSingleBtn.addContentView(forgetPasswordView);
        dialogSingleBtn.show();
    }


    /**
     * Puts the order data returned by the server and every form value into a bundle for
     * ConfirmSignupActivity. realpricestr is the price text as it was when the form was validated,
     * so it already includes any points and discount.
     */
    private void switchNextActivity(ResultCreateOrder createInfo) {


		String bdPromotion = createInfo.getData().getBdPromotion();
		String effectiveHour = createInfo.getData().getEffectiveHour(); //几小时内有效

		String expireTime = createInfo.getData().getExpireTime(); // 过期时间
		
		String orderId = createInfo.getData().getOrderId(); // 订单号
		
		String orderInfo = createInfo.getData().getOrderInfo();
		
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("phone", phone);
		bundle.putString("card", card);
		bundle.putString("address", address);
		bundle.putString("idType", idType);
		bundle.putString("carTypeChoose", carTypeChoose);
		bundle.putString("price", price);
		bundle.putString("realprice", realpricestr);
        bundle.putString("jdBaiTiaoRealPrice",jdBaiTiaoRealPrice );
		bundle.putString("busRoute", busRoute);
		bundle.putString("bdPromotion", bdPromotion);
		bundle.putString("effectiveHour", effectiveHour); // 订单有效时间
		
		bundle.putString("expireTime", expireTime);
		bundle.putString("orderId", orderId);
		bundle.putString("orderInfo", orderInfo);
		bundle.putString("accountType",accountType);
		bundle.putString("admissionDepartmentName",admissionDepartmentName);
        // The driving school ID is cast to int for the bundle.
        bundle.putInt("drivingSchoolId", (int)F.drivingSchoolId);
		bundle.putString("comeFromStr", comeFromStr);
		bundle.putString("comeFromInfo", comeFromInfo);
		bundle.putString("employeeName", employeeName);
		bundle.putString("idFrontImg", idFrontImg);
        bundle.putString("idBackImg", idBackImg);
        bundle.putString("avatarImg", avatarImg);
		bundle.putBoolean("usePoint", usePoint);
		bundle.putString("usePointStr", usePointStr);
		if(enrollmentTemplate==1){
			bundle.putString("trainingTime", trainingTime); //预约训练时间
			bundle.putString("trainingTimeId", trainingTimeId); //预约训练时间ID

			bundle.putString("finishTime", finishTime); //完成时间
			bundle.putString("finishTimeId", finishTimeId); //完成时间ID

		}

		if(accountType.equals("外省市")&&isMotorbike==1){
			bundle.putString("residencePermitFrontImg", residencePermitFrontImg);//居住卡正面照
			bundle.putString("residencePermitBackImg", residencePermitBackImg);//居住卡反面照

		}else if(accountType.equals("外省市")&&enrollmentTemplate==4){
			bundle.putString("residencePermitFrontImg", residencePermitFrontImg);//居住卡正面照
			bundle.putString("residencePermitBackImg", residencePermitBackImg);//居住卡反面照

		}
		bundle.putInt("isMotorbike", isMotorbike);
		bundle.putString("ApplicationType", ApplicationType);
		if(ApplicationTypeId.equals("2")&&isMotorbike==1){
			bundle.putString("motorbikeLicenseImg", motorbikeLicenseImg);//增驾照片
			bundle.putString("motorbikeViceLicenseImg", motorbikeViceLicenseImg);//增驾照片

		}

		bundle.putInt("enrollmentTemplate", enrollmentTemplate); //用哪个模板
		switchActivity(ConfirmSignupActivity.class, bundle);
	}

    /**
     * Only emptiness is checked here, not the 11-digit length that submission requires; the number
     * is stored in phone for initParams.
     */
    private void checkBeforeGetCaptcha() {
        phone = edit_phone.getText().toString(); 
		if (TextUtils.isEmpty(phone)) { //手机号不能为空
			showToast("请输入手机号");
			return;
		}
		loadData(API.GET_SHORT_MSG_CODE, true);
	}

	/**
	 * Each tick disables the button and shows the whole seconds left, for example 59999 ms gives
	 * "59秒后重试" through integer division. onFinish re-enables the button and restores its label.
	 */
	class TimeCount extends CountDownTimer {
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@SuppressLint("SetTextI18n")
		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			btnGetCaptcha.setEnabled(false);
			String times = millisUntilFinished / 1000 + "秒";
			btnGetCaptcha.setText(times + "后重试");
		}
		
		@Override
		public void onFinish() {//计时完毕时触发
			btnGetCaptcha.setEnabled(true);
			btnGetCaptcha.setText("获取验证码");
		}
	}

	/**
	 * Sixty seconds, ticking every second; a new timer is made for each successful send.
	 */
	protected void startCountDownForNextSend() {
		new TimeCount(60 * 1000, 1 * 1000).start();
	}

	/**
	 * Asks for the camera permission; doTakePhoto then asks for storage access, so the cropping
	 * camera starts only after both are granted.
	 */
	public void takePhoto2() {
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.request(
				Manifest.permission.CAMERA)
				.subscribe(granted -> {
					if (granted) {
						doTakePhoto();
					} else {
						showToast("相机权限授权失败，请到设置里开启权限");
					}
				});
	}


	/**
	 * Picks the crop frame for the current slot, passed as height and width under the keys
	 * "myheitht" and "mywidth", for example 27 by 43 for ID cards. Any imageType outside 1 to 7
	 * gets a 1 by 1 frame. The cropping camera returns under request code 25 with the cropped file
	 * path.
	 */
	private void doTakePhoto() {
		//按照片类型设置裁剪框的宽高比

		int myheitht = 50;
		int mywidth = 71;

		if(imageType==1||imageType==2) {
			//身份证
			myheitht = 27;
			mywidth = 43;
		}else if(imageType==3){
			//白底彩色照片
			myheitht = 7;
			mywidth = 5;
        }else if(imageType==4||imageType==5){
			//居住卡
			myheitht = 47;
			mywidth = 74;
		}else if(imageType==6||imageType==7){
			//驾驶证尺寸
			myheitht = 50;
			mywidth = 71;
		}else {
			myheitht = 1;
			mywidth = 1;
		}

		Bundle cameraBundle = new Bundle();
		cameraBundle.putInt("myheitht", myheitht);
		cameraBundle.putInt("mywidth", mywidth);

		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.request(
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(granted -> {
					if (granted) {
						switchActivityForResult(CropperCameraActivity.class, 25, cameraBundle);
					} else {
						showToast("读写权限授权失败，请到设置里开启权限");
					}
				});
	}


    @Override
    public void onItemClick(Object o, int position) {
        // Position -1 is ignored, and only the avatar action sheet is handled: 0 takes a photo, 1
        // picks from the album.
        if (position == -1) {
            return;
        }
        if (o == mPhotoMenuView) {
            switch (position) {
                case 0:
					takePhoto();
                    break;
                case 1:
                    selectPhoto();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 38: //人证核验结果
                    // The face check result carries a "past" boolean, and only true posts the
                    // order.
                    if(intent.getExtras().getBoolean("past")){
                        postApi();
                    }else {
                        return;
                    }

                    break;
                case 5: //拍照
                    //调整旋转
                degree = readPictureDegree(capturePhotoPath);
                if(degree ==90){
                adjustPhotoRotation(capturePhotoPath,90);
                }
                if(degree ==180){
                adjustPhotoRotation(capturePhotoPath,180);
                }
                if(degree ==270){
                adjustPhotoRotation(capturePhotoPath,270);
                }
                    beginCrop(Uri.fromFile(new File(capturePhotoPath)));
                    break;
               case 6709: //裁剪完成
                   // The crop result's output path is compressed and uploaded exactly like a file
                   // from the cropping camera.
                   String path = Crop.getOutput(intent).getPath();
                   processPhotosAndUpload(path);
                    break;
                case 25: //相机裁剪完成
                    path = intent.getExtras().getString("path");
                    processPhotosAndUpload(path);
                    break;
                case 6: //相册选择
                    addSelectPhoto(intent);
                    break;
                default:
                    break;
            }
        }
    }

	private void beginCrop(Uri source) {
		// Every crop writes to the same "cropped" file in the cache directory, replacing the
		// previous one. Any imageType outside 1 to 7 starts no crop.
		Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
		//身份证 43:27 半身照 5:7 居住卡 74:47 驾驶证 71:50
		if(imageType==1) {
			Crop.of(source, destination).withAspect(43, 27).start(this);

		}else if(imageType==2){
			Crop.of(source, destination).withAspect(43, 27).start(this);
		}else if(imageType==3){
			Crop.of(source, destination).withAspect(5, 7).start(this);
		}else if(imageType==4) {
			Crop.of(source, destination).withAspect(74, 47).start(this);

		}else if(imageType==5){
			Crop.of(source, destination).withAspect(74, 47).start(this);
		}else if(imageType==6){
			Crop.of(source, destination).withAspect(71, 50).start(this);
		}else if(imageType==7){
			Crop.of(source, destination).withAspect(71, 50).start(this);
		}

	}

	/**
	 * 添加从手机相册选择的照片
	 */
	private void addSelectPhoto(Intent intent) {
		// Only a result code of 100 is accepted, and only the first path is cropped, which matches
		// getMaxPhotoNum returning 1.
		int code = intent.getIntExtra("code", -1);
		if (code != 100) {
			return;
		}
		List<String> paths = intent.getStringArrayListExtra("path");
		beginCrop(Uri.fromFile(new File(paths.get(0))));
	}

	/**
	 * 压缩照片并上传
	 */
	private void processPhotosAndUpload(final String... paths) {
		// Compresses each path off the main thread behind a progress indicator, then starts the
		// upload on the main thread. An exception stops compressing the remaining paths and is
		// ignored, and the upload still starts.
		new AsyncTask<String, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressHUD();
			}

			@Override
			protected Void doInBackground(final String... paths) {
				try {
					for (String path : paths) {
						compressPhoto(path);
					}
				} catch (Exception ex) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				dismissProgressHUD();
				uploadNextPhoto(false);
			}

		}.execute(paths);
	}

	@Override
	protected void onFinishUpload(){
		// With no uploaded file IDs nothing changes. Otherwise the first URL is shown in the slot
		// chosen by imageType and stored in that slot's field, and clearTemp then runs.
		if(0 == fileUploadIds.size()){
			return;
		}
		if(imageType==1){
			ImageLoaderUtil.display(this, ImageUrls.get(0), iv_id_card, photoOptions);
			idFrontImg = ImageUrls.get(0);
		}else if(imageType==2){
			ImageLoaderUtil.display(this, ImageUrls.get(0), iv_id_card2, photoOptions);
			idBackImg = ImageUrls.get(0);
		}else if(imageType==3){
			ImageLoaderUtil.display(this, ImageUrls.get(0), iv_id_card3, avaPhotoOptions);
			avatarImg = ImageUrls.get(0);
		}else if(imageType==4){
			ImageLoaderUtil.display(this, ImageUrls.get(0), iv_id_card4, photoOptions);
			residencePermitFrontImg = ImageUrls.get(0);
		}else if(imageType==5){
			ImageLoaderUtil.display(this, ImageUrls.get(0), iv_id_card5, photoOptions);
			residencePermitBackImg = ImageUrls.get(0);
		}else if(imageType==6){
			ImageLoaderUtil.display(this, ImageUrls.get(0), iv_id_card6, photoOptions);
			motorbikeLicenseImg = ImageUrls.get(0);
		}else if(imageType==7){
			ImageLoaderUtil.display(this, ImageUrls.get(0), iv_id_card7, photoOptions);
			motorbikeViceLicenseImg = ImageUrls.get(0);
		}
		clearTemp();
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/*只有 信息来源为员工介绍的时候 才通过接口返回员工名字*/
	@Override
	public void afterTextChanged(Editable s) {
		// Only for the source "员工介绍": each edit clears the shown employee name, and the lookup
		// starts at five characters or more, so "1234" sends nothing and "12345" sends a request.
		if(comeFromStr.equals("员工介绍")){
			searchKey = s.toString();
			tv_from_name.setText("");
			if(searchKey.length()>=5) {
				loadData(API.GET_DFSSEMPLOYEE, false);
			}
		}
	}


	/**
	 * 按下返回
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the hardware back key like the on-screen back button. Returning false reports
		// the key event as not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			System.out.println("按下了back键   onKeyDown()");
            if(noBack!=null&&noBack.equals("true")){
				finish();
                switchActivity(CarChooseActivity.class, null);
			}else{
				onBackPressed();
			}
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_online_signup_need_photo;
	}

	/**
	 * Limits each pick to a single photo, which onFinishUpload and addSelectPhoto depend on by
	 * reading only index 0.
	 */
	@Override
	protected int getMaxPhotoNum() {
		return 1;
	}

	/** * 读取图片属性：旋转的角度 * @param path 图片绝对路径 * @return degree旋转角度 */
	private int readPictureDegree(String path) {
		// Maps the EXIF orientation tag to degrees; a missing tag, a normal or undefined
		// orientation, or an IOException all give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break; case ExifInterface.ORIENTATION_ROTATE_180: degree = 180;break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break; case ExifInterface.ORIENTATION_NORMAL:
					break;
				case ExifInterface.ORIENTATION_UNDEFINED:
					break; default:break;
			}
		} catch (IOException e) {e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 将图片按照某个角度旋转后写回拍照文件
	 *
	 * @param path 需要旋转的图片路径 * @param orientationDegree 旋转角度
	 */ public void adjustPhotoRotation(String path, final int orientationDegree) {
		// Rotates the image about its centre into a new filtered bitmap, frees the source, and
		// writes JPEG at quality 100 to capturePhotoPath, the same file the only caller passes as
		// path.
		Bitmap bm = BitmapFactory.decodeFile(path);
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, bm.getWidth() / 2, bm.getHeight() / 2);
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
		if (bm != null) {
			bm.recycle();
		}
		File file = new File(capturePhotoPath);
		try { BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showPhotoDialog() {
		// Shows a hint about how to photograph documents; confirming starts the permission and
		// camera chain, and cancelling does nothing.
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setLeftButton(R.string.cancel);
		dialog.setRightButton(R.string.ok);
		//添加提示框内容
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		textView.setText("请将证件放置在纯色平整桌面上拍照，不要手持证件，不要放置在花色背景。");
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.addContentView(textView);
		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onRightClick() {
				takePhoto2();
			}

			@Override
			public void onLeftClick() {
			}
		});
		dialog.show();
	}

	//白底彩色照片显示
	private void showPhotoDialog3() {
		// Shows the avatar photo advice; confirming opens the camera or album sheet, which onClick
		// builds before calling this method.
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setLeftButton(R.string.cancel);
		dialog.setRightButton(R.string.ok);
		//添加提示框内容
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		textView.setText("您上传的照片将作为驾驶本照片，建议您上传标准的电子版一寸白底彩色照片。");
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.addContentView(textView);
		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onRightClick() {
				mPhotoMenuView.show();
			}

			@Override
			public void onLeftClick() {
			}
		});
		dialog.show();
	}
	    
}
