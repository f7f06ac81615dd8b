/*
 * Butter Knife view binding for RepairQuotationForLookActivity: the constructor finds each view by
 * id under a root view and writes it into the activity's matching field, and unbind sets those
 * fields back to null. Four item groups (change, repair, paint, other) are bound. Each has a count
 * text, a price text, add, open and close icon buttons, and an expandable list. After them come a
 * photo grid, overall totals, a scroll view and a set of zoom-in image views. Construction must
 * follow setting the layout, and a second unbind throws.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.photoview.PhotoView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.zenvinia.ttxc.view.IconFontTextView2;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;
import com.viewpagerindicator.CirclePageIndicator;

public class RepairQuotationForLookActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from the constructor until unbind, and that null
   * check guards against clearing twice.
   */
  private RepairQuotationForLookActivity target;

  public RepairQuotationForLookActivity_ViewBinding(RepairQuotationForLookActivity target) {
    // Uses the window's decor view as the search root. It must be called after the activity's
    // content view exists, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType throws an IllegalStateException, naming the quoted field, if the
   * id is missing under source or the view is not of the given class. One absent view aborts the
   * whole binding.
   */
  public RepairQuotationForLookActivity_ViewBinding(RepairQuotationForLookActivity target,
      View source) {
    this.target = target;

    target.accidentBtnBack = Utils.findRequiredViewAsType(source, R.id.accident_btn_back, "field 'accidentBtnBack'", IconFontTextView.class);
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    target.tvChangeNum = Utils.findRequiredViewAsType(source, R.id.tv_change_num, "field 'tvChangeNum'", TextView.class);
    target.tvChangePrice = Utils.findRequiredViewAsType(source, R.id.tv_change_price, "field 'tvChangePrice'", TextView.class);
    // Add buttons are looked up as IconFontTextView2, while open and close buttons are looked up
    // as IconFontTextView. The class passed here must fit the view type in the layout, or the
    // lookup throws.
    target.btChangeAdd = Utils.findRequiredViewAsType(source, R.id.bt_change_add, "field 'btChangeAdd'", IconFontTextView2.class);
    target.btChangeOpen = Utils.findRequiredViewAsType(source, R.id.bt_change_open, "field 'btChangeOpen'", IconFontTextView.class);
    target.btChangeClose = Utils.findRequiredViewAsType(source, R.id.bt_change_close, "field 'btChangeClose'", IconFontTextView.class);
    target.listChange = Utils.findRequiredViewAsType(source, R.id.list_change, "field 'listChange'", MyExpandListView.class);
    target.tvRepairNum = Utils.findRequiredViewAsType(source, R.id.tv_repair_num, "field 'tvRepairNum'", TextView.class);
    target.tvRepairPrice = Utils.findRequiredViewAsType(source, R.id.tv_repair_price, "field 'tvRepairPrice'", TextView.class);
    target.btRepairAdd = Utils.findRequiredViewAsType(source, R.id.bt_repair_add, "field 'btRepairAdd'", IconFontTextView2.class);
    target.btRepairOpen = Utils.findRequiredViewAsType(source, R.id.bt_repair_open, "field 'btRepairOpen'", IconFontTextView.class);
    target.btRepairClose = Utils.findRequiredViewAsType(source, R.id.bt_repair_close, "field 'btRepairClose'", IconFontTextView.class);
    // layoutAccidentTime sits in the repair group's sequence. Its position has no effect, because
    // each lookup is independent of the others.
    target.layoutAccidentTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_time, "field 'layoutAccidentTime'", LinearLayout.class);
    target.listRepair = Utils.findRequiredViewAsType(source, R.id.list_repair, "field 'listRepair'", MyExpandListView.class);
    target.tvPaintNum = Utils.findRequiredViewAsType(source, R.id.tv_paint_num, "field 'tvPaintNum'", TextView.class);
    target.tvPaintPrice = Utils.findRequiredViewAsType(source, R.id.tv_paint_price, "field 'tvPaintPrice'", TextView.class);
    target.btPaintAdd = Utils.findRequiredViewAsType(source, R.id.bt_paint_add, "field 'btPaintAdd'", IconFontTextView2.class);
    target.btPaintOpen = Utils.findRequiredViewAsType(source, R.id.bt_paint_open, "field 'btPaintOpen'", IconFontTextView.class);
    target.btPaintClose = Utils.findRequiredViewAsType(source, R.id.bt_paint_close, "field 'btPaintClose'", IconFontTextView.class);
    target.listPaint = Utils.findRequiredViewAsType(source, R.id.list_paint, "field 'listPaint'", MyExpandListView.class);
    target.tvOtherNum = Utils.findRequiredViewAsType(source, R.id.tv_other_num, "field 'tvOtherNum'", TextView.class);
    target.tvOtherPrice = Utils.findRequiredViewAsType(source, R.id.tv_other_price, "field 'tvOtherPrice'", TextView.class);
    target.btOtherAdd = Utils.findRequiredViewAsType(source, R.id.bt_other_add, "field 'btOtherAdd'", IconFontTextView2.class);
    target.btOtherOpen = Utils.findRequiredViewAsType(source, R.id.bt_other_open, "field 'btOtherOpen'", IconFontTextView.class);
    target.btOtherClose = Utils.findRequiredViewAsType(source, R.id.bt_other_close, "field 'btOtherClose'", IconFontTextView.class);
    target.listOther = Utils.findRequiredViewAsType(source, R.id.list_other, "field 'listOther'", MyExpandListView.class);
    target.ivBtnPhotoUp = Utils.findRequiredViewAsType(source, R.id.iv_btn_photo_up, "field 'ivBtnPhotoUp'", ImageView.class);
    // horizontalScrollView is looked up as a NoScrollGridView, so the view under this id must be
    // that grid type.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollView, "field 'horizontalScrollView'", NoScrollGridView.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    // The layout id ends in an underscore (layout_all_), while the field is layoutAll. Renaming
    // either side means updating this line.
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all_, "field 'layoutAll'", LinearLayout.class);
    target.addBtnRepair = Utils.findRequiredViewAsType(source, R.id.add_btn_repair, "field 'addBtnRepair'", Button.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    // The zoom-in views are bound like the rest: background, pager, indicator, container, and the
    // PhotoView in pvBg. This binding only stores them and sets no visibility or listener.
    target.ivZoomInBg = Utils.findRequiredViewAsType(source, R.id.iv_zoom_in_bg, "field 'ivZoomInBg'", ImageView.class);
    target.vpZoomInImgs = Utils.findRequiredViewAsType(source, R.id.vp_zoom_in_imgs, "field 'vpZoomInImgs'", ViewPager.class);
    target.indicatorZoomInImgs = Utils.findRequiredViewAsType(source, R.id.indicator_zoom_in_imgs, "field 'indicatorZoomInImgs'", CirclePageIndicator.class);
    target.rlZoomInImgs = Utils.findRequiredViewAsType(source, R.id.rl_zoom_in_imgs, "field 'rlZoomInImgs'", RelativeLayout.class);
    target.pvBg = Utils.findRequiredViewAsType(source, R.id.pv_bg, "field 'pvBg'", PhotoView.class);
  }

  @Override
  public void unbind() {
    RepairQuotationForLookActivity target = this.target;
    // A repeated unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that a later call fails the check above.
    this.target = null;

    // Every bound field is reset to null, so the activity no longer refers to these views. Reading
    // them after unbind yields null.
    target.accidentBtnBack = null;
    target.accidentTvTitle = null;
    target.tvChangeNum = null;
    target.tvChangePrice = null;
    target.btChangeAdd = null;
    target.btChangeOpen = null;
    target.btChangeClose = null;
    target.listChange = null;
    target.tvRepairNum = null;
    target.tvRepairPrice = null;
    target.btRepairAdd = null;
    target.btRepairOpen = null;
    target.btRepairClose = null;
    target.layoutAccidentTime = null;
    target.listRepair = null;
    target.tvPaintNum = null;
    target.tvPaintPrice = null;
    target.btPaintAdd = null;
    target.btPaintOpen = null;
    target.btPaintClose = null;
    target.listPaint = null;
    target.tvOtherNum = null;
    target.tvOtherPrice = null;
    target.btOtherAdd = null;
    target.btOtherOpen = null;
    target.btOtherClose = null;
    target.listOther = null;
    target.ivBtnPhotoUp = null;
    target.horizontalScrollView = null;
    target.tvAllNum = null;
    target.tvAllPrice = null;
    target.layoutAll = null;
    target.addBtnRepair = null;
    target.svScrollview = null;
    target.ivZoomInBg = null;
    target.vpZoomInImgs = null;
    target.indicatorZoomInImgs = null;
    target.rlZoomInImgs = null;
    target.pvBg = null;
  }
}
