/*
 * Shows evaluation comments, each with the author's avatar and name, text, star score, creation
 * time and a grid of attached photos, and opens a photo browser when a grid photo is tapped.
 * getView binds a row through its ViewHolder, tags the photo grid with the row position and makes
 * this adapter the grid's item listener. onItemClick reads that tag to find the comment, gathers
 * the Info of each PhotoView in the grid and passes the images, the tapped index and that map to
 * the IBrowseImages context.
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

public class CommonEvaluateAdapter extends ArrayAdapter<ResultTenancyEvaluationList.Data.Comments>
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private DisplayImageOptions options;
    /**
     * Holds the comment bound most recently; onItemClick does not read it and finds its comment
     * through the grid's tag instead.
     */
    private ResultTenancyEvaluationList.Data.Comments item;

    /**
     * Set only when the hosting context implements IBrowseImages; otherwise it stays null.
     */
    private IBrowseImages iBrowsePhotos;


    public CommonEvaluateAdapter(Context context, List<ResultTenancyEvaluationList.Data.Comments> evaluationList) {
        super(context, 0, evaluationList);
        this.context = context;
        if (context instanceof IBrowseImages) {
            iBrowsePhotos = (IBrowseImages) context;
        }
        // Avatar options: bg_default_head shows while loading, for an empty URI and on failure,
        // cached in memory and on disk as RGB_565.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_head).showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tenancy_evaluation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = getItem(position);
        holder.setContent(item);
        // The row position on the grid lets onItemClick map a photo tap back to its comment.
        holder.mEvaluationImgs.setTag(position);
        holder.mEvaluationImgs.setOnItemClickListener(this);
        return convertView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Two positions meet here: position is the photo's index inside the grid, parentPos is the
        // comment's row in this list.
        int parentPos = (int) parent.getTag();
        Map<Integer, Info> infoMap = new HashMap<Integer, Info>();
        // Child i is stored under key i, so the map's keys match the photo index passed as
        // position; each child is a PhotoView because CommonImgAdapter builds nothing else.
        for (int i = 0; i < parent.getCount(); i++) {
            PhotoView photoView = (PhotoView) parent.getChildAt(i);
            infoMap.put(i, photoView.getInfo());
        }
        iBrowsePhotos.browsePhotos(getItem(parentPos).getImgs(), position, infoMap);
    }

    public void onClick(View v) {
    }


    private final class ViewHolder {
        private CustomShapeImageView item_Avatar;
        private TextView item_title;
        private TextView item_content;
        private TextView createTime;
        private RatingBar ratingBar;
        private NoScrollGridView mEvaluationImgs;

        public ViewHolder(View view) {
            item_Avatar = (CustomShapeImageView) view.findViewById(R.id.civ_evaluation_avatar);
            item_title = (TextView) view.findViewById(R.id.tv_evaluation_name);
            item_content = (TextView) view.findViewById(R.id.tv_evaluation_content);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_evaluation_rating);
            createTime = (TextView) view.findViewById(R.id.tv_tenancy_created);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_evaluation_rating);
            mEvaluationImgs = (NoScrollGridView) view.findViewById(R.id.gv_tenancy_evaluation_imgs);
        }


        public void setContent(ResultTenancyEvaluationList.Data.Comments item) {
            // The avatar URL and display name both come from the comment's user object.
            ImageLoaderUtil.display(context, item.getUser().getAvatar(), item_Avatar, options);
            item_title.setText(item.getUser().name);
            item_content.setText(item.getContent());
            ratingBar.setRating(item.getScore());
            createTime.setText(item.getCreated());

            // An empty image list hides the grid with GONE so it takes no space in the row.
            mEvaluationImgs.setVisibility((item.getImgs().size()>0) ? View.VISIBLE: View.GONE);
            // A new CommonImgAdapter is built on every bind, so a recycled row's grid swaps the
            // previous comment's photos for this one's.
            CommonImgAdapter commentImgAdapter = new CommonImgAdapter(context, item.getImgs());
            mEvaluationImgs.setAdapter(commentImgAdapter);
        }
    }

}
