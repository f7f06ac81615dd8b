package com.zenvinia.ttxc.adapter;

/**
 * 租车/车险详情的照片选择回调。Only the listener is used (CarInsureActivity implements it); no
 * screen builds this adapter itself, so it has no list behaviour of its own.
 */
public class TenancyDetailAdapter {

    /** 选中某张照片，参数为照片在列表中的位置 */
    public interface OnSelectPhotoListener {
        void onSelectPhoto(int position);
    }
}
