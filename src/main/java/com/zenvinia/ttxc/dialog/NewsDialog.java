/*
 * Shows a message dialog, built from news_dialog, that the user cannot cancel; it holds a title,
 * body text, optional scrollable content and confirm, previous and next buttons. Callers fill it
 * through the setters and react through an OnNewsClickLister. Confirm calls determine and then
 * dismisses the dialog. Previous and next call clickLast and clickNest and leave the dialog open.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

public class NewsDialog extends BaseDialog implements View.OnClickListener {

    private Button button;//按钮
    private TextView promptBox;//标题
    private ScrollView promptContent;//内容
    private OnNewsClickLister listener;

    private LinearLayout mLlContent;

    private TextView tv_content;

    private TextView btnLast,btnNext;

    private TextView btn_finish;

    private Context context;

    public NewsDialog(Context context) {
        super(context);
        init();
    }

    @Override
    protected void initView() {
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        mainView = findViewById(R.id.dialog_main);

        button = (Button) findViewById(R.id.confirm_alert_dialog_btn);
        promptBox = (TextView) findViewById(R.id.prompt_alert_dialog_title);
        promptContent = (ScrollView) findViewById(R.id.confirm_dialog_content);

        tv_content = (TextView) findViewById(R.id.tv_content);

        btnLast = (TextView) findViewById(R.id.brn_last);
        btnNext = (TextView) findViewById(R.id.brn_next);
        btn_finish = (TextView) findViewById(R.id.btn_finish);
        // btn_finish starts hidden. When clicked, it dismisses the dialog without any callback.
        btn_finish.setVisibility(View.GONE);
    }

    /**
     * This writes to the layout's own title view instead of the window title.
     */
    @Override
    public void setTitle(CharSequence message){
        promptBox.setText(message);
    }

    public void setButton(String str){
        button.setText(str);
    }

    /**
     * A ScrollView allows only one direct child, so this call can succeed at most once per dialog.
     */
    public void addContentView(View view){
        promptContent.addView(view);
    }

    public void setOnNewsClickListener(OnNewsClickLister listener){
        this.listener = listener;
    }

    /**
     * This sets the body text shown in tv_content.
     */
    public void setContext(String str){
        tv_content.setText(str);
    }

    public void setShowLast(boolean show){

        btnLast.setVisibility(show?View.VISIBLE:View.GONE);

    }

    public void setShowNext(boolean show){

        btnNext.setVisibility(show?View.VISIBLE:View.GONE);

    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike the GONE used for the previous and
     * next buttons.
     */
    public void setShowButton(boolean show){
        button.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_alert_dialog_btn:
                // The listener may be null, and when present it is called before the dialog is
                // dismissed.
                if(listener != null){
                    listener.determine();
                }
                dismiss();
                break;
            case R.id.btn_finish:
                dismiss();
                break;
            case R.id.brn_last:
                if(listener != null){
                    listener.clickLast();
                }
                break;
            case R.id.brn_next:
                if(listener != null){
                    listener.clickNest();
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        // This relies on initView having run, because these views are null before it.
        super.setListener();
        button.setOnClickListener(this);
        btnLast.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.news_dialog;
    }

}
