/*
 * Lists coupons in two tabs: those whose isCanUserForTrainPrice is true, and the rest. initView
 * splits the list passed to the constructor into these two groups and shows the usable ones first.
 * Switching the radio group refills the single displayed list from the chosen group and notifies
 * the adapter. Tapping the cancel view closes the dialog.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.CouponsAdapter;
import com.zenvinia.ttxc.result.ResultMyCoupons;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券dialog
 */
public class CouponsDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private RadioGroup rg_coupons;
    private ListView lv_coupons;
    /**
     * Each coupon from allcouponsList lands in exactly one of these two lists.
     */
    private List<ResultMyCoupons.DataBean.ItemsBean> couponsListCan;
    private List<ResultMyCoupons.DataBean.ItemsBean> couponsListNotCan;
    private List<ResultMyCoupons.DataBean.ItemsBean> couponsList;//展示的优惠券
    private CouponsAdapter adapter;
    private List<ResultMyCoupons.DataBean.ItemsBean> allcouponsList;

    public CouponsDialog(Context context, List<ResultMyCoupons.DataBean.ItemsBean> couponsList) {
        super(context, R.style.DialogTheme);
        mContext = context;
        // Assigned before init() is called; initView reads it, and a null list would make its loop
        // throw.
        allcouponsList = couponsList;
        init();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.coupons_dialog;
    }


    protected void initView() {
        mainView = findViewById(R.id.main);
        rg_coupons = (RadioGroup) mainView.findViewById(R.id.rg_coupons);
        lv_coupons = (ListView) mainView.findViewById(R.id.lv_coupons);
        couponsListCan = new ArrayList<>();
        couponsListNotCan = new ArrayList<>();
        couponsList = new ArrayList<>();
        // Example: with three coupons of which only the second is usable, couponsListCan ends with
        // one item and couponsListNotCan with two, each keeping the input order.
        for (int i = 0; i < allcouponsList.size(); i++) {
            if (allcouponsList.get(i).isCanUserForTrainPrice()) {
                couponsListCan.add(allcouponsList.get(i));
            } else {
                couponsListNotCan.add(allcouponsList.get(i));
            }
        }
        // The displayed list is refilled in place rather than replaced, so the same list object
        // handed to the adapter is the one that changes.
        couponsList.clear();
        couponsList.addAll(couponsListCan);
        adapter = new CouponsAdapter(mContext, couponsList);
        lv_coupons.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    protected void setListener() {
        super.setListener();
        int[] ids = {R.id.share_menu_ll_cancel};
        for (int i = 0, len = ids.length; i < len; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        rg_coupons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the displayed list as it was.
                switch (checkedId) {
                    case R.id.rb_tab1:
                        couponsList.clear();
                        couponsList.addAll(couponsListCan);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.rb_tab2:
                        couponsList.clear();
                        couponsList.addAll(couponsListNotCan);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
        // Every registered click ends here; share_menu_ll_cancel is the only view registered in
        // setListener.
        dismiss();
    }

}
