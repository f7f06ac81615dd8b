/*
 * Builds an image carousel on BaseIndicatorBanner from Banner items. Each page inflates
 * adapter_simple_image, loads the item's image URL and shows the selected item's title. Tapping an
 * image logs a Baidu statistics event. If the banner has a detail link, a logged-out user is sent
 * to log in when login is required; otherwise the URL, with an AuthToken appended when needed,
 * opens in WebActivity. The click handler stores the banner's share data in fields just before
 * calling switchDetailWeb, which reads them.
 */
package com.zenvinia.ttxc.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.WebActivity;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.util.ViewFindUtils;

/**
 * 简单的ImageView形式的banner
 */
public class SimpleImageBanner2 extends BaseIndicatorBanner<Banner, SimpleImageBanner2> {

    /**
     * Holds the share data copied from the last tapped banner until switchDetailWeb puts it into
     * the intent.
     */
    private String shareTitle;
    private String shareContent;
    private String shareCoverImg;
    private String shareLink;
    /**
     * Derived in switchDetailWeb: true only when shareLink has text.
     */
    private boolean canShare;

    public SimpleImageBanner2(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // The early return on empty data prevents an index exception from get(position).
        if (mDatas.size() == 0) return;
        final Banner banner = mDatas.get(position);
        tv.setText(banner.getTitle());
    }

    /**
     * These options are built once per banner and used for every page image. They set a
     * placeholder for the loading, empty-URI and failed states, cache in memory and on disk, and
     * use RGB_565 at 2 bytes per pixel.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_bg_def_2) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.icon_bg_def_2)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.icon_bg_def_2) //设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.adapter_simple_image, null);
        ImageView imageView = ViewFindUtils.find(inflate, R.id.iv);

        // Empty data still yields an inflated page, just without an image or click handler.
        if (mDatas.size() == 0) return inflate;
        final Banner banner = mDatas.get(position);
        String imgUrl = banner.getImgUrl();

        ImageLoaderUtil.display(mContext, imgUrl, imageView, options);

        // Each page's listener holds its own banner through the final local, so taps never read
        // another page's data.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_vod_slide", "\u89c6\u9891\u8f6e\u64ad", 1);
                if (!TextUtils.isEmpty(banner.getDetailLink())) {
                    String url = "";
                    if (banner.isNeedLogin()) {
                        // A tap that needs login while the user is logged out only opens
                        // LoginActivity; the user's token is never read in that case.
                        if (!F.isLogin()) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            return;
                        }
                        // The separator depends on an existing query. For example, a.html?x=1 gets
                        // &AuthToken=<token> and a.html gets ?AuthToken=<token>.
                        if (banner.getDetailLink().indexOf("?") != -1) {
                            url = banner.getDetailLink() + "&AuthToken=" + F.mUser.getToken();
                        } else {
                            url = banner.getDetailLink() + "?AuthToken=" + F.mUser.getToken();
                        }
                    } else {
                        url = banner.getDetailLink();
                    }

                    if (url != null && url != "") {
                        // The shared data must exist for every banner with a detail link, since
                        // all four of its fields are read without a null check.
                        shareTitle = banner.getSharedData().getTitle();
                        shareContent = banner.getSharedData().getContent();
                        shareCoverImg = banner.getSharedData().getCoverImg();
                        shareLink = banner.getSharedData().getLink();
                        switchDetailWeb(banner.getTitle(), url);
                    }
                }
            }
        });

        return inflate;
    }

    private void switchDetailWeb(String title, String linkUrl) {
        if (linkUrl == "") {
            return;
        }
        // A null or empty share link turns sharing off for the opened page.
        if (shareLink != null && !shareLink.isEmpty()) {
            canShare = true;
        } else {
            canShare = false;
        }
        // The intent passes the title, the final link and the share fields to WebActivity under
        // these extra keys.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("Can_Share", canShare);
        intent.putExtra("link_title", title);
        intent.putExtra("link_url", linkUrl);
        intent.putExtra("Share_TITLE", shareTitle);
        intent.putExtra("Share_CONTEN", shareContent);
        intent.putExtra("Share_COVERIMG", shareCoverImg);
        intent.putExtra("Share_LINK", shareLink);

        mContext.startActivity(intent);
    }
}
