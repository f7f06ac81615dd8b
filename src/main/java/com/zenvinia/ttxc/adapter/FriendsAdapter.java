package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Friend;

import java.util.List;

/**
 * 我的好友列表：头像、名字、所在省份
 */
public class FriendsAdapter extends ArrayAdapter<Friend> {

    private final Context context;
    private final DisplayImageOptions options;

    public FriendsAdapter(Context context, List<Friend> list) {
        super(context, 0, list);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(getItem(position));
        return convertView;
    }

    private class ViewHolder {
        CustomShapeImageView imgAvatar;
        TextView tvName;
        TextView tvLocation;

        ViewHolder(View v) {
            imgAvatar = (CustomShapeImageView) v.findViewById(R.id.item_friend_img_avatar);
            tvName = (TextView) v.findViewById(R.id.item_friend_tv_name);
            tvLocation = (TextView) v.findViewById(R.id.item_friend_tv_location);
        }

        void setContent(Friend friend) {
            ImageLoaderUtil.display(context, friend.getAvatar(), imgAvatar, options);
            tvName.setText(friend.getName());
            tvLocation.setText(friend.getProvinceName());
        }
    }
}
