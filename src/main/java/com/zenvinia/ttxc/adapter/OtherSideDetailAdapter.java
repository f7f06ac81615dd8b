/*
 * Shows a list of OppositeSides, one row each with the vehicle plate number in the third text view
 * and a single clickable detail area. getView inflates a new row on every call and tags the detail
 * area with the row position. onClick reads that position back and passes it to detailPosition. If
 * no listener is set, the click is ignored.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.OppositeSides;

import java.util.List;

/**
 * 
 * @说明 对方信息列表详情的适配器
 *
 */
public class OtherSideDetailAdapter extends ArrayAdapter<OppositeSides> implements View.OnClickListener
{

	// 构造函数传入
	private Context context;

	private DisplayImageOptions options;
	/**
	 * This can be null until setDetailListener is called; onClick checks for null before the call.
	 */
	private detailListener detailListener;

	public void setDetailListener(detailListener listener)
	{
		this.detailListener = listener;
	}

	public OtherSideDetailAdapter(Context context, List<OppositeSides> objectsList)
	{
		// 由于ArrayAdapter本身会自动有一个装载对象的数组集合，所以我可以把我的ListView子Item所需要的对象数据放在这个数组集合里面，省了自己再去
		// 定义了。这个也有点jdk泛型集合的味道了。
		super(context, 0, objectsList);
		this.context = context;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_head)
				.showImageForEmptyUri(R.mipmap.bg_default_head).showImageOnFail(R.mipmap.bg_default_head).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OppositeSides item = getItem(position);

		// 用layout文件的形式布局一个View，作为ListView的Item项
		View view = LayoutInflater.from(context).inflate(R.layout.item_other_side_detail, null);

		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.setContent(item);
		// The position is stored as an Integer tag so that onClick can cast it back to a row
		// index.
		viewHolder.layout_detail.setTag(position);
		viewHolder.layout_detail.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v)
	{
		int position = (Integer) v.getTag();
		OppositeSides item = getItem(position);
		switch (v.getId())
		{

		// Only the detail area's id is handled; a click from any other view does nothing.
		case R.id.layout_detail:
			if (detailListener != null)
			{
				detailListener.detailPosition(position);
			}
			break;
		default:
			break;
		}
	}

	private final class ViewHolder
	{
		private TextView tv_1, tv_2, tv_3;
		private LinearLayout layout_detail;

		public ViewHolder(View convertView)
		{
			layout_detail = (LinearLayout) convertView.findViewById(R.id.layout_detail);
			tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
		}

		public void setContent(OppositeSides item)
		{
			// tv_2 is cleared. tv_1 is never written here, so it keeps whatever text the layout
			// gives it.
			tv_2.setText("");
			tv_3.setText("" + item.getVehiclePlateNum());
		}
	}

	public interface detailListener
	{
		public abstract void detailPosition(int position);
	}
}
