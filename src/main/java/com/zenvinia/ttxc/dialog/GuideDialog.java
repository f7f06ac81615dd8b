/*
 * Shows a guide dialog, built from guide_dialog, that the user cannot cancel; it asks which of
 * three radio choices applies and reports the choice through an OnThreeBtnClickLister. initView
 * looks up the views and hides the two answer layouts and all finish buttons. setListener then
 * wires the clicks, and it must run after initView because it uses those views. A radio change
 * closes the dialog, calls the matching listener method, then records the choice in the flags and
 * resets the views to the first step. On a later showing, btn_ok_1 reveals the layout that matches
 * the recorded choice, plus a finish button that closes the dialog.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.neusmart.common.effects.EffectsType;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;

/**
 * 引导弹出框
 */

public class GuideDialog extends BaseDialog implements View.OnClickListener{

    private ImageView iv_turn_off;
    private RadioGroup rg_sign;
    private RadioButton btn_sign_up;
    private RadioButton btn_no_sign_up;
    private TextView btn_ok_1;

    private TextView btn_finish_1;
    private TextView btn_finish_2;
    private TextView btn_finish_3;

    private OnThreeBtnClickLister listener;

    private LinearLayout layout_type_1;
    private LinearLayout layout_type_2;

    /**
     * Only the radio handler sets these, and at most one of them is true. While both are false,
     * btn_ok_1 does nothing.
     */
    private boolean signChecked = false;
    private boolean noSignChecked = false;
    /**
     * This records which sign_select icon is chosen. True hides layout_edit_school; false shows it
     * so edit_school can be filled in.
     */
    private boolean signInMaya = true;

    private boolean haveCard =false;

    private LinearLayout layout_edit_school;
    private EditText edit_school;

    private ImageView sign_select_yes;
    private ImageView sign_select_no;

    private Context context;

    public GuideDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public View getMainView(){
        return mainView;
    }

    @Override
    protected void initView() {
        // Back presses and outside taps cannot close the dialog, so only the click handlers below
        // dismiss it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        mainView = findViewById(R.id.dialog_main);
        iv_turn_off = (ImageView) findViewById(R.id.iv_turn_off);
        rg_sign = (RadioGroup) findViewById(R.id.rg_sign);
        btn_sign_up = (RadioButton) findViewById(R.id.btn_sign_up);
        btn_no_sign_up = (RadioButton) findViewById(R.id.btn_no_sign_up);
        layout_type_1 = (LinearLayout) findViewById(R.id.layout_type_1);
        layout_type_2 = (LinearLayout) findViewById(R.id.layout_type_2);
        sign_select_yes = (ImageView) findViewById(R.id.sign_select_yes);
        sign_select_no = (ImageView) findViewById(R.id.sign_select_no);
        tv_address_sign_up = (TextView) findViewById(R.id.tv_address_sign_up);
        tv_address = (TextView) findViewById(R.id.tv_address);
        btn_ok_1 = (TextView) findViewById(R.id.btn_ok_1);

        btn_finish_1 = (TextView) findViewById(R.id.btn_finish_1);
        btn_finish_2 = (TextView) findViewById(R.id.btn_finish_2);
        btn_finish_3 = (TextView) findViewById(R.id.btn_finish_3);
        // The finish buttons start hidden. Of the three, only btn_finish_1 is made visible later,
        // by btn_ok_1.
        btn_finish_1.setVisibility(View.GONE);
        btn_finish_2.setVisibility(View.GONE);
        btn_finish_3.setVisibility(View.GONE);

        layout_edit_school = (LinearLayout) findViewById(R.id.layout_edit_school);
        edit_school = (EditText) findViewById(R.id.edit_school);

        // Both answer layouts start hidden. btn_ok_1 shows one of them once a choice has been
        // recorded.
        layout_type_1.setVisibility(View.GONE);
        layout_type_2.setVisibility(View.GONE);

    }

    private TextView tv_address_sign_up;
    private TextView tv_address;

    /**
     * A null listener is allowed, because every callback is guarded with a null check.
     */
    public void setOnNewClickListener(OnThreeBtnClickLister listener){
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_turn_off://隐藏对话框
                dismiss();
                // Only the close icon passes true under the key tag_show_dialog to F.putBoolean.
                // The finish buttons close the dialog without that call.
                F.putBoolean("tag_show_dialog",true);
                break;
            case R.id.btn_ok_1://ok 1
                // A click is ignored when neither flag is set, which happens before any choice or
                // after the third choice. Example: after btn_no_sign_up, noSignChecked is true, so
                // layout_type_1 shows, layout_type_2 hides, the ok button hides and btn_finish_1
                // appears.
                if(signChecked || noSignChecked) {
                    layout_type_2.setVisibility(signChecked?View.VISIBLE:View.GONE);
                    layout_type_1.setVisibility(noSignChecked?View.VISIBLE:View.GONE);
                    btn_ok_1.setVisibility(View.GONE);
                    btn_finish_1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_finish_1:
                dismiss();
                break;
            case R.id.btn_finish_2:
                dismiss();
                break;
            case R.id.btn_finish_3:
                dismiss();
                break;
            default:break;
        }
    }

    @Override
    protected void setListener() {
        // The base wiring is kept. The views used below are null until initView has run.
        super.setListener();
        iv_turn_off.setOnClickListener(this);
        btn_ok_1.setOnClickListener(this);
        btn_finish_1.setOnClickListener(this);
        btn_finish_2.setOnClickListener(this);
        btn_finish_3.setOnClickListener(this);

        rg_sign.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.btn_sign_up: //已报名
                        // The dialog closes before the listener fires, so the flag and view resets
                        // that follow take effect on the next showing.
                        dismiss();
                        if(listener != null) listener.onLeftClick();
                        signChecked = true;
                        noSignChecked = false;
                        haveCard = false;

                        // This resets to the first step: answer layouts and finish buttons are
                        // hidden and the ok button is shown, so a re-shown dialog asks for
                        // confirmation again.
                        layout_type_1.setVisibility(View.GONE);
                        layout_type_2.setVisibility(View.GONE);
                        btn_ok_1.setVisibility(View.VISIBLE);
                        btn_finish_1.setVisibility(View.GONE);
                        btn_finish_2.setVisibility(View.GONE);
                        btn_finish_3.setVisibility(View.GONE);

                        break;
                    case R.id.btn_no_sign_up: //还没有报名
                        dismiss();
                        if(listener != null) listener.onRightClick();
                        signChecked = false;
                        noSignChecked = true;
                        haveCard = false;

                        layout_type_1.setVisibility(View.GONE);
                        layout_type_2.setVisibility(View.GONE);
                        btn_ok_1.setVisibility(View.VISIBLE);
                        btn_finish_1.setVisibility(View.GONE);
                        btn_finish_2.setVisibility(View.GONE);
                        btn_finish_3.setVisibility(View.GONE);

                        break;
                    // The third choice clears both sign flags, so btn_ok_1 will not advance after
                    // it.
                    case R.id.btn_have_jia_zhao: //已经办理过驾照
                        dismiss();
                        if(listener != null) listener.onBottomClick();
                        signChecked = false;
                        noSignChecked = false;
                        haveCard = true;

                        layout_type_1.setVisibility(View.GONE);
                        layout_type_2.setVisibility(View.GONE);
                        btn_ok_1.setVisibility(View.VISIBLE);
                        btn_finish_1.setVisibility(View.GONE);
                        btn_finish_2.setVisibility(View.GONE);
                        btn_finish_3.setVisibility(View.GONE);

                        break;
                }
            }
        });

        // This clears any tint on the yes icon.
        sign_select_yes.setColorFilter(null);
        sign_select_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInMaya = true;
                // The two icons are set as a pair so that exactly one looks selected; the school
                // input is hidden whenever signInMaya is true.
                sign_select_yes.setImageResource(signInMaya?R.mipmap.ic_sign_selected:R.mipmap.ic_sign_unselected);
                sign_select_no.setImageResource(signInMaya?R.mipmap.ic_sign_unselected:R.mipmap.ic_sign_selected);
                layout_edit_school.setVisibility(signInMaya?View.GONE:View.VISIBLE);
            }
        });
        sign_select_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInMaya = false;
                sign_select_yes.setImageResource(signInMaya?R.mipmap.ic_sign_selected:R.mipmap.ic_sign_unselected);
                sign_select_no.setImageResource(signInMaya?R.mipmap.ic_sign_unselected:R.mipmap.ic_sign_selected);
                layout_edit_school.setVisibility(signInMaya?View.GONE:View.VISIBLE);
            }
        });
    }

    @Override
    protected EffectsType initEffectsType() {
        // No effects type is supplied to the base dialog.
        return null;
    }

    @Override
    protected int getLayoutResID() {
        // This is the layout whose view ids initView looks up.
        return R.layout.guide_dialog;
    }
}
