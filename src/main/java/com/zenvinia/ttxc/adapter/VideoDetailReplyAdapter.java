/*
 * Fills a list of video comments, one row per comment, showing the commenter's avatar, name, text
 * and creation time. getView inflates the row layout only when no view is available for reuse. It
 * keeps the row's child views in a ViewHolder stored as the view's tag, so later rebinds only call
 * setContent. All rows share one set of image options built in the constructor.
 */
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
import com.zenvinia.ttxc.result.ResultGetVideoComments;

import java.util.List;

public class VideoDetailReplyAdapter extends ArrayAdapter<ResultGetVideoComments.Data.Items> {

    private Context context;
    private long videoUserId;
    private DisplayImageOptions options;

    public VideoDetailReplyAdapter(Context context, List<ResultGetVideoComments.Data.Items> list) {
        super(context, 0, list);

        this.context = context;
        // The same default head image is shown while loading, for an empty address and on failure,
        // and RGB_565 decodes at two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.bg_default_head)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.bg_default_head) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setVideoUserId(long videoUserId) {
        this.videoUserId = videoUserId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row can be reused. Otherwise the holder attached with setTag
        // is read back, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_detail_reply, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setContent(getItem(position));
        return convertView;
    }

    private final class ViewHolder {
        CustomShapeImageView imgAvatar;//头像
        TextView tvReplyContent, tvReplyTime,tv_user_name;//回复内容，回复日期

        public ViewHolder(View itemView) {
            imgAvatar = (CustomShapeImageView) itemView.findViewById(R.id.video_img_avatar);
            tvReplyContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvReplyTime = (TextView) itemView.findViewById(R.id.tv_date);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
        }

        public void setContent(ResultGetVideoComments.Data.Items reply) {
            // getUser() must be non-null for every item, since both the avatar and the name are
            // read from it.
            ImageLoaderUtil.display(context, reply.getUser().getAvatar(), imgAvatar, options);
            tvReplyContent.setText(reply.getContent());
            tvReplyTime.setText(reply.getCreated());
            tv_user_name.setText(reply.getUser().getName());
        }

    }

}
