/*
 * Shows a non-cancellable bus-line prompt with a title, content text, a tappable bus-line row, and
 * either a single OK button or a Cancel/Next pair. initView looks up every view, and setListener
 * wires the four clickable views to onClick. onClick forwards the user's choices to the
 * OnBusLineClickLister the caller registered. The setters write straight into views found in
 * initView, so they only work after initView has run.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

public class BusLineChooseDialog extends BaseDialog implements View.OnClickListener {

    private TextView btnCancel;
    private TextView btnNext;
    private TextView btn_ok;
    private LinearLayout layout_one_btn;
    private LinearLayout layout_two_btn;
    private ImageView titleIcon;
    private LinearLayout layout_busline_view;
    private Context context;
    private Button button;

    private TextView promptBox;
    private LinearLayout promptContent;
    /**
     * Optional; when it is null, taps on the bus-line row, Next and OK do nothing, while Cancel
     * still dismisses.
     */
    private OnBusLineClickLister listener;
    private LinearLayout mLlContent;
    private TextView tv_content;
    private TextView tv_bus_line;
    private LinearLayout choose_bus_line;
    private RelativeLayout relayout_title;


    public BusLineChooseDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.bus_line_choose_dialog;
    }

    protected void initView() {
        // With both flags off, Back presses and outside taps do not close the dialog; only the
        // Cancel button or a dismiss from the caller closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mainView = findViewById(R.id.dialog_main);
        promptBox = (TextView) findViewById(R.id.prompt_alert_dialog_title);
        promptContent = (LinearLayout) findViewById(R.id.confirm_dialog_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_bus_line = (TextView) findViewById(R.id.tv_bus_line);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnNext = (TextView) findViewById(R.id.brn_next);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        layout_one_btn = (LinearLayout) findViewById(R.id.layout_one_btn);
        layout_two_btn = (LinearLayout) findViewById(R.id.layout_two_btn);
        choose_bus_line = (LinearLayout) findViewById(R.id.choose_bus_line);
        layout_busline_view = (LinearLayout) findViewById(R.id.layout_busline_view);
        relayout_title = (RelativeLayout) findViewById(R.id.relayout_title);
        titleIcon = (ImageView) findViewById(R.id.imageView5);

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
        // Labels the single OK button of the one-button layout.
        btn_ok.setText(str);
    }

    public void addContentView(View view) {
        promptContent.addView(view);
    }

    public void setOnBusLineClickListener(OnBusLineClickLister listener) {
        this.listener = listener;
    }

    public void setContext(String busLineName) {
        tv_content.setText(busLineName);
    }

    public void setBusLineName(String busLinename) {
        tv_bus_line.setText(busLinename);
    }

    /**
     * Reads the name back from the view, so it returns whatever setBusLineName last wrote, or the
     * view's initial text if setBusLineName was never called.
     */
    public String getBusLineName() {
        return tv_bus_line.getText().toString();
    }

    /**
     * Exposes the clickable row to callers; its taps still reach onClick through the registration
     * in setListener.
     */
    public View getBusLineView() {
        return choose_bus_line;
    }

    /**
     * true hides layout_one_btn and shows layout_two_btn, and false does the reverse, so exactly
     * one button layout is visible after each call.
     */
    public void setShowCancel(boolean isShowOneBtn) {

        layout_one_btn.setVisibility(isShowOneBtn ? View.GONE : View.VISIBLE);
        layout_two_btn.setVisibility(isShowOneBtn ? View.VISIBLE : View.GONE);
    }

    public void setShowbuslineview(boolean showBuslineView) {
        layout_busline_view.setVisibility(showBuslineView ? View.VISIBLE : View.GONE);
    }

    /**
     * The title icon and the title bar are toggled together, so this call leaves them both shown
     * or both hidden.
     */
    public void setShowTitle(boolean showTitle) {
        titleIcon.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        relayout_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Next and OK both call clickOk and leave the dialog open, so closing it is up to the
        // listener; Cancel dismisses without notifying the listener.
        switch (v.getId()) {
            case R.id.choose_bus_line:
                if (listener != null) {
                    listener.clickBusLine();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.brn_next:
                if (listener != null) {
                    listener.clickOk();
                }
                break;
            case R.id.btn_ok:
                if (listener != null) {
                    listener.clickOk();
                }
                break;
            default:
                break;
        }


    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only these four views reach onClick; taps on other views in the layout are not handled
        // here.
        btnCancel.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        choose_bus_line.setOnClickListener(this);
    }
}
