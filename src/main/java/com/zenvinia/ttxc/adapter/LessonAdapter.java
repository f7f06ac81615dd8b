/*
 * Lists lessons, each row offering a video-teaching entry and, when the lesson has one, an
 * in-class practice entry. getView recycles rows through a tagged ViewHolder and binds the
 * thumbnail and labels. It then tags both entry containers with the row position and routes their
 * clicks to this adapter. onClick maps the container id to onVideoClick or onPracticeClick on the
 * registered OnLessonItemClickListener, and does nothing when none is set.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Lesson;

import java.util.List;

/**
 * Description: 课程列表（视频教学、随堂练习）
 */
public class LessonAdapter extends ArrayAdapter<Lesson> implements View.OnClickListener {

    private DisplayImageOptions options;

    private Context context;

    /**
     * Optional; container taps are dropped while it is null.
     */
    private OnLessonItemClickListener listener;

    public void setOnLessonItemClickListener(OnLessonItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback telling the host which row's video or practice entry was tapped, by list position.
     */
    public interface OnLessonItemClickListener {
        void onPracticeClick(int position);

        void onVideoClick(int position);
    }

    public LessonAdapter(Context context, List<Lesson> objects) {
        super(context, 0, objects);
        this.context = context;
        // Loading, empty-URL and failed states all show the driving-school default icon.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_driving_school_default)
                .showImageForEmptyUri(R.mipmap.ic_driving_school_default)
                .showImageOnFail(R.mipmap.ic_driving_school_default)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_lesson, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setContent(getItem(position));

        // Tags and listeners are reset on every bind because a recycled row may have shown another
        // position before.
        holder.videoContainer.setTag(position);
        holder.videoContainer.setOnClickListener(this);
        holder.practiceContainer.setTag(position);
        holder.practiceContainer.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the position tag set in getView; the cast needs a non-null Integer tag.
        int position = (int) v.getTag();
        // Ids other than the two containers fall through with no action.
        switch (v.getId()) {
            case R.id.item_lesson_video_container:
                if (this.listener != null) {
                    listener.onVideoClick(position);
                }
                break;
            case R.id.item_lesson_practice_container:
                if (this.listener != null) {
                    listener.onPracticeClick(position);
                }
                break;
        }
    }

    private final class ViewHolder {

        View videoContainer;
        View practiceContainer;
        ImageView imgThumbnail;
        TextView tvName;
        TextView tvPracticeName;

        public ViewHolder(View view) {
            videoContainer = view.findViewById(R.id.item_lesson_video_container);
            practiceContainer = view.findViewById(R.id.item_lesson_practice_container);
            imgThumbnail = (ImageView) view.findViewById(R.id.item_lesson_thumbnail);
            tvName = (TextView) view.findViewById(R.id.item_lesson_name);
            tvPracticeName = (TextView) view.findViewById(R.id.item_lesson_practice_name);
        }

        public void setContent(Lesson item) {
            // GONE also keeps the hidden practice container from receiving clicks when the lesson
            // has no practice.
            practiceContainer.setVisibility(item.isHasPractice() ? View.VISIBLE : View.GONE);
            ImageLoaderUtil.display(context, item.getThumbnail(), imgThumbnail, options);
            tvName.setText(item.getLessonName() + "　视频教学");
            tvPracticeName.setText(item.getLessonName() + "　随堂练习");
        }

    }

}
