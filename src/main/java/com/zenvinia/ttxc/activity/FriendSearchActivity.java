/*
 * Shows one user found by a search, using the id, name, region and avatar URL passed in the
 * launching Intent's extras. Tapping the result opens that user's zone, unless it is the logged-in
 * user's own record.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;

public class FriendSearchActivity extends DataLoadActivity implements View.OnClickListener {

    CustomShapeImageView imgAvatar;
    TextView tvName;
    TextView tvRegion;

    private Long userID;
    private String name;
    private String region;
    private String imgUrl;
    private DisplayImageOptions options;

    @Override
    protected void init() {
        // The same default head image covers loading, an empty URI and failure. RGB_565 stores 2
        // bytes per pixel, and images are cached in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        loadExtraData();
        initView();
        setListener();
        initProfileContent();
    }

    /**
     * Without extras the fields stay null and the views show nothing. getLong yields 0 when the
     * USERID key is absent but the bundle exists.
     */
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        userID = bundle.getLong("USERID");
        name = bundle.getString("NAME");
        region = bundle.getString("REGION");
        imgUrl = bundle.getString("IMG_AVATAR");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_friend_search;
    }

    private void initView() {
        imgAvatar = (CustomShapeImageView) findViewById(R.id.item_friend_img_avatar);
        tvName = (TextView) findViewById(R.id.item_friend_name);
        tvRegion = (TextView) findViewById(R.id.item_friend_province);
    }

    private void setListener() {
        int[] IdArr = {
                R.id.friend_search_btn_back,
                R.id.friend_search_result
        };
        for (int id : IdArr) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initProfileContent() {
        ImageLoaderUtil.display(imgUrl, imgAvatar, options);
        tvName.setText(name);
        tvRegion.setText(region);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.friend_search_btn_back:
                onBackPressed();
                break;
            case R.id.friend_search_result:
                // Compares the passed id with the logged-in user's id from F.mUser. On a match,
                // the result view is made unclickable instead of opening a zone.
                boolean isClickYourself = userID == F.mUser.getUserId();
                if (isClickYourself) {
                    view.setClickable(false);
                } else {
                    Intent intent = new Intent(getApplicationContext(), OthersZoneActivity.class);
                    intent.putExtra("user_id", userID);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
