/*
 * Shows the user's unpaid orders as an expandable list, with one group per merchant inside each
 * order and one child row per purchased item. onResume, onRefresh and onLoadMore request a page of
 * orders through loadData. initParams adds the paging cursor or the order id for the request, and
 * disposeResult parses the response, merges it into mList and rebuilds the group and child lists
 * through initDatas. Those two lists are the same objects the adapter reads, so they are cleared
 * and refilled in place rather than replaced. Cancelling an order goes through the adapter's
 * dialog, the orderId field and the handler, which sends the removal and then refreshes from the
 * first page.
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
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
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
import com.zenvinia.ttxc.result.ResultPostMyOrder;
import com.zenvinia.ttxc.view.waterdropexpandablelistview.WaterDropExpandableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyOrderNoPayFragment extends DataLoadFragment implements View.OnClickListener,WaterDropExpandableListView.IWaterDropListViewListener {

    private WaterDropExpandableListView listView;//List列表
    //数据集合
    private List<ResultPostMyOrder.Data.Items> mList;
    private NoPayAdapter noPayAdapter;//适配器
    /**
     * Group rows, one per merchant order. Index g here pairs with index g in datas because
     * initDatas adds to both in the same loop step, and the adapter holds this exact list object.
     */
    private List<StoreInfo> storeInfos = new ArrayList<StoreInfo>();
    //Adapter中的子列表数据
    private List<List<OnlinePayBean>> datas = new ArrayList<List<OnlinePayBean>>();
    private LinearLayout order_no_detail;//无订单
    /**
     * Paging cursor taken from the last fetch response. Empty means the next fetch is a first
     * page, and disposeResult also uses it to decide which pull animation to stop.
     */
    private String takenId="";//分页标识
    /**
     * Set when the user taps cancel on a row and read by initParams when the removal request is
     * built, so it must hold the right id before message 0 is handled.
     */
    private String orderId;//取消订单Id
    /**
     * Message 0 sends the removal request for orderId. Message 1 is sent after a successful
     * removal and reloads the list from the first page.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    loadData(API.POST_ORDER_REMOVE,false);
                    break;
                case 1:
                    onRefresh();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_order_no_pay;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView(){
        order_no_detail = (LinearLayout) findViewById(R.id.order_no_detail);
        mList = new ArrayList<>();//数据集合

        listView = (WaterDropExpandableListView) findViewById(R.id.no_pay_expand_listview);
        listView.setGroupIndicator(null);//去除默认箭头

        noPayAdapter = new NoPayAdapter(mContext, datas, storeInfos);
        listView.setAdapter(noPayAdapter);

        // Both pull gestures stay off until the first fetch succeeds; disposeResult turns them on.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        //点击父View无法展开子View
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                return true;
            }
        });
        //取消子条目点击事件
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                return true;
            }
        });
    }

    private void setListener(){
        listView.setWaterDropListViewListener(MyOrderNoPayFragment.this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initParams(MParam param) {
        // fetchType and takeCount are sent as fixed values. A takeCount of 10 is the page size
        // that disposeResult compares against to decide whether more pages may exist.
        switch(param.getApi()){
            case POST_ORDER_FETCH:
                param.addParam("fetchType", 2);
                param.addParam("takeCount", 10);
                param.addParam("takenId", takenId);
                break;
            case POST_ORDER_REMOVE:
                param.addParam("orderId", orderId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // takenId still holds the cursor this request was sent with, so an empty one means this
        // response answers a first-page load and the refresh animation is the one running.
        if(takenId.equals("")){
            listView.stopRefresh();
        }else{
            listView.stopLoadMore();
        }

        // A null response only stops the animations and leaves the shown list as it was.
        if(result == null) return;

        switch (api) {
            case POST_ORDER_FETCH:
                ResultPostMyOrder orderInfo = fromJson(result, ResultPostMyOrder.class);
                if (!orderInfo.isSuccess()) {
                    return;
                }else{
                    // A first page replaces the accumulated orders, while a later page is appended
                    // to them.
                    if(takenId.equals("")){
                        mList.clear();//刷新情况下清除以往数据
                    }

                    List<ResultPostMyOrder.Data.Items> items = orderInfo.getData().getItems();

                    if (items.size() > 0) {
                        mList.addAll(items);
                    }

                    // The no-orders view is shown when the list is empty and hidden otherwise.
                    if (mList.size() == 0) {
                        order_no_detail.setVisibility(View.VISIBLE);//无订单
                    } else {
                        order_no_detail.setVisibility(View.GONE);
                    }

                    listView.setPullRefreshEnable(true);
                    // Load-more stays on only when a full page of 10 came back. For example, 7
                    // items means the last page was reached, while 10 means more may follow even
                    // if the next page turns out empty.
                    listView.setPullLoadEnable(items.size() == 10 ? true : false);

                    // The group and child lists are rebuilt from all of mList, not just from the
                    // new page.
                    initDatas(mList);

                    //记录分页标识
                    if(orderInfo.getData().getTakenId() == null){
                        takenId = "";
                    }else{
                        takenId = orderInfo.getData().getTakenId();
                    }

                    //默认展开
                    for(int i=0 ; i<noPayAdapter.getGroupCount() ; i++){
                        listView.expandGroup(i);
                    }

                    noPayAdapter.notifyDataSetChanged();
                }
                break;
            case POST_ORDER_REMOVE://取消订单
                // A successful removal goes through the handler, which refreshes the list from the
                // first page.
                Result r = fromJson(result, Result.class);
                if(r.isSuccess()){
                    handler.sendEmptyMessage(1);//取消成功，再加载列表，刷新页面
                }
                break;
        }
    }

    /**
     * 数据初始化相关数据
     * @param mList
     */
    private void initDatas(List<ResultPostMyOrder.Data.Items> mList) {
        // Flattens each order into one group per merchant order and one child per SKU. The loops
        // count from 1, so every index is read as i-1, j-1 or k-1. Example: an order with two
        // merchant orders holding 3 SKUs and 1 SKU gives two groups, the first carrying the order
        // id and the second carrying "gone". It also gives four children, and only the single SKU
        // of the second group carries the created date.
        storeInfos.clear();
        datas.clear();
        // One Gson instance is reused for every SKU's extraInfo JSON.
        Gson gson = new Gson();
        for(int i=1 ; i<=mList.size() ; i++){
            for(int j=1 ; j<=mList.get(i-1).getMerchantOrders().size() ; j++){
                List<OnlinePayBean> onlinePayBeans = new ArrayList<OnlinePayBean>();
                StoreInfo storeInfo = new StoreInfo();
                // Only the first merchant group of an order shows the order number header;
                // getGroupView hides the header when it reads the "gone" marker.
                if(j == 1){
                    storeInfo.setOrderId(mList.get(i-1).getOrderInfo().getOrderId());
                }else{
                    storeInfo.setOrderId("gone");
                }
                storeInfo.setMerchantId(mList.get(i-1).getMerchantOrders().get(j-1).getMerchantInfo().getMerchantId());
                storeInfo.setShopName(mList.get(i-1).getMerchantOrders().get(j-1).getMerchantInfo().getMerchantName());
                storeInfo.setMerchantCategoryType(mList.get(i-1).getMerchantOrders().get(j-1).getMerchantInfo().getMerchantCategoryType());
                storeInfo.setStoreCheckStatus(true);
                storeInfos.add(storeInfo);
                for(int k=1 ; k<=mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().size() ; k++){
                    OnlinePayBean onlinePayBean = new OnlinePayBean();

                    // For type 2, the SKU's extraInfo JSON is parsed and its check-in and
                    // check-out dates are reformatted from yyyy-MM-dd to MM-dd, then appended to
                    // the goods name after two spaces and joined by "--".
                    if(mList.get(i-1).getMerchantOrders().get(j-1).getMerchantOrderType()==2){
                        ExtraInfo extra = gson.fromJson(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getExtraInfo(), ExtraInfo.class);
                        //入住日期
                        String checkInTime = TimeUtil.StringToDate(extra.getCheckIn(), "yyyy-MM-dd", "MM-dd");

                        //离店日期
                        String checkOutTime = TimeUtil.StringToDate(extra.getCheckOut(), "yyyy-MM-dd", "MM-dd");

                        //GoodsName
                        onlinePayBean.setGoodsName(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getGoodsName() + "  " + checkInTime + "--" + checkOutTime);
                    }else if(mList.get(i-1).getMerchantOrders().get(j-1).getMerchantOrderType()==3){
                        // Type 3 follows the same steps but keeps the hour and minute in both
                        // dates.
                        ExtraInfo extra = gson.fromJson(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getExtraInfo(), ExtraInfo.class);

                        //入住日期
                        String checkInTime = TimeUtil.StringToDate(extra.getCheckIn(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm");

                        //离店日期
                        String checkOutTime = TimeUtil.StringToDate(extra.getCheckOut(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm");

                        //GoodsName
                        onlinePayBean.setGoodsName(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getGoodsName() + "  " + checkInTime + "--" + checkOutTime);
                    }else{
                        // Null or empty names both fall back to an empty string, so the contains
                        // test below never sees null.
                        String skuName = "";
                        String goodsName = "";
                        if(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getSkuName()!=null && !mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getSkuName().equals("")){
                            skuName =mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getSkuName();
                        }
                        if(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getGoodsName()!=null && !mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getGoodsName().equals("")){
                            goodsName =mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getGoodsName();
                        }
                        // If the SKU name already includes the goods name, it is used alone: goods
                        // "Tee" with SKU "Tee Red" gives "Tee Red", while goods "Tee" with SKU "L"
                        // gives "Tee  L". An empty goods name is contained in any string, so the
                        // SKU name is used alone in that case too.
                        if(skuName.contains(goodsName)){
                            onlinePayBean.setGoodsName(skuName);
                        }else{
                            onlinePayBean.setGoodsName(goodsName+"  "+skuName);
                        }
                    }

                    onlinePayBean.setGoodsCount(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getPurchaseCount() + "");
                    onlinePayBean.setPriceDescription(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getPriceDescription());
                    onlinePayBean.setImgUrl(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getIcon());
                    onlinePayBean.setMerchantOrderSkuId(mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().get(k-1).getMerchantOrderSkuId());
                    // The order total and order id are copied into every child, so any row can
                    // show the total and name the order to cancel.
                    onlinePayBean.setGroupOrderPrice(mList.get(i-1).getOrderInfo().getPaymentAmountTxt());
                    onlinePayBean.setGroupOrderId(mList.get(i-1).getOrderInfo().getOrderId());

                    // Only the last SKU of the last merchant order carries the created date. Every
                    // other child gets "gone", so the footer with date, total and cancel appears
                    // once at the bottom of each order.
                    if(j==mList.get(i-1).getMerchantOrders().size() && k==mList.get(i-1).getMerchantOrders().get(j-1).getOrderSkus().size()){
                        onlinePayBean.setCreated(mList.get(i-1).getOrderInfo().getCreated());
                    }else{
                        onlinePayBean.setCreated("gone");
                    }
                    onlinePayBeans.add(onlinePayBean);
                }
                datas.add(onlinePayBeans);
            }
        }
    }

    /**
     * Gson target for an SKU's extraInfo JSON, with fields matched by name. initDatas reads only
     * checkIn and checkOut.
     */
    public class ExtraInfo {
        private String checkIn;
        private String checkOut;

        private String name;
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
    public void onResume() {
        // On every resume the fragment posts a request to refresh the order counts and reloads the
        // first page. The true flag here differs from the false passed by onRefresh and
        // onLoadMore.
        super.onResume();
        EventBus.getDefault().post(new OrderCountRefreshEvent());
        takenId = "";
        loadData(API.POST_ORDER_FETCH, true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the cursor the same way, so disposeResult clears the old orders
        // before adding the new page.
        EventBus.getDefault().post(new OrderCountRefreshEvent());
        takenId = "";
        loadData(API.POST_ORDER_FETCH, false);
    }

    @Override
    public void onLoadMore() {
        // The cursor is kept, so this request continues after the last page received.
        loadData(API.POST_ORDER_FETCH, false);
    }

    /**
     * Reads the fragment's storeInfos as groups and datas as children by reference, so after
     * notifyDataSetChanged it shows whatever initDatas last wrote into them.
     */
    public class NoPayAdapter extends BaseExpandableListAdapter {
        private Context context;
        //父List数据
        private List<StoreInfo> shopInfos;
        //子List数据
        private List<List<OnlinePayBean>> mDatass = new ArrayList<List<OnlinePayBean>>();
        private LayoutInflater mInflater;
        private DisplayImageOptions options;

        public NoPayAdapter(Context context,
                            List<List<OnlinePayBean>> mDatas,
                            List<StoreInfo> shopInfos) {

            this.context = context;
            this.mDatass = mDatas;
            this.shopInfos = shopInfos;
            mInflater = LayoutInflater.from(context);

            // The default_goods image stands in while loading, for an empty URL and on failure.
            // Images are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead
            // of the 4 of ARGB_8888.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.default_goods)
                    .showImageForEmptyUri(R.mipmap.default_goods)
                    .showImageOnFail(R.mipmap.default_goods)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        @Override
        public int getGroupCount() {
            //返回父列表个数
            return shopInfos.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            //返回子列表个数
            return mDatass.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            //获取父列表当前Item
            return shopInfos.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            //获取子列表当前Item
            return mDatass.get(groupPosition).get(childPosition);
        }

        /**
         * Group and child ids are their positions in the lists.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Group rows reuse the ChildViewHolder class. Only view_frist_hint is read from the
            // holder here, and the other views are looked up on every bind.
            ChildViewHolder childViewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_no_pay_group, null);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            // The divider hint above a group is hidden for the first group only.
            if(groupPosition==0){
                childViewHolder.view_frist_hint.setVisibility(View.GONE);
            }else{
                childViewHolder.view_frist_hint.setVisibility(View.VISIBLE);
            }

            StoreInfo shopInfo = shopInfos.get(groupPosition);
            LinearLayout layout_is_gone = (LinearLayout) convertView.findViewById(R.id.layout_is_gone);
            TextView tv_order_num = (TextView) convertView.findViewById(R.id.item_tv_order_number);
            TextView tv_storename = (TextView) convertView.findViewById(R.id.id_order_tv_storename);
            TextView tv_right = (TextView) convertView.findViewById(R.id.order_tv_right);
            // The tag carries this group's StoreInfo, which the shared listener reads to choose
            // the payment screen.
            tv_right.setOnClickListener(listener);
            tv_right.setTag(shopInfo);

            // The "gone" marker set by initDatas hides the order number header for every merchant
            // group after the first in an order.
            if(shopInfo.getOrderId().equals("gone")){
                layout_is_gone.setVisibility(View.GONE);
            }else{
                layout_is_gone.setVisibility(View.VISIBLE);
                tv_order_num.setText("订单号：" + shopInfo.getOrderId());
            }
            tv_storename.setText(shopInfo.getShopName());
            return convertView;
        }

        /**
         * 取消订单、去支付监听事件
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.order_tv_right:
                        StoreInfo  storeInfo = (StoreInfo) v.getTag();
                        // Merchants of the ClubPartnerTraining category open PayForPartnerActivity
                        // and all others open OnlinePayAllActivity. The pay extra is sent as 3 or
                        // 4 respectively, together with the tag's order id.
                        if(storeInfo.getMerchantCategoryType()== MerchantCategoryType.ClubPartnerTraining){//训练营驿站合伙人
                            Bundle bundle = new Bundle();
                            bundle.putInt("pay", 3);
                            bundle.putString("orderId", storeInfo.getOrderId());
                            Intent intent = new Intent(context, PayForPartnerActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putInt("pay", 4);
                            bundle.putString("orderId", storeInfo.getOrderId());
                            Intent intent = new Intent(context, OnlinePayAllActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        break;
                    case R.id.order_tv_call_off:
                        final OnlinePayBean noPayBean  = (OnlinePayBean) v.getTag();
                        // orderId is stored on the fragment before the dialog opens. Confirming
                        // posts message 0, so the removal request uses this id, and the left
                        // button does nothing.
                        orderId = noPayBean.getGroupOrderId();
                        CustomAlertDialog dialog = new CustomAlertDialog(context);
                        dialog.setLeftButton("取消");
                        dialog.setRightButton("确定");

                        TextView textView = new TextView(context);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(16.0f);
                        textView.setText("是否取消该订单");
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(layoutParams2);
                        dialog.addContentView(textView);

                        dialog.setOnNewClickListener(new OnNewClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                handler.sendEmptyMessage(0);
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        };

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_no_pay_child, null);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // Rows marked "gone" hide the footer, so the date, total and cancel text show only on
            // an order's last row.
            OnlinePayBean noPayBean = mDatass.get(groupPosition).get(childPosition);
            if (noPayBean != null) {
                if(noPayBean.getCreated().equals("gone")){
                    childViewHolder.layout.setVisibility(View.GONE);
                }else{
                    childViewHolder.layout.setVisibility(View.VISIBLE);
                    childViewHolder.date.setText(noPayBean.getCreated());
                }

                // The cancel text is rebound on every bind, so a recycled row always points at its
                // current bean.
                childViewHolder.callOff.setOnClickListener(listener);
                childViewHolder.callOff.setTag(noPayBean);
                //无合计金额时不显示
                if(noPayBean.getGroupOrderPrice()==null || noPayBean.getGroupOrderPrice().equals("")){
                    childViewHolder.orderPrice.setText(""); //设置文本
                }else{
                    childViewHolder.orderPrice.setText("合计：￥" + noPayBean.getGroupOrderPrice()); //设置文本
                }
                childViewHolder.goodsName.setText(noPayBean.getGoodsName());
                childViewHolder.goodsSomeInfo.setText(noPayBean.getPriceDescription());
                childViewHolder.goodsAmount.setText(noPayBean.getGoodsCount());
                // Loaded with the options built in the constructor, so a missing or failed image
                // shows default_goods.
                ImageLoaderUtil.display(context, noPayBean.getImgUrl(), childViewHolder.goodsImg, options);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The fragment's child click listener still consumes taps, so this return value does
            // not open anything.
            return true;
        }

        //缓存界面中的控件加快UI加载速度
        class ChildViewHolder {
            /**
             * Holds the view lookups for both row layouts. Group rows use only view_frist_hint,
             * and child rows use the rest.
             */
            View view_frist_hint;
            TextView date;//日期
            LinearLayout layout;
            //Item子列表控件
            ImageView goodsImg;
            TextView goodsName;
            TextView goodsSomeInfo;
            TextView goodsAmount;
            TextView orderPrice;
            TextView callOff;

            public ChildViewHolder(View v) {
                view_frist_hint = v.findViewById(R.id.view_frist_hint);
                date = (TextView) v.findViewById(R.id.order_date);
                layout = (LinearLayout) v.findViewById(R.id.layout_is_gone_foot);
                goodsImg = (ImageView) v.findViewById(R.id.id_img_goodsimg);
                goodsName = (TextView) v.findViewById(R.id.id_tv_goods_name);
                goodsSomeInfo = (TextView) v.findViewById(R.id.id_tv_goods_price);
                goodsAmount = (TextView) v.findViewById(R.id.id_tv_amount);
                orderPrice = (TextView) v.findViewById(R.id.order_tv_price);
                callOff = (TextView) v.findViewById(R.id.order_tv_call_off);
            }
        }
    }
}
