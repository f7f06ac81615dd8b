/*
 * Shows pending friend requests, each row with an avatar loaded through the image loader, the
 * name, the province and an accept button. Rows are recycled through a ViewHolder. On every bind
 * the row position is stored in the button's tag and the adapter itself is set as its click
 * handler, so a tap reaches onClick, which hands the position to the registered listener.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Friend;

import java.util.List;

public class NewFriendsAdapter extends ArrayAdapter<Friend> implements View.OnClickListener {

    private Context context;
    private DisplayImageOptions options;
    private OnNewFriendActionListener listener;

    public NewFriendsAdapter(Context context, List<Friend> list) {
        super(context, 0, list);
        this.context = context;
        // One image option set serves all rows: the default head image shows while loading, for an
        // empty URL and on failure, images are cached in memory and on disk, and they are decoded
        // as RGB_565 at two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setOnNewFriendActionListener(
            OnNewFriendActionListener onNewFriendActionListener) {
        this.listener = onNewFriendActionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(getItem(position));
        // Tag and listener are set on every bind, not only on inflation, so a recycled button
        // reports the position it now shows.
        holder.btnAccept.setTag(position);
        holder.btnAccept.setOnClickListener(this);
        return (convertView);
    }

    private final class ViewHolder {
        CustomShapeImageView imgAvatar;
        Button btnAccept;
        TextView tvName;
        TextView tvLocation;

        public ViewHolder(View convertView) {
            imgAvatar = (CustomShapeImageView) convertView.findViewById(R.id.item_new_friend_img_avatar);
            btnAccept = (Button) convertView.findViewById(R.id.item_new_friend_btn_accept);
            tvName = (TextView) convertView.findViewById(R.id.item_new_friends_tv_name);
            tvLocation = (TextView) convertView.findViewById(R.id.item_new_friends_tv_location);
        }

        public void setContent(Friend friend) {
            ImageLoaderUtil.display(context, friend.getAvatar(), imgAvatar, options);
            tvName.setText(friend.getName());
            tvLocation.setText(friend.getProvinceName());
        }

    }

    @Override
    public void onClick(View v) {
        // The position read from the tag is the one stored in getView; a view without an Integer
        // tag would fail this cast.
        int position = (Integer) v.getTag();
        int id = v.getId();
        if (id == R.id.item_new_friend_btn_accept) {
            // With no listener registered, accept taps are ignored.
            if (listener != null)
                listener.onAgreeFriend(position);
        }
    }

    /**
     * Implemented by the screen that owns the list; receives the adapter position of the accepted
     * request, which indexes into the adapter's list.
     */
    public interface OnNewFriendActionListener {
        void onAgreeFriend(int position);
    }

}
