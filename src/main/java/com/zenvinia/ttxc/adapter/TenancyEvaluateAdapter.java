/*
 * Renders evaluation comments from ResultTenancyEvaluationList as rows showing the commenter's
 * avatar, name, star score, text, creation time and a non-scrolling grid of attached pictures.
 * getView recycles rows through a ViewHolder, fills them in setContent and wires the grid so that
 * a tapped picture reports both the comment's position and the picture's index. These reach the
 * OnEvaluatePhotoListener set through setOnSelectPhotoActionListener. One DisplayImageOptions
 * built in the constructor serves every avatar load.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;

import java.util.List;

public class TenancyEvaluateAdapter extends ArrayAdapter<ResultTenancyEvaluationList.Data.Comments> {
    private DisplayImageOptions options;
    private OnEvaluatePhotoListener listener;
    private Context context;

    public TenancyEvaluateAdapter(Context context, List<ResultTenancyEvaluationList.Data.Comments> objects) {
        super(context, 0, objects);
        this.context = context;
        // Avatars show bg_default_head while loading, for an empty URL and on failure. They are
        // cached in memory and on disk and decoded as RGB_565, which takes two bytes per pixel
        // instead of the four of ARGB_8888 and drops alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its holder stored in the tag. A recycled row reuses that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tenancy_evaluation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(getItem(position));

        // These tags are set on every bind so that a recycled row's views carry the position of
        // the comment they now show.
        holder.mEvaluationAvatar.setTag(position);
        holder.mEvaluationName.setTag(position);
        holder.mEvaluationScore.setTag(position);
        holder.mEvaluationContent.setTag(position);
        holder.mEvaluationImgs.setTag(position);
        // A new listener is made for each bind so it captures this call's position; a recycled row
        // therefore reports its current comment, with photoPosition as the image index inside that
        // comment.
        holder.mEvaluationImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int photoPosition, long id) {
                if (listener != null)
                    listener.onEvaluatePhotoZoomIn(position, photoPosition);
            }
        });
        holder.mEvaluationCreated.setTag(position);

        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row so that binding does no view lookups.
     */
    private final class ViewHolder {
        CustomShapeImageView mEvaluationAvatar;
        TextView mEvaluationName;
        RatingBar mEvaluationScore;
        TextView mEvaluationContent;
        TextView mEvaluationCreated;
        NoScrollGridView mEvaluationImgs;

        public ViewHolder(View v) {
            mEvaluationName = (TextView) v.findViewById(R.id.tv_evaluation_name);
            mEvaluationAvatar = (CustomShapeImageView) v.findViewById(R.id.civ_evaluation_avatar);
            mEvaluationScore = (RatingBar) v.findViewById(R.id.rb_evaluation_rating);
            mEvaluationContent = (TextView) v.findViewById(R.id.tv_evaluation_content);
            mEvaluationCreated = (TextView) v.findViewById(R.id.tv_tenancy_created);
            mEvaluationImgs = (NoScrollGridView) v.findViewById(R.id.gv_tenancy_evaluation_imgs);
        }

        /**
         * item.user must be non-null because its avatar and name are read directly. The score goes
         * to the RatingBar unchanged.
         */
        public void setContent(ResultTenancyEvaluationList.Data.Comments item) {
            ImageLoaderUtil.display(context, item.user.avatar, mEvaluationAvatar, options);
            mEvaluationName.setText(item.user.name);
            mEvaluationScore.setRating(item.score);
            mEvaluationContent.setText(item.content);
            mEvaluationCreated.setText(item.created);
            // A new CommonImgAdapter over item.imgs is set on every bind, so a recycled row never
            // keeps the previous comment's pictures.
            CommonImgAdapter adapter = new CommonImgAdapter(context, item.imgs);
            mEvaluationImgs.setAdapter(adapter);
        }
    }

    /**
     * Stores the single receiver of picture taps. While it is null, taps are ignored.
     */
    public void setOnSelectPhotoActionListener(OnEvaluatePhotoListener listener) {
        this.listener = listener;
    }

    public interface OnEvaluatePhotoListener {
        /**
         * pos is the comment's row position, and pos2 is the picture's index within that comment's
         * grid.
         */
        void onEvaluatePhotoZoomIn(int pos, int pos2);
    }
}
