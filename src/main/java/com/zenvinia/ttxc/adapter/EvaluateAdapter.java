/*
 * Binds evaluation comments into list rows showing avatar, name, star rating, text, creation time
 * and a grid of attached images. getView tags each row's views with the row position. A tap on an
 * image reads that tag from the grid, gathers the PhotoView info of each grid child by index and
 * passes the comment's images, the tapped index and that map to the host through IBrowseImages.
 * The host is the context given to the constructor, used only when it implements that interface.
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
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;
import com.zenvinia.ttxc.util.IBrowseImages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateAdapter extends ArrayAdapter<ResultTenancyEvaluationList.Data.Comments> implements
        View.OnClickListener, AdapterView.OnItemClickListener{

    private Context context = null;
    private IBrowseImages iBrowsePhotos;
    private ResultTenancyEvaluationList.Data.Comments item;
    private DisplayImageOptions options;

    public EvaluateAdapter(Context context, List<ResultTenancyEvaluationList.Data.Comments> objects) {
        super(context, 0, objects);
        this.context = context;
        // Image taps depend on this: when the context does not implement IBrowseImages,
        // iBrowsePhotos stays null.
        if (context instanceof IBrowseImages) {
            this.iBrowsePhotos = ((IBrowseImages) context);
        }
        // Avatar options: the default head image shows while loading, for an empty URI and on
        // failure; images are cached in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tenancy_evaluation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // item is a shared field overwritten on each call; it only carries the current row into
        // setContent.
        item = getItem(position);
        holder.setContent(item);

        //处理点击
        holder.mEvaluationAvatar.setTag(position);
        // Tags are set on every bind because a recycled row would otherwise keep the position of
        // the row it showed before; onItemClick reads the grid's tag.
        holder.mEvaluationName.setTag(position);
        holder.mEvaluationScore.setTag(position);
        holder.mEvaluationContent.setTag(position);
        holder.mEvaluationCreated.setTag(position);
        holder.mEvaluationImgs.setTag(position);

        // One listener serves every row's image grid; the row is identified by the grid's tag, not
        // by the listener.
        holder.mEvaluationImgs.setOnItemClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //图片点击，跳出browser控件
        int parentPosition = (int) parent.getTag();
        // Keys are child indexes 0 to count-1; the cast requires every grid child to be a
        // PhotoView.
        Map<Integer, Info> infoMap = new HashMap<Integer, Info>();

        infoMap.clear();
        for(int i = 0; i < parent.getCount(); i++) {
            PhotoView photoView = (PhotoView)parent.getChildAt(i);
            infoMap.put(i,photoView.getInfo());
        }
        // position is the tapped image's index within this comment's image list.
        iBrowsePhotos.browsePhotos(getItem(parentPosition).getImgs(),position,infoMap);

    }

    // viewholder对象
    private final class ViewHolder {

        TextView mEvaluationName;
        CustomShapeImageView mEvaluationAvatar;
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

        public void setContent(ResultTenancyEvaluationList.Data.Comments item) {

            ImageLoaderUtil.display(context, item.user.avatar, mEvaluationAvatar, options);
            mEvaluationName.setText(item.user.name);
            mEvaluationScore.setRating(item.score);
            mEvaluationContent.setText(item.content);
            mEvaluationCreated.setText(item.created);
            // Hides the grid for a comment with no images, though a new CommonImgAdapter is still
            // set on each bind.
            mEvaluationImgs.setVisibility(item.getImgs().size() > 0 ? View.VISIBLE : View.GONE);
            mEvaluationImgs.setAdapter(new CommonImgAdapter(context, item.getImgs()));
        }
    }
}
