/*
 * Lists point-log entries. Each row shows the remark, the creation time cut to its first 16
 * characters, and the signed point change, coloured green for gains and red otherwise. An expiry
 * time appears only when the entry has one. Rows are reused through convertView, with a ViewHolder
 * stored in the view tag.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetPointShopPointLogList;

import java.util.List;

public class PointLogListAdapter extends ArrayAdapter<ResultGetPointShopPointLogList.Data.Items> {

	private Context context;

	private DisplayImageOptions options;

	public PointLogListAdapter(Context context, List<ResultGetPointShopPointLogList.Data.Items> list) {
		super(context, 0, list);
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_goods) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.default_goods) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.default_goods) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();// 设置图片的解码类型
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_point_log_1, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ResultGetPointShopPointLogList.Data.Items item = getItem(position);
		// Concatenating with an empty string turns a null remark into the text null instead of
		// throwing.
		holder.tvContent.setText(""+item.getRemark());
		// Keeps the first 16 characters, so a value in the form yyyy-MM-dd HH:mm:ss becomes
		// yyyy-MM-dd HH:mm. A shorter string makes substring throw.
		holder.tvTime.setText(""+item.getCreated().substring(0,16));
		// Only positive changes get an explicit plus sign and green. For example, 5 shows +5积分 in
		// green, while -3 shows -3积分 and 0 shows 0积分, both in red.
		if (item.getPoint()>0){
			holder.tvPoint.setTextColor(Color.GREEN);
			holder.tvPoint.setText("+"+item.getPoint()+"积分");
		}else {
			holder.tvPoint.setTextColor(Color.RED);
			holder.tvPoint.setText(""+item.getPoint()+"积分");
		}

		// The container and the text are both set on every bind, so a reused row never keeps the
		// previous entry's expiry time.
		holder.llExpireTime.setVisibility(TextUtils.isEmpty(item.getExpiredTime()) ? View.GONE : View.VISIBLE);
		holder.tvExpireTime.setText(!TextUtils.isEmpty(item.getExpiredTime()) ? item.getExpiredTime() : "");
		return convertView;
	}

	private final class ViewHolder {
		TextView tvContent, tvPoint, tvTime, tvExpireTime;
		View llExpireTime;

		public ViewHolder(View v) {
			tvContent = (TextView) v.findViewById(R.id.tv_content);
			tvPoint = (TextView) v.findViewById(R.id.tv_point);
			tvTime = (TextView) v.findViewById(R.id.tv_time);
			llExpireTime = v.findViewById(R.id.ll_expire_time);
			tvExpireTime = (TextView) v.findViewById(R.id.tv_expire_time);
		}
	}

}
