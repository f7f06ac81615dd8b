/*
 * Binds a list of Club objects to rows of the item_club layout and forwards taps on each row's
 * join button to an OnClubJoinListener. getView inflates a row or reuses a recycled one, keeps a
 * ViewHolder in the row's tag and fills it through setContent. It also tags the join button with
 * the row position, so the single onClick method can look the club up again. The type set through
 * setClubType goes out with every join callback and is USER_CLUB until changed.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Club;
import com.zenvinia.ttxc.util.EmojiUtil;

import java.util.List;

public class ClubAdapter extends ArrayAdapter<Club> implements
		View.OnClickListener {

	/**
	 * Built once in the constructor and shared by every row: the default image shows while
	 * loading, for an empty URI and on failure, and bitmaps are cached in memory and on disk as
	 * RGB_565.
	 */
	private DisplayImageOptions options;
	private Context context;

	private OnClubJoinListener listener;
	/**
	 * Sent back unchanged in each join callback, so one listener can tell which kind of club list
	 * a tap came from.
	 */
	private Club.Type clubType = Club.Type.USER_CLUB;

	public ClubAdapter(Context context, List<Club> clubs) {
		super(context, 0, clubs);
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.bg_default_image)
				.showImageForEmptyUri(R.mipmap.bg_default_image)
				.showImageOnFail(R.mipmap.bg_default_image)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setOnJoinClickListener(OnClubJoinListener listener) {
		this.listener = listener;
	}

	public void setClubType(Club.Type clubType) {
		this.clubType = clubType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse; a recycled row already carries its
		// ViewHolder as tag, which saves repeating the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_club, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setContent(getItem(position));
		// The position tag is rewritten on every bind because a recycled button still holds the
		// position of the row it showed before.
		holder.btnJoin.setTag(position);
		holder.btnJoin.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Reads the position written in getView; only views registered in getView reach this
		// method, and each of them carries an Integer tag.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_club_btn_join:
			// With no listener set, a tap does nothing.
			if (listener != null) {
				listener.onClubJoinClick(clubType, position, getItem(position)
						.getSnsClubId());
			}
			break;
		default:
			break;
		}
	}

	private final class ViewHolder {

		TextView btnJoin;
		RoundedImageView img;
		TextView tvName;
		TextView tvPopularity;
		TextView tvLatestContent;

		public ViewHolder(View v) {
			btnJoin = (TextView) v.findViewById(R.id.item_club_btn_join);
			img = (RoundedImageView) v.findViewById(R.id.item_club_img);
			tvName = (TextView) v.findViewById(R.id.item_club_tv_name);
			tvPopularity = (TextView) v
					.findViewById(R.id.item_club_tv_popularity);
		}

		/**
		 * The join button becomes INVISIBLE, keeping its space in the row, once the logged-in user
		 * has joined, so only clubs the user is not in can be tapped.
		 */
		public void setContent(Club item) {
			// set join btn visible
			btnJoin.setVisibility(item.isLoginUserJoined() ? View.INVISIBLE
					: View.VISIBLE);

			// set club image
			ImageLoaderUtil.display(context, item.getIcon(), img, options);

			// set club name
			tvName.setText(item.getName());

			// set club popularity
			tvPopularity.setText(item.getPopularityTxt());

			EmojiUtil.getExpressionString(context, item.getLatestContent());
		}
	}

	/**
	 * Receives the club type, the row position and the club's SNS club id when a join button is
	 * tapped.
	 */
	public interface OnClubJoinListener {
		void onClubJoinClick(Club.Type clubType, int position, long clubId);
	}
}
