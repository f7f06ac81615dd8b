package com.zenvinia.ttxc.biz;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.ShoppingCartBean;
import com.zenvinia.ttxc.model.StoreInfo;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.List;
import java.util.Map;

/**
 * 购物车的选择、编辑逻辑。商品按店铺 id（StoreInfo.shopId）分组保存在 Map 中。
 */
public class ShoppingCartBiz {

    /**
     * 店铺下的商品都已删除（或没有商品）时返回 true，此时隐藏店铺头。
     */
    public static boolean checkChildenDel(StoreInfo store, Map<Integer, List<ShoppingCartBean>> datas) {
        List<ShoppingCartBean> goods = datas.get(store.getShopId());
        if (goods == null) {
            return true;
        }
        for (ShoppingCartBean good : goods) {
            if (!good.isDeleted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 店铺下的商品全部选中时返回 true。
     */
    public static boolean checkChilden(StoreInfo store, Map<Integer, List<ShoppingCartBean>> datas) {
        List<ShoppingCartBean> goods = datas.get(store.getShopId());
        if (goods == null || goods.isEmpty()) {
            return false;
        }
        for (ShoppingCartBean good : goods) {
            if (!good.isGoodsCheckStatus()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示选中/未选中图标。
     */
    public static void checkItem(boolean isChecked, ImageView img) {
        img.setBackgroundResource(isChecked ? R.mipmap.radio_box_check : R.mipmap.radio_box);
    }

    /**
     * 编辑状态显示数量编辑区，否则显示商品信息。
     */
    public static void checkEdit(boolean isEdit, RelativeLayout rlEdit, LinearLayout llInfo) {
        rlEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        llInfo.setVisibility(isEdit ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击店铺：切换店铺的选中状态，店铺下的商品跟着选中或取消。
     */
    public static void checkStore(Map<Integer, List<ShoppingCartBean>> datas, StoreInfo store) {
        boolean isChecked = !checkChilden(store, datas);
        store.setStoreCheckStatus(isChecked);
        List<ShoppingCartBean> goods = datas.get(store.getShopId());
        if (goods == null) {
            return;
        }
        for (ShoppingCartBean good : goods) {
            good.setGoodsCheckStatus(isChecked);
            good.setStoreCheckStatus(isChecked);
        }
    }

    /**
     * 点击商品：切换商品的选中状态；取消选中时所属店铺也取消选中。
     */
    public static void checkOne(ShoppingCartBean good, List<StoreInfo> stores) {
        good.setGoodsCheckStatus(!good.isGoodsCheckStatus());
        if (!good.isGoodsCheckStatus()) {
            good.setStoreCheckStatus(false);
            for (StoreInfo store : stores) {
                if (store.getShopId() == good.getStoreID()) {
                    store.setStoreCheckStatus(false);
                }
            }
        }
    }

    /**
     * 点击 编辑/完成：文字为"编辑"时进入编辑状态并显示"完成"，否则退出编辑状态并显示"编辑"。
     */
    public static void showEdit(Map<Integer, List<ShoppingCartBean>> datas, TextView editTv) {
        boolean isEdit = "编辑".equals(editTv.getText().toString());
        editTv.setText(isEdit ? "完成" : "编辑");
        for (List<ShoppingCartBean> goods : datas.values()) {
            for (ShoppingCartBean good : goods) {
                good.setGoodsEditShow(isEdit);
            }
        }
    }

    /**
     * 全选或全不选。
     */
    public static void selectAll(Map<Integer, List<ShoppingCartBean>> datas, List<StoreInfo> stores,
                                 ImageView img, boolean isSelectAll) {
        for (StoreInfo store : stores) {
            store.setStoreCheckStatus(isSelectAll);
        }
        for (List<ShoppingCartBean> goods : datas.values()) {
            for (ShoppingCartBean good : goods) {
                good.setGoodsCheckStatus(isSelectAll);
                good.setStoreCheckStatus(isSelectAll);
            }
        }
        checkItem(isSelectAll, img);
    }

    /**
     * 数量加一或减一（最少为 1）；减到 1 时减号变灰。
     */
    public static void editGoodsInfo(boolean isAdd, ShoppingCartBean good, IconFontTextView tv) {
        if (isAdd) {
            good.setAmount(good.getAmount() + 1);
        } else {
            if (good.getAmount() > 1) {
                good.setAmount(good.getAmount() - 1);
            }
            tv.setTextColor(good.getAmount() == 1 ? Color.GRAY : Color.BLACK);
        }
    }
}
