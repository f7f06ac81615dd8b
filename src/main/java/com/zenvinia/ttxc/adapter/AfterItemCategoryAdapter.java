/*
 * Binds post items to list rows as AdapterForLinearLayout does, but also reports two view types so
 * the list reuses a row only for a position of the same post type. getItemViewType maps post type
 * 2 to view type 1 and every other post type to 0. getView inflates the matching layout when no
 * recycled row is given. The ViewHolder kept in the row's tag then sizes the cover image by post
 * type, fills the text views and loads the cover with options built once in the constructor.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetAfterListByCategory;

import java.util.List;

public class AfterItemCategoryAdapter extends ArrayAdapter<ResultGetAfterListByCategory.Data.Items> {

    private DisplayImageOptions options;
    private Context context;

    public AfterItemCategoryAdapter(Context context, List<ResultGetAfterListByCategory.Data.Items> objects) {
        super(context, 0, objects);
        this.context = context;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_banner_default)
                .showImageForEmptyUri(R.mipmap.ic_banner_default)
                .showImageOnFail(R.mipmap.ic_banner_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest value getItemViewType returns, which is 1; the list keeps a
        // separate pool of recycled rows per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This mapping must agree with the layout choice in getView, or a recycled row's
        // ViewHolder would refer to views of the other layout.
        return getItem(position).getPostType() == 2 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ResultGetAfterListByCategory.Data.Items item = getItem(position);
        if (convertView == null) {
            // Layout depends on the post type, recycled views match it via the item view type
            convertView = LayoutInflater.from(context).inflate(item.getPostType() == 2 ? R.layout.item_after_type2:R.layout.item_after_type1, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row here comes from the pool for this position's view type, so its
            // ViewHolder fits the item's layout.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.setContent(item);
        return convertView;
    }

    private final class ViewHolder {

        ImageView img;
        TextView title;
        TextView tv_duration;
        TextView tv_publish;
        TextView tv_count;


        public ViewHolder(View v) {
            img = (ImageView) v.findViewById(R.id.imageView1);
            title = (TextView) v.findViewById(R.id.title);
            tv_publish = (TextView) v.findViewById(R.id.tv_publish);
            tv_count = (TextView) v.findViewById(R.id.tv_count);
            tv_duration = (TextView) v.findViewById(R.id.tv_duration);
        }

        public void setContent(ResultGetAfterListByCategory.Data.Items item) {
            int width = F.mDisplayWidth;
            if (item.getPostType() == 2) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Type 2 shows a full-width 2:1 image with the width rounded down to a multiple of
                // 12: 1090 becomes 90*12 = 1080, and the height is 1080*8/16 = 540.
                width = (width/12) * 12;
                int height = (width * 8) / 16;
                params.height = height;
                params.width = width;
                img.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Other types show a thumbnail two sevenths of the width, with height 7/10 of that
                // width: 1080/7 = 154 gives a width of 308 and a height of 2156/10 = 215.
                width = (width/7)*2;
                int height = (width*7) / 10;

                params.height = height;
                params.width = width;
                img.setLayoutParams(params);
            }

            // The empty-string append hands setText a String for this numeric field and for the
            // visit count below.
            tv_duration.setText(item.getDuration() + "");
            title.setText(item.getTitle());

            // Formats the publish time with TimeUtil.DATE_FORMAT_YMD, the pattern without the
            // trailing underscore that AdapterForLinearLayout uses.
            String date = TimeUtil.getTimeByFormat(item.getPublishAt(), TimeUtil.DATE_FORMAT_YMD);
            tv_publish.setText(date);
            tv_count.setText(item.getVisitCount() + "");

            // Loads the cover asynchronously; the shared options show the default banner mipmap
            // while loading and for an empty or failed URL.
            ImageLoaderUtil.display(context, item.getCoverImg(), img, options);
        }
    }
}
