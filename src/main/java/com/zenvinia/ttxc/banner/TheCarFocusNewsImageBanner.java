/*
 * Shows a full-width carousel of News items: each page is the item's title image, the indicator
 * text is the item's title, and a tap opens WebActivity. The base banner supplies mDatas and
 * mContext, and onCreateItemView builds one page per position with a click listener. That listener
 * logs a statistics event and builds the URL from the item's share link plus the user's token. It
 * then stores the share title, content, cover and link in fields and calls switchDetailWeb, which
 * reads those fields into the Intent. The fields are shared by every page, so each tap overwrites
 * the values left by the previous one.
 */
package com.zenvinia.ttxc.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.WebActivity;
import com.zenvinia.ttxc.constants.Key;
import com.zenvinia.ttxc.model.News;
import com.zenvinia.ttxc.util.ViewFindUtils;

/**
 * 车辆焦点新闻图片轮播图
 */
public class TheCarFocusNewsImageBanner extends BaseIndicatorBanner<News, TheCarFocusNewsImageBanner> {

    /**
     * The same placeholder image is shown while loading, for an empty URL and on failure; RGB_565
     * drops alpha and uses two bytes per pixel.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_banner_default)
            .showImageForEmptyUri(R.mipmap.ic_banner_default)
            .showImageOnFail(R.mipmap.ic_banner_default).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * The share fields below are filled by the click listener just before switchDetailWeb reads
     * them.
     */
    private String shareTitle;  //分享标题
    private String shareContent;//分享内容
    private String shareCoverImg;//分享图片地址
    private String shareLink; //分享地址
    private boolean canShare; //是否支持分享

    /**
     * The shorter constructors pass through to the three-argument one, with null attributes and
     * style 0 where those are not given.
     */
    public TheCarFocusNewsImageBanner(Context context) {
        this(context, null, 0);
    }

    public TheCarFocusNewsImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TheCarFocusNewsImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // The position indexes mDatas directly, so it must lie within the list the banner was
        // given.
        News model = mDatas.get(position);
        tv.setText(model.getTitle());
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.adapter_simple_image, null);
        final ImageView iv = ViewFindUtils.find(inflate, R.id.iv);

        final News banner = mDatas.get(position);

        int width = F.mScreenWidth;
        // The height is 42 percent of the screen width with integer division; for example, 1080 *
        // 42 / 100 = 45360 / 100 = 453 pixels.
        int height = F.mScreenWidth * 42 / 100;

        // FIT_XY stretches the image to fill the fixed box without keeping its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        // 加载图片
        String url = banner.getTitleImg();
        ImageLoaderUtil.display(mContext, url, iv, options);

        // 设置轮播的点击事件
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.onEvent(mContext, "click_vod_slide", "视频轮播", 1);
                String link;
                if (banner != null) {
                    // The token is joined with & when the link already has a query and with ?
                    // otherwise, so /news?id=5 becomes /news?id=5&AuthToken=<token> and /news
                    // becomes /news?AuthToken=<token>.
                    if (banner.getShareData().getLink().indexOf("?") != -1) {
                        link = banner.getShareData().getLink() + "&AuthToken=" + F.mUser.getToken();
                    } else {
                        link = banner.getShareData().getLink() + "?AuthToken=" + F.mUser.getToken();
                    }
                } else {
                    link = banner.getShareData().getLink();
                }

                if (link != null && link != "") {
                    shareTitle = banner.getShareData().getTitle();
                    shareContent = banner.getShareData().getContent();
                    shareCoverImg = banner.getShareData().getCoverImg();
                    // shareLink keeps the raw link without the token, while the tokened link is
                    // the one that is opened.
                    shareLink = banner.getShareData().getLink();
                    switchDetailWeb(banner.getTitle(), link);
                }
            }
        });

        return inflate;
    }

    /**
     * 打开web页
     */
    private void switchDetailWeb(String title, String linkUrl) {
        if (linkUrl == "") {
            return;
        }

        // Sharing is offered only when the share link is non-null and non-empty.
        if (shareLink != null && !shareLink.isEmpty()) {
            canShare = true;
        } else {
            canShare = false;
        }

        // The extras use Key constants, so WebActivity must read them under the same keys.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra(Key.CAN_SHARE, canShare);
        intent.putExtra(Key.LINK_TITLE, title);
        intent.putExtra(Key.LINK_URL, linkUrl);
        intent.putExtra(Key.Share_TITLE, shareTitle);
        intent.putExtra(Key.Share_CONTEN, shareContent);
        intent.putExtra(Key.Share_COVERIMG, shareCoverImg);
        intent.putExtra(Key.Share_LINK, shareLink);
        mContext.startActivity(intent);
    }

}
