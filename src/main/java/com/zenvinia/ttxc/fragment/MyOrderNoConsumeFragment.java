/*
 * Shows the user's unconsumed orders in a pull-to-refresh expandable list. Each merchant order
 * becomes one group, and its purchased items become that group's children. From the list the user
 * can open OrderTwoCodeActivity2 or ask for a refund. Requests go through loadData to initParams,
 * which adds the request fields, and responses come back to disposeResult, which parses the JSON;
 * initDatas then rebuilds storeInfos and datas, the two lists the NoConsumeAdapter shares by
 * reference. takenId is the paging cursor, and the refund path runs from the adapter's click
 * listener through a confirm dialog and the handler to ORDER_APPLY_REFUND, whose success triggers
 * a first-page refresh.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.zenvinia.ttxc.activity.OrderTwoCodeActivity2;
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
import com.zenvinia.ttxc.result.ResultPostMyOrder;
import com.zenvinia.ttxc.view.waterdropexpandablelistview.WaterDropExpandableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyOrderNoConsumeFragment extends DataLoadFragment implements View.OnClickListener, WaterDropExpandableListView.IWaterDropListViewListener {

    private LinearLayout order_no_detail;
    /**
     * Accumulated raw orders across pages; cleared on a first-page response and appended to on
     * load-more, then flattened again by initDatas each time.
     */
    private List<ResultPostMyOrder.Data.Items> mList;

    /**
     * Group headers, one per merchant order, kept index-aligned with datas so group i's children
     * are datas.get(i).
     */
    private List<StoreInfo> storeInfos = new ArrayList<>();
    private List<List<OnlinePayBean>> datas = new ArrayList<>();
    private WaterDropExpandableListView listView;
    private NoConsumeAdapter noConsumeAdapter;
    /**
     * Paging cursor sent with POST_ORDER_FETCH; empty means the next response is a first page that
     * replaces mList, non-empty means it is appended.
     */
    private String takenId = "";//返回值
    /**
     * Text from the GET_ARTICLE response, shown as the body of the refund confirm dialog; stays
     * null if that request has not succeeded yet.
     */
    private String content;
    /**
     * Group order id of the item whose refund button was tapped last, read by initParams when
     * ORDER_APPLY_REFUND is built.
     */
    private String orderId;

    @Override
    protected void init() {
        // Views must exist before setListener attaches to listView; the article is fetched once
        // here so content is ready when a refund dialog opens.
        initView();
        setListener();
        loadData(API.GET_ARTICLE, false);
    }

    private void initView() {
        order_no_detail = (LinearLayout) findViewById(R.id.order_no_detail);

        mList = new ArrayList<>();
        listView = (WaterDropExpandableListView) findViewById(R.id.no_consume_expand_listview);
        // Stays hidden until the first successful order fetch, and pull gestures stay off until
        // then too, so no paging can start on an empty list.
        listView.setVisibility(View.GONE);
        listView.setGroupIndicator(null);
        noConsumeAdapter = new NoConsumeAdapter(mContext, datas, storeInfos);
        listView.setAdapter(noConsumeAdapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        // Consuming group clicks keeps every group expanded, since disposeResult expands them all
        // and the user cannot collapse them.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Child clicks are consumed too; the only actions are the buttons inside each row, wired
        // in the adapter.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
    }

    private void setListener() {
        listView.setWaterDropListViewListener(this);
    }

    /**
     * Refund success and the refund dialog's confirm reach the fragment through these message
     * codes: 4 starts the refund request and 1 reloads the first page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadData(API.POST_ORDER_REMOVE, false);
                    break;
                case 1:
                    onRefresh();
                    break;
                case 3:
                    loadData(API.GET_EVALUATION_OBJECT_LIST, false);
                    break;
                case 4:
                    loadData(API.ORDER_APPLY_REFUND, false);
                    break;
            }
        }
    };

    @Override
    protected void initParams(MParam param) {
        // Only the cases listed get extra fields; other APIs are sent with whatever the param
        // already holds. The request is always sent afterwards.
        switch (param.getApi()) {
            case POST_ORDER_FETCH:
                param.addParam("fetchType", 1);
                // Page size of 10, which disposeResult compares against to decide whether
                // load-more stays enabled.
                param.addParam("takeCount", 10);
                param.addParam("takenId", takenId);
                break;
            case ORDER_APPLY_REFUND:
                param.addParam("orderId", orderId);
                break;
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("takeCount", 10);
                param.addParam("articleType", 45);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // takenId is still the cursor from before this response, so an empty value means a refresh
        // or first load is ending and otherwise a load-more is ending. This runs for every API and
        // before the null check, so the spinner stops even on failure.
        if (takenId.equals("")) listView.stopRefresh();
        else listView.stopLoadMore();
        // A null response or an unsuccessful result leaves the list and cursor untouched.
        if (response == null) return;
        switch (api) {
            case POST_ORDER_FETCH:
                ResultPostMyOrder orders = fromJson(response, ResultPostMyOrder.class);
                if (!orders.isSuccess()) {
                    return;
                }
                // An empty cursor marks a first-page response, so the old pages are dropped before
                // the new items are added.
                if (takenId.equals("")) {
                    mList.clear();
                }
                List<ResultPostMyOrder.Data.Items> list = orders.getData().getItems();
                if (list.size() > 0) {
                    mList.addAll(list);
                }
                listView.setPullRefreshEnable(true);

                // A full page of 10 suggests more may follow; for example 7 items turns load-more
                // off, while 10 keeps it on.
                listView.setPullLoadEnable(list.size() == 10);
                // Rebuilds all groups from the whole mList, not just the new page, so the adapter
                // always reflects every loaded order.
                initDatas(mList);
                listView.setVisibility(View.VISIBLE);

                // A null cursor is stored as empty, so the next fetch is treated as a first page
                // and replaces the list.
                if (orders.getData().getTakenId() == null) {
                    takenId = "";
                } else {
                    takenId = orders.getData().getTakenId();
                }
                // Groups must be expanded after initDatas because the group count comes from
                // storeInfos, which that call just rebuilt.
                for (int i = 0; i < noConsumeAdapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
                noConsumeAdapter.notifyDataSetChanged();
                break;
            case ORDER_APPLY_REFUND:
                Result resultZero = fromJson(response, Result.class);
                if (!resultZero.isSuccess()) {
                    return;
                }
                // A successful refund reloads from the first page through onRefresh so the order's
                // new status shows.
                handler.sendEmptyMessage(1);
                break;
            case GET_ARTICLE:
                ResultArticle resultArticle = fromJson(response, ResultArticle.class);
                // On failure a toast is shown, but the data is still read below if present.
                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());
                }
                if (resultArticle.getData() != null && !resultArticle.getData().equals("")) {
                    content = resultArticle.getData().getContent();
                }
                break;
        }
    }

    /**
     * 初始化数据集
     */
    private void initDatas(List<ResultPostMyOrder.Data.Items> list) {
        // Both lists are shared with the adapter, so they are cleared and refilled in place rather
        // than replaced.
        storeInfos.clear();
        datas.clear();
        // The loops run 1-based and index with i - 1, j - 1 and k - 1. Each merchant order j of
        // order i yields one StoreInfo and one child list; each SKU k yields one OnlinePayBean.
        for (int i = 1; i <= list.size(); i++) {
            Gson gson = new Gson();
            //总订单
            for (int j = 1; j <= list.get(i - 1).getMerchantOrders().size(); j++) {
//                  每一组数据集
                ArrayList<OnlinePayBean> strings = new ArrayList<>();
                OnlinePayBean data;
                StoreInfo storeInfo = new StoreInfo();
                // Only the first merchant order of an order carries the order id; the rest get
                // "gone", which getGroupView uses to hide the order-number footer. For example, an
                // order with two merchant orders shows its number once, under the first group.
                if (j == 1) {
                    storeInfo.setOrderId(list.get(i - 1).getOrderInfo().getOrderId());
                }else {
                    storeInfo.setOrderId("gone");
                }
                storeInfo.setOrderStatus(list.get(i - 1).getOrderInfo().getStatus());
                storeInfo.setMerchantOrderStatus(list.get(i - 1).getMerchantOrders().get(j - 1).getStatus());
                storeInfo.setMerchantCategoryType(list.get(i - 1).getMerchantOrders().get(j - 1).getMerchantInfo().getMerchantCategoryType());
                // For this category the first SKU's id is copied to the group, so such a merchant
                // order must have at least one SKU.
                if(list.get(i - 1).getMerchantOrders().get(j - 1).getMerchantInfo().getMerchantCategoryType()== MerchantCategoryType.ClubPartnerTraining) {
                    storeInfo.setMerchantOrderSkuId(list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(0).getMerchantOrderSkuId());
                }
                storeInfo.setShopName(list.get(i - 1).getMerchantOrders().get(j - 1).getMerchantInfo().getMerchantName());
                storeInfo.setMerchantOrderId(list.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderId());
                storeInfo.setStoreCheckStatus(true);
                storeInfos.add(storeInfo);
                for (int k = 1; k <= list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().size(); k++) {
                    data = new OnlinePayBean();
                    String str = "";
                    String start = "";
                    String end   = "";

                    // Types 2 and 3 read check-in and check-out from the SKU's JSON extra info and
                    // append "  start--end" to the goods name. Type 2 keeps only month and day,
                    // and type 3 also keeps hours and minutes.
                    if (list.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderType() == 2) {
                        ExtraInfo extras = gson.fromJson(list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getExtraInfo(), ExtraInfo.class);
                        start = TimeUtil.StringToDate(extras.getCheckIn(),"yyyy-MM-dd","MM-dd");
                        end = TimeUtil.StringToDate(extras.getCheckOut(),"yyyy-MM-dd","MM-dd");
                        str = "  ";
                        str+=start;
                        str+="--";
                        str+=end;
                        data.setGoodsName(list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName()+str);
                    }else if (list.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderType() == 3){
                        ExtraInfo extras = gson.fromJson(list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getExtraInfo(), ExtraInfo.class);
                        start = TimeUtil.StringToDate(extras.getCheckIn(),"yyyy-MM-dd HH:mm","MM-dd HH:mm");
                        end = TimeUtil.StringToDate(extras.getCheckOut(),"yyyy-MM-dd HH:mm","MM-dd HH:mm");
                        str = "  ";
                        str+=start;
                        str+="--";
                        str+=end;
                        data.setGoodsName(list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName()+str);
                    }else {
                        String skuName = "";
                        String goodsName = "";
                        if (list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getSkuName()!=null&&list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getSkuName()!="") {
                            skuName = list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getSkuName();
                        }
                        if (list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName()!=null&&list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName()!="") {
                            goodsName = list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getGoodsName();
                        }
                        if (skuName.contains(goodsName)) {
                            data.setGoodsName(skuName);
                        }else {
                            data.setGoodsName(goodsName+"  "+skuName);
                        }
                    }
                    data.setMerchantOrderType(list.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderType());
                    data.setOrderStatus(list.get(i - 1).getMerchantOrders().get(j - 1).getStatus());
                    data.setGoodsCount("" + list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getPurchaseCount());
                    data.setPriceDescription(list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getPriceDescription());
                    data.setImgUrl(list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getIcon());
                    data.setMerchantOrderSkuId(list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().get(k - 1).getMerchantOrderSkuId());
                    data.setMerchantCategoryType(list.get(i - 1).getMerchantOrders().get(j - 1).getMerchantInfo().getMerchantCategoryType());

                    data.setMerchantOrderId(list.get(i - 1).getMerchantOrders().get(j - 1).getMerchantOrderId());

                    // Order-level price, id, status and refund flag are copied onto every child,
                    // so the refund button of any item acts on the whole order.
                    data.setGroupOrderPrice(list.get(i-1).getOrderInfo().getPaymentAmountTxt());
                    data.setGroupPrice(list.get(i-1).getOrderInfo().getPaymentAmount());
                    data.setGroupOrderId(list.get(i-1).getOrderInfo().getOrderId());
                    data.setGroupOrderStatus(list.get(i-1).getOrderInfo().getStatus());
                    //是否可以申请退款
                    data.setCanApplyForRefund(list.get(i-1).getOrderInfo().isCanApplyForRefund());
                    //申请时间
                    if (j == list.get(i - 1).getMerchantOrders().size() && k == list.get(i - 1).getMerchantOrders().get(j - 1).getOrderSkus().size()) {
                        data.setCreated(list.get(i - 1).getOrderInfo().getCreated());
                    }else {
                        data.setCreated("gone");
                    }


                    strings.add(data);
                }
                datas.add(strings);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the cursor and reloads the first page, and posts an event so order
        // counts shown elsewhere refresh as well.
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
        // Keeps the current takenId so the response is appended to mList.
        loadData(API.POST_ORDER_FETCH, false);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_order_no_consume;
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Reads the fragment's storeInfos and datas directly, so every change made by initDatas shows
     * up after notifyDataSetChanged.
     */
    public class NoConsumeAdapter extends BaseExpandableListAdapter {

        private Context context;
        private LayoutInflater mInflater;
        private List<List<OnlinePayBean>> mDatass = new ArrayList<>();
        private List<StoreInfo> shopInfos;
        private DisplayImageOptions options;

        public NoConsumeAdapter(Context context, List<List<OnlinePayBean>> mDatass, List<StoreInfo> shopInfos) {
            super();
            this.context = context;
            // Overwrites the field's initial empty list with the fragment's list, keeping both
            // bound to the same object.
            this.mDatass = mDatass;
            this.shopInfos = shopInfos;
            mInflater = LayoutInflater.from(context);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.default_goods) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.default_goods)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.default_goods)  // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        }

        //获得某个父项的某个子项
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDatass.get(groupPosition).get(childPosition);
        }

        //获得父项的数量
        @Override
        public int getGroupCount() {
            return shopInfos.size();
        }

        //获得某个父项的子项数目
        @Override
        public int getChildrenCount(int groupPosition) {
            return mDatass.get(groupPosition).size();
        }

        //获得某个父项
        @Override
        public Object getGroup(int groupPosition) {
            return shopInfos.get(groupPosition);
        }

        //获得某个父项的id
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //获得某个父项的某个子项的id
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        //按函数的名字来理解应该是是否具有稳定的id，这个方法目前一直都是返回true
        @Override
        public boolean hasStableIds() {
            // The ids are positions, so they only stay meaningful while the lists keep their order
            // between rebuilds.
            return true;
        }

        //获得父项显示的view
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_no_consume_group, null);
                // The holder class is shared with child rows; only view_frist_hint is used for
                // groups, and the other group views are looked up on each bind.
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // The first group has no separator above it.
            if (groupPosition == 0) {
                holder.view_frist_hint.setVisibility(View.GONE);
            } else {
                holder.view_frist_hint.setVisibility(View.VISIBLE);
            }
            final StoreInfo info = shopInfos.get(groupPosition);
            LinearLayout layout_foot  = (LinearLayout) convertView.findViewById(R.id.layout_is_gone);
            TextView textView = (TextView) convertView.findViewById(R.id.item_tv_order_number);
            TextView textViewShipName = (TextView) convertView.findViewById(R.id.id_order_tv_storename);
            TextView tv_right = (TextView) convertView.findViewById(R.id.order_tv_right);
            // Listener and tag are set on every bind because rows are recycled, so the tag must
            // always point at the StoreInfo shown.
            tv_right.setOnClickListener(listener);
            tv_right.setTag(info);
            // Status 12 shows the processing label and the ClubPartnerTraining category shows the
            // completed label; the click listener ignores taps in both cases, and only the
            // remaining groups open OrderTwoCodeActivity2.
            if (info.getMerchantOrderStatus()== 12){
                tv_right.setText("退款处理中");
                tv_right.setTextColor(context.getResources().getColor(R.color.tvTitle));
            }else {
                if (info.getMerchantCategoryType()== MerchantCategoryType.ClubPartnerTraining) {
                    tv_right.setText("支付已完成");
                    tv_right.setTextColor(context.getResources().getColor(R.color.tvTitle));
                }else tv_right.setText("点击打开二维码消费");
            }
            //判断是否展示总订单号
            if (info.getOrderId().equals("gone")) {
                layout_foot.setVisibility(View.GONE);
            }else {
                layout_foot.setVisibility(View.VISIBLE);
                textView.setText("订单号：" + info.getOrderId());
            }
            textViewShipName.setText(info.getShopName());
            return convertView;
        }

        //获得子项显示的view
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_no_consume_child, null);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            final OnlinePayBean bean = mDatass.get(groupPosition).get(childPosition);
            if (bean != null) {
                // Only the child carrying the creation time (see initDatas) shows the date footer.
                if (bean.getCreated().equals("gone")) {
                    holder.layout.setVisibility(View.GONE);
                }else {
                    holder.layout.setVisibility(View.VISIBLE);
                    holder.date.setText(bean.getCreated());
                }

                // The total and refund button appear only when the order allows a refund and its
                // payment amount is nonzero.
                if (bean.isCanApplyForRefund()&&bean.getGroupPrice()!=0){
                    holder.orderPrice.setVisibility(View.VISIBLE);
                    holder.applyRefund.setVisibility(View.VISIBLE);
                }else {
                    holder.applyRefund.setVisibility(View.GONE);
                    holder.orderPrice.setVisibility(View.GONE);
                }
                holder.applyRefund.setOnClickListener(listener);
                holder.applyRefund.setTag(bean);
                // A null or empty price text clears the label, so a recycled row does not keep an
                // older total.
                if (bean.getGroupOrderPrice()==null || bean.getGroupOrderPrice().equals(""))holder.orderPrice.setText("");
                else holder.orderPrice.setText("合计：￥"+bean.getGroupOrderPrice());
                holder.goodsName.setText(bean.getGoodsName());
                holder.goodsSomeInfo.setText(bean.getPriceDescription());
                holder.goodsAmount.setText(bean.getGoodsCount());
                ImageLoaderUtil.display(context, bean.getImgUrl(), holder.goodsImg, options);
            }
            return convertView;
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.order_tv_right:
                        StoreInfo bean = (StoreInfo) v.getTag();
                        // Repeats the label conditions from getGroupView so a tap on a status
                        // label does nothing.
                        if (bean.getMerchantOrderStatus()== 12) return;
                        if (bean.getMerchantCategoryType()== MerchantCategoryType.ClubPartnerTraining)return;
                        Bundle bundle = new Bundle();
                        bundle.putString("merchantOrderId", bean.getMerchantOrderId());
                        Intent intent = new Intent(context, OrderTwoCodeActivity2.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case R.id.order_tv_apply_refund:
                        final OnlinePayBean onlinePayBean = (OnlinePayBean) v.getTag();
                        // orderId is stored before the price check; initParams reads it when the
                        // refund request is built.
                        orderId = onlinePayBean.getGroupOrderId();
                        if (onlinePayBean.getGroupPrice()==0){
                            return;
                        }
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                            customAlertDialog.setLeftButton("取消");
                            customAlertDialog.setRightButton("确定");
                            TextView textView = new TextView(context);
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextSize(16);
                            // Uses the article text fetched in init as the dialog body; if that
                            // request has not finished, the body is empty.
                            textView.setText(content);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                            customAlertDialog.addContentView(textView);
                            customAlertDialog.setOnNewClickListener(new OnNewClickListener() {
                                @Override
                                public void onRightClick() {
                                    // Confirming posts message 4, so the refund request runs
                                    // through the handler and then through initParams, which adds
                                    // orderId.
                                    handler.sendEmptyMessage(4);
                                }

                                @Override
                                public void onLeftClick() {
                                }
                            });
                            customAlertDialog.show();
                        break;
                }
            }
        };

        //子项是否可选
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows report as selectable, but the fragment's child click listener consumes the
            // clicks.
            return true;
        }

        /**
         * Used for both group and child rows; each field stays null when the inflated layout lacks
         * that id.
         */
        class ChildViewHolder {

            View view_frist_hint;
            TextView date;
            LinearLayout layout;
            ImageView goodsImg;
            TextView goodsName;
            TextView goodsSomeInfo;
            TextView goodsAmount;
            TextView orderPrice;
            TextView applyRefund;

            public ChildViewHolder(View view) {
                view_frist_hint = view.findViewById(R.id.view_frist_hint);
                date = (TextView) view.findViewById(R.id.order_date);
                layout = (LinearLayout) view.findViewById(R.id.layout_is_gone_foot);
                goodsImg = (ImageView) view.findViewById(R.id.id_img_goodsimg);
                goodsName = (TextView) view.findViewById(R.id.id_tv_goods_name);
                goodsSomeInfo = (TextView) view.findViewById(R.id.id_tv_goods_price);
                goodsAmount = (TextView) view.findViewById(R.id.id_tv_amount);
                orderPrice = (TextView) view.findViewById(R.id.order_tv_price);
                applyRefund = (TextView) view.findViewById(R.id.order_tv_apply_refund);
            }
        }
    }
    /**
     * Gson target for a SKU's extra-info JSON; initDatas reads only checkIn and checkOut, as date
     * strings in the patterns given there.
     */
    public class ExtraInfo{
        private String name;
        private String checkIn;
        private String checkOut;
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

}
