/*
 * Renders lesson evaluations as rows with the reviewer's avatar, name, text, score, date and a
 * grid of attached photos. getView reuses rows through a tagged ViewHolder, binds the evaluation,
 * then tags the nested photo grid with the row position and registers this adapter as the grid's
 * item-click handler. When a photo is tapped, onItemClick reads that tag back to find the
 * evaluation. It then gathers each grid cell's Info and passes the image list, the tapped index
 * and the info map to the IBroImages taken from the context in the constructor.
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
import com.zenvinia.ttxc.model.AppointmentEvaluateModel;
import com.zenvinia.ttxc.model.IBroImages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 阶梯图上课评论
 */
public class LadderEvaluateAdapter extends ArrayAdapter<AppointmentEvaluateModel> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;

    /**
     * Assigned only when the context implements IBroImages; it receives the photo-browse requests
     * from onItemClick.
     */
    private IBroImages iBrowsePhotos;
    /**
     * Holds the item most recently bound by getView; it is shared across rows, so it reflects the
     * last row drawn rather than any particular one.
     */
    private AppointmentEvaluateModel item;

    //DisplayImageOptions用作于作一个图片显示的三种状态，正在加载，加载失败，加载成功
    private DisplayImageOptions options;


    public LadderEvaluateAdapter(Context context, List<AppointmentEvaluateModel> objects) {
        super(context, 0, objects);
        this.context = context;
        if (context instanceof IBroImages) {
            this.iBrowsePhotos = (IBroImages) context;
        }
        // Loading, empty-URL and failed states all show the default head image, and RGB_565 uses 2
        // bytes per pixel instead of ARGB_8888's 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tenancy_evaluation, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        item = getItem(position);
        holder.setContent(item);
        // The grid's tag records which evaluation it belongs to, because onItemClick receives only
        // the grid and the photo index.
        holder.mEvaluationImgs.setTag(position);
        holder.mEvaluationImgs.setOnItemClickListener(this);
        return view;
    }

    @Override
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

        public void setContent(final AppointmentEvaluateModel item) {

            //展示头像
            ImageLoaderUtil.display(context, item.getUser().getAvatar(), item_Avatar, options);
            item_title.setText(item.getUser().getName());
            item_content.setText(item.getContent());
            ratingBar.setRating(item.getScore());
            createTime.setText(item.getCreated());
            // Hides the grid when the evaluation has no photos; a new LadderImgAdapter is set on
            // every bind so a recycled grid shows this item's photos.
            mEvaluationImgs.setVisibility(item.getImgs().size() > 0 ? View.VISIBLE : View.GONE);
            mEvaluationImgs.setAdapter(new LadderImgAdapter(context, item.getImgs()));
        }

    }

    /**
     * 点击GridView选项时触发
     * 某个item的图片
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row index written by getView; for example a tap on the second photo of the fourth
        // evaluation arrives with curIndex 3 and position 1.
        Integer curIndex = (Integer) parent.getTag();
        Map<Integer, Info> map = new HashMap<>();
        // Collects the on-screen Info of each child cell keyed by its grid index; the cast relies
        // on every cell being the PhotoView that LadderImgAdapter builds.
        for (int i = 0; i < parent.getCount(); i++) {
            PhotoView imageView = (PhotoView) parent.getChildAt(i);
            map.put(i, imageView.getInfo());
        }
        // 获取curIndex中所有imgs
        AppointmentEvaluateModel model = getItem(curIndex);
        iBrowsePhotos.browsePhotos(model.getImgs(), position, map);
    }

}
