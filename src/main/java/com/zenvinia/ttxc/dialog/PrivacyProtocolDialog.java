/*
 * Non-cancelable privacy consent dialog showing a fixed agreement text with two tappable link
 * ranges, plus cancel and commit buttons. Link taps report to OnPPClickLister.clickLink with 1 or
 * 2 and leave the dialog open, while cancel and commit call clickNo or clickYes and then dismiss.
 * The text is placed during initView, before any listener can be set; the spans check the listener
 * when tapped, not when created.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

public class PrivacyProtocolDialog extends BaseDialog implements View.OnClickListener {
    private Context context;

    private TextView promptBox;
    private ScrollView promptContent;
    private TextView tv_content;
    private TextView btn_cancel;
    private TextView btn_commit;
    private Button button;
    private OnPPClickLister listener;
    private LinearLayout mLlContent;


    public PrivacyProtocolDialog(Context context) {
        super(context);
        this.context=context;
        init();
    }

    @Override
    protected void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mainView = findViewById(R.id.dialog_main);
        promptBox = (TextView) findViewById(R.id.prompt_alert_dialog_title);
        promptContent = (ScrollView) findViewById(R.id.confirm_dialog_content);
        tv_content= (TextView) findViewById(R.id.tv_content);
        btn_cancel= (TextView) findViewById(R.id.btn_cancel);
        btn_commit= (TextView) findViewById(R.id.btn_commit);



        // setContext does not read its argument; this call only installs the agreement text and
        // its links.
        setContext("");
    }


    public void setTitle(CharSequence title) {
        promptBox.setText(title);
    }

    /**
     * 设置content
     *
     */
    public void addContentView(View view) {

        promptContent.addView(view);
    }
    public void setOnPPClickListener(OnPPClickLister listener){
        this.listener=listener;
    }


    /**
     * Builds a SpannableString from the fixed text and attaches two ClickableSpans at hard-coded
     * character offsets, so any edit to the text must move those offsets as well. The first span
     * reports 1 and the second reports 2 to clickLink.
     */
    public void setContext(String title) {

        String agreementText = "欢迎使用天天学车的服务，我们非常重视您的个人信息和隐私保护。为了更好地给您提供服务，请仔细阅读《服务协议》和《隐私政策》。" +
                "根据您使用的功能，天天学车可能会收集涉及个人信息、地理位置、设备等相关信息。" +
                "您同意此隐私政策即可使用天天学车提供的服务。";

        SpannableString spanableInfo = new SpannableString(agreementText);
        ClickableSpan clickableSpan =new ClickableSpan() {

            @Override
            public void onClick(View widget) {
              if(listener!=null){
                  listener.clickLink(1);
              }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context,R.color.link_color));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan clickableSpan1 =new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if(listener!=null){
                    listener.clickLink(2);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context,R.color.link_color));
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        // spans cover 《服务协议》 and 《隐私政策》
        spanableInfo.setSpan(clickableSpan, 47, 53, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(clickableSpan1, 54, 60, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(spanableInfo);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links are drawn but do not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

    }



    @Override
    public void onClick(View v) {
        // Both buttons notify first and dismiss second, and with no listener registered a tap
        // still closes the dialog.
        int viewId=v.getId();

        if(viewId==R.id.btn_cancel){
            if(listener!=null){
                listener.clickNo();
            }
            dismiss();

        }else if(viewId==R.id.btn_commit){
            if(listener!=null){
                listener.clickYes();
            }
            dismiss();


        }

    }
    @Override
    protected void setListener() {
        super.setListener();
        btn_cancel.setOnClickListener(this);
        btn_commit.setOnClickListener(this);


    }

    @Override
    protected int getLayoutResID() {
        return R.layout.privacy_protocol_dialog;
    }
}
