/*
 * Shows the details of one car-service order: reads orderId from the launching intent, requests
 * GET_ORDER_INFO with it, and fills the views from the first merchant order and that order's first
 * SKU. The SKU's extra info is a JSON string inside the reply, so it is parsed a second time with
 * Gson into the nested ExtraInfo holder, which supplies the customer, vehicle, appointment and
 * fault fields. The fault row starts hidden in initView and is shown only when the reply carries a
 * non-empty description. init must read the extras before it sends the request, because initParams
 * adds orderId to the parameters.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantOrders;
import com.zenvinia.ttxc.model.OrderSkus;
import com.zenvinia.ttxc.result.ResultGetOrderInfo;

/**
 * 汽车服务订单详情列表
 *
 */
public class OrderCarServerActivity extends DataLoadActivity implements
        View.OnClickListener {
    /**
     * Built once in initView and passed to every icon display call in disposeResult.
     */
    private DisplayImageOptions options;
    private ImageView img;
    /**
     * Read from the intent extras and stays null when the intent carries none; it is both sent
     * with GET_ORDER_INFO and shown as the order number.
     */
    private String orderId;
    private TextView tvOrderId, goodsName, goodsType, goodsPrice, tv_shop_name,
            name, phoneNum, vehicleFrameNum, date, tv_car_type,tv_car_fault_message;
    private LinearLayout layout_detail,layout_car_fault_message;
    private TextView tv_phonenum_call;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_car_server;
    }

    @Override
    protected void init() {
        // Order matters: orderId has to be set before the request at the end of init puts it into
        // the parameters.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ORDER_INFO, true);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            orderId = bundle.getString("orderId");
        }
    }

    private void initView() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods)
                        // 加载图片时的图片
                .showImageForEmptyUri(R.mipmap.default_goods)
                        // 没有图片资源时的图片
                .showImageOnFail(R.mipmap.default_goods)
                        // 加载失败时的图片
                .cacheInMemory(true)
                        // 启用内存缓存
                .cacheOnDisc(true)
                        // 启用外存缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                        // 设置图片的解码类型
                .build();

        tvOrderId = (TextView) findViewById(R.id.tv_order_number);
        img = (ImageView) findViewById(R.id.id_img_goodsimg);
        goodsName = (TextView) findViewById(R.id.id_tv_goods_name);
        goodsType = (TextView) findViewById(R.id.id_tv_someinfo);
        goodsPrice = (TextView) findViewById(R.id.id_tv_goods_price);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        name = (TextView) findViewById(R.id.tv_name);
        phoneNum = (TextView) findViewById(R.id.tv_phonenum);
        vehicleFrameNum = (TextView) findViewById(R.id.tv_car_after);
        date = (TextView) findViewById(R.id.tv_date);
        img = (ImageView) findViewById(R.id.id_img_goodsimg);
        tv_phonenum_call = (TextView) findViewById(R.id.tv_phonenum_call);
        layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
        layout_car_fault_message = (LinearLayout) findViewById(R.id.layout_car_fault_message);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_car_fault_message = (TextView) findViewById(R.id.tv_car_fault_message);

        // Hidden by default so that orders without a fault description show no empty row.
        layout_car_fault_message.setVisibility(View.GONE);

    }

    private void setListener() {
        // Only the back button is wired here; a new clickable id needs an entry here and a
        // matching case in onClick.
        int[] ids = new int[] { R.id.order_server_back
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(OrderCarServerActivity.this);
        }
    }

    @Override
    protected void initParams(MParam par) {
        // Adds orderId only for GET_ORDER_INFO; any other API passes through unchanged, and the
        // parameter object is handed to loadData(par) in every case.
        switch (par.getApi()) {
            case GET_ORDER_INFO:

                par.addParam("orderId", orderId);
                break;
            default:
                break;
        }
        loadData(par);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null body ends handling at once, and the views keep their layout defaults.
        if(json == null) {
            return;
        }
        switch (api) {
            case GET_ORDER_INFO:
                // Everything below reads index 0 of both the merchant orders and their SKUs, so
                // only the first item of an order is displayed.
                ResultGetOrderInfo orderResult = fromJson(json, ResultGetOrderInfo.class);
                if(orderResult.isSuccess()){
                    tv_shop_name.setText(orderResult.getData().getMerchantOrders().get(0).getMerchantInfo().getMerchantName());
                    Gson gson = new Gson();
                    // The extra info is itself a JSON string, so it goes through Gson again; Gson
                    // fills ExtraInfo only where the string's keys match its field names.
                    ExtraInfo extraInfo =gson.fromJson(orderResult.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getExtraInfo(), ExtraInfo.class);
                    // The number shown is the one this screen was opened with, not a value from
                    // the reply.
                    tvOrderId.setText("订单号："+orderId);
                    goodsName.setText(orderResult.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getGoodsName());
                    goodsType.setText(orderResult.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getSkuName());
                    goodsPrice.setText(orderResult.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getPriceDescription());
                    // A null or empty icon URL is passed on as null, so the loader shows the
                    // empty-URI placeholder from options instead of attempting a fetch.
                    if(orderResult.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getIcon()!=null && !orderResult.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getIcon().isEmpty()){
                        ImageLoaderUtil.display(this,orderResult.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getIcon(),img,options);
                    }else{
                        ImageLoaderUtil.display(this,null,img,options);
                    }
                name.setText(extraInfo.getName());
                phoneNum.setText(extraInfo.getMobileNum());
                vehicleFrameNum.setText(extraInfo.getVehicleFrameNum());
                date.setText(extraInfo.getAppointmentTime());
                tv_car_type.setText(extraInfo.getVehicleType());
                // Only a non-null, non-empty description reveals the row hidden in initView.
                if(extraInfo.getTroubleDescription()!=null && !extraInfo.getTroubleDescription().isEmpty()){
                    layout_car_fault_message.setVisibility(View.VISIBLE);
                    tv_car_fault_message.setText(extraInfo.getTroubleDescription());
                }
                }
                break;
        }
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_server_back:
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Gson target for the SKU's extra-info JSON, with plain getters and setters over six string
     * fields; disposeResult copies each field into the contact, vehicle, appointment and fault
     * views.
     */
    public class ExtraInfo {


        private String appointmentTime;

        private String name;

        private String mobileNum;

        private String vehicleFrameNum;

        private String troubleDescription;

        private String vehicleType;

        public String getTroubleDescription() {
            return troubleDescription;
        }

        public void setTroubleDescription(String troubleDescription) {
            this.troubleDescription = troubleDescription;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getAppointmentTime() {
            return this.appointmentTime;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobileNum() {
            return this.mobileNum;
        }

        public void setMobileNum(String mobileNum) {
            this.mobileNum = mobileNum;
        }

        public String getVehicleFrameNum() {
            return this.vehicleFrameNum;
        }

        public void setVehicleFrameNum(String vehicleFrameNum) {
            this.vehicleFrameNum = vehicleFrameNum;
        }

    }
}
