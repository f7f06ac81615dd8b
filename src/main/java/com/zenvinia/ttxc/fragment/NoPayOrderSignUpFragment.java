/*
 * Shows the user's enrollment orders whose status is 18 or 2, with a second list of orders from
 * another fetch placed above them as a list header. onRefreshList starts the chain: the
 * enrollment-orders result fills the main adapter and triggers the header fetch, and the header
 * result fills the header adapter and toggles the empty-state view. Row buttons and the header
 * delete dialog store an order id, and sometimes a row position, in fields before calling
 * loadData, because initParams reads those fields when building that API's request and
 * disposeResult later reads them back. Cancelling an order refreshes the whole list. Returning
 * from the photo screen with the expected result code also refreshes it.
 */
package com.zenvinia.ttxc.fragment;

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
import com.neusmart.common.view.NoScrollListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.AddPhotoActivity;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.ConfirmPaymentActivity;
import com.zenvinia.ttxc.activity.ConfirmPaymentSecondActivity;
import com.zenvinia.ttxc.activity.GroupBuyUploadPdfActivity;
import com.zenvinia.ttxc.activity.OnlineOrderDetailActivity;
import com.zenvinia.ttxc.activity.OnlineOrderDetailForGaoAnActivity;
import com.zenvinia.ttxc.activity.OnlineSignUpSuccessActivity;
import com.zenvinia.ttxc.adapter.MarketingOrderAdapter2;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultMayaUploadSignature;
import com.zenvinia.ttxc.result.ResultPostMyOrder;
import com.zenvinia.ttxc.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the click listener for the continue-signup button and the item listener for the
 * main list. Every server response for the APIs listed in initParams comes back through
 * disposeResult.
 */
public class NoPayOrderSignUpFragment extends DataLoadFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Empty-state layout, shown only when both the enrollment list and the header list are empty
     * after the header fetch.
     */
    private LinearLayout order_no_detail;

    /**
     * Shows the number of enrollment records loaded in the last refresh.
     */
    private TextView text_record_count;
    private ListView listview_enrollment_orders;
    /**
     * Order id shared by the cancel, continue-pay and contract-preview requests; each row button
     * overwrites it just before its loadData call.
     */
    private String orderId;
    /**
     * Backing list for the main adapter; the adapter keeps this same list instance, so
     * clear/addAll here followed by notifyDataSetChanged updates the rows.
     */
    private List<EnrollmentOrders.Data.EnrollmentHistory> enrollmentHistorys;
    private EnrollmentOrdersAdapter enrollmentOrdersAdapter;
    private String coachPhone = null;
    /**
     * Row index of the last cancel or sign click; the contract-preview result uses it to pick the
     * order id for the next screen.
     */
    private int clickPosition;

    private NoScrollListView headerListView;
    private MarketingOrderAdapter2 adapter;
    /**
     * Backing list for the header adapter; the fetch result replaces its contents and a successful
     * remove deletes one entry in place.
     */
    private List<ResultPostMyOrder.Data.Items> headerList;
    /**
     * Status filter sent with the enrollment-orders request; initParams rebuilds it on each
     * request, so its contents are always exactly "18" and "2".
     */
    private ArrayList<String> oderStatusList = new ArrayList<>();
    /**
     * Set by the header delete callback and read by initParams for the remove and refund requests;
     * marketingPosition is the header row to drop once removal succeeds.
     */
    private String marketingOrderId;
    private int marketingPosition;

    /**
     * Scratch values copied from a row when its submit button is tapped and then packed into the
     * payment bundle.
     */
    private int drivingSchoolId;
    private int isMotorbike;
    private String originalPrice;
    private Float realprice;
    private String expireTime;
    private String jdBaiTiaoRealPrice;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_enrollment_orders;
    }

    @Override
    protected void init() {
        // Views and adapters must exist before listeners are attached and before the first load,
        // because disposeResult writes into both adapters.
        initView();
        setListener();
        onRefreshList();
    }

    private void initView() {
        order_no_detail = (LinearLayout) findViewById(R.id.order_no_detail);

        text_record_count = (TextView) findViewById(R.id.text_record_count);
        listview_enrollment_orders = (ListView) findViewById(R.id.listview_enrollment_orders);
        enrollmentHistorys = new ArrayList<>();

        // The header layout is inflated without a parent and added as a list header, so the whole
        // header list sits at position 0 of the main list and every enrollment row is shifted down
        // by one.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.header_list_view, null);
        headerListView = (NoScrollListView) v.findViewById(R.id.header_list_view);
        headerList = new ArrayList<>();
        // Binds to headerList, so later changes to that list show up after notifyDataSetChanged.
        adapter = new MarketingOrderAdapter2(getActivity(), headerList);
        headerListView.setAdapter(adapter);
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        listview_enrollment_orders.addHeaderView(v);
        enrollmentOrdersAdapter = new EnrollmentOrdersAdapter(getActivity(),
                enrollmentHistorys);
        listview_enrollment_orders.setAdapter(enrollmentOrdersAdapter);
    }

    /**
     * Adds the request fields each API needs, taken from the shared fields set before that API was
     * loaded, then passes the param on to loadData; APIs with no case here are sent with no extra
     * fields.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                param.addParam("orderId", orderId);
                break;
            case ENROLLMENT_CONTINUEPAY:
                param.addParam("orderId", orderId);
                break;
            case POST_ENROLLMENTORDERS:
                // A fresh list on each request, so repeated refreshes never add duplicate status
                // values.
                oderStatusList = new ArrayList<>();
                oderStatusList.add("18");
                oderStatusList.add("2");
                param.addParam("oderStatusList", oderStatusList);
                break;
            case POST_ENROLLMENT_CANCEL_ORDER:
                param.addParam("orderId", orderId);
                break;
            case POST_ORDER_FETCH:
                // Asks for up to 30 orders with an empty takenId; these three values are sent
                // unchanged on every header fetch.
                param.addParam("fetchType", 2);
                param.addParam("takeCount", 30);
                param.addParam("takenId", "");
                break;
            case POST_ORDER_REMOVE:
                param.addParam("orderId", marketingOrderId);
                break;
            case ORDER_APPLY_REFUND:
                param.addParam("orderId", marketingOrderId);
                break;
        }
        loadData(param);
    }

    private void setListener() {
        findViewById(R.id.go_on_signup).setOnClickListener(this);
        listview_enrollment_orders.setOnItemClickListener(this);

        // Tapping delete on a header order saves its id and position, then asks for confirmation;
        // only the right-hand confirm button sends the remove request, and the left button just
        // closes the dialog.
        adapter.setOnMarketingClickListener(new MarketingOrderAdapter2.OnMarketingClickListener() {
            @Override
            public void onDelete(String orderIds, final int position) {
                showToast("" + orderIds);
                marketingOrderId = orderIds;
                marketingPosition = position;

                CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                dialog.setLeftButton("取消");
                dialog.setRightButton("确定");
                TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16);
                textView.setText("是否取消该订单");
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                dialog.addContentView(textView);
                dialog.setOnNewClickListener(new OnNewClickListener() {

                    @Override
                    public void onRightClick() {
                        // The request uses marketingOrderId saved above, and the removal result
                        // uses marketingPosition.
                        loadData(API.POST_ORDER_REMOVE, false);
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });

                dialog.show();
            }
        });

    }

    /**
     * Forwards the host activity's intent extras, or null when it has none, to the car-selection
     * screen when the continue-signup button is tapped.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_on_signup) {
            Bundle b = getActivity().getIntent().getExtras() == null ? null
                    : getActivity().getIntent().getExtras();
            switchActivity(CarChooseActivity.class, b);
        }
    }

    /**
     * Refreshes only for request code 37, the code used when the photo screen is opened from a
     * row, and only when that screen returns result code 1000; any other pair is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            switch (requestCode) {
                case 37:
                    onRefreshList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Entry point for loading: the enrollment result in turn requests the header orders, so one
     * call reloads both lists.
     */
    protected void onRefreshList() {
        loadData(API.POST_ENROLLMENTORDERS, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles each API's response; a null result is ignored for every API, so a failed enrollment
     * load also never starts the header fetch.
     */
    @Override
    protected void disposeResult(API api, String result) {
        if (result == null)
            return;
        switch (api) {
            case POST_ENROLLMENTORDERS:
                // The header fetch is requested before the enrollment JSON is parsed, so it still
                // runs when the enrollment data turns out to be missing.
                loadData(API.POST_ORDER_FETCH, false);
                EnrollmentOrders enrollmentOrders = fromJson(result,
                        EnrollmentOrders.class);
                // Missing data, or a missing history list, leaves the previous rows and the count
                // text unchanged.
                if (enrollmentOrders == null || enrollmentOrders.getData() == null
                        || enrollmentOrders.getData().getEnrollmentHistorys() == null)
                    return;
                enrollmentHistorys.clear();
                enrollmentHistorys.addAll(enrollmentOrders.getData()
                        .getEnrollmentHistorys());
                enrollmentOrdersAdapter.notifyDataSetChanged();
                int count = enrollmentHistorys.size();
                // The count includes rows without an order id, which getView hides; for example, 3
                // records with one lacking an id show the number 3 but only 2 visible rows.
                text_record_count.setText("您共有" + count + "次报名记录");
                break;
            case POST_ENROLLMENT_CANCEL_ORDER:

                Result result_cancel_order = fromJson(result, Result.class);
                // The server's message is shown whether cancelling fails or succeeds; only success
                // goes on to reload the list.
                if (!result_cancel_order.isSuccess()) {
                    showToast(result_cancel_order.getFriendlyMessage());
                    return;
                }
                showToast(result_cancel_order.getFriendlyMessage());

                onRefreshList();
                break;

            case POST_ENROLLMENT_CONTRACT_PREVIEW:
                ResultMayaUploadSignature mayaUploadSignature = fromJson(result, ResultMayaUploadSignature.class);
                if (!mayaUploadSignature.isSuccess()) {
                    showToast(mayaUploadSignature.getFriendlyMessage());
                    return;
                }
                // The contract URL from the preview result is passed to the PDF screen as its
                // contract template, together with the order id of the row saved in clickPosition.
                String pdfPath = mayaUploadSignature.getData().getContractUrl();
                Bundle bundle1;
                // Starts from the host activity's extras when there are any, so values passed to
                // this screen are forwarded along with the contract keys.
                if (getActivity().getIntent().getExtras() == null) {
                    bundle1 = new Bundle();
                } else {
                    bundle1 = getActivity().getIntent().getExtras();
                }
                bundle1.putString("orderId", enrollmentHistorys.get(clickPosition).getOrderId());
                bundle1.putString("title", "学车合同");
                bundle1.putString("contractTemplate", pdfPath);
                bundle1.putBoolean("showBackBtn", true);
                switchActivity(GroupBuyUploadPdfActivity.class, bundle1);
                break;

            case POST_ORDER_FETCH:
                ResultPostMyOrder resultPostMyOrder = fromJson(result, ResultPostMyOrder.class);
                // A failed fetch keeps the old header rows and leaves the empty-state view as it
                // was.
                if (!resultPostMyOrder.isSuccess()) return;
                List<ResultPostMyOrder.Data.Items> items = resultPostMyOrder.getData().getItems();
                headerList.clear();
                headerList.addAll(items);
                adapter.notifyDataSetChanged();
                // The empty state needs both lists empty; for example, 0 enrollment rows and 2
                // header orders keep it hidden.
                if (enrollmentHistorys.size() == 0 && headerList.size() == 0) {
                    order_no_detail.setVisibility(View.VISIBLE);
                } else {
                    order_no_detail.setVisibility(View.GONE);
                }
                break;

            case POST_ORDER_REMOVE:
                Result result_post_order_feedback = fromJson(result, Result.class);
                showToast(result_post_order_feedback.getFriendlyMessage());
                // The message is shown first, so a failed remove is also reported; only success
                // drops the row locally instead of fetching the header list again.
                if (!result_post_order_feedback.isSuccess()) return;
                headerList.remove(marketingPosition);
                adapter.notifyDataSetChanged();
                break;

            case ORDER_APPLY_REFUND:
                Result resultApplyRefund = fromJson(result, Result.class);
                if (!resultApplyRefund.isSuccess()) return;
                break;
        }
    }

    /**
     * Opens the detail screen for the tapped enrollment row, passing the whole history item as a
     * serializable extra.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list has one header view, so shift the position back by one
        int index = position - 1;
        showToast(index + "");
        // Also drops taps on the header itself, which arrive as position 0 and so become index -1.
        if (index < 0 || index >= enrollmentHistorys.size()) {
            return;
        }
        Bundle b = new Bundle();
        b.putSerializable("EnrollmentHistory", enrollmentHistorys.get(index));
        // Enrollment template 2 opens a separate detail activity; every other template value uses
        // the general one.
        if (enrollmentHistorys.get(index).getEnrollmentTemplate() == 2) {
            switchActivity(OnlineOrderDetailForGaoAnActivity.class, b);
        } else {
            switchActivity(OnlineOrderDetailActivity.class, b);
        }
    }

    private int listposition;

    /**
     * Adapter for enrollment rows. It holds the fragment's own list, so enrollmentHistory here and
     * enrollmentHistorys in the fragment index the same items. Its click handlers write the
     * fragment's shared fields directly.
     */
    class EnrollmentOrdersAdapter extends BaseAdapter {
        private List<EnrollmentOrders.Data.EnrollmentHistory> enrollmentHistory;
        private Context mContext;

        public EnrollmentOrdersAdapter(
                Context mContext,
                List<EnrollmentOrders.Data.EnrollmentHistory> enrollmentHistory) {
            this.mContext = mContext;
            this.enrollmentHistory = enrollmentHistory;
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
         * Binds one enrollment row. The status value picks the layout: 1 plain, 2 payable with a
         * submit button, 18 showing the second-payment button, anything else plain. The per-order
         * flags then show or hide cancel, update-info, sign and pay-type. Because rows are
         * recycled, every branch sets each visibility it cares about explicitly.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Inflates and looks up the child views once per new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mLayoutInflater.inflate(
                        R.layout.item_order_enrollment, null);
                holder = new ViewHolder();
                holder.layout_all = (LinearLayout) convertView
                        .findViewById(R.id.layout_all);
                holder.text_orderid = (TextView) convertView
                        .findViewById(R.id.text_orderid);
                holder.text_name = (TextView) convertView
                        .findViewById(R.id.text_name);
                holder.text_realPrice = (TextView) convertView
                        .findViewById(R.id.text_realPrice);
                holder.text_allAmount = (TextView) convertView
                        .findViewById(R.id.text_allAmount);
                holder.text_need_pay_price = (TextView) convertView
                        .findViewById(R.id.text_need_pay_price);
                holder.text_trainpricename = (TextView) convertView
                        .findViewById(R.id.text_trainpricename);
                holder.text_statustxt = (TextView) convertView
                        .findViewById(R.id.text_statustxt);

                holder.btn_delete = (TextView) convertView
                        .findViewById(R.id.btn_delete);
                holder.btn_submit = (TextView) convertView
                        .findViewById(R.id.btn_submit);
                holder.btn_cancel = (TextView) convertView
                        .findViewById(R.id.btn_cancel);
                holder.btn_up_photo = (TextView) convertView
                        .findViewById(R.id.btn_up_photo);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.layout_submit = (LinearLayout) convertView
                        .findViewById(R.id.layout_submit);
                holder.layout_content = (LinearLayout) convertView
                        .findViewById(R.id.layout_content);
                holder.layout_allAmount = (LinearLayout) convertView
                        .findViewById(R.id.layout_allAmount);
                holder.layout_need_pay_price = (LinearLayout) convertView
                        .findViewById(R.id.layout_need_pay_price);
                holder.layout_real_price = (LinearLayout) convertView
                        .findViewById(R.id.layout_real_price);
                holder.btn_update_info = (TextView) convertView.findViewById(R.id.btn_update_info);
                holder.btn_sign_name = (TextView) convertView.findViewById(R.id.btn_sign_name);
                holder.btn_pay_second = (TextView) convertView.findViewById(R.id.btn_pay_second);
                holder.layout_pay_type = (LinearLayout) convertView.findViewById(R.id.layout_pay_type);
                holder.text_pay_type = (TextView) convertView.findViewById(R.id.text_pay_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An order without an id hides the row, since none of the row's fields are rebound.
            if (enrollmentHistory.get(position).getOrderId() == null) {
                holder.layout_all.setVisibility(View.GONE);
            } else {
                holder.layout_all.setVisibility(View.VISIBLE);
                holder.text_trainpricename.setText(enrollmentHistory.get(position).getTrainPriceName());
                holder.text_orderid.setText(enrollmentHistory.get(position).getOrderId());
                holder.text_name.setText(enrollmentHistory.get(position).getName());
                holder.text_realPrice.setText("￥" + enrollmentHistory.get(position).getPaymentAmount());
                holder.text_allAmount.setText("￥" + enrollmentHistory.get(position)
                        .getSkuPrice());
                holder.tv_time.setText(enrollmentHistory.get(position).getCreated());
                int status = enrollmentHistory.get(position).getStatus();
                // These three buttons follow the order's own flags rather than its status, so any
                // status can show them.
                holder.btn_cancel.setVisibility(enrollmentHistory.get(position).isCanCancelOrder() ? View.VISIBLE : View.GONE);
                holder.btn_update_info.setVisibility(enrollmentHistory.get(position).isNeedUpdateInfo() ? View.VISIBLE : View.GONE);
                holder.btn_sign_name.setVisibility(enrollmentHistory.get(position).isCanSignContract() ? View.VISIBLE : View.GONE);
                // The pay-type row is hidden when the text is null or empty, but the text is still
                // set, so a recycled row never keeps an old value.
                holder.layout_pay_type.setVisibility(TextUtils.isEmpty(enrollmentHistory.get(position).getPayTypeTxt()) ? View.GONE : View.VISIBLE);
                holder.text_pay_type.setText(enrollmentHistory.get(position).getPayTypeTxt());

                // Status 1: amounts to pay, submit and delete are all hidden and the card stays
                // white with black status text.
                if (status == 1) {
                    holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getSecondAmount());
                    holder.btn_pay_second.setVisibility(View.GONE);
                    holder.layout_need_pay_price.setVisibility(View.GONE);
                    holder.layout_content.setBackgroundColor(getResources()
                            .getColor(R.color.white));
                    holder.text_statustxt.setTextColor(getResources()
                            .getColor(R.color.order_text_black));
                    holder.text_statustxt.setText(enrollmentHistory.get(position)
                            .getStatusTxt());
                    holder.btn_submit.setVisibility(View.GONE);
                    holder.btn_delete.setVisibility(View.GONE);
                    holder.layout_submit.setVisibility(View.GONE);
                    holder.text_need_pay_price.setVisibility(View.GONE);
                } else if (status == 2) {
                    holder.btn_pay_second.setVisibility(View.GONE);
                    holder.layout_need_pay_price.setVisibility(View.VISIBLE);
                    holder.text_need_pay_price.setVisibility(View.VISIBLE);
                    holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(
                            position).getPaymentAmount());
                    holder.layout_content.setBackgroundColor(getResources()
                            .getColor(R.color.online_order_item_bg));
                    holder.text_statustxt.setTextColor(getResources()
                            .getColor(R.color.tvTitle));
                    holder.text_statustxt.setText(enrollmentHistory.get(position)
                            .getStatusTxt());
                    holder.btn_delete.setVisibility(View.GONE);
                    holder.btn_submit.setVisibility(View.VISIBLE);
                    holder.layout_submit.setVisibility(View.VISIBLE);
                    // Listeners are reset on every bind and capture the final position, so a
                    // recycled row acts on the order it currently shows.
                    holder.btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isMotorbike = enrollmentHistory.get(position).getIsMotorbike();
                            drivingSchoolId = enrollmentHistory
                                    .get(position).getDrivingSchoolId();
                            orderId = enrollmentHistory.get(position)
                                    .getOrderId();
                            // The payment amount string must parse as a float; for example
                            // "1999.00" becomes 1999.0f, and a non-numeric string makes
                            // Float.parseFloat throw.
                            realprice = Float.parseFloat(enrollmentHistory
                                    .get(position).getPaymentAmount());
                            expireTime = enrollmentHistory
                                    .get(position).getExpireTime();
                            // Sent with the currency sign already prefixed, for example "￥2500".
                            originalPrice = "￥" + enrollmentHistory
                                    .get(position).getOriginalPrice();
                            Bundle b = new Bundle();
                            b.putString("orderId", orderId);
                            b.putString("expireTime", expireTime);
                            b.putString("jdBaiTiaoRealPrice",
                                    jdBaiTiaoRealPrice);
                            b.putString("originalPrice",
                                    originalPrice);
                            b.putFloat("realprice", realprice);
                            b.putInt("drivingSchoolId",
                                    drivingSchoolId);
                            b.putInt("isMotorbike", isMotorbike);
                            // Passed under the coach_phone key although the value comes from
                            // getComeFromInfo.
                            b.putString("coach_phone",
                                    enrollmentHistorys.get(position).getComeFromInfo());
                            b.putString("service_md_name",
                                    enrollmentHistorys.get(position)
                                            .getAdmissionDepartmentName());
                            b.putBoolean("canSignContract",
                                    enrollmentHistorys.get(position).isCanSignContract());
                            b.putString("contractTemplate",
                                    enrollmentHistorys.get(position).getContractTemplate());
                            b.putBoolean("fromOderList", true);
                            switchActivity(ConfirmPaymentActivity.class, b);
                        }
                    });
                } else if (status == 18) {
                    holder.layout_need_pay_price.setVisibility(View.VISIBLE);
                    holder.btn_pay_second.setVisibility(View.VISIBLE);
                    holder.text_need_pay_price.setVisibility(View.VISIBLE);
                    holder.text_need_pay_price.setText("￥" + enrollmentHistory.get(position).getSecondAmount());
                    holder.layout_content.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.text_statustxt.setText(enrollmentHistory.get(position).getStatusTxt());
                    holder.text_statustxt.setTextColor(getResources().getColor(R.color.tvTitle));
                    holder.btn_submit.setVisibility(View.GONE);
                    holder.btn_delete.setVisibility(View.GONE);
                    holder.layout_submit.setVisibility(View.GONE);
                } else {
                    holder.layout_need_pay_price.setVisibility(View.GONE);
                    holder.btn_pay_second.setVisibility(View.GONE);
                    holder.layout_content.setBackgroundColor(getResources()
                            .getColor(R.color.white));
                    holder.text_statustxt.setText(enrollmentHistory.get(position)
                            .getStatusTxt());
                    holder.text_statustxt.setTextColor(getResources()
                            .getColor(R.color.order_text_black));
                    holder.btn_submit.setVisibility(View.GONE);
                    holder.btn_delete.setVisibility(View.GONE);
                    holder.layout_submit.setVisibility(View.GONE);
                    holder.text_need_pay_price.setVisibility(View.GONE);
                }
                // Bound for every row with an order id; the photo screen's result comes back
                // through onActivityResult with request code 37.
                holder.btn_up_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isMotorbike = enrollmentHistory.get(position).getIsMotorbike();
                        orderId = enrollmentHistory.get(position).getOrderId();
                        String applicationTypeId = enrollmentHistory.get(position).getApplicationTypeId();
                        String nativeNamedt = enrollmentHistory.get(position).getNativeNamedt();
                        Bundle b = new Bundle();
                        b.putString("orderId", orderId);
                        b.putInt("isMotorbike", isMotorbike);
                        b.putString("applicationTypeId", applicationTypeId);
                        b.putString("nativeNamedt", nativeNamedt);
                        switchActivityForResult(AddPhotoActivity.class, 37, b);
                    }
                });

                // Recomputed after the status branch, so it overrides the branch's choice; for
                // example a status 1 order that can be cancelled still shows the button bar
                // because btn_cancel is visible, while the bar is hidden only when all seven
                // buttons are reported hidden by Utils.isViewHide.
                if (Utils.isViewHide(holder.btn_delete) && Utils.isViewHide(holder.btn_submit) &&
                        Utils.isViewHide(holder.btn_cancel) && Utils.isViewHide(holder.btn_up_photo) &&
                        Utils.isViewHide(holder.btn_update_info) && Utils.isViewHide(holder.btn_pay_second) &&
                        Utils.isViewHide(holder.btn_sign_name)) {
                    holder.layout_submit.setVisibility(View.GONE);
                } else {
                    holder.layout_submit.setVisibility(View.VISIBLE);
                }

                // Cancelling needs no confirmation here; the request starts as soon as orderId and
                // clickPosition are stored.
                holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderId = enrollmentHistory.get(position).getOrderId();
                        clickPosition = position;
                        loadData(API.POST_ENROLLMENT_CANCEL_ORDER, true);
                    }
                });
                // Same template value that onItemClick uses to choose the detail screen; such rows
                // hide the real-price line.
                final int onlineTemplate = 2;
                if (enrollmentHistory.get(position).getEnrollmentTemplate()
                        == onlineTemplate) {
                    Utils.hideViewIfNeed(holder.layout_real_price);
                } else {
                    Utils.showViewIfNeed(holder.layout_real_price);
                }

                // Opens the signup-success screen with the contract flags, order id and department
                // name so the order's information can be updated there.
                holder.btn_update_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        b.putBoolean("canSignContract",
                                enrollmentHistorys.get(position).isCanSignContract());
                        b.putString("contractTemplate",
                                enrollmentHistorys.get(position).getContractTemplate());
                        b.putString("orderId", enrollmentHistorys.get(position).getOrderId());
                        b.putString("service_md_name",
                                enrollmentHistorys.get(position)
                                        .getAdmissionDepartmentName());
                        switchActivity(OnlineSignUpSuccessActivity.class, b);
                    }
                });

                // Stores the order and position first, because the contract-preview request reads
                // orderId and its result reads clickPosition.
                holder.btn_sign_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderId = enrollmentHistory.get(position).getOrderId();
                        clickPosition = position;
                        loadData(API.POST_ENROLLMENT_CONTRACT_PREVIEW, true);
                    }
                });

                // Passes both payment amounts as doubles plus the separate second-order id to the
                // second-payment confirmation screen.
                holder.btn_pay_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bundle b = new Bundle();
                        b.putDouble("firstAmount", enrollmentHistorys.get(position).getFirstAmount());
                        b.putDouble("secondAmount", enrollmentHistorys.get(position).getSecondAmount());
                        b.putString("secondOrderId", enrollmentHistorys.get(position).getSecondOrderId());
                        b.putString("orderId", enrollmentHistorys.get(position).getOrderId());
                        b.putBoolean("fromOderList", true);
                        switchActivity(ConfirmPaymentSecondActivity.class, b);
                    }
                });
            }


            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            LinearLayout layout_all;
            TextView text_orderid;
            TextView text_name;
            TextView text_realPrice;
            TextView text_allAmount;
            TextView text_need_pay_price;
            TextView text_trainpricename;
            TextView text_pay_type;
            TextView text_statustxt;
            LinearLayout layout_pay_type;
            LinearLayout layout_allAmount;
            LinearLayout layout_need_pay_price, layout_real_price;
            TextView btn_delete;
            TextView btn_submit;
            TextView btn_cancel;
            TextView btn_up_photo, btn_sign_name, btn_pay_second;
            LinearLayout layout_content;
            LinearLayout layout_submit;
            TextView tv_time, btn_update_info;
        }

    }
}
