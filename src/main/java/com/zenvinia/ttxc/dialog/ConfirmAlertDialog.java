/*
 * Shows a modal confirmation box: a title, a content area that callers extend with their own
 * views, and a single button whose label can be replaced. Text and content are set through the
 * public setters once construction has finished. A button press calls the registered
 * PromptBoxListener's promptConfirm, if there is one, and then dismisses.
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
 * Confirmation Message Dialog box
 */
public class ConfirmAlertDialog extends BaseDialog implements View.OnClickListener {

    private Button button;
    private TextView promptBox;
    private LinearLayout promptContent;
    private PromptBoxListener listener;
    private Context context;
    private LinearLayout mLlContent;

    public ConfirmAlertDialog(Context context) {
        super(context);
        init();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.confirm_alert_dialog;
    }


    protected void initView() {
        // Both flags off means Back presses and outside taps leave the dialog open until the
        // button is pressed.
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
     * @see android.app.AlertDialog.Builder#setTitle(int)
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
     * Each call appends another child to the content container; earlier views are kept, not
     * replaced.
     */
    public void addContentView(View view) {
        promptContent.addView(view);
    }

    public void setPromptBoxListener(PromptBoxListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is called while the dialog is still showing, and dismiss follows
        // unconditionally, including when no listener was registered.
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
