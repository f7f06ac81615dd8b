/*
 * Shows the user's shopping cart grouped by merchant in an expandable list, and lets the user
 * check goods or whole stores, change quantities, delete goods and submit the checked goods as an
 * order. Each fetch response is rebuilt by initDatas into storeInfos and datas, which GoodsAdapter
 * reads through the same object references, so refilling them and calling notifyDataSetChanged
 * redraws the list. Clicks reach the adapter's shared listener, which changes the beans, calls
 * setZprice to rebuild the checked list and total, and posts numbered messages to the handler. The
 * handler sends the edit, remove and refresh requests and updates the footer. Checkout asks for
 * confirmation and requests a pre-order built from selectGoodList, then opens either the online
 * payment screen or, when nothing is due, places the order and opens the order code screen.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.biz.ShoppingCartBiz;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ShoppingCartBean;
import com.zenvinia.ttxc.model.SkuSubmitInto;
import com.zenvinia.ttxc.model.StoreInfo;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultOrderInfo;
import com.zenvinia.ttxc.result.ResultShoppingCartGoodsList;
import com.zenvinia.ttxc.util.PriceUtils;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 说明：我的 -购物车
 */

public class MyShoppingCartActivity extends DataLoadActivity implements View.OnClickListener {
    /**
     * Shown once a fetch succeeds with at least one merchant; when the response has no items it is
     * hidden and tenancy_no_detail is shown instead.
     */
    private LinearLayout ly_layout;//有数据时候布局
    private LinearLayout tenancy_no_detail;//无数据时候布局
    private ExpandableListView listView;
    private GoodsAdapter goodsAdapter;
    private String jsString;
    /**
     * Payment amount from the last pre-order response; zero routes to GET_ECO_ORDER instead of the
     * payment screen.
     */
    private double zzprice;
    /**
     * False while the cart is in edit mode; setZprice enables the pay button only when this is
     * true and some good is checked.
     */
    private boolean isFinishstatus = true;
    private boolean isPay = false;
    /**
     * Set by the plus, minus and remove buttons; when the title reads "完成" and this is true, the
     * edit toggle returns to the finished state and clears it.
     */
    private boolean isClicked = false;//记录是否点击了编辑
    private boolean isSelAll = false;//记录按钮是否全选
    /**
     * While true, clicks on the pay button are ignored; message 7 clears it and message 6 sets it
     * again.
     */
    private boolean isBack = true;//支付按钮是否变色
    private boolean isDel = false;//判断是否删除当前项
    private List<SkuSubmitInto> skuSubmitInto = new ArrayList<SkuSubmitInto>();
    private Map<String, Object> extraInfo = new HashMap<>();
    /**
     * Rebuilt from selectGoodList for each order request as one map per good with skuId,
     * purchaseCount and extraInfo, then sent as the skus parameter.
     */
    private List<Map<String, Object>> skuData = new ArrayList<Map<String, Object>>();
    Gson gson = new Gson();
    //全选图标
    ImageView mAllSelect_img;
    //合计
    TextView mPrice_tv;
    //结算按钮
    Button mPay_btn;
    //编辑按钮
    TextView mEdit_tv;
    //选择商品的合计金额
    Double zPrice;
    //记录当前数量
    int payCount;
    //编辑时商品数量
    int goodEditCount;
    //编辑时商品Id
    String goodSkuId;
    //删除时商品Id
    String removeSkuId;
    /**
     * Checked goods collected by setZprice on each recompute; payCount, the total and both order
     * requests read from it, and onResume empties it.
     */
    ArrayList<ShoppingCartBean> selectGoodList = new ArrayList<ShoppingCartBean>();
    //数据源
    private List<StoreInfo> storeInfos = new ArrayList<StoreInfo>();
    /**
     * Goods per merchant keyed by the 1-based shop id from initDatas, so group position p maps to
     * key p + 1; the adapter holds this same map.
     */
    private Map<Integer, List<ShoppingCartBean>> datas = new HashMap<Integer, List<ShoppingCartBean>>();
    /**
     * Bound to the thread that creates the activity, so each sendEmptyMessage from the click
     * listener is handled only after the current click returns; the edit and remove requests use
     * the values of goodSkuId, goodEditCount and removeSkuId held when the message is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://编辑接口
                    loadData(API.POST_SHOPPINGCART_EDITSKU, false);
                    break;
                case 1://删除接口
                    loadData(API.POST_SHOPPINGCART_REMOVESKU, false);
                    isDel = false;
                    break;
                case 2://刷新接口
                    // Message 2 is posted by setZprice when no goods remain in any store, so the
                    // cart is fetched again.
                    Refresh();

                    break;
                case 3://刷新价格
                    setPayUi();
                    // zPrice comes from setZprice as the sum of amount × unit price over checked
                    // goods. For example, 3 × 12.5 + 1 × 20 = 57.5, shown as "￥57.50" after
                    // PriceUtils.formatTwoDecimals.
                    String tPrice = PriceUtils.formatTwoDecimals(zPrice);
                    mPrice_tv.setText("￥" + tPrice);
                    break;
                case 4://弹出确认提交框
                    showReLoginDialog();
                    break;
                case 5://未选择商品时吐出
                    showToast("没有商品可供结算");
                    break;
                case 6://选中未付款时结算不变色
                    // Message 6 greys the pay button and sets isBack, so clicks on it are ignored.
                    mPay_btn.setBackgroundColor(getResources().getColor(R.color.backC));
                    isBack = true;
                    break;
                case 7://选中付款时结算变色
                    isBack = false;
                    // Message 7 is posted only by setZprice, when not editing and at least one
                    // good is checked.
                    mPay_btn.setBackgroundColor(getResources().getColor(R.color.tvTitle));
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        ly_layout = (LinearLayout) findViewById(R.id.shopping_cart_no_detail);
        tenancy_no_detail = (LinearLayout) findViewById(R.id.tenancy_no_detail);
        listView = (ExpandableListView) findViewById(R.id.id_elv_goods);
        mAllSelect_img = (ImageView) findViewById(R.id.id_img_allselect);
        mPrice_tv = (TextView) findViewById(R.id.id_tv_price);
        mPay_btn = (Button) findViewById(R.id.id_btn_pay);
        mEdit_tv = (TextView) findViewById(R.id.id_title_right);
        mEdit_tv.setVisibility(View.GONE);
        //group不要默认样式
        listView.setGroupIndicator(null);
        // The adapter receives datas and storeInfos by reference, so initDatas clearing and
        // refilling them is visible to it without a new adapter.
        goodsAdapter = new GoodsAdapter(this, datas, storeInfos);
        // All-select, pay and edit title clicks go to the adapter's listener, which dispatches on
        // view id together with the per-row buttons.
        View.OnClickListener mListtener = goodsAdapter.getAdapterListener();
        if (mListtener != null) {
            mAllSelect_img.setOnClickListener(mListtener);
            mPay_btn.setOnClickListener(mListtener);
            mEdit_tv.setOnClickListener(mListtener);
        }
        listView.setAdapter(goodsAdapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so the ExpandableListView never
                // collapses a store; groups are expanded after each fetch.
                return true;
            }
        });
    }

    //预点单流程
    private void showReLoginDialog() {
        // Confirmation before checkout; only the right button acts, sending the pre-order request
        // whose skus initParams builds from selectGoodList, while the left button's handler does
        // nothing here.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setLeftButton("返回修改");
        alertDialog.setRightButton("确定提交");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16.0f);
        textView.setText("是否确定提交信息并立即去支付");
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        alertDialog.addContentView(textView);
        alertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

                loadData(API.GET_BEFOREHAND_ECO_ORDER, false);

            }
        });
        alertDialog.show();
    }


    //刷新底部结算信息
    private void setPayUi() {
        // Sums the amounts of the checked goods for the pay button label, e.g. amounts 2 and 3
        // give "结算(5)"; an empty selection gives "结算(0)".
        payCount = 0;
        for (int i = 0; i < selectGoodList.size(); i++) {
            ShoppingCartBean good = selectGoodList.get(i);
            payCount = payCount + good.getAmount();
        }
        mPay_btn.setText("结算" + "(" + payCount + ")");
    }

    //刷新
    private void Refresh() {
        loadData(API.GET_SHOPPING_CART_FETCH,false);
    }

    private void setListener() {
        // Only the back button is wired to this activity's onClick; the other controls use the
        // adapter listener.
        int[] ids = {R.id.shopping_cart_btn_back};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }


    //重写方法，订单结算界面返回购物车时刷新
    @Override
    protected void onResume() {
        super.onResume();
        //清空全选按钮
        isSelAll = false;
        // Returning from the order screen resets the selection state before the cart is fetched
        // again, so checks and totals from the previous visit are not shown.
        selectGoodList.clear();
        setPayUi();
        // Greys the pay button and blocks its clicks until setZprice sees a checked good again.
        handler.sendEmptyMessage(6);
        //清空商品合计，全选按钮
        mPrice_tv.setText("￥0.00");
        mAllSelect_img.setBackgroundResource(R.mipmap.radio_box);
        loadData(API.GET_SHOPPING_CART_FETCH, true);
    }

    @Override
    protected void initParams(MParam param) {
        // Adds the request parameters for the API being loaded, then passes the filled param to
        // loadData; APIs not listed here get no extra parameters.
        switch (param.getApi()) {
            case GET_SHOPPING_CART_FETCH:
                // The cart is fetched for the driving school held in F.drivingSchoolId.
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case POST_SHOPPINGCART_EDITSKU://编辑接口
                // goodSkuId and goodEditCount were set by the plus or minus click that posted
                // message 0; the count is the new total quantity, not a difference.
                param.addParam("skuId", goodSkuId);
                param.addParam("purchaseCount", goodEditCount);
                break;
            case POST_SHOPPINGCART_REMOVESKU://删除接口
                param.addParam("skuId", removeSkuId);
                break;
            case GET_BEFOREHAND_ECO_ORDER:
                // skuData is a field reused across requests, so it is cleared first; otherwise
                // goods from an earlier submit would be sent again.
                skuData.clear();
                for (int i = 0; i < selectGoodList.size(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    ShoppingCartBean good = selectGoodList.get(i);
                    map.put("skuId", good.getSkuId());
                    map.put("purchaseCount", good.getAmount());
                    map.put("extraInfo",good.getExtraInfo());
                    skuData.add(map);
                }
                // Both order APIs send the same body: no phone number or SMS code, the cart flag
                // set to true, and one sku map per checked good.
                param.addParam("mobileNum", null);
                param.addParam("shortMsgCode", null);
                param.addParam("isFromShoppingCart", true);
                param.addParam("skus", skuData);
                break;
            case GET_ECO_ORDER:
                // Same payload as the pre-order, so the order covers the goods checked when the
                // confirmation was accepted, as long as selectGoodList has not changed since.
                skuData.clear();
                for (int i = 0; i < selectGoodList.size(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    ShoppingCartBean good = selectGoodList.get(i);
                    map.put("skuId", good.getSkuId());
                    map.put("purchaseCount", good.getAmount());
                    map.put("extraInfo",good.getExtraInfo());
                    skuData.add(map);
                }
                param.addParam("mobileNum", null);
                param.addParam("shortMsgCode", null);
                param.addParam("isFromShoppingCart", true);
                param.addParam("skus", skuData);
                break;


        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        super.disposeResult(api, json);
        // A null body is ignored once the base class has handled it.
        if (json == null) return;
        switch (api) {
            case GET_SHOPPING_CART_FETCH:
                ResultShoppingCartGoodsList getFetch = fromJson(json, ResultShoppingCartGoodsList.class);
                if (getFetch.isSuccess()) {
                    // An empty item list switches to the empty-cart layout and hides the edit
                    // title; initDatas still runs, so the adapter's data is cleared too.
                    if (getFetch.getData().getItems().size() == 0) {
                        mEdit_tv.setVisibility(View.GONE);
                        ly_layout.setVisibility(View.GONE);
                        tenancy_no_detail.setVisibility(View.VISIBLE);

                    } else {
                        mEdit_tv.setVisibility(View.VISIBLE);
                        ly_layout.setVisibility(View.VISIBLE);
                    }
                    initDatas(getFetch);
                    //默认展开所有项
                    int count = goodsAdapter.getGroupCount();
                    // Every store group is expanded so its goods are visible, since group clicks
                    // are consumed and cannot expand them.
                    for (int i = 0; i < count; i++) {
                        listView.expandGroup(i);
                    }
                    goodsAdapter.notifyDataSetChanged();
                } else return;
                break;
            case POST_SHOPPINGCART_REMOVESKU:
                Result postRemove = fromJson(json, Result.class);
                // Nothing is refreshed on success, because DelectGood already removed the good
                // locally.
                if (!postRemove.isSuccess()) {
                    return;
                }
                break;
            case GET_BEFOREHAND_ECO_ORDER:
                //预点单流程
                ResultOrderInfo eco = fromJson(json, ResultOrderInfo.class);
                if (eco.isSuccess()) {
                    // A zero payment amount means nothing is due, so the order is placed directly
                    // with GET_ECO_ORDER; otherwise the pre-order id, pay mode 2 and the amount go
                    // to the payment screen.
                    zzprice = eco.getData().getPaymentAmount();
                    if (zzprice == 0) {
                        loadData(API.GET_ECO_ORDER, false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", eco.getData().getOrderId());
                        bundle.putInt("pay", 2);
                        bundle.putDouble("price", zzprice);
                        switchActivity(OnlinePayAllActivity.class, bundle);
                    }
                } else {
                    showToast(eco.getFriendlyMessage());
                    return;
                }
                break;
            case GET_ECO_ORDER:
                ResultOrderInfo order = fromJson(json, ResultOrderInfo.class);
                // The placed order's id and pay mode 2 are passed to the order code screen.
                if (order.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", order.getData().getOrderId());
                    bundle.putInt("pay", 2);
                    switchActivity(OrderTwoCodeActivity.class, bundle);
                } else {
                    showToast(order.getFriendlyMessage());
                    return;
                }
                break;


        }
    }


    //数据源处理
    private void initDatas(ResultShoppingCartGoodsList storeGood) {
        // Rebuilds storeInfos and datas in place from the response. Shop ids and good ids are
        // 1-based positions in the response, and every check, edit and deleted flag starts false,
        // so any earlier selection is dropped.
        payCount = 0;
        storeInfos.clear();

        datas.clear();
        // The loop index starts at 1, so store.getShopId() equals the group position plus one,
        // which is the key getChildrenCount looks up.
        for (int i = 1; i <= storeGood.getData().getItems().size(); i++) {

            List<ShoppingCartBean> goods = new ArrayList<ShoppingCartBean>();
            //店铺信息
            StoreInfo store = new StoreInfo();
            store.setShopId(i);
            store.setShopName(storeGood.getData().getItems().get(i - 1).getMerchantInfo().getMerchantName());
            store.setStoreCheckStatus(false);
            storeInfos.add(store);
            for (int j = 1; j <= storeGood.getData().getItems().get(i - 1).getSkus().size(); j++) {
                //商品信息
                ShoppingCartBean good = new ShoppingCartBean();
                good.setId(j);
                good.setStoreID(store.getShopId());
                good.setStoreName(store.getShopName());
                //商品名称
                String mSkuName="";
                String mGoodsName="";
                if(storeGood.getData().getItems().get(i - 1).getSkus().get(j-1).getSkuInfo().getSkuName()!=null&&storeGood.getData().getItems().get(i - 1).getSkus().get(j-1).getSkuInfo().getSkuName()!=""){
                    mSkuName=storeGood.getData().getItems().get(i - 1).getSkus().get(j-1).getSkuInfo().getSkuName();
                }
                if(storeGood.getData().getItems().get(i - 1).getSkus().get(j-1).getSkuInfo().getGoodsName()!=null&&storeGood.getData().getItems().get(i - 1).getSkus().get(j-1).getSkuInfo().getGoodsName()!=""){
                    mGoodsName=storeGood.getData().getItems().get(i - 1).getSkus().get(j-1).getSkuInfo().getGoodsName();
                }

                // Every string contains "", so a missing goods name leaves just the sku name. For
                // example, goods "Shirt" with sku "Shirt Red" gives "Shirt Red", while sku "Red L"
                // gives "Shirt  Red L".
                if(mSkuName.contains(mGoodsName)){
                    good.setGoodsName(mSkuName);
                }else {
                    good.setGoodsName(mGoodsName+"  "+mSkuName);
                }
                // getGoodsPrice feeds the total in setZprice; getPriceDescription is only the
                // price text shown in the row.
                good.setGoodsPrice(storeGood.getData().getItems().get(i - 1).getSkus().get(j - 1).getSkuInfo().getPrice());
                good.setSomeInfo("数量");
                good.setPriceDescription(storeGood.getData().getItems().get(i - 1).getSkus().get(j - 1).getSkuInfo().getPriceDescription());
                good.setSkuId(storeGood.getData().getItems().get(i - 1).getSkus().get(j - 1).getSkuInfo().getSkuId());
                //数量
                good.setAmount(storeGood.getData().getItems().get(i - 1).getSkus().get(j - 1).getPurchaseCount());
                good.setExtraInfo(storeGood.getData().getItems().get(i - 1).getSkus().get(j - 1).getExtraInfo());
                //图片
                good.setGoodsImgUrl(storeGood.getData().getItems().get(i - 1).getSkus().get(j - 1).getSkuInfo().getIcon());
                //check默认为false
                good.setGoodsCheckStatus(false);

                good.setStoreCheckStatus(false);
                good.setGoodsEditShow(false);
                good.setDeleted(false);
                goods.add(good);
                // payCount here totals every good in the cart, but setPayUi overwrites it with the
                // checked total on the next update.
                payCount=payCount+storeGood.getData().getItems().get(i - 1).getSkus().get(j - 1).getPurchaseCount();
            }

            // Each store's goods list is stored under its shop id, which getChild and the delete
            // handler use to find it again.
            datas.put(store.getShopId(), goods);
        }


    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_shopping_car;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_cart_btn_back:
                onBackPressed();
               this.finish();
                break;
        }
    }

    /**
     * 数据适配器
     */
    public class GoodsAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<StoreInfo> shopInfos;
        private LayoutInflater mInflater;

        private Map<Integer, List<ShoppingCartBean>> mDatass = new HashMap<Integer, List<ShoppingCartBean>>();

        private DisplayImageOptions options;

        /**
         * Keeps the activity's map and store list themselves; group positions index shopInfos, and
         * shop ids key the map.
         */
        public GoodsAdapter(Context context, Map<Integer, List<ShoppingCartBean>> goods, List<StoreInfo> stores) {
            this.context = context;
            this.mDatass = goods;
            this.shopInfos = stores;
            mInflater = LayoutInflater.from(context);
            // Goods images show the default goods picture while loading, for an empty URL and on
            // failure, and are cached in memory and on disc as RGB_565 bitmaps.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.default_goods)
                    .showImageForEmptyUri(R.mipmap.default_goods).showImageOnFail(R.mipmap.default_goods)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getGroupCount() {
            return shopInfos.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Relies on shop ids being group position plus one, as initDatas builds them; a group
            // without a list under that key would throw here.
            return mDatass.get(groupPosition + 1).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return shopInfos.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            StoreInfo shopInfo = shopInfos.get(groupPosition);
            // Looks up the list by the store's shop id and returns null when the map has none for
            // it.
            List<ShoppingCartBean> goodsList = mDatass.get(shopInfo.getShopId());
            if (goodsList == null)
                return null;

            return goodsList.get(childPosition);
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
            GroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_group, null);
                viewHolder = new GroupViewHolder();
                viewHolder.shopping_cart_containner = (LinearLayout) convertView.findViewById(R.id.shopping_cart_containner);
                viewHolder.tv_storename = (TextView) convertView.findViewById(R.id.id_tv_storename);
                viewHolder.img_check = (ImageView) convertView.findViewById(R.id.id_img_storercheck);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }

            StoreInfo shopInfo = shopInfos.get(groupPosition);
            List<ShoppingCartBean> goodsList = mDatass.get(shopInfo.getShopId());

            viewHolder.tv_storename.setText(shopInfo.getShopName());//店铺名称

            // The store's header container is hidden when ShoppingCartBiz.checkChildenDel reports
            // true for this store, and shown otherwise.
            if (ShoppingCartBiz.checkChildenDel(shopInfo, mDatass)) {
                viewHolder.shopping_cart_containner.setVisibility(View.GONE);
            }else {
                viewHolder.shopping_cart_containner.setVisibility(View.VISIBLE);
            }
            //checkItem是店铺级别
            boolean checkChilden = ShoppingCartBiz.checkChilden(shopInfo, mDatass);
            // The store check icon follows checkChilden alone: both true branches draw it checked,
            // whatever isStoreCheckStatus holds.
            if (checkChilden && shopInfo.isStoreCheckStatus()) {
                ShoppingCartBiz.checkItem(true, viewHolder.img_check);
            } else if (checkChilden) {
                ShoppingCartBiz.checkItem(true, viewHolder.img_check);
            } else {
                ShoppingCartBiz.checkItem(false, viewHolder.img_check);
            }
            // Views carry their StoreInfo or bean as a tag, so the shared listener can tell which
            // row was clicked; binding a recycled view replaces the tag.
            viewHolder.img_check.setTag(shopInfo);
            viewHolder.img_check.setOnClickListener(listener);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder viewHolder;
            StoreInfo shopInfo = shopInfos.get(groupPosition);
            List<ShoppingCartBean> goodsList = mDatass.get(shopInfo.getShopId());
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_shopping_cart_child, null);
                viewHolder = new ChildViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }

            // Rows come from the store's list by position, so after DelectGood removes a bean the
            // remaining goods move up on the next redraw.
            ShoppingCartBean good = goodsList.get(childPosition);
            if (good == null)
                return convertView;
            ImageLoaderUtil.display(context, good.getGoodsImgUrl(), viewHolder.goodsImg, options);
            if (good.isDeleted()) {
                viewHolder.layout_gone.setVisibility(View.GONE);
            }
            viewHolder.goodsName.setText(good.getGoodsName());
            viewHolder.goodsSomeInfo.setText(good.getSomeInfo());
            viewHolder.goodsAmount.setText("X" + good.getAmount());
            viewHolder.goodsPrices.setText(good.getPriceDescription());
            viewHolder.goodsnum_btn.setText("" + good.getAmount());
            //checkItem是商品级别
            ShoppingCartBiz.checkItem(good.isGoodsCheckStatus(), viewHolder.goodsCheck);

            RelativeLayout rl_editgoods = (RelativeLayout) convertView.findViewById(R.id.id_rl_editgoods);
            LinearLayout ll_goodinfos = (LinearLayout) convertView.findViewById(R.id.id_lv_goodsinfo);
            // Switches between the quantity editor and the info layout according to the good's
            // edit flag.
            ShoppingCartBiz.checkEdit(good.isGoodsEditShow(), rl_editgoods, ll_goodinfos);

            viewHolder.minus_img.setOnClickListener(listener);
            viewHolder.add_img.setOnClickListener(listener);
            viewHolder.add_img.setTag(good);

            viewHolder.goodsCheck.setOnClickListener(listener);
            viewHolder.goodsCheck.setTag(good);
            // Minus is greyed at amount 1 because the listener posts no edit request below 1.
            if (good.getAmount() == 1) {
                viewHolder.minus_img.setTextColor(Color.GRAY);
            } else {
                viewHolder.minus_img.setTextColor(Color.BLACK);
            }
            viewHolder.minus_img.setTag(good);
            viewHolder.btnRemove.setOnClickListener(listener);
            viewHolder.btnRemove.setTag(good);
            viewHolder.layout_gone.setTag(good);
            viewHolder.layout_gone.setOnClickListener(listener);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private void selectAll(ImageView img_selAll) {
            Log.i("ShoppingCart", "执行了");
        }

        //接口
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the clicked view's id. The title, all-select and pay buttons reach
                // here through getAdapterListener, and row views through the tags set in
                // getGroupView and getChildView.
                switch (v.getId()) {
                    case R.id.id_img_storercheck://商家check
                        StoreInfo storer = (StoreInfo) v.getTag();
                        // ShoppingCartBiz changes the checks for this store, then the list is
                        // redrawn and the total and pay button are recomputed.
                        ShoppingCartBiz.checkStore(mDatass, storer);
                        notifyDataSetChanged();
                        setZprice();
                        break;
                    case R.id.id_img_check://商品check

                        ShoppingCartBean good = (ShoppingCartBean) v.getTag();
                        ShoppingCartBiz.checkOne(good, shopInfos);
                        notifyDataSetChanged();
                        setZprice();
                        break;
                    case R.id.id_title_right://编辑・完成
                        // findViewById on a view returns the view itself when its id matches, so
                        // this is the clicked title. A "完成" click after any plus, minus or remove
                        // ends edit mode and clears isClicked, and "编辑" enters edit mode, which
                        // keeps the pay button grey until editing ends.
                        TextView mEdit_tv = (TextView) v.findViewById(R.id.id_title_right);
                        // 更改编辑完成状态
                        if (mEdit_tv.getText().equals("完成") && isClicked) {
                            isFinishstatus = true;
                            isClicked = false;
                        } else if (mEdit_tv.getText().equals("编辑")) {
                            isFinishstatus = false;
                        } else if (mEdit_tv.getText().equals("完成")) {
                            isFinishstatus = true;
                        }
                        // ShoppingCartBiz.showEdit receives the whole map and the title; the
                        // redraw then shows each row's editor or info layout by its edit flag.
                        ShoppingCartBiz.showEdit(mDatass, mEdit_tv);
                        notifyDataSetChanged();
                        setZprice();
                        break;
                    case R.id.id_img_allselect://全选
                        ImageView img_seller = (ImageView) v.findViewById(R.id.id_img_allselect);
                        // Toggles the all-select flag and passes it, with the icon, to
                        // ShoppingCartBiz.selectAll; setZprice then derives isSelAll again from
                        // the checked count.
                        if (isSelAll) {
                            isSelAll = false;
                        } else {
                            isSelAll = true;
                        }
                        ShoppingCartBiz.selectAll(mDatass, shopInfos, img_seller, isSelAll);
                        setZprice();
                        notifyDataSetChanged();
                        setZprice();
                        break;
                    case R.id.id_btn_pay://结算
                        // Ignored while isBack is true, that is while editing or with no good
                        // checked; otherwise the selection is recomputed and either the empty-cart
                        // toast or the confirmation dialog is posted.
                        if (!isBack) {

                            setZprice();
                            if (selectGoodList.size() == 0) {
                                handler.sendEmptyMessage(5);
                            } else {
                                isPay = true;
                                handler.sendEmptyMessage(4);
                            }

                        }
                        break;
                    case R.id.id_img_add://+
                        isClicked = true;
                        ShoppingCartBean goodAdd = (ShoppingCartBean) v.getTag();
                        IconFontTextView img_num = (IconFontTextView) v.findViewById(R.id.id_img_add);
                        // The new quantity is one above the shown amount, e.g. 3 becomes 4, and is
                        // sent as purchaseCount once message 0 is handled.
                        goodEditCount = goodAdd.getAmount() + 1;
                        goodSkuId = goodAdd.getSkuId();
                        handler.sendEmptyMessage(0);
                        //根据数量是否修改是否变色


                        ShoppingCartBiz.editGoodsInfo(true, goodAdd, img_num);

                        notifyDataSetChanged();
                        setZprice();
                        break;
                    case R.id.id_img_minus://-
                        isClicked = true;
                        ShoppingCartBean goodMinus = (ShoppingCartBean) v.getTag();
                        IconFontTextView img_minum = (IconFontTextView) v.findViewById(R.id.id_img_minus);

                        // At amount 1 no edit request is posted, so the sent count never drops
                        // below 1; ShoppingCartBiz.editGoodsInfo still runs below.
                        if (goodMinus.getAmount() > 1) {
                            goodEditCount = goodMinus.getAmount() - 1;
                            goodSkuId = goodMinus.getSkuId();
                            handler.sendEmptyMessage(0);
                        } else {//数量为1，不能再减了
                            goodEditCount = goodMinus.getAmount();
                        }
                        ShoppingCartBiz.editGoodsInfo(false, goodMinus, img_minum);

                        notifyDataSetChanged();
                        setZprice();
                        break;

                    case R.id.id_btn_remove://删除
                        isClicked = true;
                        // Declared final so the dialog callback can read it after this onClick has
                        // returned.
                        final ShoppingCartBean goodr = (ShoppingCartBean) v.getTag();
                        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
                        alertDialog.setLeftButton("取消");
                        alertDialog.setRightButton("确定");
                        TextView textView = new TextView(context);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(16.0f);
                        textView.setText("是否确定删除该商品");
                        textView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        alertDialog.addContentView(textView);
                        alertDialog.setOnNewClickListener(new OnNewClickListener() {
                            @Override
                            public void onLeftClick() {
                                isDel = false;
                            }

                            @Override
                            public void onRightClick() {
                                // The store's list is found by the bean's store id, the same key
                                // initDatas used.
                                List<ShoppingCartBean> goods = mDatass.get(goodr.getStoreID());
                                isDel = true;
                                DelectGood(goodr, goods);
                            }
                        });
                        alertDialog.show();
                        break;
                }
            }

            //删除单个
            private void DelectGood(ShoppingCartBean goodr, List<ShoppingCartBean> goods) {
                // Removes the bean from the local list at once, so the row disappears before the
                // server answers, then posts message 1 to send the remove request with
                // removeSkuId.
                goods.remove(goodr);
                goodr.setDeleted(true);
                removeSkuId = goodr.getSkuId();
                handler.sendEmptyMessage(1);
                notifyDataSetChanged();
                setZprice();
            }

            //合计
            private void setZprice() {
                // Rebuilds selectGoodList and zPrice from every good in every store. For example,
                // a checked 2 × 10.0 and an unchecked 1 × 5.0 give a total of 20.0, with one of
                // two goods selected.
                selectGoodList.clear();
                zPrice = 0.00;
                int goodsNum = 0;
                Iterator<List<ShoppingCartBean>> iterator = mDatass.values().iterator();
                while (iterator.hasNext()) {
                    for (ShoppingCartBean good : iterator.next()) {
                        if (good.isGoodsCheckStatus()) {
                            selectGoodList.add(good);
                            zPrice += (double) good.getAmount() * good.getGoodsPrice();
                        }

                        goodsNum += 1;

                    }
                }
                // All-select shows checked only when every good is checked; with no goods at all
                // both counts are zero, so it also shows checked.
                if (selectGoodList.size() == goodsNum) {
                    mAllSelect_img.setBackgroundResource(R.mipmap.radio_box_check);
                    isSelAll = true;
                } else {
                    mAllSelect_img.setBackgroundResource(R.mipmap.radio_box);
                    isSelAll = false;
                }
                // Messages are queued in order: the pay button colour, then price and count (3),
                // then a new fetch (2) when the cart has become empty.
                if (isFinishstatus && selectGoodList.size() > 0) {
                    handler.sendEmptyMessage(7);
                } else {
                    handler.sendEmptyMessage(6);
                }
                handler.sendEmptyMessage(3);
                if (goodsNum == 0) {
                    handler.sendEmptyMessage(2);
                }
            }
        };

        private void updataGoodsCheckStatus(ShoppingCartBean good, boolean status) {
        }

        /**
         * initView uses this to send the title, all-select and pay clicks to the same listener as
         * the rows.
         */
        public View.OnClickListener getAdapterListener() {
            return listener;
        }

        class GroupViewHolder {
            LinearLayout shopping_cart_containner;
            TextView tv_storename;
            ImageView img_check;
        }

        /**
         * Looks up each row view once when the row is inflated and is kept as the view's tag for
         * reuse.
         */
        class ChildViewHolder {
            LinearLayout layout_gone;
            ImageView goodsImg;
            TextView goodsName;
            TextView goodsSomeInfo;
            TextView goodsAmount;
            TextView goodsPrices;
            ImageView goodsCheck;
            //编辑区
            IconFontTextView minus_img;//imageMinus
            IconFontTextView add_img;//imageAdd
            TextView goodsnum_btn;
            Button btnRemove;//删除,

            public ChildViewHolder(View v) {
                layout_gone = (LinearLayout) v.findViewById(R.id.id_layot_gone);
                goodsImg = (ImageView) v.findViewById(R.id.id_img_goodsimg);
                goodsName = (TextView) v.findViewById(R.id.id_tv_goods_name);
                goodsSomeInfo = (TextView) v.findViewById(R.id.id_tv_someinfo);
                goodsAmount = (TextView) v.findViewById(R.id.id_tv_amount);
                goodsPrices = (TextView) v.findViewById(R.id.id_tv_goods_price);
                goodsCheck = (ImageView) v.findViewById(R.id.id_img_check);
                //编辑区
                minus_img = (IconFontTextView) v.findViewById(R.id.id_img_minus);
                add_img = (IconFontTextView) v.findViewById(R.id.id_img_add);
                goodsnum_btn = (TextView) v.findViewById(R.id.id__btn_goodsnum);
                btnRemove = (Button) v.findViewById(R.id.id_btn_remove);
            }
        }
    }

}
