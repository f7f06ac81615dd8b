/*
 * Shows all of the current user's orders as an always-expanded list, with one group per merchant
 * order and one child row per purchased item, and lets the user pay, delete, cancel, request a
 * refund, open a QR code or start a review. The fetch request is paged by a takenId cursor.
 * disposeResult appends each page to mList, and initDatas then rebuilds the parallel storeInfos
 * and datas lists that AllOrderAdapter reads. Adapter clicks write the target order into shared
 * fields (orderId, triggerType, triggerBy) and post a code to the handler, which calls loadData;
 * initParams then reads those fields to build the request. A successful delete, cancel or refund
 * posts code 1, which reloads from the first page.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
import com.zenvinia.ttxc.activity.OrderCarBeautifulActivity;
import com.zenvinia.ttxc.activity.OrderCarInsuranceActivity;
import com.zenvinia.ttxc.activity.OrderCarLeaseActivity;
import com.zenvinia.ttxc.activity.OrderCarPartnerActivity;
import com.zenvinia.ttxc.activity.OrderCarServerActivity;
import com.zenvinia.ttxc.activity.OrderReviewDetailActivity;
import com.zenvinia.ttxc.activity.OrderReviewerListActicity;
import com.zenvinia.ttxc.activity.OrderTwoCodeActivity2;
import com.zenvinia.ttxc.activity.PayForPartnerActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.model.MerchantOrders;
import com.zenvinia.ttxc.model.OnlinePayBean;
import com.zenvinia.ttxc.model.OrderCountRefreshEvent;
import com.zenvinia.ttxc.model.OrderSkus;
import com.zenvinia.ttxc.model.StoreInfo;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultEvaluationObjectList;
import com.zenvinia.ttxc.result.ResultPostMyOrder;
import com.zenvinia.ttxc.view.waterdropexpandablelistview.WaterDropExpandableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

// 全部订单界面

public class MyOrderAllOrderFragment extends DataLoadFragment implements View.OnClickListener, WaterDropExpandableListView.IWaterDropListViewListener {

    /**
     * Pull-to-refresh and load-more both start disabled here; disposeResult enables them only
     * after a successful fetch.
     */
    private WaterDropExpandableListView listView;
    /**
     * Empty-state view. It is shown only when the accumulated list and the latest page are both
     * empty.
     */
    private LinearLayout order_no_detail;
    private AllOrderAdapter allOrderAdapter;
    /**
     * Raw orders from every page fetched so far. A first-page response clears it, and each later
     * page appends to it.
     */
    private List<ResultPostMyOrder.Data.Items> mList;
    /**
     * Target order of the next remove or refund request. The adapter's click listener writes it
     * before showing the confirmation dialog, and initParams reads it once the handler fires.
     */
    private String orderId;
    /**
     * One entry per group, at the same index as datas, so the two lists must always be cleared and
     * refilled together.
     */
    private List<StoreInfo> storeInfos = new ArrayList<>();//内层List集合的父数据
    /**
     * datas.get(g) holds the item rows shown under the header storeInfos.get(g).
     */
    private List<List<OnlinePayBean>> datas = new ArrayList<List<OnlinePayBean>>();//外层集合的子数据
    /**
     * Paging cursor sent with each fetch. The empty string marks a first-page request;
     * disposeResult also uses it to choose which indicator to stop and whether to clear mList.
     */
    private String takenId = "";
    /**
     * Refund agreement text shown in the refund dialog. It stays null until an article response
     * carrying data arrives.
     */
    private String content;//退款协议内容
    /**
     * Sent with the evaluation-object request. The click listener sets it to 1, together with
     * triggerBy, right before posting code 3.
     */
    private int triggerType;
    private String triggerBy;

    /**
     * Maps message codes to requests, so clicks and dialog callbacks only post a code: 0 removes
     * the order in orderId, 1 reloads the first page, 3 fetches evaluation objects, 4 applies for
     * a refund. The no-argument Handler binds to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // Both the delete dialog and the cancel dialog post code 0, so both send this
                    // removal request for the current orderId.
                    loadData(API.POST_ORDER_REMOVE, false);
                    break;

                case 1:

                    // Runs the same path as a pull-to-refresh, so the order-count event is posted
                    // again as well.
                    onRefresh();
                    break;

                case 4:
                    loadData(API.ORDER_APPLY_REFUND, false);
                    break;

                case 3:

                    loadData(API.GET_EVALUATION_OBJECT_LIST, false);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        // The views must exist before the adapter and the list listener are attached. The article
        // request runs once here so its text can later fill the refund dialog.
        initView();
        setListener();
        loadData(API.GET_ARTICLE, false);//获取退款协议内容
    }

    private void initView() {
        order_no_detail = (LinearLayout) findViewById(R.id.order_no_detail);
        mList = new ArrayList<>();
        listView = (WaterDropExpandableListView) findViewById(R.id.all_order_expand_listview);
        //不显示默认的箭头符号
        listView.setGroupIndicator(null);
        // The adapter holds these exact list instances. initDatas must therefore clear and refill
        // them in place; reassigning the fields would leave the adapter showing stale lists.
        allOrderAdapter = new AllOrderAdapter(mContext, datas, storeInfos);
        listView.setAdapter(allOrderAdapter);
        //都不允许上拉加载和下拉刷新
        listView.setPullLoadEnable(false);
        // Both gestures stay off until the first successful fetch turns them on in disposeResult.
        listView.setPullRefreshEnable(false);
        //点击的时候不需要响应点击
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                return true;
            }
        });
        //ExpandableListView子条目也未设置点击事件
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                return true;
            }
        });

    }

    private void setListener() {

        // Routes the list's pull-to-refresh and load-more gestures to onRefresh and onLoadMore.
        listView.setWaterDropListViewListener(this);

    }

    //上传的参数
    @Override
    protected void initParams(MParam param) {
        // The base class calls this to fill in request parameters. Each value comes from a field
        // that was set just before loadData, which is why those fields are written before the
        // handler message is posted.
        switch (param.getApi()) {
            case POST_ORDER_FETCH:
                //获取当前用户的所有订单
                param.addParam("fetchType", 0);
                param.addParam("takeCount", 10);//每次获取的条数
                // Empty for the first page; otherwise it is the cursor returned with the previous
                // page.
                param.addParam("takenId", takenId);
                break;
            case POST_ORDER_REMOVE://删除订单
                param.addParam("orderId", orderId);
                break;
            case GET_EVALUATION_OBJECT_LIST://获取可评测对象
                param.addParam("triggerType", triggerType);
                param.addParam("triggerBy", triggerBy);
                break;
            case ORDER_APPLY_REFUND://申请退款
                param.addParam("orderId", orderId);
                break;
            case GET_ARTICLE://  获取退款协议内容
                // Scoped by the global drivingSchoolId. The fixed article type and count are sent
                // as they stand.
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takeCount", 10);
                param.addParam("articleType", 45);
                break;
            default:
                break;
        }
        // Passes the filled parameters back to the base class, which sends the request.
        loadData(param);
    }

    //结果解析
    @Override
    protected void disposeResult(API api, String result) {

        // Runs for every API, not only the fetch. With an empty cursor the refresh indicator is
        // stopped; otherwise the load-more indicator is stopped.
        if (takenId.equals("")) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        // A null result ends handling here, after the indicators have already been stopped.
        if (result == null) {
            return;
        }
        switch (api) {

            case POST_ORDER_FETCH:
                //获取当前用户的所有订单
                ResultPostMyOrder response = fromJson(result, ResultPostMyOrder.class);
                if (response.isSuccess()) {
                    // A first-page response replaces the old orders instead of being appended to
                    // them.
                    if (takenId.equals("")) {
                        mList.clear();
                    }
                    List<ResultPostMyOrder.Data.Items> items = response.getData().getItems();
                    // This runs after any clearing. A refresh that returns no orders therefore
                    // shows the empty view. A later page with no items leaves mList non-empty, so
                    // the view stays hidden.
                    if (mList.isEmpty() && items.size() == 0) {
                        order_no_detail.setVisibility(View.VISIBLE);
                    } else {
                        order_no_detail.setVisibility(View.GONE);
                    }
                    if (items.size() > 0) {
                        mList.addAll(items);
                    }
                    // Worked example: a page of 10 items enables load-more, while a page of 7
                    // disables it, because a short page is taken as the last one.
                    listView.setPullRefreshEnable(true);
                    listView.setPullLoadEnable(items.size() == 10 ? true : false);
                    // Rebuilds every group and child from the whole of mList, not just from the
                    // new page.
                    initDatas(mList);

                    // A null cursor is stored as the empty string, which is the same value that
                    // marks a first-page request.
                    if (response.getData().getTakenId() == null) {
                        takenId = "";
                    } else {
                        takenId = response.getData().getTakenId();
                    }
                    //默认让Group都展开
                    for (int i = 0, size = allOrderAdapter.getGroupCount(); i < size; i++) {
                        listView.expandGroup(i);
                    }
                    allOrderAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
                break;

            case POST_ORDER_REMOVE://删除订单成功
                Result response1 = fromJson(result, Result.class);
                if (response1.isSuccess()) {
                    // The reload goes through the handler, so it runs as a separate message after
                    // this callback returns.
                    handler.sendEmptyMessage(1);
                } else {
                    return;
                }
                break;

            case ORDER_APPLY_REFUND://申请退款成功
                Result response2 = fromJson(result, Result.class);
                if (response2.isSuccess()) {
                    handler.sendEmptyMessage(1);
                } else {
                    return;
                }
                break;

            case GET_EVALUATION_OBJECT_LIST://获取可评测对象
                ResultEvaluationObjectList response3 = fromJson(result, ResultEvaluationObjectList.class);
                if (response3.isSuccess()) {
                    List<ResultEvaluationObjectList.Items> evaItems = response3.getData().getItems();
                    // Zero objects shows a toast. Exactly one object opens its review detail
                    // directly with that item. Two or more open the list screen, which receives
                    // only the trigger fields.
                    if (evaItems.size() == 0) {
                        showToast("暂无可评测项");
                        return;
                    } else if (evaItems.size() == 1) {
                        ResultEvaluationObjectList.Items evaItem = evaItems.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("evaItem", evaItem);
                        bundle.putInt("triggerType", triggerType);
                        bundle.putString("triggerBy", triggerBy);
                        Intent intent = new Intent(getActivity(), OrderReviewDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("triggerBy", triggerBy);
                        bundle.putInt("triggerType", triggerType);
                        Intent intent = new Intent(getActivity(), OrderReviewerListActicity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                } else {
                    showToast(response3.getFriendlyMessage());
                    return;
                }
                break;

            case GET_ARTICLE://  获取退款协议内容
                ResultArticle response4 = fromJson(result, ResultArticle.class);
                // A failure only shows a toast; the data below is still read if it is present.
                if (!response4.isSuccess()) {
                    showToast(response4.getFriendlyMessage());
                }
                // If the response has no data, content keeps its previous value.
                if (response4.getData() != null && !response4.getData().equals("")) {
                    content = response4.getData().getContent();
                }
                break;

        }

    }

    /**
     * Flattens orders into groups. For each order i, every merchant order j becomes one group, and
     * every SKU k of that merchant order becomes one child row. The loops are 1-based, hence the
     * get(i - 1), get(j - 1) and get(k - 1). Example: order A with merchant orders M1 (2 SKUs) and
     * M2 (1 SKU) yields two groups. Group 1 carries A's order id and group 2 carries "gone". Only
     * M2's single row carries A's creation time, so A's header and footer each appear once.
     */
    private void initDatas(List<ResultPostMyOrder.Data.Items> mList1) {
        // Cleared in place because the adapter holds these same list objects.
        storeInfos.clear();
        datas.clear();
        Gson gson = new Gson();
        for (int i = 1; i <= mList1.size(); i++) {
            for (int j = 1; j <= mList1.get(i - 1).getMerchantOrders().size(); j++) {
                // Despite its name, this list collects the child rows of the single group built in
                // this j iteration.
                List<OnlinePayBean> parentDatas = new ArrayList<OnlinePayBean>();
                StoreInfo storeInfo = new StoreInfo();
                // Only the first merchant order of an order carries the real order id. Later
                // groups get the "gone" marker, which getGroupView uses to hide the order-number
                // header.
                if (j == 1) {
                    storeInfo.setOrderId(mList1.get(i - 1).getOrderInfo().getOrderId());
                } else {
                    storeInfo.setOrderId("gone");
                }
                storeInfo.setOrderStatus(mList1.get(i - 1).getOrderInfo().getStatus());
                storeInfo.setMerchantOrderStatus(mList1.get(i - 1).getMerchantOrders().get(j - 1).getStatus());
                storeInfo.setMerchantCategoryType(mList1.get(i - 1).getMerchantOrders().get(j - 1).getMerchantInfo().getMerchantCategoryType());
                // For this category the group keeps the first SKU's id, so such a merchant order
                // is expected to have at least one SKU at this point.
                if (mList1.get(i - 1).getMerchantOrders().get(j - 1).getMerchantInfo().getMerchantCategoryType() == MerchantCategoryType.ClubPartnerTraining) {

                    storeInfo.setMerchantOrderSkuId(mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(0).getMerchantOrderSkuId());

                }
                storeInfo.setShopName(mList1.get(i - 1).getMerchantOrders().get(j - 1).getMerchantInfo().getMerchantName());//显示组消息
                storeInfo.setMerchantOrderId(mList1.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderId());
                storeInfo.setStoreCheckStatus(true);
                storeInfos.add(storeInfo);
                for (int k = 1; k <= mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().size(); k++) {
                    OnlinePayBean onlinePayBean = new OnlinePayBean();
                    // Type 2 appends the check-in and check-out dates taken from the SKU's
                    // extraInfo JSON, reformatted from yyyy-MM-dd to MM-dd, so only the year is
                    // dropped.
                    if (mList1.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderType() == 2) {//显示日期
                        ExtraInfo extraInfo = gson.fromJson(mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getExtraInfo(), ExtraInfo.class);
                        String checkIn = TimeUtil.StringToDate(extraInfo.getCheckIn(), "yyyy-MM-dd", "MM-dd");
                        String checkOut = TimeUtil.StringToDate(extraInfo.getCheckOut(), "yyyy-MM-dd", "MM-dd");
                        onlinePayBean.setGoodsName(mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName() + "  " + checkIn + "--" + checkOut);
                    } else if (mList1.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderType() == 3) {//显示日期和时间
                        ExtraInfo extraInfo = gson.fromJson(mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getExtraInfo(), ExtraInfo.class);
                        String checkIn = TimeUtil.StringToDate(extraInfo.getCheckIn(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm");
                        String checkOut = TimeUtil.StringToDate(extraInfo.getCheckOut(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm");
                        onlinePayBean.setGoodsName(mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName() + "  " + checkIn + "--" + checkOut);
                    } else {
                        // Every other type builds its name from the goods and SKU names, and a
                        // null name becomes an empty string first.
                        String skuName = "";
                        if (mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getSkuName() != null && mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getSkuName() != "") {
                            skuName = mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getSkuName();
                        }
                        String goodsName = "";
                        if (mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName() != null && mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName() != "") {
                            goodsName = mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName();
                        }
                        // If the SKU name already contains the goods name, the SKU name is shown
                        // alone; for example, goods "Wash" with SKU "Wash Premium" gives "Wash
                        // Premium". Otherwise both are joined with two spaces. An empty goods name
                        // is contained in any string, so the SKU name alone is shown in that case
                        // too.
                        if (skuName.contains(goodsName)) {
                            onlinePayBean.setGoodsName(skuName);
                        } else {
                            onlinePayBean.setGoodsName(goodsName + "  " + skuName);
                        }
                    }
                    onlinePayBean.setMerchantOrderType(mList1.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderType());
                    onlinePayBean.setOrderStatus(mList1.get(i - 1).getMerchantOrders().get(j - 1).getStatus());
                    onlinePayBean.setGoodsCount(mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getPurchaseCount() + "");
                    onlinePayBean.setPriceDescription(mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getPriceDescription());
                    onlinePayBean.setImgUrl(mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getIcon());
                    onlinePayBean.setMerchantOrderSkuId(mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getMerchantOrderSkuId());
                    onlinePayBean.setMerchantCategoryType(mList1.get(i - 1).getMerchantOrders().get(j - 1).getMerchantInfo().getMerchantCategoryType());
                    onlinePayBean.setMerchantOrderId(mList1.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderId());
                    // Order-level total, price, id, status and refund flag are copied onto every
                    // row, so each child can act on the whole order without looking up its group.
                    onlinePayBean.setGroupOrderPrice(mList1.get(i - 1).getOrderInfo().getPaymentAmountTxt());//显示合计价格
                    onlinePayBean.setGroupPrice(mList1.get(i - 1).getOrderInfo().getPaymentAmount());
                    onlinePayBean.setGroupOrderId(mList1.get(i - 1).getOrderInfo().getOrderId());
                    onlinePayBean.setGroupOrderStatus(mList1.get(i - 1).getOrderInfo().getStatus());
                    onlinePayBean.setCanApplyForRefund(mList1.get(i - 1).getOrderInfo().isCanApplyForRefund());
                    // Only the last SKU of the last merchant order gets the creation time. Every
                    // other row gets "gone", which getChildView uses to hide the footer layout, so
                    // the footer appears once per order.
                    if (j == mList1.get(i - 1).getMerchantOrders().size() && k == mList1.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().size()) {
                        onlinePayBean.setCreated(mList1.get(i - 1).getOrderInfo().getCreated());//显示创建时间
                    } else {
                        onlinePayBean.setCreated("gone");
                    }
                    parentDatas.add(onlinePayBean);
                }
                datas.add(parentDatas);
            }
        }


    }

    /**
     * Gson target for a SKU's extraInfo JSON string. Only checkIn and checkOut are read in this
     * class.
     */
    public class ExtraInfo {
        private String checkOut;
        private String name;
        private String checkIn;
        private String studentNum;
        private String idNum;
        private String mobileNum;

        public String getCheckOut() {
            return checkOut;
        }

        public void setCheckOut(String checkOut) {
            this.checkOut = checkOut;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCheckIn() {
            return checkIn;
        }

        public void setCheckIn(String checkIn) {
            this.checkIn = checkIn;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(String studentNum) {
            this.studentNum = studentNum;
        }

        public String getIdNum() {
            return idNum;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public String getMobileNum() {
            return mobileNum;
        }

        public void setMobileNum(String mobileNum) {
            this.mobileNum = mobileNum;
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Reads groups from shopInfos and children from mDatass by position; both are shared with the
     * fragment. One click listener serves every button and identifies its row from the tag set
     * when the view was bound.
     */
    public class AllOrderAdapter extends BaseExpandableListAdapter {

        private LayoutInflater mInflater;
        private List<List<OnlinePayBean>> mDatass = new ArrayList<>();
        private List<StoreInfo> shopInfos;
        private Context context;
        private DisplayImageOptions options;

        public AllOrderAdapter(Context context, List<List<OnlinePayBean>> mDatas, List<StoreInfo> shopInfos) {
            this.context = context;
            this.mDatass = mDatas;
            this.shopInfos = shopInfos;
            mInflater = LayoutInflater.from(context);
            //创建ImageLoader，加载图片辅助类
            options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.default_goods) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.default_goods) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.default_goods) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)  // 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)  // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .build(); // 创建配置过得DisplayImageOption对象
        }

        @Override
        public int getGroupCount() {
            // mDatass must hold the same number of entries, because the list asks for children of
            // every group counted here.
            return shopInfos.size();
        }

        /**
         * @param groupPosition
         * @return 组中包含Items(子数据)的个数
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // Row count of one group, as built by the innermost loop of initDatas.
            return mDatass.get(groupPosition).size();
        }

        /**
         * @param groupPosition
         * @return 返回组数据对象
         */
        @Override
        public Object getGroup(int groupPosition) {
            return shopInfos.get(groupPosition);
        }

        /**
         * @param groupPosition 外层索引
         * @param childPosition 内层索引
         * @return 返回Item对象
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDatass.get(groupPosition).get(childPosition);
        }

        /**
         * @param groupPosition 外层索引
         * @return 返回组的id
         */
        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so an id identifies a slot rather than a particular order.
            return groupPosition;
        }

        /**
         * @param groupPosition 外层索引
         * @param childPosition 内层索引
         * @return 返回子条目的id
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Positional as well, so children at the same index in different groups share an id.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * 设置组视图
         *
         * @param groupPosition 组位置
         * @param isExpanded    是否分组已展开
         * @param convertView   重用已有的视图对象
         * @param parent        返回的视图对象始终依附于的视图组
         * @return
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = null;
            //作为ExpandableListView的ListView分组的视图对象也可以像ListView一样加入标签，以便重用提高效率
            GroupViewHolder groupViewHolder;
            // A new row inflates the layout and caches its views in a holder. A recycled row
            // reuses its holder, so every field below must be set on every bind.
            if (convertView == null) {
                view = mInflater.inflate(R.layout.item_all_order_group, null);
                groupViewHolder = new GroupViewHolder(view);
                view.setTag(groupViewHolder);
            } else {
                //这个和ListView是一样的重用方法。
                groupViewHolder = (GroupViewHolder) convertView.getTag();
                view = convertView;
            }
            final StoreInfo shopInfo = shopInfos.get(groupPosition);
            // view_frist_hint is hidden for the first group only and shown for every later one.
            if (groupPosition == 0) {
                groupViewHolder.view_frist_hint.setVisibility(View.GONE);
            } else {
                groupViewHolder.view_frist_hint.setVisibility(View.VISIBLE);
            }


            // The right-hand label is chosen from the merchant order status. Status 1 shows the
            // payment-completed text for ClubPartnerTraining and the QR-code prompt for any other
            // category; the listener opens the QR screen only in the second case. Any status not
            // listed clears the text.
            if (shopInfo.getMerchantOrderStatus() == 1 && shopInfo.getMerchantCategoryType() == MerchantCategoryType.ClubPartnerTraining) {
                groupViewHolder.tv_right.setText("支付已完成");
                groupViewHolder.tv_right.setTextColor(context.getResources().getColor(R.color.tvTitle));
            } else if (shopInfo.getMerchantOrderStatus() == 1 && shopInfo.getMerchantCategoryType() != MerchantCategoryType.ClubPartnerTraining) {
                groupViewHolder.tv_right.setText("点击打开二维码消费");
                groupViewHolder.tv_right.setTextColor(context.getResources().getColor(R.color.tvTitle));
            } else if (shopInfo.getMerchantOrderStatus() == 3) {
                groupViewHolder.tv_right.setText("交易关闭");
                groupViewHolder.tv_right.setTextColor(getResources().getColor(R.color.order_text_black));
            } else if (shopInfo.getMerchantOrderStatus() == 4) {
                groupViewHolder.tv_right.setText("已预约");
                groupViewHolder.tv_right.setTextColor(context.getResources().getColor(R.color.tvTitle));
            } else if (shopInfo.getMerchantOrderStatus() == 5) {
                groupViewHolder.tv_right.setText("已完成");
                groupViewHolder.tv_right.setTextColor(getResources().getColor(R.color.order_text_black));
            } else if (shopInfo.getMerchantOrderStatus() == 6) {
                groupViewHolder.tv_right.setText("去评价");
                groupViewHolder.tv_right.setTextColor(context.getResources().getColor(R.color.tvTitle));
            } else if (shopInfo.getMerchantOrderStatus() == 7) {
                groupViewHolder.tv_right.setText("已评价");
                groupViewHolder.tv_right.setTextColor(getResources().getColor(R.color.order_text_black));
            } else if (shopInfo.getMerchantOrderStatus() == 9) {
                groupViewHolder.tv_right.setText("已退款");
                groupViewHolder.tv_right.setTextColor(getResources().getColor(R.color.order_text_black));
            } else if (shopInfo.getMerchantOrderStatus() == 10) {
                groupViewHolder.tv_right.setText("待处理");
                groupViewHolder.tv_right.setTextColor(getResources().getColor(R.color.order_text_black));
            } else if (shopInfo.getMerchantOrderStatus() == 13) {
                groupViewHolder.tv_right.setText("消费已过期");
                groupViewHolder.tv_right.setTextColor(getResources().getColor(R.color.order_text_black));
            } else if (shopInfo.getMerchantOrderStatus() == 11) {
                groupViewHolder.tv_right.setText("未通过审核");
                groupViewHolder.tv_right.setTextColor(getResources().getColor(R.color.order_text_black));
            } else if (shopInfo.getMerchantOrderStatus() == 14) {
                groupViewHolder.tv_right.setText("已取消");
                groupViewHolder.tv_right.setTextColor(getResources().getColor(R.color.order_text_black));
            } else {
                groupViewHolder.tv_right.setText("");
            }

            // The delete button appears only for order statuses 3, 5, 6, 7, 9, 11, 13 and 14 and
            // is hidden for all others.
            if (shopInfo.getOrderStatus() == 6 || shopInfo.getOrderStatus() == 13 || shopInfo.getOrderStatus() == 7 || shopInfo.getOrderStatus() == 5 || shopInfo.getOrderStatus() == 11 || shopInfo.getOrderStatus() == 3 || shopInfo.getOrderStatus() == 9 || shopInfo.getOrderStatus() == 14) {
                groupViewHolder.tv_delect.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.tv_delect.setVisibility(View.GONE);
            }

            // tv_apply shows a processing message only for order status 12 (refund) or 15 (payment
            // confirmation).
            if (shopInfo.getOrderStatus() == 12) {
                groupViewHolder.tv_apply.setText("退款处理中");
                groupViewHolder.tv_apply.setTextColor(getResources().getColor(R.color.tvTitle));
                groupViewHolder.tv_apply.setVisibility(View.VISIBLE);
            } else if (shopInfo.getOrderStatus() == 15) {
                groupViewHolder.tv_apply.setText("支付确认中");
                groupViewHolder.tv_apply.setTextColor(getResources().getColor(R.color.tvTitle));
                groupViewHolder.tv_apply.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.tv_apply.setVisibility(View.GONE);
            }

            // Tags are refreshed on every bind because a recycled view still holds the tag of its
            // previous row. The listener reads the tag to know which order to act on.
            groupViewHolder.tv_delect.setOnClickListener(listener);
            groupViewHolder.tv_delect.setTag(shopInfo);
            // Order status 2 hides the status label and shows the pay button in its place. Every
            // other status shows the label and hides the pay button.
            if (shopInfo.getOrderStatus() == 2) {
                groupViewHolder.tv_right.setVisibility(View.GONE);
                groupViewHolder.tv_to_pay.setText("去支付");
                groupViewHolder.tv_to_pay.setVisibility(View.VISIBLE);
                groupViewHolder.tv_to_pay.setOnClickListener(listener);
                groupViewHolder.tv_to_pay.setTag(shopInfo);
            } else {
                groupViewHolder.tv_to_pay.setVisibility(View.GONE);
                groupViewHolder.tv_right.setVisibility(View.VISIBLE);
            }
            groupViewHolder.tv_right.setOnClickListener(listener);
            groupViewHolder.tv_right.setTag(shopInfo);
            // The "gone" marker from initDatas hides the order-number header on every group but
            // the first of each order.
            if (shopInfo.getOrderId().equals("gone")) {
                groupViewHolder.layout.setVisibility(View.GONE);
            } else {
                groupViewHolder.layout.setVisibility(View.VISIBLE);
                groupViewHolder.tv_orderId.setText("订单号：" + shopInfo.getOrderId());
            }
            groupViewHolder.tv_storename.setText(shopInfo.getShopName());
            return view;
        }

        /**
         * @param groupPosition 组位置
         * @param childPosition 子条目位置
         * @param isLastChild   子条目是否处于组中的最后一个
         * @param convertView   重用已有的视图(View)对象
         * @param parent        返回的视图(View)对象始终依附于的视图组
         * @return 返回各组的子  Items 显示视图，这里应该注意的是因为每一项Item均为自定义的布局，因此必须在Adapter中监听各控件的事件
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_all_order_child, null);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // The row is indexed by the same group and child positions that initDatas used when it
            // filled the lists.
            OnlinePayBean onlinePayBeans = mDatass.get(groupPosition).get(childPosition);
            if (onlinePayBeans != null) {
                // Only the last row of an order carries a real creation time. Every other row
                // hides the footer layout, so the date, total and order buttons appear once per
                // order.
                if (onlinePayBeans.getCreated().equals("gone")) {
                    childViewHolder.layout.setVisibility(View.GONE);
                } else {
                    childViewHolder.layout.setVisibility(View.VISIBLE);
                    childViewHolder.date.setText(onlinePayBeans.getCreated());
                }
                // The cancel button appears only when the whole order has status 2 or 10.
                if (onlinePayBeans.getGroupOrderStatus() == 2 || onlinePayBeans.getGroupOrderStatus() == 10) {
                    childViewHolder.callOff.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.callOff.setVisibility(View.GONE);
                }
                // The refund button needs both the server's refund flag and a non-zero amount. The
                // listener checks the amount again before it opens the dialog.
                if (onlinePayBeans.isCanApplyForRefund() && onlinePayBeans.getGroupPrice() != 0) {
                    childViewHolder.applyRefund.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.applyRefund.setVisibility(View.GONE);
                }
                childViewHolder.applyRefund.setOnClickListener(listener);
                childViewHolder.applyRefund.setTag(onlinePayBeans);
                childViewHolder.callOff.setOnClickListener(listener);
                childViewHolder.callOff.setTag(onlinePayBeans);
                // A null or empty total clears the text, so a recycled row does not keep an old
                // amount.
                if (onlinePayBeans.getGroupOrderPrice() == null || onlinePayBeans.getGroupOrderPrice().equals("")) {
                    childViewHolder.orderPrice.setText("");
                } else {
                    childViewHolder.orderPrice.setText("合计：￥" + onlinePayBeans.getGroupOrderPrice());
                }
                childViewHolder.goodsName.setText(onlinePayBeans.getGoodsName());
                childViewHolder.goodsSomeInfo.setText(onlinePayBeans.getPriceDescription());
                childViewHolder.goodsAmount.setText(onlinePayBeans.getGoodsCount());
                childViewHolder.item.setOnClickListener(listener);
                childViewHolder.item.setTag(onlinePayBeans);

                ImageLoaderUtil.display(context, onlinePayBeans.getImgUrl(), childViewHolder.goodsImg, options);
            }
            return convertView;
        }

        /**
         * Dispatches on the view id and reads the row's data from the tag: group buttons carry a
         * StoreInfo and child views carry an OnlinePayBean. Actions that call the server store
         * their target in the fragment's fields and then post a handler code.
         */
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    // Opens the detail screen that matches the merchant category, passing the
                    // whole order id. Any other category, or ClubPartnerTraining with
                    // merchantOrderType 1, opens nothing.
                    case R.id.id_layout:

                        OnlinePayBean onlinePayBean = (OnlinePayBean) v.getTag();
                        Bundle bundle = new Bundle();

                        bundle.putString("orderId", onlinePayBean.getGroupOrderId());
                        if (onlinePayBean.getMerchantCategoryType() == MerchantCategoryType.CarInsurance) {
                            Intent intent = new Intent(context, OrderCarInsuranceActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (onlinePayBean.getMerchantCategoryType() == MerchantCategoryType.CarMaintenance || onlinePayBean.getMerchantCategoryType() == MerchantCategoryType.CarRepair) {
                            Intent intent = new Intent(context, OrderCarServerActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (onlinePayBean.getMerchantCategoryType() == MerchantCategoryType.CarRental) {
                            Intent intent = new Intent(context, OrderCarLeaseActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (onlinePayBean.getMerchantCategoryType() == MerchantCategoryType.CarBeautyAndDecoration) {
                            Intent intent = new Intent(context, OrderCarBeautifulActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            if (onlinePayBean.getMerchantCategoryType() == MerchantCategoryType.ClubPartnerTraining && onlinePayBean.getMerchantOrderType() != 1) {
                                Intent intent = new Intent(context, OrderCarPartnerActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                        break;

                    case R.id.order_tv_delect:

                        final StoreInfo storeInfo = (StoreInfo) v.getTag();
                        // Stored in the shared field before the dialog opens, because the handler
                        // and initParams run later and read only that field.
                        orderId = storeInfo.getOrderId();
                        CustomAlertDialog dialog2 = new CustomAlertDialog(context);
                        dialog2.setLeftButton("取消");
                        dialog2.setRightButton("确定");
                        TextView textView2 = new TextView(context);
                        textView2.setGravity(Gravity.CENTER);
                        textView2.setTextSize(16);
                        textView2.setText("是否删除该订单");
                        textView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        dialog2.addContentView(textView2);

                        // Only the confirm button posts code 0, which starts the removal. The
                        // cancel button just closes the dialog.
                        dialog2.setOnNewClickListener(new OnNewClickListener() {
                            @Override
                            public void onRightClick() {
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        dialog2.show();
                        break;

                    case R.id.order_tv_call_off:

                        OnlinePayBean onlinePayBean2 = (OnlinePayBean) v.getTag();
                        // Uses the whole order's id taken from the child row, so cancelling covers
                        // every merchant order in that order.
                        orderId = onlinePayBean2.getGroupOrderId();
                        CustomAlertDialog dialog3 = new CustomAlertDialog(context);
                        dialog3.setLeftButton("取消");
                        dialog3.setRightButton("确定");
                        TextView textView3 = new TextView(context);
                        textView3.setGravity(Gravity.CENTER);
                        textView3.setTextSize(16);
                        textView3.setText("是否取消该订单");
                        textView3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        dialog3.addContentView(textView3);

                        dialog3.setOnNewClickListener(new OnNewClickListener() {
                            @Override
                            public void onRightClick() {
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        dialog3.show();
                        break;

                    case R.id.order_tv_apply_refund:

                        OnlinePayBean onlinePayBean3 = (OnlinePayBean) v.getTag();
                        orderId = onlinePayBean3.getGroupOrderId();
                        // A zero-amount order returns before any dialog is shown, matching the
                        // rule that hides the button for such orders.
                        if (onlinePayBean3.getGroupPrice() == 0) {
                            return;
                        }
                        CustomAlertDialog dialog4 = new CustomAlertDialog(context);
                        dialog4.setLeftButton("取消");
                        dialog4.setRightButton("确定");
                        TextView textView4 = new TextView(context);
                        textView4.setGravity(Gravity.CENTER);
                        textView4.setTextSize(16);
                        // Shows the agreement text fetched in init. The confirm button then posts
                        // code 4, which sends the refund request.
                        textView4.setText(content);
                        textView4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        dialog4.addContentView(textView4);

                        dialog4.setOnNewClickListener(new OnNewClickListener() {
                            @Override
                            public void onRightClick() {
                                handler.sendEmptyMessage(4);
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });
                        dialog4.show();
                        break;

                    case R.id.order_tv_to_pay:

                        StoreInfo storeInfo2 = (StoreInfo) v.getTag();
                        // Both branches require order status 2. ClubPartnerTraining orders go to
                        // the partner payment screen with pay set to 3; every other category goes
                        // to the general payment screen with pay set to 4.
                        if (storeInfo2.getOrderStatus() == 2 && storeInfo2.getMerchantCategoryType() == MerchantCategoryType.ClubPartnerTraining) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("pay", 3);
                            bundle2.putString("orderId", storeInfo2.getOrderId());
                            Intent intent = new Intent(context, PayForPartnerActivity.class);
                            intent.putExtras(bundle2);
                            context.startActivity(intent);
                        } else if (storeInfo2.getOrderStatus() == 2 && storeInfo2.getMerchantCategoryType() != MerchantCategoryType.ClubPartnerTraining) {
                            Bundle bundle3 = new Bundle();
                            bundle3.putInt("pay", 4);
                            bundle3.putString("orderId", storeInfo2.getOrderId());
                            Intent intent = new Intent(context, OnlinePayAllActivity.class);
                            intent.putExtras(bundle3);
                            context.startActivity(intent);
                        }
                        break;

                    case R.id.order_tv_right:

                        final StoreInfo storeInfo3 = (StoreInfo) v.getTag();
                        // Merchant status 1 outside ClubPartnerTraining opens the QR code screen
                        // for this merchant order. This matches the QR prompt that getGroupView
                        // shows in that case.
                        if (storeInfo3.getMerchantOrderStatus() == 1 && storeInfo3.getMerchantCategoryType() != MerchantCategoryType.ClubPartnerTraining) {
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("merchantOrderId", storeInfo3.getMerchantOrderId());
                            Intent intent = new Intent(context, OrderTwoCodeActivity2.class);
                            intent.putExtras(bundle4);
                            context.startActivity(intent);
                        } else {
                            // Status 6 starts the review flow: triggerType 1 and the merchant
                            // order id are stored, and code 3 fetches the review targets.
                            // disposeResult then picks the screen to open.
                            if (storeInfo3.getMerchantOrderStatus() == 6) {

                                triggerType = 1;
                                triggerBy = storeInfo3.getMerchantOrderId();
                                handler.sendEmptyMessage(3);
                            } else {
                                // Every other status ends without any action; the return and the
                                // break both leave onClick.
                                if (storeInfo3.getMerchantOrderStatus() != 2 && storeInfo3.getMerchantCategoryType() == MerchantCategoryType.ClubPartnerTraining) {
                                    return;
                                }
                            }
                        }
                        break;
                }
            }
        };

        /**
         * 设置子Item是否可以被选中
         *
         * @param groupPosition
         * @param childPosition
         * @return
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Caches the group row's child views, so recycled rows skip repeated findViewById calls.
         */
        class GroupViewHolder {

            View view_frist_hint;
            TextView tv_orderId;//订单号
            LinearLayout layout;//根布局
            TextView tv_storename;//店名
            TextView tv_to_pay;//去支付
            TextView tv_apply;//退款处理中
            TextView tv_right;//交易状态
            TextView tv_delect;//删除订单

            public GroupViewHolder(View v) {
                view_frist_hint = v.findViewById(R.id.view_frist_hint);
                layout = (LinearLayout) v.findViewById(R.id.layout_is_gone);
                tv_orderId = (TextView) v.findViewById(R.id.item_tv_order_number);
                tv_storename = (TextView) v.findViewById(R.id.id_order_tv_storename);
                tv_to_pay = (TextView) v.findViewById(R.id.order_tv_to_pay);
                tv_apply = (TextView) v.findViewById(R.id.order_tv_apply_ing);
                tv_right = (TextView) v.findViewById(R.id.order_tv_right);
                tv_delect = (TextView) v.findViewById(R.id.order_tv_delect);
            }

        }

        /**
         * Caches the child row's views. Its item view, id_layout, is the target whose tap opens
         * the order detail.
         */
        class ChildViewHolder {

            LinearLayout item;
            TextView date;
            LinearLayout layout;//根布局
            ImageView goodsImg;
            TextView goodsName;
            TextView goodsSomeInfo;
            TextView goodsAmount;
            TextView orderPrice;
            TextView callOff;
            TextView applyRefund;

            public ChildViewHolder(View v) {
                item = (LinearLayout) v.findViewById(R.id.id_layout);
                date = (TextView) v.findViewById(R.id.order_date);
                layout = (LinearLayout) v.findViewById(R.id.layout_is_gone_foot);
                goodsImg = (ImageView) v.findViewById(R.id.id_img_goodsimg);
                goodsName = (TextView) v.findViewById(R.id.id_tv_goods_name);
                goodsSomeInfo = (TextView) v.findViewById(R.id.id_tv_goods_price);
                goodsAmount = (TextView) v.findViewById(R.id.id_tv_amount);
                orderPrice = (TextView) v.findViewById(R.id.order_tv_price);
                callOff = (TextView) v.findViewById(R.id.order_tv_call_off);
                applyRefund = (TextView) v.findViewById(R.id.order_tv_apply_refund);
            }

        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_order_all_order;
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, it posts an OrderCountRefreshEvent for subscribers and
        // reloads the list from the first page, with the cursor reset first.
        super.onResume();
        EventBus.getDefault().post(new OrderCountRefreshEvent());
        takenId = "";
        loadData(API.POST_ORDER_FETCH, true);
    }

    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new OrderCountRefreshEvent());
        takenId = "";
        loadData(API.POST_ORDER_FETCH, false);
    }

    @Override
    public void onLoadMore() {

        loadData(API.POST_ORDER_FETCH, false);
    }
}
