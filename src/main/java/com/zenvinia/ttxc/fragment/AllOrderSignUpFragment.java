/*
 * Shows orders in one ListView: marketing-course orders and group-buy orders sit in two header
 * lists above the enrollment-order rows. A refresh clears all three lists and starts a chain of
 * requests. The enrollment-orders response requests the group-buy list, and that response requests
 * the marketing list, whose handler then decides whether the empty-order view shows. initParams
 * builds each request from fields such as orderId and marketingOrderId, which click handlers set
 * just before calling loadData, so these fields carry state from a tap to its response. The mode
 * set by initData makes the requests either plain or filtered by state.
 */
package com.zenvinia.ttxc.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.L;
import com.neusmart.common.view.NoScrollListView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.AddPhotoActivity;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.ConfirmPaymentActivity;
import com.zenvinia.ttxc.activity.ConfirmPaymentSecondActivity;
import com.zenvinia.ttxc.activity.GroupBuyUploadPdfActivity;
import com.zenvinia.ttxc.activity.OnlineOrderDetailActivity;
import com.zenvinia.ttxc.activity.OnlineOrderDetailForGaoAnActivity;
import com.zenvinia.ttxc.activity.OnlineSignUpSuccessActivity;
import com.zenvinia.ttxc.adapter.GroupBuyOrderAdapter;
import com.zenvinia.ttxc.adapter.MarketingOrderAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGroupBuyList;
import com.zenvinia.ttxc.result.ResultMayaUploadSignature;
import com.zenvinia.ttxc.result.ResultMyCoupons;
import com.zenvinia.ttxc.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class AllOrderSignUpFragment extends DataLoadFragment  implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView text_record_count;

    private ListView listview_enrollment_orders;

    /**
     * Adapter for the main rows. It is built over enrollmentHistorys itself, so clearing or
     * filling that list and then notifying this adapter is how rows change.
     */
    private EnrollmentOrdersAdapter enrollmentOrdersAdapter;

    private EnrollmentOrders enrollmentOrders;

    /**
     * Backing list of enrollment rows. The adapter reads this same list object, so it must be
     * changed in place and never reassigned.
     */
    private List<EnrollmentOrders.Data.EnrollmentHistory> enrollmentHistorys;

    /**
     * Header views added to the ListView in this order: header holds the marketing list and
     * header2 the group-buy list. onItemClick relies on exactly two headers coming before the
     * rows.
     */
    private View header;
    private View header2;

    /**
     * Backing list of the marketing header adapter. It is filled by the
     * POST_PREFERENTIA_FETCH_MY_COUPONS response and shrunk one item at a time by
     * POST_ORDER_REMOVE.
     */
    private List<ResultMyCoupons.DataBean.ItemsBean> headerList;


    /**
     * Backing list of the group-buy header adapter. It is filled by the
     * POST_FETCH_MY_GROUP_BUY_LIST response and also shrunk by POST_ORDER_REMOVE.
     */
    private List<ResultGroupBuyList.DataBean.ItemsBean> headerList2;


    private MarketingOrderAdapter adapter;
    private GroupBuyOrderAdapter adapter2;

    //营销课程退款订单id
    private String marketingOrderId;
    /**
     * Index of the header item whose delete was confirmed. It is read when the remove response
     * arrives, so it must still point at that item then.
     */
    private int marketingPosition;
    private int listposition;

    /**
     * Row index saved when cancel or sign is tapped.
     */
    private int clickPosition;

    private LinearLayout order_no_detail;

    private String coachPhone = null;

    private NoScrollListView headerListView;

    private NoScrollListView headerListView2;

    /**
     * Tells the shared POST_ORDER_REMOVE response which header list to remove from: 1 means the
     * marketing list, 2 the group-buy list. It is reset to 0 only after a successful remove.
     */
    private int headerCount = 0;

    /**
     * Request mode. Value 1 sends the plain queries; any other value adds the state or status
     * filters in initParams. It starts at 1 and is changed only by initData.
     */
    private int from = 1;

    /**
     * Status codes sent with POST_ENROLLMENTORDERS when from is not 1. The two codes, 18 and 2,
     * are the same statuses getView gives payment buttons.
     */
    private ArrayList<String> oderStatusList = new ArrayList<>();

    private String expireTime;

    private String jdBaiTiaoRealPrice;

    /**
     * Order id for the request about to be sent. It is set by the submit, photo, cancel and sign
     * handlers and read in initParams and in the contract-preview response.
     */
    private String orderId;

    /**
     * Values copied from the tapped row into the ConfirmPaymentActivity bundle. Together with the
     * fields just below, they are written in the submit handler before the bundle is built.
     */
    private int isMotorbike;

    private int drivingSchoolId;

    private float realprice;

    private String originalPrice;

    private String label;

    /**
     * Runs the view setup before the listeners, because setListener uses
     * listview_enrollment_orders and the two header adapters that initView creates.
     */
    @Override
    protected void init() {
        initView();
        setListener();
    }

    /**
     * Sets the request mode and reloads at once. Every request in the refresh chain reads from
     * when its params are built, so the new mode applies to all three lists.
     */
    public void initData(int from){
        this.from = from;
        onRefreshList();
    }

    private void initView() {
        order_no_detail = findViewById(R.id.order_no_detail);

        text_record_count = findViewById(R.id.text_record_count);

        // 加载并展示报名记录
        listview_enrollment_orders = findViewById(R.id.listview_enrollment_orders);

        // Created before the adapter below so that the adapter keeps this exact list.
        enrollmentHistorys = new ArrayList<>();

        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_list_view, null);
        headerListView = header.findViewById(R.id.header_list_view);
        headerList = new ArrayList<>();
        adapter = new MarketingOrderAdapter(getActivity(), headerList);
        headerListView.setAdapter(adapter);

        header2 = LayoutInflater.from(getActivity()).inflate(R.layout.header_list_view2, null);
        headerListView2 = header2.findViewById(R.id.header_list_view2);
        headerList2 = new ArrayList<>();
        adapter2 = new GroupBuyOrderAdapter(getActivity(), headerList2);
        headerListView2.setAdapter(adapter2);


        // The headers are added before setAdapter and in this order. That is what gives
        // onItemClick its offset of two.
        listview_enrollment_orders.addHeaderView(header);
        listview_enrollment_orders.addHeaderView(header2);

        enrollmentOrdersAdapter = new EnrollmentOrdersAdapter(getActivity(), enrollmentHistorys);

        listview_enrollment_orders.setAdapter(enrollmentOrdersAdapter);
    }

    /**
     * Adds the body fields for the API being requested, then sends it through loadData(mParam).
     * Order ids come from fields that the calling handler has already set. Example: a tap on
     * cancel sets orderId, so POST_ENROLLMENT_CANCEL_ORDER carries that row's id.
     */
    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case POST_QUERY_EXPIRE_TIME:
                mParam.addParam("orderId",orderId);
                break;
            case POST_FETCH_MY_COUPONS:
                // Mode 1 asks with fetchType 0 and any other mode with fetchType 2. Both send
                // takeCount 30 and an empty takenId.
                if(from ==1){
                mParam.addParam("fetchType",0);}
                else{
                    mParam.addParam("fetchType",2);
                }
                mParam.addParam("takeCount",30);
                mParam.addParam("takenId","");
                break;
            case POST_FETCH_MY_GROUP_BUY_LIST:
                // Both modes send the driving school id from F. The second mode also sends state
                // 0.
                if (from ==1){
                    mParam.addParam("schoolId", F.drivingSchoolId);
                }else{
                    mParam.addParam("schoolId", F.drivingSchoolId);
                    mParam.addParam("state", 0);
                }
                break;
            case POST_PREFERENTIA_FETCH_MY_COUPONS:
                // Mode 1 sends only the school id. The other mode sends only state 7 and no school
                // id.
                if(from ==1){
                    mParam.addParam("schoolId", F.drivingSchoolId);
                }else{
                    mParam.addParam("state", 7);
                }
                break;
            case POST_ENROLLMENTORDERS:
                // A fresh list is built on each call, so repeated refreshes do not pile up
                // duplicate codes. Mode 1 sends no status filter at all.
                if(from !=1){
                    oderStatusList = new ArrayList<>();
                    oderStatusList.add("18");
                    oderStatusList.add("2");
                    mParam.addParam("oderStatusList", oderStatusList);
                }
                break;
            case POST_ENROLLMENTORDERS_DETAIL:
                mParam.addParam("orderId", orderId);
                break;
            // The refund and remove requests both use marketingOrderId, which the header delete
            // handlers set.
            case ORDER_APPLY_REFUND: // 营销课程申请退款
                mParam.addParam("orderId", marketingOrderId);
                break;
            case POST_ENROLLMENT_CANCEL_ORDER: // 撤销报名
                mParam.addParam("orderId", orderId);
                break;
            case POST_ORDER_REMOVE:
                mParam.addParam("orderId", marketingOrderId);
                break;
            default:
                break;
        }
        loadData(mParam);
    }

    /**
     * Wires the continue-signup button, row taps and the delete callbacks of both header adapters.
     * It needs initView to have run first.
     */
    private void setListener() {
        int[] ids = {R.id.go_on_signup};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        listview_enrollment_orders.setOnItemClickListener(this);

        //删除附加营销课程订单Listener
        adapter.setOnMarketingClickListener(new MarketingOrderAdapter.OnMarketingClickListener() {
            @Override
            public void onDelete(String orderId, int position) {
                marketingOrderId = orderId;
                marketingPosition = position;
                headerCount =1;
                L.d("listOrder", "1---:" + marketingPosition);
                final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                dialog.setLeftButton("取消");
                dialog.setRightButton("确定");
                TextView ms=new TextView(getActivity());
                ms.setGravity(Gravity.CENTER);
                ms.setTextSize(16);
                ms.setText("是否取消该订单");
                ms.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dialog.addContentView(ms);
                dialog.setOnNewClickListener(new OnNewClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // The request reads marketingOrderId at send time. A second delete tapped
                        // before the first confirms would replace the id and the position.
                        loadData(API.POST_ORDER_REMOVE, false);
                    }
                });
                dialog.show();
            }
        });
        //删除团购课程订单Listener
        adapter2.setOnMarketingClickListener(new GroupBuyOrderAdapter.OnMarketingClickListener() {

            @Override
            public void onDelete(String groupBuyOrderId, int position) {
                marketingOrderId = groupBuyOrderId;
                marketingPosition = position;
                headerCount =2;
                L.d("listOrder", "2---:" + marketingPosition);
                final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                dialog.setLeftButton("取消");
                dialog.setRightButton("确定");
                TextView ms=new TextView(getActivity());
                ms.setGravity(Gravity.CENTER);
                ms.setTextSize(16);
                ms.setText("是否取消该订单");
                ms.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                dialog.addContentView(ms);
                dialog.setOnNewClickListener(new OnNewClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        loadData(API.POST_ORDER_REMOVE, false);
                    }
                });
                dialog.show();
            }

        });

    }

    /**
     * Row adapter for enrollment orders. It keeps a reference to the list it is given, which is
     * the fragment's enrollmentHistorys.
     */
    class EnrollmentOrdersAdapter extends BaseAdapter {

        private Context mContext;

        private List<EnrollmentOrders.Data.EnrollmentHistory> enrollmentHistory;

        public EnrollmentOrdersAdapter(Context context, List<EnrollmentOrders.Data.EnrollmentHistory> orders) {
            mContext = context;
            enrollmentHistory = orders;
        }

        @Override
        public int getCount() {
            return enrollmentHistory.size();
        }

        @Override
        public Object getItem(int i) {
            return enrollmentHistory.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row index is used as the id. onItemClick does not use it and works from the
            // position instead.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // The ViewHolder is created once for each inflated view and kept in its tag, so
            // recycled views skip the findViewById lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_order_enrollment, null);

                viewHolder = new ViewHolder();
                viewHolder.text_second_pay_time = (TextView) convertView.findViewById(R.id.text_second_pay_time);
                viewHolder.text_pay_time = (TextView) convertView.findViewById(R.id.text_pay_time);
                viewHolder.text_phone_num = convertView.findViewById(R.id.text_phone_num);
                viewHolder.text_orderid = convertView.findViewById(R.id.text_orderid);
                viewHolder.text_name = convertView.findViewById(R.id.text_name);
                viewHolder.text_realPrice = (TextView) convertView.findViewById(R.id.text_realPrice);
                viewHolder.text_allAmount = (TextView) convertView.findViewById(R.id.text_allAmount);
                viewHolder.text_need_pay_price = (TextView) convertView.findViewById(R.id.text_need_pay_price);
                viewHolder.text_trainpricename = (TextView) convertView.findViewById(R.id.text_trainpricename);
                viewHolder.text_statustxt = (TextView) convertView.findViewById(R.id.text_statustxt);
                viewHolder.btn_delete = (TextView) convertView.findViewById(R.id.btn_delete);
                viewHolder.btn_submit = (TextView) convertView.findViewById(R.id.btn_submit);
                viewHolder.btn_cancel = (TextView) convertView.findViewById(R.id.btn_cancel);
                viewHolder.btn_up_photo = (TextView) convertView.findViewById(R.id.btn_up_photo);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.layout_submit = (LinearLayout) convertView.findViewById(R.id.layout_submit);
                viewHolder.layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);
                viewHolder.layout_allAmount = (LinearLayout) convertView.findViewById(R.id.layout_allAmount);
                viewHolder.layout_need_pay_price = (LinearLayout) convertView.findViewById(R.id.layout_need_pay_price);
                viewHolder.btn_update_info = (TextView) convertView.findViewById(R.id.btn_update_info);
                viewHolder.btn_sign_name = (TextView) convertView.findViewById(R.id.btn_sign_name);
                viewHolder.btn_pay_second = (TextView) convertView.findViewById(R.id.btn_pay_second);
                viewHolder.layout_pay_time = (LinearLayout) convertView.findViewById(R.id.layout_pay_time);
                viewHolder.layout_second_pay_time = (LinearLayout) convertView.findViewById(R.id.layout_second_pay_time);
                viewHolder.layout_real_price = (LinearLayout) convertView.findViewById(R.id.layout_real_price);
                viewHolder.layout_pay_type = (LinearLayout) convertView.findViewById(R.id.layout_pay_type);
                viewHolder.text_pay_type = (TextView) convertView.findViewById(R.id.text_pay_type);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.text_phone_num.setText(enrollmentHistory.get(position).getPhoneNum());
            viewHolder.text_trainpricename.setText(enrollmentHistory.get(position).getTrainPriceName());
            viewHolder.text_orderid.setText(enrollmentHistory.get(position).getOrderId());
            viewHolder.text_name.setText(enrollmentHistory.get(position).getName());
            viewHolder.text_realPrice.setText("￥" + enrollmentHistory.get(position).getPaymentAmount());
            viewHolder.text_allAmount.setText("￥" + enrollmentHistory.get(position).getSkuPrice());
            viewHolder.tv_time.setText(enrollmentHistory.get(position).getCreated());

            // The status picks one of four layouts: 1, 2 (pay now), 18 (second payment) or any
            // other value.
            int status = enrollmentHistory.get(position).getStatus();

            // These three buttons follow server flags on the order rather than the status. Each is
            // set on every bind, so recycled rows cannot keep an old state.
            viewHolder.btn_cancel.setVisibility(enrollmentHistory.get(position).isCanCancelOrder()?View.VISIBLE:View.GONE);

            viewHolder.btn_update_info.setVisibility(enrollmentHistory.get(position).isNeedUpdateInfo()?View.VISIBLE:View.GONE);

            viewHolder.btn_sign_name.setVisibility(enrollmentHistory.get(position).isCanSignContract()?View.VISIBLE:View.GONE);

            viewHolder.text_pay_time.setText(enrollmentHistory.get(position).getPayTime());
            viewHolder.text_second_pay_time.setText(enrollmentHistory.get(position).getSecondPayTime());

            // These rows hide only when the time is null. An empty string still shows the row with
            // no text.
            viewHolder.layout_pay_time.setVisibility(enrollmentHistory.get(position).getPayTime()!=null?View.VISIBLE:View.GONE);
            viewHolder.layout_second_pay_time.setVisibility(enrollmentHistory.get(position).getSecondPayTime()!=null?View.VISIBLE:View.GONE);

            // TextUtils.isEmpty treats null and "" alike, so the pay-type row hides in both cases.
            viewHolder.layout_pay_type.setVisibility(TextUtils.isEmpty(enrollmentHistory.get(position).getPayTypeTxt())?View.GONE:View.VISIBLE);
            viewHolder.text_pay_type.setText(enrollmentHistory.get(position).getPayTypeTxt());


            // Status 1 shows no actions. The second amount is written to text_need_pay_price, but
            // both that text and its layout are hidden.
            if (status == 1 ) {
                viewHolder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getSecondAmount());
                viewHolder.btn_pay_second.setVisibility(View.GONE);
                viewHolder.layout_need_pay_price.setVisibility(View.GONE);
                viewHolder.layout_content.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.text_statustxt.setTextColor(getResources().getColor(R.color.order_text_black));
                viewHolder.text_statustxt.setText(enrollmentHistory.get(position).getStatusTxt());
                viewHolder.btn_submit.setVisibility(View.GONE);
                viewHolder.btn_delete.setVisibility(View.GONE);
                viewHolder.layout_submit.setVisibility(View.GONE);
                viewHolder.text_need_pay_price.setVisibility(View.GONE);
            } else if(status == 2){
                viewHolder.btn_pay_second.setVisibility(View.GONE);
                viewHolder.layout_need_pay_price.setVisibility(View.VISIBLE);
                viewHolder.text_need_pay_price.setVisibility(View.VISIBLE);
                viewHolder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getPaymentAmount());

                viewHolder.layout_content.setBackgroundColor(getResources().getColor(R.color.online_order_item_bg));
                viewHolder.text_statustxt.setTextColor(getResources().getColor(R.color.tvTitle));
                viewHolder.text_statustxt.setText(enrollmentHistory.get(position).getStatusTxt());
                viewHolder.btn_delete.setVisibility(View.GONE);
                viewHolder.btn_submit.setVisibility(View.VISIBLE);
                viewHolder.layout_submit.setVisibility(View.VISIBLE);
                //确定并支付
                viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The values are read at tap time through the final position. They are
                        // written into fields and then copied into the bundle for
                        // ConfirmPaymentActivity.
                        isMotorbike = enrollmentHistory.get(position).getIsMotorbike();
                        drivingSchoolId = enrollmentHistory.get(position).getDrivingSchoolId();
                        orderId = enrollmentHistory.get(position).getOrderId();
                        // getPaymentAmount must be a numeric string here, since Float.parseFloat
                        // throws on null or non-numeric text.
                        realprice = Float.parseFloat(enrollmentHistory.get(position).getPaymentAmount());
                        expireTime = enrollmentHistory.get(position).getExpireTime();
                        originalPrice = "￥"+enrollmentHistory.get(position).getOriginalPrice();
                        jdBaiTiaoRealPrice = "￥"+enrollmentHistory.get(position).getJdBaiTiaoRealPrice();
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",orderId);
                        bundle.putString("expireTime",expireTime);
                        bundle.putString("jdBaiTiaoRealPrice",jdBaiTiaoRealPrice);
                        bundle.putString("originalPrice",originalPrice);
                        bundle.putFloat("realprice",realprice);
                        bundle.putInt("drivingSchoolId",drivingSchoolId);
                        bundle.putInt("isMotorbike",isMotorbike);
                        //订单列表，营销课程待支付点击详情需要传递教务手机号和名称
                        bundle.putString("coach_phone", enrollmentHistorys.get(position).getComeFromInfo());
                        bundle.putString("service_md_name", enrollmentHistorys.get(position).getAdmissionDepartmentName());
                        bundle.putBoolean("canSignContract", enrollmentHistorys.get(position).isCanSignContract());

                        bundle.putString("contractTemplate",enrollmentHistorys.get(position).getContractTemplate());
                        bundle.putBoolean("fromOderList",true);
                        switchActivity(ConfirmPaymentActivity.class, bundle);
                    }
                });


            }else if(status == 18){
                viewHolder.layout_need_pay_price.setVisibility(View.VISIBLE);
                viewHolder.btn_pay_second.setVisibility(View.VISIBLE);
                viewHolder.text_need_pay_price.setVisibility(View.VISIBLE);
                viewHolder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getSecondAmount());

                viewHolder.layout_content.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.text_statustxt.setText(enrollmentHistory.get(position).getStatusTxt());
                viewHolder.text_statustxt.setTextColor(getResources().getColor(R.color.tvTitle));

                viewHolder.btn_submit.setVisibility(View.GONE);

                viewHolder.btn_delete.setVisibility(View.GONE);
                viewHolder.layout_submit.setVisibility(View.GONE);
            } else {
                viewHolder.layout_need_pay_price.setVisibility(View.GONE);
                viewHolder.btn_pay_second.setVisibility(View.GONE);
                viewHolder.layout_content.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.text_statustxt.setText(enrollmentHistory.get(position).getStatusTxt());
                viewHolder.text_statustxt.setTextColor(getResources().getColor(R.color.order_text_black));
                viewHolder.btn_submit.setVisibility(View.GONE);
                viewHolder.btn_delete.setVisibility(View.GONE);
                viewHolder.layout_submit.setVisibility(View.GONE);
                viewHolder.text_need_pay_price.setVisibility(View.GONE);
            }

            // Opens photo upload with request code 37. onActivityResult refreshes the lists only
            // when that request returns result code 1000.
            viewHolder.btn_up_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isMotorbike = enrollmentHistory.get(position).getIsMotorbike();
                    orderId = enrollmentHistory.get(position).getOrderId();
                    String applicationTypeId = enrollmentHistory.get(position).getApplicationTypeId();
                    String nativeNamedt = enrollmentHistory.get(position).getNativeNamedt();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",orderId);
                    bundle.putInt("isMotorbike",isMotorbike);
                    bundle.putString("applicationTypeId",applicationTypeId);
                    bundle.putString("nativeNamedt",nativeNamedt);
                    switchActivityForResult(AddPhotoActivity.class,37,bundle);
                }
            });

            // True when all seven action buttons are hidden, in which case the action bar
            // collapses. It is computed after all the visibility changes above, so it sees this
            // order's final state.
            boolean visible = Utils.isViewHide(viewHolder.btn_delete) && Utils.isViewHide(viewHolder.btn_submit) && Utils.isViewHide(viewHolder.btn_cancel)&& Utils.isViewHide(viewHolder.btn_up_photo)
                    &&Utils.isViewHide(viewHolder.btn_update_info)&&Utils.isViewHide(viewHolder.btn_pay_second)&&Utils.isViewHide(viewHolder.btn_sign_name);

            if(visible){
                viewHolder.layout_submit.setVisibility(View.GONE);
            }else{
                viewHolder.layout_submit.setVisibility(View.VISIBLE);
            }

            //撤销报名
            viewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the order id before the request, because initParams reads orderId when
                    // it builds the cancel body. On success the response refreshes every list.
                    orderId = enrollmentHistory.get(position).getOrderId();
                    clickPosition = position;
                    loadData(API.POST_ENROLLMENT_CANCEL_ORDER, true);
                }
            });

            // Enrollment template 2 hides the real-price row. The same value sends a row tap to
            // OnlineOrderDetailForGaoAnActivity.
            if (enrollmentHistory.get(position).getEnrollmentTemplate() == 2) {
                Utils.hideViewIfNeed(viewHolder.layout_real_price);
            } else {
                Utils.showViewIfNeed(viewHolder.layout_real_price);
            }
            //完善信息
            viewHolder.btn_update_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the contract flags, order id and department name to
                    // OnlineSignUpSuccessActivity, which is opened with no request code, so no
                    // result comes back here.
                    Bundle mData = new Bundle();
                    mData.putBoolean("canSignContract", enrollmentHistorys.get(position).isCanSignContract());
                    String contractTemplate = enrollmentHistorys.get(position).getContractTemplate();
                    String enrollmentOrderList = enrollmentHistorys.get(position).getOrderId();
                    mData.putString("contractTemplate", contractTemplate);
                    mData.putString("orderId", enrollmentOrderList);
                    mData.putString("service_md_name", enrollmentHistorys.get(position).getAdmissionDepartmentName());

                    switchActivity(OnlineSignUpSuccessActivity.class, mData);
                }
            });

            //立即签约
            viewHolder.btn_sign_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderId = enrollmentHistory.get(position).getOrderId();
                    // The contract-preview response uses the orderId saved here, so a list
                    // refresh before that response arrives does not change the order.
                    clickPosition = position;

                    // The contract request is sent only after both storage permissions are
                    // granted. Before that, the image, download and web-app folders from F are
                    // created if they do not exist. If the permissions are refused, only a toast
                    // shows.
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    File folder = new File(F.imagesFolder);
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }

                                    File downloadFolder = new File(F.downloadFolder);
                                    if (!downloadFolder.exists()) {
                                        downloadFolder.mkdirs();
                                    }

                                    File webAppFolder = new File(F.webappFolder);
                                    if (!webAppFolder.exists()) {
                                        webAppFolder.mkdirs();
                                    }

                                    loadData(API.POST_ENROLLMENT_CONTRACT_PREVIEW, true);
                                } else {
                                    showToast("没有权限，请去设置页面手动开启app的手机储存权限");
                                }
                            });
                }
            });

            viewHolder.btn_pay_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes both amounts and both order ids to ConfirmPaymentSecondActivity. The
                    // flag fromOderList marks that the screen came from this list.
                    Bundle mData = new Bundle();
                    mData.putDouble("firstAmount", enrollmentHistorys.get(position).getFirstAmount()); // 第一笔尾款支付金额
                    mData.putDouble("secondAmount", enrollmentHistorys.get(position).getSecondAmount()); // 第二笔尾款支付金额
                    mData.putString("secondOrderId", enrollmentHistorys.get(position).getSecondOrderId()); // 第二笔尾款订单ID
                    mData.putString("orderId", enrollmentHistorys.get(position).getOrderId()); // 第一笔订单ID
                    mData.putBoolean("fromOderList",true);
                    switchActivity(ConfirmPaymentSecondActivity.class, mData);
                }
            });

            return convertView;
        }

        /**
         * Caches the row's views. Each one is looked up once when the row view is inflated.
         */
        class ViewHolder {
            TextView text_name;
            TextView text_realPrice;
            TextView text_allAmount;
            TextView text_need_pay_price;
            TextView text_orderid;
            TextView text_trainpricename;
            TextView text_phone_num;
            TextView text_statustxt;
            TextView btn_delete;
            TextView btn_submit;
            TextView btn_cancel;
            TextView btn_up_photo;
            TextView tv_time;
            LinearLayout layout_real_price;
            LinearLayout layout_submit;
            LinearLayout layout_content;
            LinearLayout layout_allAmount;
            LinearLayout layout_need_pay_price;
            TextView btn_update_info;
            TextView btn_sign_name;
            TextView btn_pay_second;
            LinearLayout layout_pay_time;
            LinearLayout layout_second_pay_time;
            TextView text_pay_time;
            TextView text_second_pay_time;
            LinearLayout layout_pay_type;
            TextView text_pay_type;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_on_signup:

                Bundle bundle = getActivity().getIntent().getExtras();
                if (bundle == null) bundle = null;
                switchActivity(CarChooseActivity.class, bundle);

                break;
        }
    }
    /**
     * Refreshes only for request 37, the photo upload, with result 1000. Other results leave the
     * lists as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 1000 && requestCode == 37){
            onRefreshList();
        }
    }


    /**
     * 刷新列表
     */
    protected void onRefreshList() {
        // The lists are cleared and the adapters notified before the request, so old rows vanish
        // at once. The list then scrolls to the top and the chain starts with
        // POST_ENROLLMENTORDERS.
        headerList.clear();
        headerList2.clear();
        enrollmentHistorys.clear();
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        enrollmentOrdersAdapter.notifyDataSetChanged();
        listview_enrollment_orders.setSelection(0);
        loadData(API.POST_ENROLLMENTORDERS, true);
    }

    /**
     * Reloads every time the fragment resumes, so changes made in activities opened from here show
     * on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefreshList();
    }

    /**
     * Handles each response by API. A null result is dropped with no UI change, and that also
     * stops the refresh chain at that step.
     */
    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) return;
        switch (api) {
            case POST_ORDER_REMOVE:
                //删除营销课程订单
                Result result1 = fromJson(result, Result.class);
                showToast(result1.getFriendlyMessage());
                // On failure, the toast has already shown and headerCount keeps its value. The
                // lists are left as they are.
                if (!result1.isSuccess()){
                    return;
                }else{
                    // Example: deleting the second group-buy item sets headerCount 2 and
                    // marketingPosition 1, so headerList2.remove(1) runs here.
                    if (headerCount == 1){
                        headerList.remove(marketingPosition);
                    }else if(headerCount ==2){
                        headerList2.remove(marketingPosition);
                    }
                }
                headerCount =0;
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                break;
            case ORDER_APPLY_REFUND:
                // 申请退营销课程订单
                Result result2 = fromJson(result, Result.class);
                // Only the success flag is checked. The UI does not change in either case.
                if(!result2.isSuccess()){
                    return;
                }

                break;
            // Last step of the refresh chain. By now the enrollment and group-buy responses have
            // filled their lists, so this is where the empty-order view is chosen.
            case POST_PREFERENTIA_FETCH_MY_COUPONS:

                ResultMyCoupons myCoupons = fromJson(result, ResultMyCoupons.class);

                // On failure, only the marketing header hides. The empty-order view keeps its last
                // state.
                if(!myCoupons.isSuccess()){
                    headerListView.setVisibility(View.GONE);
                    return;
                }

                List<ResultMyCoupons.DataBean.ItemsBean> itemslist = myCoupons.getData().getItems();

                headerList.clear();
                headerList.addAll(itemslist);
                if(headerList.size() >0) {
                    headerListView.setVisibility(View.VISIBLE);
                }else{
                    headerListView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();

                // The empty view shows only when all three lists are empty. Example: zero
                // enrollments, zero group-buy items and zero marketing items shows
                // order_no_detail.
                if(enrollmentHistorys.size() <= 0 && headerList.size() <= 0 && headerList2.size() <= 0){
                    order_no_detail.setVisibility(View.VISIBLE);
                }else{
                    order_no_detail.setVisibility(View.GONE);
                }
                enrollmentOrdersAdapter.notifyDataSetChanged();
                break;
            case POST_ENROLLMENTORDERS:
                //获取会员报名报名订单
                loadData(API.POST_FETCH_MY_GROUP_BUY_LIST, false);

                EnrollmentOrders orders = fromJson(result, EnrollmentOrders.class);
                enrollmentHistorys.clear();
                // A response with no data leaves the enrollment list empty.
                if (orders != null && orders.getData() != null && orders.getData().getEnrollmentHistorys() != null) {
                    enrollmentHistorys.addAll(orders.getData().getEnrollmentHistorys());
                }
                enrollmentOrdersAdapter.notifyDataSetChanged();

                // The count covers enrollment rows only, not the two header lists.
                int size = enrollmentHistorys.size();
                text_record_count.setText("您共有" + size + "次报名记录");
                break;


            case POST_FETCH_MY_GROUP_BUY_LIST:
                //获取团体报名记录
                loadData(API.POST_PREFERENTIA_FETCH_MY_COUPONS, false);

                ResultGroupBuyList enrollmentResult = fromJson(result, ResultGroupBuyList.class);
                // On failure, or when the data is null or empty, the group-buy list is cleared and
                // its header hidden. A stale list from an earlier load cannot stay on screen.
                if (!enrollmentResult.isSuccess()) {
                    headerList2.clear();
                    adapter2.notifyDataSetChanged();
                    headerListView2.setVisibility(View.GONE);
                    return;
                }

                if(enrollmentResult.getData() == null || enrollmentResult.getData().getItems() == null || enrollmentResult.getData().getItems().size() == 0){
                    headerList2.clear();
                    adapter2.notifyDataSetChanged();
                    headerListView2.setVisibility(View.GONE);
                    return;
                }
                List<ResultGroupBuyList.DataBean.ItemsBean> itemlist = enrollmentResult.getData().getItems();
                headerList2.clear();
                headerList2.addAll(itemlist);
                if(headerList2.size() >0) {
                    headerListView2.setVisibility(View.VISIBLE);
                }
                adapter2.notifyDataSetChanged();
                enrollmentOrdersAdapter.notifyDataSetChanged();
                break;


            case POST_ENROLLMENT_CANCEL_ORDER: {// 撤销报名

                Result baseResult = fromJson(result, Result.class);
                // Both outcomes show the server message. Only success refreshes the lists, so the
                // cancelled order shows its new state.
                if (baseResult.isSuccess()) {
                    showToast(baseResult.getFriendlyMessage());
                    onRefreshList();
                } else {
                    showToast(baseResult.getFriendlyMessage());
                }

            }
            break;
            // Answers the sign button. It uses the orderId saved at tap time and opens
            // GroupBuyUploadPdfActivity with the returned contract URL as contractTemplate.
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                // 获取合同
                ResultMayaUploadSignature resultMaya = fromJson(result, ResultMayaUploadSignature.class);
                if (!resultMaya.isSuccess()) {
                    showToast(resultMaya.getFriendlyMessage());
                    return;
                }

                String url = resultMaya.getData().getContractUrl(); // 电子合同模板

                // Starts from the host activity's intent extras when there are any, so the keys
                // set below are added on top of those values.
                Bundle mData = (getActivity().getIntent().getExtras() == null)? new Bundle() : getActivity().getIntent().getExtras();
                mData.putString("orderId", orderId); // 订单ID

                mData.putString("title", "学车合同");
                mData.putString("contractTemplate", url);
                mData.putBoolean("showBackBtn", true);
                switchActivity(GroupBuyUploadPdfActivity.class, mData);
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_enrollment_orders;
    }

    /**
     * Opens the detail screen for a tapped enrollment row and passes the whole order as a
     * Serializable.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The list view has two header views (marketing orders, then group-buy orders), so list
        // position 2 is enrollment index 0. Example: tapping the third enrollment row gives i = 4,
        // position = 2. A tap on either header is no enrollment row.
        int position = i - 2;
        if (position < 0) {
            return;
        }
        L.d("listOrder", "0---:" + position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EnrollmentHistory", enrollmentHistorys.get(position));
        // Template 2 opens OnlineOrderDetailForGaoAnActivity, the same value that hides the
        // real-price row in getView. Every other template opens OnlineOrderDetailActivity.
        if (enrollmentHistorys.get(position).getEnrollmentTemplate() == 2){
            switchActivity(OnlineOrderDetailForGaoAnActivity.class, bundle);
        }else{
            switchActivity(OnlineOrderDetailActivity.class, bundle);
        }

    }
}
