/*
 * Shows a guide dialog, built from guide_dialog2, that the user cannot cancel; it takes a
 * two-choice sign-up question through a confirm step to a finish button. Unlike GuideDialog, a
 * radio change neither closes the dialog nor calls back. It only sets signChecked or noSignChecked
 * and resets the views to the first step. btn_ok_1 then reveals the matching layout and
 * btn_finish_1, and any finish button dismisses the dialog and calls clickOk on the
 * OnBusLineClickLister. initView must run before setListener, which wires clicks on the views that
 * initView finds.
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
import com.zenvinia.ttxc.R;

/**
 * 引导弹出框
 */

public class GuideDialog2 extends BaseDialog implements View.OnClickListener{

    private ImageView iv_turn_off;
    private RadioGroup rg_sign;
    private RadioButton btn_sign_up;
    private RadioButton btn_no_sign_up;
    private TextView btn_ok_1;

    private OnBusLineClickLister listener;

    private LinearLayout layout_type_1;
    private LinearLayout layout_type_2;

    /**
     * The radio handler keeps at most one of these true. Until one is set, btn_ok_1 does nothing.
     */
    private boolean signChecked = false;
    private boolean noSignChecked = false;
    /**
     * True hides layout_edit_school and false shows it. The two sign_select icons switch this
     * value.
     */
    private boolean signInMaya = true;

    private LinearLayout layout_edit_school;
    private EditText edit_school;

    private ImageView sign_select_yes;
    private ImageView sign_select_no;

    private TextView btn_finish_1;
    private TextView btn_finish_2;
    private TextView btn_finish_3;

    private Context context;
    public GuideDialog2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public View getMainView(){
        return mainView;
    }

    @Override
    protected void initView() {
        // Back presses and outside taps are blocked, so only the buttons below close the dialog.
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
        // Finish buttons start hidden, and btn_ok_1 reveals only btn_finish_1.
        btn_finish_1.setVisibility(View.GONE);
        btn_finish_2.setVisibility(View.GONE);
        btn_finish_3.setVisibility(View.GONE);

        layout_edit_school = (LinearLayout) findViewById(R.id.layout_edit_school);
        edit_school = (EditText) findViewById(R.id.edit_school);

        // Both answer layouts start hidden until a choice is confirmed.
        layout_type_1.setVisibility(View.GONE);
        layout_type_2.setVisibility(View.GONE);

    }

    private TextView tv_address_sign_up;
    private TextView tv_address;


    /**
     * A null listener is allowed, because each callback is guarded.
     */
    public void setOnBusLineClickListener(OnBusLineClickLister listener){
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_turn_off://隐藏
                // Closing from the icon sends no callback and stores nothing.
                dismiss();
                break;
            case R.id.btn_ok_1://ok
                // Example: after btn_sign_up, signChecked is true, so layout_type_2 shows,
                // layout_type_1 hides, the ok button hides and btn_finish_1 appears.
                if(signChecked || noSignChecked) {
                    layout_type_2.setVisibility(signChecked?View.VISIBLE:View.GONE);
                    layout_type_1.setVisibility(noSignChecked?View.VISIBLE:View.GONE);
                    btn_ok_1.setVisibility(View.GONE);
                    btn_finish_1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_finish_1:
                // The dialog is dismissed first and the listener notified second. All three finish
                // buttons report the same clickOk.
                dismiss();
                if(listener != null) listener.clickOk();
                break;
            case R.id.btn_finish_2:
                dismiss();
                if(listener != null) listener.clickOk();
                break;
            case R.id.btn_finish_3:
                dismiss();
                if(listener != null) listener.clickOk();
                break;
            default:break;
        }
    }

    @Override
    protected void setListener() {
        // The views used below are null until initView has run.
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
                        // The dialog stays open. Each new pick resets the step, so btn_ok_1 must
                        // be pressed again after every change.
                        signChecked = true;
                        noSignChecked = false;
                        layout_type_1.setVisibility(View.GONE);
                        layout_type_2.setVisibility(View.GONE);
                        btn_ok_1.setVisibility(View.VISIBLE);
                        btn_finish_1.setVisibility(View.GONE);
                        btn_finish_2.setVisibility(View.GONE);
                        btn_finish_3.setVisibility(View.GONE);
                        break;
                    case R.id.btn_no_sign_up: //还没有报名
                        signChecked = false;
                        noSignChecked = true;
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
                // The icons are updated as a pair so exactly one looks selected, and the school
                // input follows the new value.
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
        // No effects type is supplied.
        return null;
    }

    @Override
    protected int getLayoutResID() {
        // This is the layout that initView reads its view ids from.
        return R.layout.guide_dialog2;
    }
}
