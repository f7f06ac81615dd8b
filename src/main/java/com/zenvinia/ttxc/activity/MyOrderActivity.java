/*
 * Shows the user's orders under four radio tabs that swap list fragments inside one content frame,
 * with a count badge beside three of the tabs. The fragments are created up front, replaced by any
 * the fragment manager restored, and only the all-orders one is attached at start. Tab changes go
 * through switchContent, which hides the current fragment and adds or shows the chosen one. Badge
 * counts come from a GET_ORDER_COUNT response in disposeResult, and are reloaded whenever an
 * OrderCountRefreshEvent arrives on the EventBus registered in onCreate.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.fragment.AllOrderSignUpFragment;
import com.zenvinia.ttxc.fragment.MyOrderNoConsumeFragment;
import com.zenvinia.ttxc.fragment.MyOrderNoEvaluateFragment;
import com.zenvinia.ttxc.fragment.NoPayOrderSignUpFragment;
import com.zenvinia.ttxc.model.HomeScorllTopEvent;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.OrderCountRefreshEvent;
import com.zenvinia.ttxc.result.ResultGetOrderCount;

import de.greenrobot.event.EventBus;

/**
 * 我的订单
 */
public class MyOrderActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgTab;
    private RadioButton rbAllOrder;
    private RadioButton rbNoConsume;
    private RadioButton rbNoEvaluate;
    private RadioButton rbNoPay;
    private TextView noPayMsgCount;
    private TextView noConsumeMsgCount;
    private TextView noEvaluateMsgCount;
    private TextView tvNewMsgFlag;//消息 New 标示

    private AllOrderSignUpFragment allOrderFragment;
    private NoPayOrderSignUpFragment noPayFragment;
    private MyOrderNoConsumeFragment noConsumeFragment;
    private MyOrderNoEvaluateFragment noEvaluateFragment;
    /**
     * Tracks which fragment is visible so switchContent knows which one to hide; it starts as the
     * all-orders fragment.
     */
    private Fragment currentFragment;

    int eva;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Bundle.getInt gives 0 when the "eva" key is absent, so the field stays 0 both with no
        // extras and with extras lacking the key.
        eva = bundle.getInt("eva");

    }

    private void initView() {
        rgTab = (RadioGroup) findViewById(R.id.my_order_rg_tab);
        rbAllOrder = (RadioButton) findViewById(R.id.my_order_rb_all);
        rbNoPay = (RadioButton) findViewById(R.id.my_order_rb_no_payment);
        rbNoConsume = (RadioButton) findViewById(R.id.my_order_rb_no_consume);
        rbNoEvaluate = (RadioButton) findViewById(R.id.my_order_rb_no_evalu);
        noPayMsgCount = (TextView) findViewById(R.id.no_pay_order_msg_flag);
        noConsumeMsgCount = (TextView) findViewById(R.id.no_consume_order_msg_flag);
        noEvaluateMsgCount = (TextView) findViewById(R.id.no_evalute_order_msg_flag);
        allOrderFragment = new AllOrderSignUpFragment();
        noPayFragment = new NoPayOrderSignUpFragment();
        noConsumeFragment = new MyOrderNoConsumeFragment();
        noEvaluateFragment = new MyOrderNoEvaluateFragment();
        currentFragment = allOrderFragment;
        // A recreated activity keeps the fragments restored by the fragment manager, and the one
        // shown stays current.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof AllOrderSignUpFragment) allOrderFragment = (AllOrderSignUpFragment) restored;
            else if (restored instanceof MyOrderNoConsumeFragment) noConsumeFragment = (MyOrderNoConsumeFragment) restored;
            else if (restored instanceof MyOrderNoEvaluateFragment) noEvaluateFragment = (MyOrderNoEvaluateFragment) restored;
            else continue;
            // Types not matched above, including NoPayOrderSignUpFragment, hit continue and never
            // become current. If several restored fragments are visible, the last one in the list
            // wins.
            if (!restored.isHidden()) currentFragment = restored;
        }
        // Only the "all orders" fragment is attached at start, unless it was restored. The others
        // are added lazily by switchContent when first selected.
        if (!allOrderFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.order_content_frame, allOrderFragment).commitAllowingStateLoss();
        }
    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.setting_btn_back,
        };
        for (int id : ids) {
            // Only the back button is wired here. Tab clicks come through the RadioGroup listener
            // instead.
            findViewById(id).setOnClickListener(this);
        }
        rgTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        API api = mParam.getApi();
        // The only case does nothing, so every request passes straight to loadData unchanged.
        switch (api) {
            case GET_ORDER_COUNT:
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null body leaves the badges as they were, and so does an unsuccessful result below.
        if (json == null)
            return;
        switch (api) {
            case GET_ORDER_COUNT:
                ResultGetOrderCount resultGetOrderCount = fromJson(json, ResultGetOrderCount.class);
                if (!resultGetOrderCount.isSuccess())
                    return;

                // INVISIBLE rather than GONE keeps the badge's space in the layout. For example, a
                // pending-payment count of 3 shows the badge with the server's text, while 0 hides
                // it. The shown text comes from the separate Txt getter, not the number.
                noPayMsgCount.setVisibility(resultGetOrderCount.getData().getPendingPaymentCount() > 0 ? View.VISIBLE: View.INVISIBLE);
                noPayMsgCount.setText(resultGetOrderCount.getData().getPendingPaymentCountTxt());

                noConsumeMsgCount.setVisibility(resultGetOrderCount.getData().getPendingConsumptionCount() > 0 ? View.VISIBLE: View.INVISIBLE);
                noConsumeMsgCount.setText(resultGetOrderCount.getData().getPendingConsumptionCountTxt());

                noEvaluateMsgCount.setVisibility(resultGetOrderCount.getData().getPendingEvaluationCount() > 0 ? View.VISIBLE: View.INVISIBLE);
                noEvaluateMsgCount.setText(resultGetOrderCount.getData().getPendingEvaluationCountTxt());
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.my_order_rb_all:
                // The all-orders and no-payment tabs share one fragment and differ only in the
                // value passed to initData: 1 for all, 2 for pending payment.
                switchContent(allOrderFragment);
                allOrderFragment.initData(1);
                break;
            case R.id.my_order_rb_no_payment:
                switchContent(allOrderFragment);
                allOrderFragment.initData(2);
                break;
            case R.id.my_order_rb_no_consume:
                switchContent(noConsumeFragment);
                break;
            case R.id.my_order_rb_no_evalu:
                switchContent(noEvaluateFragment);
                break;

            default:
                break;
        }
    }

    private void switchContent(Fragment to) {
        // The scroll-to-top event is posted on every tab change, even when the target is already
        // current and nothing else happens.
        EventBus.getDefault().post(new HomeScorllTopEvent());
        // This guard makes reselecting the current fragment a no-op. It also skips a null target.
        if (currentFragment != null && to != null && currentFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                // A fragment not yet added is added here on first selection and only hidden or
                // shown afterwards. This keeps its state across tab switches. Unlike the start-up
                // add, this uses plain commit, which throws if run after state has been saved.
                transaction.hide(currentFragment).add(R.id.order_content_frame, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(currentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            currentFragment = to;
        }

    }

    /**
     * EventBus calls this on the main thread because of the method name. That makes it safe to
     * update views from the reply.
     */
    public void onEventMainThread(OrderCountRefreshEvent event) {
        //刷新订单数量
        loadData(API.GET_ORDER_COUNT, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //EventBus注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //EventBus注销
        EventBus.getDefault().unregister(this);
    }
}
