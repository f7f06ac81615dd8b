/*
 * Shows a non-cancellable message box with a title, a container for caller-supplied content views,
 * and one button. After construction the caller fills it through setTitle, setButton and
 * addContentView, and registers a PromptBoxListener. Pressing the button notifies that listener
 * first and then closes the dialog.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

/**
 * 确认消息框
 */

public class ConfirmAlertDialobIKnow extends BaseDialog implements View.OnClickListener {

    private Button button;
    private Context context;

    private TextView promptBox;
    private LinearLayout promptContent;
    private PromptBoxListener listener;
    private LinearLayout mLlContent;

    public ConfirmAlertDialobIKnow(Context context) {
        super(context);
        init();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.confirm_alert_dialog_i_know;
    }


    protected void initView() {
        // Back presses and outside taps are ignored, so the button is the user's only way to close
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mainView = findViewById(R.id.dialog_main);
        button = (Button) findViewById(R.id.confirm_alert_dialog_btn);
        promptBox = (TextView) findViewById(R.id.prompt_alert_dialog_title);
        promptContent = (LinearLayout) findViewById(R.id.confirm_dialog_content);

    }

    /**
     * Sets the title text displayed in the title TextView for this dialog.
     *
     * @see AlertDialog.Builder#setTitle(int)
     */
    public void setTitle(CharSequence message) {
        promptBox.setText(message);
    }

    /**
     * 调用系统按钮
     *
     * @param str
     */
    public void setButton(String str) {
        button.setText(str);
    }

    /**
     * LinearLayout appends each view after those already added, so calling this twice stacks both
     * views in the content area.
     */
    public void addContentView(View view) {
        promptContent.addView(view);
    }

    public void setPromptBoxListener(PromptBoxListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the button is matched here, and dismiss runs after the switch in every case, so a
        // tap still closes the dialog when no listener is set.
        switch (v.getId()) {
            case R.id.confirm_alert_dialog_btn:
                if (listener != null) {
                    listener.promptConfirm();
                }
                break;
            default:
                break;
        }
        dismiss();
    }


    @Override
    protected void setListener() {
        super.setListener();
        button.setOnClickListener(this);
    }
}
