/*
 * Shows a list of News entries with a cover image, title, first label and flag image, and routes
 * taps on a row or on its cover image. getView reuses rows through a ViewHolder, stores the News
 * object in the tags of both the row layout and the icon, and attaches one shared listener that
 * reads the News back. An entry without a video URL notifies the LineOnClickListener. A URL
 * containing "http" is opened with an ACTION_VIEW intent. Any other value is treated as a video id
 * and passed to VideoDetailActivity under "vodVideoId".
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.VideoDetailActivity;
import com.zenvinia.ttxc.activity.WebActivity;
import com.zenvinia.ttxc.model.News;

import java.util.List;

public class MyExaminationAdapter extends BaseAdapter {
	private List<News> list;
	private Context context;
	private DisplayImageOptions Options;
	private LineOnClickListener lineOnClickListener;

	public void setLineOnClickListener(LineOnClickListener lineOnClickListener) {
		this.lineOnClickListener = lineOnClickListener;
	}

	public MyExaminationAdapter(Context context, List<News> list) {
		this.list = list;
		this.context = context;
		// Cover images show the line drawable while loading, for an empty URI and on failure. They
		// are cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of the
		// four of ARGB_8888.
		Options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.line)
				.showImageForEmptyUri(R.drawable.line)
				.showImageOnFail(R.drawable.line).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// getCount and getItem use the list directly, so the constructor must receive a non-null
		// list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift whenever entries are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_video_play, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		News news = list.get(position);
		// The tag holds the News itself rather than its position, so the click listener needs no
		// access to the list.
		holder.layout.setTag(news);
		holder.layout.setOnClickListener(listener);

		holder.icon.setTag(news);
		holder.icon.setOnClickListener(listener);
		// setContent reads the same entry again by position from the shared list.
		holder.setContent(position);
		return convertView;
	}

	private final class ViewHolder {

		LinearLayout layout;
		ImageView icon;
		TextView tvTitle;
		TextView tvLabel;
		ImageView flagImg; // 标记图片样式

		public ViewHolder(View v) {

			layout = (LinearLayout) v.findViewById(R.id.video_layout);
			icon = (ImageView) v.findViewById(R.id.iv_video_icon);
			tvTitle = (TextView) v.findViewById(R.id.tv_title);
			tvLabel = (TextView) v.findViewById(R.id.tv_label);
			flagImg = (ImageView) v.findViewById(R.id.flag_img);
		}

		public void setContent(int position) {
			News news = list.get(position);
			if (null != news.getTitleImg()
					&& news.getTitleImg() != "") {
				// 设置图片的背景颜色
				icon.setBackgroundColor(Color.rgb(255, 255, 255));
				ImageLoaderUtil.display(context, news.getTitleImg(), icon,
						Options);
			}
			if (null != news.getTitle() && news.getTitle() != "") {
				tvTitle.setText(news.getTitle());
			}

			// The label row is hidden when the label list is null or empty, and shown again for a
			// later row that has a label.
			if (null != news.getLabel()) {
				if (news.getLabel().size() > 0) {
					tvLabel.setVisibility(View.VISIBLE);
					// Only the first label is shown, and any further labels in the list are
					// ignored.
					if (null != news.getLabel().get(0)
							&& news.getLabel().get(0) != "")
						tvLabel.setText(news.getLabel().get(0));
				} else {
					tvLabel.setVisibility(View.GONE);
				}
			} else {
				tvLabel.setVisibility(View.GONE);
			}
			
			// The flag image is loaded without the placeholder options, and an empty value clears
			// the recycled image.
			if(!TextUtils.isEmpty(news.getFlagImg())){
				ImageLoaderUtil.display(context, news.getFlagImg(), flagImg);
			} else {
				flagImg.setImageDrawable(null);
			}
		}

	}

	/**
	 * One listener instance serves every row and tells the row area from the cover icon by view
	 * id.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.video_layout:
				News news = (News) v.getTag();
				// TextUtils.isEmpty treats null and "" alike, so both cases go to the line
				// callback, and only when one has been set.
				if (TextUtils.isEmpty(news.getVideoUrl())) {
					if (MyExaminationAdapter.this.lineOnClickListener != null) {
						MyExaminationAdapter.this.lineOnClickListener
								.lineOnListener();
					}
				} else {
					// This is a substring test, so any value containing "http" anywhere, including
					// https links, goes to the external viewer.
					if (news.getVideoUrl().contains("http")) {
						Bundle bd = new Bundle();
						bd.putString("link_title", news.getTitle());
						bd.putString("link_url", news.getVideoUrl());
						bd.putString("Share_TITLE", news.getShareData().getTitle());
						bd.putString("Share_CONTEN", news.getShareData().getContent());
						bd.putString("Share_COVERIMG", news.getShareData().getCoverImg());
						bd.putString("Share_LINK", news.getShareData().getLink());
						if(news.getArticleId()==16){
							bd.putBoolean("Can_Share", true);
						}else{
							bd.putBoolean("Can_Share", true);
						}
						new Intent(context, WebActivity.class).putExtras(bd);
						String callUrl = news.getVideoUrl(); 
						// The system resolves the ACTION_VIEW intent to an app that can open the
						// parsed URI.
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(callUrl)));
					}else{
						// A value without "http" is passed through unchanged as a video id.
						Bundle bundle = new Bundle();
						bundle.putString("vodVideoId", news.getVideoUrl());
						Intent in = new Intent(context,VideoDetailActivity.class);
						in.putExtras(bundle);
						context.startActivity(in);
					}
				}
				break;

			// Tapping the cover icon follows exactly the same branches as tapping the row area.
			case R.id.iv_video_icon:
				News news1 = (News) v.getTag();
				if (TextUtils.isEmpty(news1.getVideoUrl())) {
					if (MyExaminationAdapter.this.lineOnClickListener != null) {
						MyExaminationAdapter.this.lineOnClickListener
								.lineOnListener();
					}
				} else {
					if (news1.getVideoUrl().contains("http")) {
						Bundle bd = new Bundle();
						bd.putString("link_title", news1.getTitle());
						bd.putString("link_url", news1.getVideoUrl());
						bd.putString("Share_TITLE", news1.getShareData().getTitle());
						bd.putString("Share_CONTEN", news1.getShareData().getContent());
						bd.putString("Share_COVERIMG", news1.getShareData().getCoverImg());
						bd.putString("Share_LINK", news1.getShareData().getLink());
						if(news1.getArticleId()==16){
							bd.putBoolean("Can_Share", true);
						}else{
							bd.putBoolean("Can_Share", true);
						}
						new Intent(context, WebActivity.class).putExtras(bd);
						String callUrl = news1.getVideoUrl(); 
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(callUrl)));
					}else{
						Bundle bundle = new Bundle();
						bundle.putString("vodVideoId", news1.getVideoUrl());
						Intent in = new Intent(context,VideoDetailActivity.class);
						in.putExtras(bundle);
						context.startActivity(in);
					}
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Called with no arguments for entries that have no video URL, so the receiver is not told
	 * which entry was tapped.
	 */
	public interface LineOnClickListener {
		void lineOnListener();
	}

}
