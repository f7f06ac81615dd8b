/*
 * Shows a list of evaluation objects, each row with an avatar, a name and a department. getView
 * inflates a row only when there is no convertView, keeps its views in a ViewHolder stored as the
 * tag, and binds the current item on every call. The avatar display options are built inside
 * ViewHolder.init, so they exist only after the first row has been inflated.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultEvaluationObjectList;

import java.util.List;

public class OrderReviewAdapter extends BaseAdapter implements View.OnClickListener
{

	private List<ResultEvaluationObjectList.Items> coachByStu;
	// 构造函数传入
	private Context context;

	private DisplayImageOptions options;

	/**
	 * This swaps the list reference but does not refresh the view, so the caller has to notify the
	 * adapter to redraw.
	 */
	public void setOrderReviewAdapter(List<ResultEvaluationObjectList.Items> coachByStu){
		this.coachByStu = coachByStu;
	}
	
	public OrderReviewAdapter(Context context, List<ResultEvaluationObjectList.Items> coachByStu)
	{
		this.coachByStu = coachByStu;
		this.context = context;
	}

	public List<ResultEvaluationObjectList.Items> getCoachByStu()
	{
		return coachByStu;
	}

	@Override
	public void onClick(View v)
	{
		int position = (Integer) v.getTag();
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list shows no rows.
		if (null != coachByStu)
		{
			return coachByStu.size();
		} else
		{
			return 0;
		}
	}

	@Override
	public ResultEvaluationObjectList.Items getItem(int position)
	{
		if (null != coachByStu)
		{
			return coachByStu.get(position);
		} else
		{
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// 在给View绑定显示的数据时，我们通常一般采用convertView来进行判断是否进行重用
		if (convertView == null)
		{
			// 用layout文件的形式布局一个View，作为ListView的Item项
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_review, null);

			viewHolder = new ViewHolder(convertView);

			// These repeat the lookups already done in the ViewHolder constructor.
			viewHolder.reviewName = (TextView) convertView.findViewById(R.id.review_name);
			viewHolder.reviewDepartment = (TextView) convertView.findViewById(R.id.review_department);
			viewHolder.imgAvatar = (CustomShapeImageView) convertView.findViewById(R.id.review_img);

			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is bound on both new and recycled rows, so recycled views show the current
		// item.
		viewHolder.setContent(this.getItem(position));
		return convertView;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	private final class ViewHolder
	{
		TextView reviewName;
		TextView reviewDepartment;
		CustomShapeImageView imgAvatar;

		public ViewHolder(View convertView)
		{

			init();
			reviewName = (TextView) convertView.findViewById(R.id.review_name);
			reviewDepartment = (TextView) convertView.findViewById(R.id.review_department);
			imgAvatar = (CustomShapeImageView) convertView.findViewById(R.id.review_img);
		}

		private void init()
		{
			// 初始化变量
			// 初始化变量的任务一般是：给变量赋值，有些变量是View类型的，通过Context给它初始化，有的是int类型，直接赋初始值，有的是对象，直接new一个对象就可以了。

			options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.east_fashion)
					.showImageForEmptyUri(R.mipmap.east_fashion).showImageOnFail(R.mipmap.east_fashion).cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

		}

		public void setContent(ResultEvaluationObjectList.Items items){
			ImageLoaderUtil.display(context, items.getEvaluationAvatar(), imgAvatar,
					options);
			// The name and department are shown after fixed Chinese label prefixes.
			reviewName.setText("姓名:" + items.getObjectName());//姓名
			reviewDepartment.setText("部门:" + items.getEvaluationDepartment());
		}
	}

}
