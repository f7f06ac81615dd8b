/*
 * Shows the user's orders awaiting evaluation as an expandable list, with one group per merchant
 * order and one child per purchased SKU. Orders are fetched in pages of 10 through
 * POST_ORDER_FETCH, using takenId as a cursor. An empty takenId asks for the first page and
 * replaces the accumulated orders; otherwise new items are appended. After each page, initDatas
 * flattens every accumulated order into the parallel storeInfos and datas lists, which the adapter
 * reads directly. A group's right-hand text stores triggerType and triggerBy and requests
 * GET_EVALUATION_OBJECT_LIST, while a SKU's evaluate button opens an evaluation screen at once.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.EvaluateActivity2;
import com.zenvinia.ttxc.activity.OrderReviewDetailActivity;
import com.zenvinia.ttxc.activity.OrderReviewerListActicity;
import com.zenvinia.ttxc.activity.SubscribeLadderActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.model.MerchantOrders;
import com.zenvinia.ttxc.model.OnlinePayBean;
import com.zenvinia.ttxc.model.OrderCountRefreshEvent;
import com.zenvinia.ttxc.model.OrderSkus;
import com.zenvinia.ttxc.model.StoreInfo;
import com.zenvinia.ttxc.result.ResultEvaluationObjectList;
import com.zenvinia.ttxc.result.ResultPostMyOrder;
import com.zenvinia.ttxc.view.waterdropexpandablelistview.WaterDropExpandableListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrderNoEvaluateFragment extends DataLoadFragment implements View.OnClickListener, WaterDropExpandableListView.IWaterDropListViewListener, Serializable {

    private LinearLayout order_no_detail;
    private WaterDropExpandableListView listView;
    private NoEvaluteAdapter noEvaluteAdapter;
    /**
     * Raw orders gathered across all pages fetched since the last first-page load; initDatas
     * rebuilds the list rows from the whole of it each time.
     */
    private List<ResultPostMyOrder.Data.Items> mList;
    /**
     * Group rows, index-aligned with datas; the same list instance is handed to the adapter, so it
     * is cleared and refilled in place rather than reassigned.
     */
    private List<StoreInfo> storeInfos = new ArrayList<>();
    /**
     * Child rows per group: entry n holds the SKUs of the merchant order whose header is
     * storeInfos entry n.
     */
    private List<List<OnlinePayBean>> datas = new ArrayList<List<OnlinePayBean>>();
    /**
     * Paging cursor sent with each fetch; empty means the first page, and it is replaced by the
     * cursor returned with each successful page.
     */
    private String takenId = "";
    /**
     * Set by a group's right-hand click to 1 just before the evaluation-object request, so
     * initParams can send it and the launched screen receives it.
     */
    private int triggerType;
    /**
     * Merchant order id of the clicked group, carried the same way as triggerType.
     */
    private String triggerBy;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // Looked up but not used elsewhere in this class.
        order_no_detail = (LinearLayout) findViewById(R.id.order_no_detail);
        mList = new ArrayList<>();
        listView = (WaterDropExpandableListView) findViewById(R.id.no_consume_expand_listview);
        // Kept hidden until the first successful order page arrives, so an empty list isn't shown
        // before data loads.
        listView.setVisibility(View.GONE);
        listView.setGroupIndicator(null);//去掉默认的分组图标
        noEvaluteAdapter = new NoEvaluteAdapter(mContext, datas, storeInfos);
        listView.setAdapter(noEvaluteAdapter);
        // Pull-to-refresh and load-more stay off until disposeResult has handled a page, which
        // then turns them on as the data allows.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the group click stops groups from collapsing, so the expansion done in
                // disposeResult after each page persists.
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child row clicks are consumed here; only the evaluate button inside each row
                // reacts, through the adapter's listener.
                return true;
            }
        });
    }

    private void setListener() {
        listView.setWaterDropListViewListener(this);
    }

    @Override
    protected void initParams(MParam param) {
        // Adds the request parameters for each API before loading; any other API is loaded with no
        // extra parameters.
        switch (param.getApi()) {
            case POST_ORDER_FETCH:
                // Value 3 is sent unchanged as the fetch type for this order tab.
                param.addParam("fetchType", 3);
                // Must stay in step with the check for 10 items in disposeResult, which decides
                // whether another page may exist.
                param.addParam("takeCount", 10);//每次获取多少条订单
                param.addParam("takenId", takenId);
                break;
            case GET_EVALUATION_OBJECT_LIST:
                // Both values are read from fields set by the group click just before this
                // request, so the click must set them first.
                param.addParam("triggerType", triggerType);
                param.addParam("triggerBy", triggerBy);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        //停止刷新和加载
        if (takenId.equals(""))
            listView.stopRefresh();
        else
            listView.stopLoadMore();
        //数据为空
        if (result == null)
            return;
        switch (api) {
            case POST_ORDER_FETCH:
                ResultPostMyOrder resultPostMyOrder = fromJson(result, ResultPostMyOrder.class);
                if(!resultPostMyOrder.isSuccess())
                    return;
                // A first-page response replaces the accumulated orders; a later page keeps them
                // and appends.
                if(takenId.equals(""))
                    mList.clear();
                List<ResultPostMyOrder.Data.Items> items = resultPostMyOrder.getData().getItems();
                if (items.size()>0) {
                    mList.addAll(items);
                }
                int count = mList.size();
                listView.setPullRefreshEnable(true);
                // A full page of 10 suggests more may follow, so load-more is turned on; a shorter
                // page, such as 7 items, turns it off.
                if (items.size()==10) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                // The rows are rebuilt from every accumulated order, not just the new page,
                // because storeInfos and datas are cleared first.
                initDatas(mList);
                listView.setVisibility(View.VISIBLE);
                // A null cursor from the server is stored as empty, so the next non-refresh load
                // sends a first-page request.
                if (resultPostMyOrder.getData().getTakenId() == null) {
                    takenId = "";
                } else {
                    takenId = resultPostMyOrder.getData().getTakenId();
                }
                int groupCount = noEvaluteAdapter.getGroupCount();
                // Each group is expanded on every load because group clicks are consumed and rows
                // are meant to show their SKUs without a tap.
                for (int i = 0; i < groupCount; i++) {
                    listView.expandGroup(i);
                }
                noEvaluteAdapter.notifyDataSetChanged();
                break;
            case GET_EVALUATION_OBJECT_LIST:
                ResultEvaluationObjectList result1 = fromJson(result, ResultEvaluationObjectList.class);
                if(!result1.isSuccess()){
                    showToast(result1.getFriendlyMessage());
                    return;
                }
                List<ResultEvaluationObjectList.Items> evaItems = result1.getData().getItems();
                // No objects shows a toast, one object opens its detail screen directly, and
                // several open the list screen to choose from.
                if(evaItems.size()==0){
                    showToast("暂无可评测项");
                }else if(evaItems.size()==1){
                    ResultEvaluationObjectList.Items item = evaItems.get(0);
                    Bundle bundle=new Bundle();
                    // The single item is passed along with the trigger values so the detail screen
                    // needs no further lookup.
                    bundle.putSerializable("evaItem", item);
                    bundle.putInt("triggerType",triggerType);
                    bundle.putString("triggerBy",triggerBy);
                    Intent intent = new Intent(getActivity(), OrderReviewDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putString("triggerBy", triggerBy);
                    bundle.putInt("triggerType",triggerType);
                    Intent intent = new Intent(getActivity(), OrderReviewerListActicity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Flattens orders into groups: each merchant order becomes one StoreInfo plus one list of
     * OnlinePayBean children. Only the first merchant order of an order keeps the order id; later
     * ones get "gone", which hides the order-number header in getGroupView. For example, order A
     * with two merchant orders (3 SKUs and 1 SKU) followed by order B with one 2-SKU merchant
     * order gives storeInfos [A, gone, B] and datas sizes [3, 1, 2].
     */
    private void initDatas(List<ResultPostMyOrder.Data.Items> mList) {
        storeInfos.clear();
        datas.clear();
        Gson gson = new Gson();
        // The loop counters are 1-based, so each index into a list subtracts one.
        for (int i = 1; i <= mList.size(); i++) {
            for (int k = 1; k <= mList.get(i - 1).getMerchantOrders().size(); k++) {
                List<OnlinePayBean> list = new ArrayList<>();
                StoreInfo storeInfo = new StoreInfo();
                // Marks the first merchant order of each order, so a multi-merchant order shows
                // its order number once above consecutive store groups.
                if (k == 1) {
                    storeInfo.setOrderId(mList.get(i - 1).getOrderInfo().getOrderId());
                } else {
                    storeInfo.setOrderId("gone");
                }
                storeInfo.setShopName(mList.get(i - 1).getMerchantOrders().get(k - 1).getMerchantInfo().getMerchantName());
                storeInfo.setMerchantCategoryType(mList.get(i - 1).getMerchantOrders().get(k - 1).getMerchantInfo().getMerchantCategoryType());
                storeInfo.setMerchantOrderId(mList.get(i - 1).getMerchantOrders().get(k - 1).getMerchantOrderId());
                if (mList.get(i-1).getMerchantOrders().get(k-1).getMerchantInfo().getMerchantCategoryType()== MerchantCategoryType.ClubPartnerTraining){
                    // For this category only the first SKU's id is kept on the group.
                    storeInfo.setMerchantOrderSkuId(mList.get(i-1).getMerchantOrders().get(k-1).getOrderSkus().get(0).getMerchantOrderSkuId());
                }
                // Every group is created with this flag set to true.
                storeInfo.setStoreCheckStatus(true);
                storeInfos.add(storeInfo);

                for (int j = 1; j <= mList.get(i - 1).getMerchantOrders().get(k - 1).getOrderSkus().size(); j++) {
                    OnlinePayBean b = new OnlinePayBean();
                    // Order type 2 appends dates only and type 3 appends dates with times, both
                    // parsed from the SKU's extraInfo JSON. For example, check-in 2020-03-01 and
                    // check-out 2020-03-03 give "Room  03-01--03-03".
                    if (mList.get(i - 1).getMerchantOrders().get(k - 1).getMerchantOrderType() == 2) {
                        ExtraInfo info = gson.fromJson(mList.get(i - 1).getMerchantOrders().get(k - 1).getOrderSkus().get(j - 1).getExtraInfo(), ExtraInfo.class);
                        String checkInTime = TimeUtil.StringToDate(info.getCheckIn(), "yyyy-MM-dd", "MM-dd");
                        String checkOutTime = TimeUtil.StringToDate(info.getCheckOut(), "yyyy-MM-dd", "MM-dd");
                        b.setGoodsName(mList.get(i - 1).getMerchantOrders().get(k - 1).getOrderSkus().get(j - 1).getGoodsName() + "  " + checkInTime + "--" + checkOutTime);
                    } else if (mList.get(i - 1).getMerchantOrders().get(k - 1).getMerchantOrderType() == 3){
                        ExtraInfo info = gson.fromJson(mList.get(i - 1).getMerchantOrders().get(k - 1).getOrderSkus().get(j - 1).getExtraInfo(), ExtraInfo.class);
                        String checkInTime = TimeUtil.StringToDate(info.getCheckIn(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm");
                        String checkOutTime = TimeUtil.StringToDate(info.getCheckOut(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm");
                        b.setGoodsName(mList.get(i - 1).getMerchantOrders().get(k - 1).getOrderSkus().get(j - 1).getGoodsName() + "  " + checkInTime + "--" + checkOutTime);
                    }else {
                        // A null SKU or goods name becomes empty. If the SKU name already contains
                        // the goods name, only the SKU name is shown: goods "Tea" with SKU "Tea
                        // Large" gives "Tea Large", and goods "Tea" with SKU "Large" gives "Tea
                        // Large". An empty goods name is contained in any string, so the SKU name
                        // alone is shown.
                        String skuName = "";
                        String goodsName = "";
                        if (mList.get(i-1).getMerchantOrders().get(k-1).getOrderSkus().get(j-1).getSkuName() != null && mList.get(i-1).getMerchantOrders().get(k-1).getOrderSkus().get(j-1).getSkuName() != ""){
                            skuName = mList.get(i-1).getMerchantOrders().get(k-1).getOrderSkus().get(j-1).getSkuName();
                        }

                        if (mList.get(i-1).getMerchantOrders().get(k-1).getOrderSkus().get(j-1).getGoodsName() != null && mList.get(i-1).getMerchantOrders().get(k-1).getOrderSkus().get(j-1).getGoodsName() != ""){
                            goodsName = mList.get(i-1).getMerchantOrders().get(k-1).getOrderSkus().get(j-1).getGoodsName();
                        }

                        if (skuName.contains(goodsName)){
                            b.setGoodsName(skuName);
                        } else {
                            b.setGoodsName(goodsName + "  " +skuName);
                        }
                    }
                    // Stored as text because the row's TextView and the evaluation screen's extras
                    // both take it as a string.
                    b.setGoodsCount("" + mList.get(i - 1).getMerchantOrders().get(k - 1).getOrderSkus().get(j - 1).getPurchaseCount());
                    b.setPriceDescription(mList.get(i - 1).getMerchantOrders().get(k - 1).getOrderSkus().get(j - 1).getPriceDescription());
                    b.setImgUrl(mList.get(i - 1).getMerchantOrders().get(k - 1).getOrderSkus().get(j - 1).getIcon());
                    b.setMerchantOrderSkuId(mList.get(i - 1).getMerchantOrders().get(k - 1).getOrderSkus().get(j - 1).getMerchantOrderSkuId());
                    // The category is copied onto each child so the evaluate button can choose its
                    // target screen without reaching the group.
                    b.setMerchantCategoryType(mList.get(i - 1).getMerchantOrders().get(k - 1).getMerchantInfo().getMerchantCategoryType());
                    list.add(b);
                }
                datas.add(list);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the order counts elsewhere are asked to refresh, and the
        // list reloads from the first page.
        EventBus.getDefault().post(new OrderCountRefreshEvent());
        takenId = "";
        loadData(API.POST_ORDER_FETCH, true);
    }

    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new OrderCountRefreshEvent());
        // Resetting the cursor makes the response replace the accumulated orders and stop the
        // refresh animation.
        takenId = "";
        loadData(API.POST_ORDER_FETCH, false);
    }

    @Override
    public void onLoadMore() {
        // The cursor is left as returned by the last page, so this fetches the following page and
        // appends it.
        loadData(API.POST_ORDER_FETCH, false);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_order_no_evaluate;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Reads the fragment's storeInfos and datas lists by reference, so they must keep the same
     * length and order; group n's children are datas entry n. Clicks from both row types go to one
     * shared listener, which uses the view id to tell them apart.
     */
    public class NoEvaluteAdapter extends BaseExpandableListAdapter {
        private Context context;
        private LayoutInflater mInflater;
        private List<List<OnlinePayBean>> mDatass = new ArrayList<>();
        private DisplayImageOptions options;
        private List<StoreInfo> shopInfos;

        public NoEvaluteAdapter(Context ctx, List<List<OnlinePayBean>> mDatass, List<StoreInfo> shopInfos) {
            this.context = ctx;
            this.mDatass = mDatass;
            this.shopInfos = shopInfos;
            this.mInflater = LayoutInflater.from(ctx);
            // The same placeholder image is shown while loading, for an empty URL and on failure;
            // images are cached in memory and on disk, with RGB_565 to reduce bitmap memory.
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
            // The group count comes from storeInfos, and getChildrenCount indexes datas with the
            // same position, so both lists must have been filled together by initDatas.
            return shopInfos.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mDatass.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return shopInfos.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mDatass.get(groupPosition).get(childPosition);
        }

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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_no_evaluate_group, null);
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // The top divider is hidden above the first group only.
            if (groupPosition == 0) {
                groupViewHolder.view_frist_hint.setVisibility(View.GONE);
            } else {
                groupViewHolder.view_frist_hint.setVisibility(View.VISIBLE);
            }
            StoreInfo info = shopInfos.get(groupPosition);
            // "gone" is the marker initDatas gives to later merchant orders of the same order;
            // their order-number block is hidden so the number appears once.
            if (info.getOrderId().equals("gone")) {
                groupViewHolder.layout.setVisibility(View.GONE);
            } else {
                groupViewHolder.layout.setVisibility(View.VISIBLE);
                groupViewHolder.tv_orderId.setText("订单号：" + info.getOrderId());
            }
            groupViewHolder.tv_storename.setText(info.getShopName());
            groupViewHolder.tv_right.setOnClickListener(listener);
            // The group's StoreInfo goes on the clicked view so the shared listener can read its
            // merchant order id.
            groupViewHolder.tv_right.setTag(info);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_no_evaluate_child, null);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            final OnlinePayBean deal = mDatass.get(groupPosition).get(childPosition);
            // Each field is set on every bind, because recycled rows would otherwise still show
            // the previous row's values.
            if (deal != null) {
                childViewHolder.goodsName.setText(deal.getGoodsName());
                childViewHolder.goodsSomeInfo.setText(deal.getPriceDescription());
                childViewHolder.goodsAmount.setText(deal.getGoodsCount());
                ImageLoaderUtil.display(context, deal.getImgUrl(), childViewHolder.goodsImg, options);
                childViewHolder.btnEvalute.setOnClickListener(listener);
                childViewHolder.btnEvalute.setTag(deal);
            }
            return convertView;
        }

        /**
         * Created when the adapter is built in initView, so it runs on that thread's looper.
         * Message 0 starts the evaluation-object request after the click handler has stored
         * triggerType and triggerBy.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    loadData(API.GET_EVALUATION_OBJECT_LIST, false);
                }
            }
        };

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.order_tv_right:
                        StoreInfo tag = (StoreInfo) v.getTag();
                        // The fields are written before the message is sent, so initParams reads
                        // this group's values when the request is built.
                        triggerType = 1;
                        triggerBy = tag.getMerchantOrderId();
                        handler.sendEmptyMessage(0);
                        break;
                    case R.id.no_evalute_btn_evalute:
                        OnlinePayBean deal = (OnlinePayBean) v.getTag();
                        // Club partner training SKUs open the ladder screen with mode 2 and only
                        // the SKU id; all other SKUs open the evaluation screen with the row's
                        // name, count, price and image so it can show the item.
                        if (deal.getMerchantCategoryType() == MerchantCategoryType.ClubPartnerTraining) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("to", 2);
                            bundle.putInt("merchantOrderSkuId", deal.getMerchantOrderSkuId());
                            Intent intent = new Intent(context, SubscribeLadderActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("merchantOrderSkuId", deal.getMerchantOrderSkuId());
                            bundle.putString("name", deal.getGoodsName());
                            bundle.putString("count", deal.getGoodsCount());
                            bundle.putString("price", deal.getPriceDescription());
                            bundle.putString("imgUrl", deal.getImgUrl());
                            Intent intent = new Intent(context, EvaluateActivity2.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        break;
                }
            }
        };

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the views of an inflated group row so recycled rows skip the findViewById lookups.
         */
        class GroupViewHolder {
            View view_frist_hint;
            LinearLayout layout;
            TextView tv_orderId;
            TextView tv_storename;
            TextView tv_right;

            public GroupViewHolder(View v) {
                view_frist_hint = v.findViewById(R.id.view_frist_hint);
                layout = (LinearLayout) v.findViewById(R.id.layout_is_gone);
                tv_orderId = (TextView) v.findViewById(R.id.item_tv_order_number);
                tv_storename = (TextView) v.findViewById(R.id.id_no_evalute_tv_storename);
                tv_right = (TextView) v.findViewById(R.id.order_tv_right);
            }
        }

        /**
         * Holds the views of an inflated child row; view_frist_hint is looked up here but not used
         * in getChildView.
         */
        class ChildViewHolder {
            View view_frist_hint;
            ImageView goodsImg;
            TextView goodsName;
            TextView goodsSomeInfo;
            TextView goodsAmount;
            TextView btnEvalute;

            public ChildViewHolder(View v) {
                view_frist_hint = v.findViewById(R.id.view_frist_hint);
                goodsImg = (ImageView) v.findViewById(R.id.id_img_goodsimg);
                goodsName = (TextView) v.findViewById(R.id.id_tv_goods_name);
                goodsSomeInfo = (TextView) v.findViewById(R.id.id_tv_goods_price);
                goodsAmount = (TextView) v.findViewById(R.id.id_tv_amount);
                btnEvalute = (TextView) v.findViewById(R.id.no_evalute_btn_evalute);
            }
        }
    }

    /**
     * Gson target for a SKU's extraInfo JSON; initDatas reads only checkIn and checkOut, as dates
     * for order type 2 and as dates with times for type 3.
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

}
