/*
 * Serves banner images as ViewPager pages and turns a tap on a page into opening the banner's
 * detail link in WebActivity. instantiateItem inflates a page, loads its image, adds it to the
 * container and returns the view itself as the page key, which isViewFromObject and destroyItem
 * rely on. On a tap it records an analytics event and opens LoginActivity for banners that need
 * login when F.isLogin() is false. Otherwise it appends the F.mUser token to links that need it
 * and copies the banner's share data into the adapter's fields. switchDetailWeb then reads those
 * fields into the intent extras. Pager state is neither saved nor restored.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.mobstat.StatService;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.WebActivity;
import com.zenvinia.ttxc.model.Banner;

import java.util.List;

public class BannerAdapter extends PagerAdapter {


    /**
     * Read on each getCount and instantiateItem call, so it must not be null.
     */
    private List<Banner> bannerList;
    private DisplayImageOptions options;
    private Context context;
    /**
     * These share fields are shared by all pages and overwritten on each tap just before
     * switchDetailWeb reads them.
     */
    private String shareTitle = null;
    private String shareContent = null;
    private String shareCoverImg = null;
    private String shareLink = null;
    private boolean canShare = false;

    public BannerAdapter(Context context, List<Banner> objects) {
        this.context = context;
        bannerList = objects;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_banner_default)
                .showImageForEmptyUri(R.mipmap.ic_banner_default)
                .showImageOnFail(R.mipmap.ic_banner_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated view itself, so the key matches only its own view.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pager_image, container,
                false);
        final Banner banner = bannerList.get(position);
        ImageView flowImage = (ImageView) v.findViewById(R.id.flow_image);
        ImageLoaderUtil.display(context, banner.getImgUrl(), flowImage, options);
        // The listener captures this page's banner, so each page opens its own link even though
        // the share fields are shared.
        v.setOnClickListener(v1 -> {
            StatService.onEvent(context, "click_vod_slide", "视频轮播", 1 );

            String linkUrl;

            if (banner.isNeedLogin()) {
                // When F.isLogin() is false, the tap only opens LoginActivity and stops there.
                if (!F.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }

                // The token is added as a query parameter, joined with & when the link already has
                // a query string and with ? otherwise; a link ending in ?id=1 gets &AuthToken=
                // plus the token.
                if (banner.getDetailLink().indexOf("?") != -1) {
                    linkUrl = banner.getDetailLink() + "&AuthToken=" + F.mUser.getToken();
                } else {
                    linkUrl = banner.getDetailLink() + "?AuthToken=" + F.mUser.getToken();
                }
            } else {
                linkUrl = banner.getDetailLink();
            }

            // Empty or null links are skipped, so no share data is copied and no page opens.
            if (!TextUtils.isEmpty(linkUrl)) {
                shareTitle = banner.getSharedData().getTitle();
                shareContent = banner.getSharedData().getContent();
                shareCoverImg = banner.getSharedData().getCoverImg();
                shareLink = banner.getSharedData().getLink();
                switchDetailWeb(banner.getTitle(), linkUrl);
            }
        });
        // The page must be added to the container before it is returned, as PagerAdapter requires
        // of instantiateItem.
        container.addView(v, 0);
        return v;
    }

    private void switchDetailWeb(String title, String linkUrl) {
        if (linkUrl == "") {
            return;
        }
        // Sharing is offered only when the banner supplied a non-empty share link.
        if (shareLink != null && !shareLink.isEmpty()) {
            canShare = true;
        } else {
            canShare = false;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("Can_Share", canShare);
        intent.putExtra("link_title", title);
        intent.putExtra("link_url", linkUrl);
        intent.putExtra("Share_TITLE", shareTitle);
        intent.putExtra("Share_CONTEN", shareContent);
        intent.putExtra("Share_COVERIMG", shareCoverImg);
        intent.putExtra("Share_LINK", shareLink);
        context.startActivity(intent);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so a changed bannerList is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState() {
        return null;
    }
}
