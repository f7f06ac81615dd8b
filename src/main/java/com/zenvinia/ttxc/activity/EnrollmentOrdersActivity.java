/*
 * Shows the user's enrollment orders as a list topped by two embedded header lists, one of
 * coupon-type marketing orders and one of group-buy orders, and sends each row's buttons to
 * payment, photo upload, contract signing, info update, cancellation or a detail screen. Each
 * onResume clears all three lists and starts a chain of requests: the order-list response requests
 * the group-buy list, and that response requests the coupon list, so the three loads run one after
 * another. Click handlers store the chosen order's id and position in activity fields before
 * calling loadData. initParams copies those fields into the request, and disposeResult reads them
 * again when the answer arrives, so a field must be set before the loadData call that depends on
 * it.
 */
package com.zenvinia.ttxc.activity;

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
import com.zenvinia.ttxc.adapter.GroupBuyOrderAdapter;
import com.zenvinia.ttxc.adapter.MarketingOrderAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.RequestCode;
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

//报名订单
public class EnrollmentOrdersActivity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shows how many rows the last order-list response held; for example, 3 rows give the text
     * 您共有3次报名记录.
     */
    private TextView text_record_count;
    private ListView listview_enrollment_orders;
    /**
     * Assigned only by loadExtraData, from the serialized value under the "enrollmentOrders"
     * extra.
     */
    private EnrollmentOrders enrollmentOrders;
    /**
     * Backing list for the order rows. The same object is handed to EnrollmentOrdersAdapter, so
     * clearing or refilling it here changes what the adapter shows once notifyDataSetChanged runs.
     */
    private List<EnrollmentOrders.Data.EnrollmentHistory> enrollmentHistorys;
    private EnrollmentOrdersAdapter enrollmentOrdersAdapter;
    /**
     * Id of the header order the user confirmed for deletion; initParams sends it as orderId for
     * POST_ORDER_REMOVE.
     */
    private String marketingOrderId;
    /**
     * Index of that order inside headerList or headerList2 (headerCount picks which), removed
     * locally after a successful POST_ORDER_REMOVE.
     */
    private int marketingPosition;
    /**
     * Set to GONE when the coupon request fails or returns no items, and to VISIBLE when it
     * returns at least one.
     */
    private NoScrollListView headerListView;
    /**
     * Set to GONE when the group-buy request fails or returns no items, and to VISIBLE when items
     * arrive.
     */
    private NoScrollListView headerListView2;
    private MarketingOrderAdapter adapter;
    /**
     * Coupon-result items shown in the first header through MarketingOrderAdapter; refilled on
     * each successful coupon response.
     */
    private List<ResultMyCoupons.DataBean.ItemsBean> headerList;
    //团购类
    private List<ResultGroupBuyList.DataBean.ItemsBean> headerList2;
    private GroupBuyOrderAdapter adapter2;
    private int listposition;
    private String coachPhone = null;

    private int from = 1;
    //标签
    private String label;
    /**
     * Marks where a pending deletion came from: 1 for headerList, 2 for headerList2, 0 for none.
     * It is reset to 0 after a successful removal, so a later success with 0 removes nothing.
     */
    private int headerCount = 0;
    //报名传orderId
    private String orderId;
    private String expireTime;

    //点击of position
    private int clickPosition;
    /**
     * Kept apart from orderId so that later row clicks which overwrite orderId do not change which
     * contract is opened.
     */
    private String contractOrderId;
    private String originalPrice;
    private String jdBaiTiaoRealPrice;
    private int drivingSchoolId;
    private int isMotorbike;
    private float realprice;//实付价格

    @Override
    protected void init() {
        // initView must run first, because setListener registers callbacks on adapter and
        // adapter2, which initView creates.
        initView();
        setListener();
    }

    private void initView() {
        text_record_count = (TextView) findViewById(R.id.text_record_count);
        listview_enrollment_orders = (ListView) findViewById(R.id.listview_enrollment_orders);
        enrollmentHistorys = new ArrayList<>();
        // Inflated with a null parent because it becomes a list header; its NoScrollListView shows
        // headerList through MarketingOrderAdapter.
        View view = LayoutInflater.from(this).inflate(R.layout.header_list_view, null);
        headerListView = (NoScrollListView) view.findViewById(R.id.header_list_view);
        headerList = new ArrayList<>();
        adapter = new MarketingOrderAdapter(this, headerList);
        headerListView.setAdapter(adapter);

        //团购类
        View view2 = LayoutInflater.from(this).inflate(R.layout.header_list_view2, null);
        headerListView2 = (NoScrollListView) view2.findViewById(R.id.header_list_view2);
        headerList2 = new ArrayList<>();
        adapter2 = new GroupBuyOrderAdapter(this, headerList2);
        headerListView2.setAdapter(adapter2);

        // The order matters: the coupon header takes adapter position 0 and the group-buy header
        // takes position 1, which is the offset onItemClick subtracts. Headers are added before
        // setAdapter, as older Android versions require.
        listview_enrollment_orders.addHeaderView(view);
        listview_enrollment_orders.addHeaderView(view2);

        enrollmentOrdersAdapter = new EnrollmentOrdersAdapter(this, enrollmentHistorys);
        listview_enrollment_orders.setAdapter(enrollmentOrdersAdapter);
    }

    /**
     * Reads the serialized order data from the launching intent. With no extras it returns and
     * leaves enrollmentOrders null.
     */
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        enrollmentOrders = (EnrollmentOrders) bundle.getSerializable("enrollmentOrders");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_enrollment_orders;
    }

    @Override
    protected void initParams(MParam param) {
        // Fills each request from the fields the click handlers set beforehand, then sends it with
        // loadData(param). The group-buy and coupon requests carry the school id from F, and the
        // order-level requests carry orderId or, for removal, marketingOrderId.
        switch (param.getApi()) {
            case POST_FETCH_MY_GROUP_BUY_LIST:
                //团购类列表
                param.addParam("schoolId", F.drivingSchoolId);
                break;
            case POST_PREFERENTIA_FETCH_MY_COUPONS:
                param.addParam("schoolId", F.drivingSchoolId);
                break;
            //合同预览:
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                param.addParam("orderId", orderId);
                break;
            case ENROLLMENT_CONTINUEPAY:
                param.addParam("orderId", orderId);
                break;
            case POST_ENROLLMENT_CANCEL_ORDER:
                param.addParam("orderId", orderId);
                break;
            case POST_ORDER_REMOVE:
                param.addParam("orderId", marketingOrderId);
                break;
        }
        loadData(param);
    }

    private void setListener() {
        // Both buttons route to this activity's onClick, which switches on the view id.
        int[] ids = new int[]{R.id.go_on_signup, R.id.btn_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        listview_enrollment_orders.setOnItemClickListener(this);
        // A delete in the coupon header first records the order id, its position and headerCount
        // 1, then asks for confirmation. Only the right button (确定) sends POST_ORDER_REMOVE; the
        // left-button handler does nothing here.
        adapter.setOnMarketingClickListener(new MarketingOrderAdapter.OnMarketingClickListener() {
            @Override
            public void onDelete(String orderId, int position) {
                marketingOrderId = orderId;
                marketingPosition = position;
                headerCount = 1;

                L.d("listOrder", "1---:" + marketingPosition);
                CustomAlertDialog dialog = new CustomAlertDialog(EnrollmentOrdersActivity.this);
                dialog.setLeftButton("取消");
                dialog.setRightButton("确定");
                TextView content = new TextView(EnrollmentOrdersActivity.this);
                content.setGravity(Gravity.CENTER);
                content.setTextSize(16f);
                content.setText("是否取消该订单");
                content.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                dialog.addContentView(content);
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

        //团购类
        adapter2.setOnMarketingClickListener(new GroupBuyOrderAdapter.OnMarketingClickListener() {
            @Override
            public void onDelete(String orderId, int position) {
                marketingOrderId = orderId;
                marketingPosition = position;
                headerCount = 2;
                L.d("listOrder", "2---:" + marketingPosition);
                CustomAlertDialog dialog = new CustomAlertDialog(EnrollmentOrdersActivity.this);
                dialog.setLeftButton("取消");
                dialog.setRightButton("确定");
                TextView content = new TextView(EnrollmentOrdersActivity.this);
                content.setGravity(Gravity.CENTER);
                content.setTextSize(16f);
                content.setText("是否取消该订单");
                content.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                dialog.addContentView(content);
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

    @Override
    public void onClick(View v) {

        // btn_back behaves like the system back key; go_on_signup opens CarChooseActivity.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.go_on_signup:
                // Either branch leaves bundle equal to this activity's own extras, or null when
                // there are none, so the launch extras are passed on unchanged.
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    bundle = null;
                } else {
                    bundle = getIntent().getExtras();
                }
                switchActivity(CarChooseActivity.class, bundle);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCode.ADD_PHOTO:
                    onRefreshList();
                    break;
            }

        }
    }

    //更新列表
    protected void onRefreshList() {
        // Clears all three lists and notifies their adapters before the request is sent, so stale
        // rows disappear while loading. The GET_ENROLLMENTORDERS response then starts the
        // group-buy and coupon requests in turn.
        headerList.clear();
        headerList2.clear();
        enrollmentHistorys.clear();
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        enrollmentOrdersAdapter.notifyDataSetChanged();
        loadData(API.GET_ENROLLMENTORDERS, true);


    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshList();
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) return;
        switch (api) {
            case GET_ENROLLMENTORDERS:
                //获取订单列表
                loadData(API.POST_FETCH_MY_GROUP_BUY_LIST, false);
                EnrollmentOrders Orders = fromJson(result, EnrollmentOrders.class);
                // On missing data the order rows stay as onRefreshList left them (empty), and the
                // record count text is not updated.
                if (Orders == null || Orders.getData() == null || Orders.getData().getEnrollmentHistorys() == null) break;
                enrollmentHistorys.clear();
                enrollmentHistorys.addAll(Orders.getData().getEnrollmentHistorys());
                enrollmentOrdersAdapter.notifyDataSetChanged();
                int paySuccess = enrollmentHistorys.size();
                text_record_count.setText("您共有" + paySuccess + "次报名记录");
                break;
            case POST_FETCH_MY_GROUP_BUY_LIST:
                //团购列表
                //再请求优惠劵个数
                loadData(API.POST_PREFERENTIA_FETCH_MY_COUPONS, false);
                ResultGroupBuyList orderList = fromJson(result, ResultGroupBuyList.class);
                // A failed group-buy response empties and hides its header. Returning here ends
                // this call the same way break would.
                if (!orderList.isSuccess()) {
                    headerList2.clear();
                    adapter2.notifyDataSetChanged();
                    headerListView2.setVisibility(View.GONE);
                    return;
                }
                List<ResultGroupBuyList.DataBean.ItemsBean> items = new ArrayList<>();
                //判断是否存在
                if (orderList.getData() != null && orderList.getData().getItems() != null && orderList.getData().getItems().size() != 0) {
                    items = orderList.getData().getItems();
                    headerList2.clear();
                    headerList2.addAll(items);
                    if (headerList2.size() > 0) {
                        headerListView2.setVisibility(View.VISIBLE);
                    }
                    adapter2.notifyDataSetChanged();
                    enrollmentOrdersAdapter.notifyDataSetChanged();
                } else {
                    headerList2.clear();
                    adapter2.notifyDataSetChanged();
                    headerListView2.setVisibility(View.GONE);
                    return;
                }
                break;
            case POST_PREFERENTIA_FETCH_MY_COUPONS:
                ResultMyCoupons couponResult = fromJson(result, ResultMyCoupons.class);
                if (!couponResult.isSuccess()) {
                    headerListView.setVisibility(View.GONE);
                    return;
                }
                // A successful coupon response is expected to carry data and items. An empty item
                // list clears the header and hides it.
                List<ResultMyCoupons.DataBean.ItemsBean> items1 = couponResult.getData().getItems();
                headerList.clear();
                headerList.addAll(items1);
                if (headerList.size() > 0) {
                    headerListView.setVisibility(View.VISIBLE);
                } else {
                    headerListView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                enrollmentOrdersAdapter.notifyDataSetChanged();

                break;
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                // On failure the server's message is shown and no screen opens. On success the
                // contract URL is passed on as contractTemplate.
                ResultMayaUploadSignature signatureResult = fromJson(result, ResultMayaUploadSignature.class);
                if (!signatureResult.isSuccess()) {
                    showToast(signatureResult.getFriendlyMessage());
                    return;
                }
                String contractUrl = signatureResult.getData().getContractUrl();
                // The bundle starts from this activity's extras when there are any, so their keys
                // travel along. orderId, title, contractTemplate and showBackBtn are then added on
                // top, replacing same-named keys.
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                } else {
                    bundle = getIntent().getExtras();
                }
                // contractOrderId is set by the sign-contract button just before this preview
                // request, so it names the order whose contract was asked for even if the list is
                // reloaded in between.
                bundle.putString("orderId", contractOrderId);
                bundle.putString("title", "学车合同");
                bundle.putString("contractTemplate", contractUrl);
                bundle.putBoolean("showBackBtn", true);
                switchActivity(GroupBuyUploadPdfActivity.class, bundle);

                break;
            case POST_ENROLLMENT_CANCEL_ORDER:
                // The server's message is shown whether or not the cancel worked. Only success
                // reloads every list through onRefreshList.
                Result result1 = fromJson(result, Result.class);
                if (!result1.isSuccess()) {
                    showToast(result1.getFriendlyMessage());
                    return;
                }
                showToast(result1.getFriendlyMessage());
                onRefreshList();
                break;
            case POST_ORDER_REMOVE:
                // The message is always shown. On success the row at marketingPosition leaves the
                // list chosen by headerCount; for example, headerCount 2 with marketingPosition 0
                // removes the first group-buy item. Both header adapters are notified.
                Result removeResult = fromJson(result, Result.class);
                showToast(removeResult.getFriendlyMessage());
                if (!removeResult.isSuccess()) return;
                if (headerCount == 1) {
                    headerList.remove(marketingPosition);
                } else if (headerCount == 2) {
                    headerList2.remove(marketingPosition);
                }
                headerCount = 0;
                adapter.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has two header views (coupon list, then group-buy list) added in initView, so
        // adapter positions start at 2; subtracting 2 maps a click to an index in
        // enrollmentHistorys. Adding or removing a header means changing this offset. A click on
        // either header is no order row.
        int realpos = position - 2;
        if (realpos < 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("EnrollmentHistory", enrollmentHistorys.get(realpos));
        // Rows whose enrollmentTemplate is 2 open OnlineOrderDetailForGaoAnActivity; every other
        // value opens OnlineOrderDetailActivity. Both get the row under "EnrollmentHistory".
        if (enrollmentHistorys.get(realpos).getEnrollmentTemplate() == 2) {
            switchActivity(OnlineOrderDetailForGaoAnActivity.class, bundle);
        } else {
            switchActivity(OnlineOrderDetailActivity.class, bundle);
        }
    }

    /**
     * Binds the activity's enrollmentHistorys list, passed in as enrollmentHistory, so both names
     * refer to the same list. getItemId simply returns the position.
     */
    class EnrollmentOrdersAdapter extends BaseAdapter {

        private Context mContext;
        private List<EnrollmentOrders.Data.EnrollmentHistory> enrollmentHistory;

        public EnrollmentOrdersAdapter(Context context, List<EnrollmentOrders.Data.EnrollmentHistory> obj) {
            this.mContext = context;
            this.enrollmentHistory = obj;
        }

        @Override
        public int getCount() {
            return enrollmentHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return enrollmentHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when convertView is given and inflates a new one otherwise. Every
         * visibility is set again on each bind, because a recycled row keeps whatever state its
         * previous order left.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_order_enrollment, null);
                viewHolder = new ViewHolder();
                viewHolder.text_second_pay_time = (TextView) convertView.findViewById(R.id.text_second_pay_time);
                viewHolder.text_pay_time = (TextView) convertView.findViewById(R.id.text_pay_time);
                viewHolder.text_phone_num = (TextView) convertView.findViewById(R.id.text_phone_num);
                viewHolder.text_orderid = (TextView) convertView.findViewById(R.id.text_orderid);
                viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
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
                viewHolder.layout_real_price = (LinearLayout) convertView.findViewById(R.id.layout_real_price);
                viewHolder.btn_update_info = (TextView) convertView.findViewById(R.id.btn_update_info);
                viewHolder.btn_sign_name = (TextView) convertView.findViewById(R.id.btn_sign_name);
                viewHolder.btn_pay_second = (TextView) convertView.findViewById(R.id.btn_pay_second);
                viewHolder.layout_pay_time = (LinearLayout) convertView.findViewById(R.id.layout_pay_time);
                viewHolder.layout_second_pay_time = (LinearLayout) convertView.findViewById(R.id.layout_second_pay_time);
                viewHolder.layout_pay_type = (LinearLayout)convertView.findViewById(R.id.layout_pay_type);
                viewHolder.text_pay_type = (TextView)convertView.findViewById(R.id.text_pay_type);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.text_phone_num.setText(enrollmentHistory.get(position).getPhoneNum());
            viewHolder.text_trainpricename.setText(enrollmentHistory.get(position).getTrainPriceName());
            viewHolder.text_orderid.setText(enrollmentHistory.get(position).getOrderId());
            viewHolder.text_name.setText(enrollmentHistory.get(position).getName());
            viewHolder.text_realPrice.setText("¥" + enrollmentHistory.get(position).getPaymentAmount());
            viewHolder.text_allAmount.setText("¥" + enrollmentHistory.get(position).getSkuPrice());
            viewHolder.tv_time.setText(enrollmentHistory.get(position).getCreated());
            // The status chooses the price display, the background and the main action button. The
            // server flags read below decide the cancel, update and sign buttons, independent of
            // status.
            int status = enrollmentHistory.get(position).getStatus();
            //是否显示取消
            viewHolder.btn_cancel.setVisibility(
                    enrollmentHistory.get(position).isCanCancelOrder() ? View.VISIBLE : View.GONE);

            //是否显示更新信息资料
            viewHolder.btn_update_info.setVisibility(
                    enrollmentHistory.get(position).isNeedUpdateInfo() ? View.VISIBLE : View.GONE);
            //是否显示签约学车协议
            viewHolder.btn_sign_name.setVisibility(
                    enrollmentHistory.get(position).isCanSignContract() ? View.VISIBLE : View.GONE);

            //首次支付时间
            viewHolder.text_pay_time.setText(enrollmentHistory.get(position).getPayTime());
            viewHolder.text_second_pay_time.setText(enrollmentHistory.get(position).getSecondPayTime());
            // The pay-time rows hide only for null, so an empty string still shows a blank row.
            // The pay-type row uses TextUtils.isEmpty, so both null and "" hide it.
            viewHolder.layout_pay_time.setVisibility(enrollmentHistory.get(position).getPayTime()!=null?View.VISIBLE:View.GONE);
            viewHolder.layout_second_pay_time.setVisibility(enrollmentHistory.get(position).getSecondPayTime()!=null?View.VISIBLE:View.GONE);

            viewHolder.layout_pay_type.setVisibility(TextUtils.isEmpty(enrollmentHistory.get(position).getPayTypeTxt())?View.GONE:View.VISIBLE);
            viewHolder.text_pay_type.setText(enrollmentHistory.get(position).getPayTypeTxt());

            // Status 1 shows a plain white row with black status text and hides the amount-due
            // row, submit, delete and second-payment buttons. The second amount is still written
            // into the text, but the text stays hidden.
            if (status == 1) {
                viewHolder.text_need_pay_price.setText("¥" + enrollmentHistory.get(position).getSecondAmount());
                viewHolder.btn_pay_second.setVisibility(View.GONE);
                viewHolder.layout_need_pay_price.setVisibility(View.GONE);

                viewHolder.layout_content.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.text_statustxt.setTextColor(getResources().getColor(R.color.order_text_black));
                viewHolder.text_statustxt.setText(enrollmentHistory.get(position).getStatusTxt());
                viewHolder.btn_submit.setVisibility(View.GONE);
                viewHolder.btn_delete.setVisibility(View.GONE);
                viewHolder.layout_submit.setVisibility(View.GONE);
                viewHolder.text_need_pay_price.setVisibility(View.GONE);
            } else if (status == 2) {
                viewHolder.btn_pay_second.setVisibility(View.GONE);
                viewHolder.layout_need_pay_price.setVisibility(View.VISIBLE);
                viewHolder.text_need_pay_price.setVisibility(View.VISIBLE);
                viewHolder.text_need_pay_price.setText("¥" + enrollmentHistory.get(position).getPaymentAmount());

                viewHolder.layout_content.setBackgroundColor(getResources().getColor(R.color.online_order_item_bg));
                viewHolder.text_statustxt.setTextColor(getResources().getColor(R.color.tvTitle));
                viewHolder.text_statustxt.setText(enrollmentHistory.get(position).getStatusTxt());
                viewHolder.btn_delete.setVisibility(View.GONE);
                viewHolder.btn_submit.setVisibility(View.VISIBLE);
                viewHolder.layout_submit.setVisibility(View.VISIBLE);

                // This listener is attached only in the status-2 branch. Every other branch hides
                // btn_submit, so a listener left on a recycled row sits on a hidden button.
                viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the row's payment data into activity fields and then into the
                        // bundle. getPaymentAmount must be a numeric string: "1999.00" becomes
                        // 1999.0f, while a non-numeric value makes Float.parseFloat throw.
                        isMotorbike = enrollmentHistory.get(position).getIsMotorbike();
                        drivingSchoolId = enrollmentHistory.get(position).getDrivingSchoolId();
                        orderId = enrollmentHistory.get(position).getOrderId();
                        realprice = Float.parseFloat(enrollmentHistory.get(position).getPaymentAmount());
                        expireTime = enrollmentHistory.get(position).getExpireTime();
                        originalPrice = "¥" + enrollmentHistory.get(position).getOriginalPrice();
                        jdBaiTiaoRealPrice = "¥" + enrollmentHistory.get(position).getJdBaiTiaoRealPrice();

                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        bundle.putString("expireTime", expireTime);
                        bundle.putString("jdBaiTiaoRealPrice", jdBaiTiaoRealPrice);
                        bundle.putString("originalPrice", originalPrice);
                        bundle.putFloat("realprice", realprice);
                        bundle.putInt("drivingSchoolId", drivingSchoolId);
                        bundle.putInt("isMotorbike", isMotorbike);
                        // enrollmentHistorys and enrollmentHistory are the same list, so these
                        // reads use the same row as the lines above.
                        bundle.putString("coach_phone", enrollmentHistorys.get(position).getComeFromInfo());
                        bundle.putString("service_md_name", enrollmentHistorys.get(position).getAdmissionDepartmentName());
                        bundle.putBoolean("canSignContract", enrollmentHistorys.get(position).isCanSignContract());
                        bundle.putString("contractTemplate", enrollmentHistorys.get(position).getContractTemplate());
                        bundle.putBoolean("fromOderList", true);
                        switchActivity(ConfirmPaymentActivity.class, bundle);
                    }
                });

            } else if (status == 18) {
                // Status 18 shows the second amount as the amount due and shows btn_pay_second,
                // which opens ConfirmPaymentSecondActivity with both amounts.
                viewHolder.layout_need_pay_price.setVisibility(View.VISIBLE);
                viewHolder.btn_pay_second.setVisibility(View.VISIBLE);
                viewHolder.text_need_pay_price.setVisibility(View.VISIBLE);
                viewHolder.text_need_pay_price.setText("¥" + enrollmentHistory.get(position).getSecondAmount());
                viewHolder.layout_content.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.text_statustxt.setText(enrollmentHistory.get(position).getStatusTxt());
                viewHolder.text_statustxt.setTextColor(getResources().getColor(R.color.tvTitle));
                viewHolder.btn_submit.setVisibility(View.GONE);
                viewHolder.btn_delete.setVisibility(View.GONE);
                viewHolder.layout_submit.setVisibility(View.GONE);
            } else {
                // Any other status gets the plain white layout with no amount due and no submit or
                // second-payment button.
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
            // Opens the photo screen with startActivityForResult-style ADD_PHOTO, so a RESULT_OK
            // return reloads the lists in onActivityResult. It also overwrites the shared orderId
            // field.
            viewHolder.btn_up_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMotorbike = enrollmentHistory.get(position).getIsMotorbike();
                    orderId = enrollmentHistory.get(position).getOrderId();
                    String applicationTypeId = enrollmentHistory.get(position).getApplicationTypeId();
                    String nativeNamedt = enrollmentHistory.get(position).getNativeNamedt();

                    Bundle b = new Bundle();
                    b.putString("orderId", orderId);
                    b.putInt("isMotorbike", isMotorbike);
                    b.putString("applicationTypeId", applicationTypeId);
                    b.putString("nativeNamedt", nativeNamedt);
                    switchActivityForResult(AddPhotoActivity.class, RequestCode.ADD_PHOTO, b);
                }
            });
            // This decides the action bar's final visibility and overrides what the status branch
            // set. For example, a status-1 row whose order can be cancelled keeps the bar visible,
            // because btn_cancel is showing even though that branch hid the bar.
            if (Utils.isViewHide(viewHolder.btn_delete) &&
                    Utils.isViewHide(viewHolder.btn_submit) &&
                    Utils.isViewHide(viewHolder.btn_cancel) &&
                    Utils.isViewHide(viewHolder.btn_up_photo) &&
                    Utils.isViewHide(viewHolder.btn_update_info) &&
                    Utils.isViewHide(viewHolder.btn_pay_second)
                    && Utils.isViewHide(viewHolder.btn_sign_name)) {
                viewHolder.layout_submit.setVisibility(View.GONE);
            } else {
                viewHolder.layout_submit.setVisibility(View.VISIBLE);
            }
            // Stores the row's orderId (read by initParams) and its position, then sends the
            // cancel request. disposeResult reloads every list on success instead of editing this
            // row.
            viewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderId = enrollmentHistory.get(position).getOrderId();
                    clickPosition = position;
                    loadData(API.POST_ENROLLMENT_CANCEL_ORDER, true);
                }
            });
            // Rows with enrollmentTemplate 2 hide the real-price row, and all others show it,
            // matching the template split in onItemClick.
            if (enrollmentHistory.get(position).getEnrollmentTemplate() == 2) {
                Utils.hideViewIfNeed(viewHolder.layout_real_price);
            } else {
                Utils.showViewIfNeed(viewHolder.layout_real_price);
            }
            // Opens OnlineSignUpSuccessActivity with the row's contract flag, template, orderId
            // and department name; no shared fields are changed.
            viewHolder.btn_update_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("canSignContract", enrollmentHistorys.get(position).isCanSignContract());
                    bundle.putString("contractTemplate", enrollmentHistorys.get(position).getContractTemplate());
                    bundle.putString("orderId", enrollmentHistorys.get(position).getOrderId());
                    bundle.putString("service_md_name", enrollmentHistorys.get(position).getAdmissionDepartmentName());
                    switchActivity(OnlineSignUpSuccessActivity.class, bundle);
                }
            });
            // Sets orderId and contractOrderId before asking for storage permissions, so the later
            // preview request and its response use this row. When permission is granted, the
            // image, download and webapp folders from F are created if missing and the contract
            // preview is requested; when denied, only a toast is shown.
            viewHolder.btn_sign_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderId = enrollmentHistory.get(position).getOrderId();
                    clickPosition = position;
                    contractOrderId = orderId;
                    new RxPermissions(EnrollmentOrdersActivity.this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    File file = new File(F.imagesFolder);
                                    if (!file.exists()) file.mkdirs();
                                    file = new File(F.downloadFolder);
                                    if (!file.exists()) file.mkdirs();
                                    file = new File(F.webappFolder);
                                    if (!file.exists()) file.mkdirs();
                                    loadData(API.POST_ENROLLMENT_CONTRACT_PREVIEW, true);
                                } else {
                                    showToast("没有权限，请去设置页面手动开启app的手机储存权限");
                                }
                            });
                }
            });
            // Reads the first and second amounts and the second order id from the row at tap time,
            // then opens ConfirmPaymentSecondActivity marked as coming from the order list.
            viewHolder.btn_pay_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("firstAmount", enrollmentHistorys.get(position).getFirstAmount());
                    bundle.putDouble("secondAmount", enrollmentHistorys.get(position).getSecondAmount());
                    bundle.putString("secondOrderId", enrollmentHistorys.get(position).getSecondOrderId());
                    bundle.putString("orderId", enrollmentHistorys.get(position).getOrderId());
                    bundle.putBoolean("fromOderList", true);
                    switchActivity(ConfirmPaymentSecondActivity.class, bundle);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's views, found once when the row is inflated and reused through the
         * convertView tag on each later bind.
         */
        class ViewHolder {
            TextView text_second_pay_time;
            TextView text_pay_time;
            TextView text_phone_num;
            TextView text_orderid;
            TextView text_name;
            TextView text_realPrice;
            TextView text_allAmount;
            TextView text_statustxt;
            TextView text_need_pay_price;
            TextView text_trainpricename;
            TextView btn_delete, tv_time;
            TextView btn_submit;
            TextView btn_cancel, btn_up_photo;
            LinearLayout layout_submit, layout_content, layout_allAmount, layout_need_pay_price, layout_real_price;

            TextView btn_update_info, btn_sign_name, btn_pay_second;

            LinearLayout layout_pay_time,layout_second_pay_time,layout_pay_type;
            TextView text_pay_type;
        }
    }

}
