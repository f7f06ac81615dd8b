/*
 * Binds the quotation screen's views to the fields of a RepairNewQuotationActivity by resource id,
 * and clears them again in unbind. Both constructors set every field at once. Each lookup checks
 * that the view exists and has the declared type. The view groups come in sets for change, repair,
 * paint and other items, each with count and price texts, add/open/close buttons and an expandable
 * list, plus a photo area, totals and an image zoom overlay.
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

/**
 * Holds the activity between binding and unbind; a null target marks the bindings as cleared.
 */
public class RepairNewQuotationActivity_ViewBinding implements Unbinder {
  private RepairNewQuotationActivity target;

  /**
   * With no view given, the lookups search the activity window's decor view, which covers the
   * whole content hierarchy.
   */
  public RepairNewQuotationActivity_ViewBinding(RepairNewQuotationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in source, so the layout must already be inflated when this runs.
   */
  public RepairNewQuotationActivity_ViewBinding(RepairNewQuotationActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and names the field in the message.
    target.accidentBtnBack = Utils.findRequiredViewAsType(source, R.id.accident_btn_back, "field 'accidentBtnBack'", IconFontTextView.class);
    target.accidentTvTitle = Utils.findRequiredViewAsType(source, R.id.accident_tv_title, "field 'accidentTvTitle'", TextView.class);
    // Change group: count and price texts, add, open and close buttons, and the expandable list of
    // items.
    target.tvChangeNum = Utils.findRequiredViewAsType(source, R.id.tv_change_num, "field 'tvChangeNum'", TextView.class);
    target.tvChangePrice = Utils.findRequiredViewAsType(source, R.id.tv_change_price, "field 'tvChangePrice'", TextView.class);
    target.btChangeAdd = Utils.findRequiredViewAsType(source, R.id.bt_change_add, "field 'btChangeAdd'", IconFontTextView2.class);
    target.btChangeOpen = Utils.findRequiredViewAsType(source, R.id.bt_change_open, "field 'btChangeOpen'", IconFontTextView.class);
    target.btChangeClose = Utils.findRequiredViewAsType(source, R.id.bt_change_close, "field 'btChangeClose'", IconFontTextView.class);
    target.listChange = Utils.findRequiredViewAsType(source, R.id.list_change, "field 'listChange'", MyExpandListView.class);
    // Repair group, with the same set of views as the change group, plus the accident time layout.
    target.tvRepairNum = Utils.findRequiredViewAsType(source, R.id.tv_repair_num, "field 'tvRepairNum'", TextView.class);
    target.tvRepairPrice = Utils.findRequiredViewAsType(source, R.id.tv_repair_price, "field 'tvRepairPrice'", TextView.class);
    target.btRepairAdd = Utils.findRequiredViewAsType(source, R.id.bt_repair_add, "field 'btRepairAdd'", IconFontTextView2.class);
    target.btRepairOpen = Utils.findRequiredViewAsType(source, R.id.bt_repair_open, "field 'btRepairOpen'", IconFontTextView.class);
    target.btRepairClose = Utils.findRequiredViewAsType(source, R.id.bt_repair_close, "field 'btRepairClose'", IconFontTextView.class);
    target.layoutAccidentTime = Utils.findRequiredViewAsType(source, R.id.layout_accident_time, "field 'layoutAccidentTime'", LinearLayout.class);
    target.listRepair = Utils.findRequiredViewAsType(source, R.id.list_repair, "field 'listRepair'", MyExpandListView.class);
    // Paint group, laid out like the change and repair groups.
    target.tvPaintNum = Utils.findRequiredViewAsType(source, R.id.tv_paint_num, "field 'tvPaintNum'", TextView.class);
    target.tvPaintPrice = Utils.findRequiredViewAsType(source, R.id.tv_paint_price, "field 'tvPaintPrice'", TextView.class);
    target.btPaintAdd = Utils.findRequiredViewAsType(source, R.id.bt_paint_add, "field 'btPaintAdd'", IconFontTextView2.class);
    target.btPaintOpen = Utils.findRequiredViewAsType(source, R.id.bt_paint_open, "field 'btPaintOpen'", IconFontTextView.class);
    target.btPaintClose = Utils.findRequiredViewAsType(source, R.id.bt_paint_close, "field 'btPaintClose'", IconFontTextView.class);
    target.listPaint = Utils.findRequiredViewAsType(source, R.id.list_paint, "field 'listPaint'", MyExpandListView.class);
    // Other group, which completes the four item groups.
    target.tvOtherNum = Utils.findRequiredViewAsType(source, R.id.tv_other_num, "field 'tvOtherNum'", TextView.class);
    target.tvOtherPrice = Utils.findRequiredViewAsType(source, R.id.tv_other_price, "field 'tvOtherPrice'", TextView.class);
    target.btOtherAdd = Utils.findRequiredViewAsType(source, R.id.bt_other_add, "field 'btOtherAdd'", IconFontTextView2.class);
    target.btOtherOpen = Utils.findRequiredViewAsType(source, R.id.bt_other_open, "field 'btOtherOpen'", IconFontTextView.class);
    target.btOtherClose = Utils.findRequiredViewAsType(source, R.id.bt_other_close, "field 'btOtherClose'", IconFontTextView.class);
    target.listOther = Utils.findRequiredViewAsType(source, R.id.list_other, "field 'listOther'", MyExpandListView.class);
    // Photo upload button and the grid of photos below it, bound to a field named
    // horizontalScrollView.
    target.ivBtnPhotoUp = Utils.findRequiredViewAsType(source, R.id.iv_btn_photo_up, "field 'ivBtnPhotoUp'", ImageView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollView, "field 'horizontalScrollView'", NoScrollGridView.class);
    // Totals row across all groups and the button that submits the quotation.
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all_, "field 'layoutAll'", LinearLayout.class);
    target.addBtnRepair = Utils.findRequiredViewAsType(source, R.id.add_btn_repair, "field 'addBtnRepair'", Button.class);
    target.svScrollview = Utils.findRequiredViewAsType(source, R.id.sv_scrollview, "field 'svScrollview'", MyScrollView.class);
    // Overlay for enlarged images: background, pager, page indicator, container and a zoomable
    // PhotoView.
    target.ivZoomInBg = Utils.findRequiredViewAsType(source, R.id.iv_zoom_in_bg, "field 'ivZoomInBg'", ImageView.class);
    target.vpZoomInImgs = Utils.findRequiredViewAsType(source, R.id.vp_zoom_in_imgs, "field 'vpZoomInImgs'", ViewPager.class);
    target.indicatorZoomInImgs = Utils.findRequiredViewAsType(source, R.id.indicator_zoom_in_imgs, "field 'indicatorZoomInImgs'", CirclePageIndicator.class);
    target.rlZoomInImgs = Utils.findRequiredViewAsType(source, R.id.rl_zoom_in_imgs, "field 'rlZoomInImgs'", RelativeLayout.class);
    target.pvBg = Utils.findRequiredViewAsType(source, R.id.pv_bg, "field 'pvBg'", PhotoView.class);
    // One extra button per group, bound by the ids ending in _0.
    target.btChange0 = Utils.findRequiredViewAsType(source, R.id.bt_change_0, "field 'btChange0'", IconFontTextView.class);
    target.btRepair0 = Utils.findRequiredViewAsType(source, R.id.bt_repair_0, "field 'btRepair0'", IconFontTextView.class);
    target.btPaint0 = Utils.findRequiredViewAsType(source, R.id.bt_paint_0, "field 'btPaint0'", IconFontTextView.class);
    target.btOther0 = Utils.findRequiredViewAsType(source, R.id.bt_other_0, "field 'btOther0'", IconFontTextView.class);
  }

  /**
   * Nulls every bound field so the activity holds no view references after unbinding; a second
   * call throws.
   */
  @Override
  public void unbind() {
    RepairNewQuotationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails the check above.
    this.target = null;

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
    target.btChange0 = null;
    target.btRepair0 = null;
    target.btPaint0 = null;
    target.btOther0 = null;
  }
}
