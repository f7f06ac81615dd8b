/*
 * Shows QR codes for the items of one order and polls the order status about once a second while
 * the screen is open. init reads the orderId and pay extras, sets up a list whose adapter shares
 * mlist, and posts MyRun to start polling. MyRun calls loadData for GET_ORDER_STATUS, initParams
 * adds orderId to that request, and disposeResult replaces mlist's contents with the returned
 * items and refreshes the adapter. On Android 6.0 and later the screen goes to full brightness if
 * the app may write system settings; if not, the user is sent to the settings page to grant that.
 * onDestroy stops the polling and writes back the saved brightness.
 */
package com.zenvinia.ttxc.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetOrderStatus;
import com.zenvinia.ttxc.result.ResultGetOrderStatus.Data.Items;
import com.zenvinia.ttxc.util.DensityUtil;
import com.zenvinia.ttxc.util.EncodingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单二维码详情
 */

public class OrderTwoCodeActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {

    /**
     * Order id from the launching intent, sent as the orderId parameter of every status request;
     * it stays null when the intent has no extras.
     */
    private String orderId;
    /**
     * Backing list shared with the adapter; disposeResult clears and refills this same instance,
     * so the adapter shows the change once notifyDataSetChanged runs.
     */
    private List<Items> mlist;
    private WaterDropListView listView;
    private TwoCodeItemAdapter adapter;
    /**
     * Taken from the pay extra, 0 when absent; values 1 and 2 make both back paths call finish()
     * instead of onBackPressed().
     */
    private int pay;
    private Handler mHandler = new Handler();
    /**
     * Self-reposting polling task; it must be removed in onDestroy or requests keep being
     * scheduled after the screen closes.
     */
    private MyRun myrun=new MyRun();
    /**
     * A value of -1 means there is nothing to restore: either brightness was never changed or the
     * setting could not be read. onDestroy restores only values of 0 or more.
     */
    private int oldBrightness = -1;
    /**
     * Read by MyRun, where a value of 2 ends the polling loop.
     */
    private int status;
    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        // The first poll runs 10 ms after setup, once the views and orderId are ready; MyRun
        // schedules every later poll itself.
        mHandler.postDelayed(myrun, 10);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // Without extras, orderId stays null and pay stays 0, so back presses behave normally.
        if (extras == null) {
            return;
        }
        orderId = extras.getString("orderId");
        pay= extras.getInt("pay");
    }

    private void initView() {
        listView = (WaterDropListView) findViewById(R.id.two_code_order_list);
        mlist=new ArrayList<>();
        adapter=new TwoCodeItemAdapter(this,mlist);
        listView.setAdapter(adapter);
        // Pull-to-load and pull-to-refresh are turned off, so the list changes only through
        // polling; that is why onRefresh and onLoadMore are empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // From API 23 the user must grant WRITE_SETTINGS explicitly; below that this screen does
        // not change brightness at all.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                // Opens the system page where the user can let this app modify settings;
                // brightness is not changed on this visit and oldBrightness stays -1.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // Raised to full brightness; the previous level is recorded and restored when the
                // screen closes.
                oldBrightness = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, -1);
                setBrightness(255);
            }
        }

    }

    /**
     * Sets the global system brightness on its 0–255 scale and this window's brightness as a
     * 0.0–1.0 fraction, for example 255 gives 1.0 and 128 gives about 0.502.
     */
    public void setBrightness(int level) {
        // 需要android.permission.WRITE_SETTINGS权限
        ContentResolver resolver = getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                level);

        try {
            Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // 根据亮度值设置窗口的亮度值
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float f = (float) level / 255.0f;
        lp.screenBrightness = f;
        getWindow().setAttributes(lp);
    }

    private void setListener() {
        int[] ids = {R.id.back_up};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Only GET_ORDER_STATUS gets an extra parameter; other APIs go to loadData unchanged.
        switch (param.getApi()) {
            case GET_ORDER_STATUS:
                param.addParam("orderId", orderId);
                break;

        }

        loadData(param);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_up:
                // A pay value of 1 or 2 closes this screen directly; any other value goes through
                // normal back handling.
                if (pay==1||pay==2) {
                    finish();
                }else{
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same rule as the on-screen back button and returns true so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pay==1||pay==2) {
                finish();
            }else{
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        // Removing the pending callback ends the self-rescheduling poll.
        mHandler.removeCallbacks(myrun);
        if (oldBrightness >= 0) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    oldBrightness);
        }
        super.onDestroy();
    }

    @Override
    protected void disposeResult(API api, String response) {
        super.disposeResult(api, response);
        // A null response ends handling after the base class has seen it.
        if (response == null) {
            return;
        }

        switch (api) {
            case GET_ORDER_STATUS:
                ResultGetOrderStatus resultGetOrderStatus=fromJson(response,ResultGetOrderStatus.class);
                // On failure the list keeps the items from the previous successful poll.
                if (!resultGetOrderStatus.isSuccess()){
                    return;
                }
                // Each successful poll replaces the whole list rather than merging, so an item the
                // server stops returning disappears from the screen.
                mlist.clear();
                List<Items> data=resultGetOrderStatus.getData().getItems();
                mlist.addAll(data);
                adapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Each run requests the status with false as the second argument and reposts itself for one
     * second later; when status equals 2 it does neither, and the loop ends.
     */
    class MyRun implements Runnable{

        @Override
        public void run() {
            if (status==2){

            }else{
                loadData(API.GET_ORDER_STATUS,false);
                mHandler.postDelayed(myrun,1000);
            }

        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_two_code;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Builds one row per item; the resource id 0 given to super is not used, because getView
     * inflates item_order_two_code itself.
     */
    public class TwoCodeItemAdapter extends ArrayAdapter<Items> {
        private Context context;
        private List<Items> itemses;
        public TwoCodeItemAdapter(Context context, List<Items> objects) {
            super(context, 0, objects);
            this.context = context;
            itemses=objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row brings its ViewHolder in the tag, so the child views are looked up
            // only once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_two_code, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setContent(this.getItem(position));
            return convertView;
        }
        private final class ViewHolder {
            TextView Name,orderNumber,sucsses;
            ImageView twocode;
            public ViewHolder(View view) {
                Name = (TextView) view.findViewById(R.id.item_two_code_tv_name);
                orderNumber= (TextView) view.findViewById(R.id.item_tv_order_number);
                sucsses= (TextView) view.findViewById(R.id.item_tv_succeed_hint);
                twocode= (ImageView) view.findViewById(R.id.item_two_code_order);
            }
            public void setContent(Items message) {
                // The QR bitmap is square, 200 dp per side converted to pixels for the current
                // screen density.
                int maxLen = DensityUtil.dip2px(context,200);
                Name.setText(message.getMerchantName());
                orderNumber.setText("消费号："+message.getMerchantOrderId());
                // A new bitmap is encoded on every bind, which includes each refresh after a poll.
                Bitmap qrcodeBitmap= EncodingUtils.createQRCode(message.getQrCode(),maxLen,maxLen,null);
                twocode.setImageBitmap(qrcodeBitmap);
                sucsses.setVisibility(View.VISIBLE);
                // Status codes map to hint text: 6 is consumption done, 15 is payment processing,
                // 1 is waiting to be consumed, and any other code shows an empty hint.
                if (message.getStatus()== 6){
                    sucsses.setText("消费已完成");
                }else if (message.getStatus()== 15){
                    sucsses.setText("支付处理中");
                }else if (message.getStatus()== 1){
                    sucsses.setText("待消费");
                }else{
                    sucsses.setText("");
                }
            }
        }
    }

}
