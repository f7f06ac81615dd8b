/*
 * Lists News items by title in item_question rows, reading directly from the list passed to its
 * constructor. getCount and getItem treat a null list as empty, and each row reuses a ViewHolder
 * kept in the view's tag.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.News;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<News> newsList;
	private Context context;
	private DisplayImageOptions options;
	private boolean isRecruit;

	public QuestionListAdapter(Context context, List<News> newsList) {
		this.newsList = newsList;
		this.context = context;
	}

	/**
	 * Same as the two-argument constructor, but it also records isRecruit.
	 */
	public QuestionListAdapter(Context context, List<News> newsList,
			boolean isRecruit) {
		this.newsList = newsList;
		this.context = context;
		this.isRecruit = isRecruit;
	}

	@Override
	public void onClick(View v) {
		((Integer) v.getTag()).intValue();

		v.getId();
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so getView is never called in that case.
		return newsList != null ? newsList.size() : 0;
	}

	@Override
	public News getItem(int position) {
		// Returns null for a null list; with a non-null list, an out-of-range position throws from
		// List.get.
		return newsList != null ? newsList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_question, null);
			holder = new ViewHolder(convertView);

			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_question_tv_name);
			// The holder is stored so that recycled views skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setContent(getItem(position));

		return convertView;
	}

	private final class ViewHolder {

		TextView tvTitle;

		public ViewHolder(View v) {
			tvTitle = (TextView) v.findViewById(R.id.item_question_tv_name);
		}

		public void setContent(News item) {
			// Requires a non-null item, since getTitle is called on it.
			tvTitle.setText(item.getTitle());
		}
	}
}
