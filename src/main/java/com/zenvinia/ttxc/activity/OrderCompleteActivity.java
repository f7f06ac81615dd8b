/*
 * Confirmation screen shown after a service order is placed. It displays the order name and phone
 * number passed in the intent extras, hides the telephone row when no number came, and lays a
 * NoUnderLineSpan over the number text. The back button closes the screen, and for every order
 * name except car insurance it first opens CarServiceActivity1.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.NoUnderLineSpan;

/**
 * 服务订单成功界面
 *
 */
public class OrderCompleteActivity extends DataLoadActivity implements
        View.OnClickListener {
    private TextView order_name, phoneNum;
    private LinearLayout layout_telephone;
    private String strPhone, strName;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_complete;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras; phoneNum and orderName are read from them
        // directly.
        strPhone = bundle.getString("phoneNum");
        strName = bundle.getString("orderName");
        phoneNum = (TextView) findViewById(R.id.tv_phonenum);
        order_name = (TextView) findViewById(R.id.order_name);
        layout_telephone = (LinearLayout) findViewById(R.id.layout_telephone);

        phoneNum.setText(strPhone);

        NoUnderLineSpan span=new NoUnderLineSpan();

        // The span can only be set when the TextView stores its text as a Spannable; otherwise the
        // number stays exactly as set, and the span covers the whole text from 0 to its length.
        if (phoneNum.getText() instanceof Spannable)
        {

            Spannable ssb=(Spannable)phoneNum.getText();

            ssb.setSpan(span,0,ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }


        order_name.setText(strName);

        // A null or empty number hides the whole telephone row; any other value shows it.
        if(strPhone!=null && !strPhone.equals("")){
            layout_telephone.setVisibility(View.VISIBLE);
        }else{
            layout_telephone.setVisibility(View.GONE);
        }

    }

    private void setListener() {

        int[] ids = {R.id.car_maintain, R.id.mine_btn_back,R.id.tv_phonenum};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_btn_back:

                // For the car insurance name the screen just closes; any other name opens
                // CarServiceActivity1 first and then closes, so this screen does not stay on the
                // back stack.
                if (strName.equals("汽车保险")) {
                    finish();
                } else if (strName.equals("汽车美容")) {
                    switchActivity(CarServiceActivity1.class, null);

                } else {
                    switchActivity(CarServiceActivity1.class, null);
                }
                finish();
                break;

            default:
                break;
        }
    }

}
