/*
 * Shows a grid of image paths that the user can tick, up to a maximum count, and keeps the chosen
 * paths in the order they were picked. Rows are cached per position in rowViews rather than
 * recycled through convertView, so each position keeps its own view and holder until
 * clearSelectionList empties the cache. Each tap toggles the path in the selected list, updates
 * the flag icon and photo filter, and reports the change to ImageSelectListener. The maximum
 * starts at zero, so every new selection is refused until setMaxNumber raises it.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.SDCardImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoSelectAdapter extends ArrayAdapter<String> {

	private Context context;

	private SDCardImageLoader loader;

	private int mMaxNumber;// 最大选择数

	private ArrayList<String> mListSelectedImages = new ArrayList<String>();// 已经选择的图片路径

	private ImageSelectListener mImageSelectListener;

	/**
	 * Maps a list position to the row view built for it. convertView is ignored, so views stay
	 * here until clearSelectionList.
	 */
	private Map<Integer, View> rowViews = new HashMap<>();

	public PhotoSelectAdapter(Context context, List<String> list) {
		super(context, 0, list);
		this.context = context;
		this.loader = new SDCardImageLoader(F.mDisplayWidth, F.mDisplayHeight);
	}

	public void setMaxNumber(int maxNumber) {
		mMaxNumber = maxNumber;
	}

	public void setImageSelectListener(ImageSelectListener listener) {
		mImageSelectListener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

        View view ;
		if (rowViews.get(position) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_photo_select, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            rowViews.put(position,view);
		}else {
            view = rowViews.get(position);
            holder = (ViewHolder) view.getTag();
        }

		holder.setContent(position);
		return view;
	}

	private final class ViewHolder {
		ImageView imgPhoto;
		ImageView imgSelectorFlag;

		public ViewHolder(View v) {
			imgPhoto = (ImageView) v.findViewById(R.id.item_photo_select_img);
			imgSelectorFlag = (ImageView) v.findViewById(R.id.item_photo_select_flag);
		}

		public void setContent(final int position) {
			final String photoPath = getItem(position);
			imgSelectorFlag.setColorFilter(null);
			// The click handler is replaced on every bind, so it always captures this position's
			// path.
			imgPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Without a listener, taps do nothing at all, not even toggling the selection.
					if (mImageSelectListener == null)
						return;

					if (mListSelectedImages.contains(photoPath)) {
						mListSelectedImages.remove(photoPath);
						imgSelectorFlag.setImageResource(R.mipmap.ic_picture_unselected);
						imgPhoto.setColorFilter(null);
						mImageSelectListener.onImageSelected(false);
					} else {
						// An add is refused once the list holds mMaxNumber paths. For example,
						// with a maximum of 9 and 9 chosen, a tenth tap only calls onImageNumMax.
						// Deselecting is never limited.
						if (mListSelectedImages.size() >= mMaxNumber) {
							mImageSelectListener.onImageNumMax();
							return;
						}
						mListSelectedImages.add(photoPath);
						imgSelectorFlag.setImageResource(R.mipmap.ic_picture_selected);
						imgPhoto.setColorFilter(Color.parseColor("#77000000"));
						mImageSelectListener.onImageSelected(true);
					}
				}
			});

			// A path that is already selected gets its flag and filter back whenever the row is
			// bound again.
			if (mListSelectedImages.contains(photoPath)) {
				imgSelectorFlag.setImageResource(R.mipmap.ic_picture_selected);
				imgPhoto.setColorFilter(Color.parseColor("#77000000"));
			}
			imgPhoto.setTag(photoPath);
			loader.loadImage(4, photoPath, imgPhoto);
		}
	}

	/**
	 * Called after each toggle: onImageSelected(true) after an add, onImageSelected(false) after a
	 * removal, and onImageNumMax when the limit blocks an add.
	 */
	public interface ImageSelectListener {
		void onImageSelected(boolean increase);

		void onImageNumMax();
	}

	/**
	 * 已经选中的图片路径列表
	 */
	public ArrayList<String> getSelectedImages() {
		// Returns the adapter's own list, so callers see later taps, and any change they make also
		// changes the selection.
		return mListSelectedImages;
	}

	/**
	 * 清空选中的图片列表
	 */
	public void clearSelectionList() {
		// Dropping the cached rows makes getView inflate fresh views, so no row keeps a flag or
		// filter from an earlier selection. Nothing here calls notifyDataSetChanged, so visible
		// rows change only when the list view asks for views again.
		rowViews.clear();
		mListSelectedImages.clear();
	}
}
