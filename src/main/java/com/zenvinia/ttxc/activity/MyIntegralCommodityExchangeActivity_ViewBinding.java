/*
 * Connects the commodity exchange activity to the views in its layout. The constructor looks up
 * each view by resource id under a root view and stores it in the matching activity field, and
 * unbind sets all those fields back to null. Once the constructor returns, every listed field
 * holds a view. The fields are meant to be used only between construction and unbind, and one
 * instance serves one binding, so calling unbind a second time throws.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusmart.common.view.photoview.PhotoView;
import com.zenvinia.ttxc.R;

public class MyIntegralCommodityExchangeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private MyIntegralCommodityExchangeActivity target;

    public MyIntegralCommodityExchangeActivity_ViewBinding(MyIntegralCommodityExchangeActivity target) {
        // With no root given, lookups search the window's decor view, so any view in the
        // activity's whole window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public MyIntegralCommodityExchangeActivity_ViewBinding(MyIntegralCommodityExchangeActivity target, View source) {
        this.target = target;

        // Each lookup searches under source for the id and casts the result to the given class.
        // The quoted field name only feeds the exception raised when the view is absent or of
        // another type, so a missing view stops construction instead of leaving a null field.
        target.imageMagnify = Utils.findRequiredViewAsType(source, R.id.image_magnify, "field 'imageMagnify'", PhotoView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        target.rbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", RadioButton.class);
        target.rbNoAgree = Utils.findRequiredViewAsType(source, R.id.rb_no_agree, "field 'rbNoAgree'", RadioButton.class);
        target.rgAgreeOrNo = Utils.findRequiredViewAsType(source, R.id.rg_agree_or_no, "field 'rgAgreeOrNo'", RadioGroup.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
        target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
        target.textDepartment = Utils.findRequiredViewAsType(source, R.id.text_department, "field 'textDepartment'", TextView.class);
        target.editAddressJi = Utils.findRequiredViewAsType(source, R.id.edit_address_ji, "field 'editAddressJi'", TextView.class);
        target.layoutKuaiDi = Utils.findRequiredViewAsType(source, R.id.layout_kuai_di, "field 'layoutKuaiDi'", LinearLayout.class);
        target.btnSubmitDetail = Utils.findRequiredViewAsType(source, R.id.btn_submit_detail, "field 'btnSubmitDetail'", Button.class);
        target.lyLayout = Utils.findRequiredViewAsType(source, R.id.ly_layout, "field 'lyLayout'", ScrollView.class);
        target.pointLogNoDetail = Utils.findRequiredViewAsType(source, R.id.point_log_no_detail, "field 'pointLogNoDetail'", LinearLayout.class);
        target.layoutCanChoose = Utils.findRequiredViewAsType(source, R.id.layout_can_choose, "field 'layoutCanChoose'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyIntegralCommodityExchangeActivity target = this.target;
        // The field is read and cleared before the views are nulled, so a second call sees null
        // here and fails instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the layout's views.
        target.imageMagnify = null;
        target.tvGoodsName = null;
        target.tvIntroduce = null;
        target.tvPoint = null;
        target.rbAgree = null;
        target.rbNoAgree = null;
        target.rgAgreeOrNo = null;
        target.etName = null;
        target.etPhoneNum = null;
        target.getCode = null;
        target.etAuthCode = null;
        target.textDepartment = null;
        target.editAddressJi = null;
        target.layoutKuaiDi = null;
        target.btnSubmitDetail = null;
        target.lyLayout = null;
        target.pointLogNoDetail = null;
        target.layoutCanChoose = null;
    }
}
