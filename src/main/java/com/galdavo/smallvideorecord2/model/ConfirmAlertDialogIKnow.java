/*
 * A modal one-button alert dialog. initView looks up the title, button and content views from its
 * layout, setListener routes the button to onClick, and a press notifies an optional
 * PromptBoxListener before the dialog closes. Back presses and outside touches are disabled, so
 * the button is how the user closes it.
 */
package com.galdavo.smallvideorecord2.model;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavo.smallvideorecord2.R;
import com.neusmart.common.dialog.BaseDialog;

public class ConfirmAlertDialogIKnow extends BaseDialog implements View.OnClickListener {
    private Button button;
    private TextView promptBox;
    private LinearLayout promptContent;
    private Context context;
    private PromptBoxListener listener;
    private LinearLayout mLlContent;

    public ConfirmAlertDialogIKnow(Context context) {
        super(context);
        init();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.confirm_alert_dialog_know;
    }

    @Override
    protected void initView() {
        // The back key and outside taps cannot close the dialog, so it stays open until onClick
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mainView = findViewById(R.id.dialog_main);
        button = (Button) findViewById(R.id.confirm_alert_dialog_btn);
        promptBox = (TextView) findViewById(R.id.prompt_alert_dialog_title);
        promptContent = (LinearLayout) findViewById(R.id.confirm_dialog_content);
    }

    /**
     * 设置提示信息
     *
     * @param message 信息
     */
    @Override
    public void setTitle(CharSequence message) {
        // Writes to the layout's own title TextView, which initView assigns, rather than to the
        // platform dialog title.
        promptBox.setText(message);
    }

    public void setButton(String text) {
        button.setText(text);
    }

    public void addContentView(View view) {
        // Appends to the content LinearLayout, so repeated calls stack views in call order.
        promptContent.addView(view);
    }

    /**
     * 设置监听器，根据监听器判断按钮被点击，回执相应的动作
     *
     * @param listener 监听器
     */
    public void setPromptBoxListener(PromptBoxListener listener) {
        // A null listener is allowed; a press then only closes the dialog.
        this.listener = listener;
    }

    /**
     * 响应系统自带事件
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        // The callback fires only for the confirm button, and before dismiss, which runs for every
        // click.
        if (v.getId() == R.id.confirm_alert_dialog_btn) {
            if (listener != null) {
                listener.promptConfirm();
            }
        }

        dismiss();
    }

    @Override
    protected void setListener() {
        // Runs the base wiring first, then routes the button's clicks to onClick.
        super.setListener();
        button.setOnClickListener(this);
    }

}
