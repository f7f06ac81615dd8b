/*
 * Pages a list of banners in a ViewPager. Each page is an item_pager_image view whose image is
 * loaded through ImageLoaderUtil, with a default banner shown while loading, for an empty URI and
 * on failure. Tapping a page resolves its detail link. If the banner needs login, the user's
 * AuthToken is added, or LoginActivity opens when nobody is logged in. A non-empty link then opens
 * WebActivity with the banner title and share data. The page view itself is the pager's key
 * object, so isViewFromObject compares by equality and destroyItem removes that same view.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.WebActivity;
import com.zenvinia.ttxc.model.Banner;

import java.util.List;

public class CarBannerAdapter extends PagerAdapter {

	private Context context;
	private List<Banner> bannerList;
	private DisplayImageOptions options;

	public CarBannerAdapter(Context context, List<Banner> objects) {
		this.context = context;
		bannerList = objects;

		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.car_banner_default)
		.showImageForEmptyUri(R.mipmap.car_banner_default)
		.showImageOnFail(R.mipmap.car_banner_default)
		.cacheInMemory(true).cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// There is no null guard here, so the banner list passed to the constructor must not be
		// null.
		return this.bannerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_pager_image, container, false);

		final Banner banner = this.bannerList.get(position);

		ImageView imageView = (ImageView) view.findViewById(R.id.flow_image);
  		ImageLoaderUtil.display(this.context, banner.getImgUrl(), imageView,options);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String detailLink = "";
				if(banner.isNeedLogin()) {
					if(F.isLogin()) {

						// The token is joined with & when the link already has a query string, and
						// with ? otherwise. For example, a.html?x=1 becomes
						// a.html?x=1&AuthToken=<token>, and a.html becomes
						// a.html?AuthToken=<token>.
						if (banner.getDetailLink().indexOf("?") != -1) {
							detailLink = banner.getDetailLink() + "&AuthToken=" + F.mUser.getToken();
						} else {
							detailLink = banner.getDetailLink() + "?AuthToken=" + F.mUser.getToken();
						}
					}else {
						Intent intent = new Intent(CarBannerAdapter.this.context, LoginActivity.class);
						CarBannerAdapter.this.context.startActivity(intent);
						// Returning here skips the web page, so after logging in the user has to
						// tap the banner again.
						return;
					}
				}else{
					detailLink = banner.getDetailLink();
				}

				if(detailLink != null && !detailLink.isEmpty()) {
					// The share fields are stored on the adapter rather than passed as arguments.
					// They must be set before switchDetailWeb copies them into the intent.
					shareTitle = banner.getSharedData().getTitle();
					shareContent = banner.getSharedData().getContent();
					shareCoverImg = banner.getSharedData().getCoverImg();
					shareLink = banner.getSharedData().getLink();
					switchDetailWeb(banner.getTitle(), detailLink);
				}
			}
		});

		container.addView(view, 0);
		// The same view is added to the container and returned as the key object for this
		// position.
		return view;
	}
	private String shareTitle;
	private String shareContent;
	private String shareCoverImg;
	private String shareLink;
	/**
	 * Starts WebActivity with the title, the url and the four share fields last stored on the
	 * adapter. An empty url is ignored.
	 */
	private void switchDetailWeb(String title, String url) {
		if ("".equals(url)) {
			return;
		}

		Intent intent = new Intent(this.context, WebActivity.class);
		intent.putExtra("link_title", title);
		intent.putExtra("link_url", url);
		intent.putExtra("Share_TITLE", shareTitle);
		intent.putExtra("Share_CONTEN", shareContent);
		intent.putExtra("Share_COVERIMG", shareCoverImg);
		intent.putExtra("Share_LINK", shareLink);
		this.context.startActivity(intent);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
