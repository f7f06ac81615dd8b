/*
 * Shows one accident report passed in as a serializable "Data" extra, with text fields, a one-row
 * thumbnail grid and a full-screen photo pager that opens over the page. init binds the annotated
 * views, reads the extra, fills the views, then wires the listeners. initView needs data and
 * creates mIndicator, which setListener uses, so that order is required. Tapping a thumbnail calls
 * browsePhotos with the path list and the Info of the background PhotoView, and tapping an
 * enlarged photo animates it back to that Info and hides the overlay. The data-load hooks handle
 * no API and pass through unchanged.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairDetailPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyScrollView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看事故报修详情，非独立界面
 */
public class RepairAccidentDetailCommonActivity extends DataLoadActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private DisplayImageOptions photoOptions;
	private ViewPager mPhotoPager;
	private CirclePageIndicator mIndicator;
	private int currentPos;
	/**
	 * Info that the enlarged photo animates back to when it is closed; browsePhotos sets it.
	 */
	private Info infoTo;
	private View mParent;
	private View mBg;
	private RepairDetailPhotoAdapter photoAdapter;
	@BindView(R.id.accident_tv_title)
	TextView accidentTvTitle;
	@BindView(R.id.tv_recorded)
	TextView tvRecorded;
	@BindView(R.id.et_repair_accident_detail)
	TextView etRepairAccidentDetail;
	@BindView(R.id.et_repair_loss)
	TextView etRepairLoss;
	@BindView(R.id.horizontal_scrollView)
	NoScrollGridView horizontalScrollView;
	@BindView(R.id.et_repair_remark)
	TextView etRepairRemark;
	@BindView(R.id.et_name)
	TextView etName;
	@BindView(R.id.sv_scrollview)
	MyScrollView svScrollview;
	@BindView(R.id.tv_accident_type)
	TextView tvAccidentType;
	private ResultGetAccidentDetail.Data data;
	private PhotoView mPvBg;
	/**
	 * Info of the pv_bg PhotoView, read once in initView and used as the close target for every
	 * thumbnail.
	 */
	private Info info;
	/**
	 * Image paths shared by the thumbnail grid and the pager; changeUiForPhoto fills it once.
	 */
	private List<String> listPathImg = new ArrayList<>();
	/**
	 * Fade animations for the overlay backdrop; initView sets both to 500 ms, and closing a photo
	 * plays out.
	 */
	AlphaAnimation in = new AlphaAnimation(0, 1);
	AlphaAnimation out = new AlphaAnimation(1, 0);
	/**
	 * One PhotoView per path for the pager, rebuilt on each browsePhotos call.
	 */
	private ArrayList<PhotoView> viewContainer = new ArrayList<>();

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_accident_detail_common;
	}

	@Override
	protected void init() {
		ButterKnife.bind(this);
		loadExtraData();
		initView();
		setListener();
	}

	private void loadExtraData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, data stays null, and initView reads it directly.
		if (bundle == null) {
			return;
		}
		data = (ResultGetAccidentDetail.Data) bundle.getSerializable("Data");
	}

	private void setListener() {
		int[] clickItems = {
				R.id.accident_btn_back
		};
		for (int clickItem : clickItems) {
			findViewById(clickItem).setOnClickListener(this);
		}
		// The indicator passes page changes on to this activity, which tracks the shown page in
		// currentPos.
		mIndicator.setOnPageChangeListener(this);
		horizontalScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				browsePhotos(listPathImg, position, info);
			}
		});
	}

	private void initView() {
		tvRecorded.setText(data.isIsRecorded() ? "是" : "否");
		String accidentTypes = "";
		// Joins the types with 、 and puts none after the last one. With types A and B and remark
		// C, the text becomes A、B、C; with no types it is just C.
		for (int i = 0; i < data.getAccidentTypes().size(); i++) {
			if (data.getAccidentTypes().size() != (i + 1)) {
				accidentTypes += data.getAccidentTypes().get(i) + "、";
			} else {
				accidentTypes += data.getAccidentTypes().get(i);
			}
		}
		if (data.getOtherAccidentTypeRemark() != null && !data.getOtherAccidentTypeRemark().equals("")) {
			if (accidentTypes == "") {
				accidentTypes = data.getOtherAccidentTypeRemark();
			} else {
				accidentTypes += "、" + data.getOtherAccidentTypeRemark();
			}
		}
		tvAccidentType.setText(accidentTypes);
		// Appending "" turns each value into text, so a null value shows as the word null.
		etRepairAccidentDetail.setText(data.getAccidentDetail() + "");
		etRepairLoss.setText(data.getAccidentLoss() + "");
		etRepairRemark.setText(data.getRemark() + "");
		etName.setText(data.getProcessor() + "");
		//设置照片适配器
		photoAdapter = new RepairDetailPhotoAdapter(RepairAccidentDetailCommonActivity.this, listPathImg);
		horizontalScrollView.setAdapter(photoAdapter);
		svScrollview.requestDisallowInterceptTouchEvent(true);
		changeUiForPhoto();
		// Options for the full-size images in the pager: one default image for the loading, empty
		// and failed cases, memory and disk caching, and RGB_565 bitmaps.
		photoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.bg_default_image)
				.showImageForEmptyUri(R.mipmap.bg_default_image)
				.showImageOnFail(R.mipmap.bg_default_image)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
		// Puts a 15 dp gap between pages, converted to pixels with the screen density.
		mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);
		in.setDuration(500L);
		out.setDuration(500L);
		mParent = findViewById(R.id.rl_zoom_in_imgs);
		mBg = findViewById(R.id.iv_zoom_in_bg);
		mPvBg = (PhotoView) findViewById(R.id.pv_bg);
		info = mPvBg.getInfo();
	}

	private void changeUiForPhoto() {
		listPathImg.addAll(data.getImages());

		int length = listPathImg.size();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Each cell takes 80 dp plus 4 dp, and the column count below equals the image count, so
		// all images sit in one row. For example, 3 images at density 2 give 504 px.
		int gridViewWidth = (int) (length * (80 + 4) * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		horizontalScrollView.setLayoutParams(params);
		int columnWidth = (int) (80 * density);
		horizontalScrollView.setColumnWidth(columnWidth);
		// item横向间距距离
		horizontalScrollView.setHorizontalSpacing(1);
		// 设置模式
		horizontalScrollView.setStretchMode(GridView.NO_STRETCH);
		// 赋值列数量
		horizontalScrollView.setNumColumns(length);
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {


		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String content) {
		if (content == null) {
			return;
		}
		switch (api) {


		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.accident_btn_back:
				onBackPressed();
				break;
		}
	}

	/**
	 * 查看大图
	 *
	 * @param infoFrom
	 */
	public void browsePhotos(final List<String> photoPaths, int showPos, Info infoFrom) {
		infoTo = infoFrom;
		currentPos = showPos;
		// Cleared first, so the pager holds only the views for the paths of this call.
		viewContainer.clear();
		for (final String photoPath : photoPaths) {
			final PhotoView view = new PhotoView(this);
			view.setTag(photoPath.toString());
			ImageLoaderUtil.display(this, photoPath, view, photoOptions);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.enable();
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closing fades the backdrop while the photo shrinks to infoTo, and the
					// overlay is hidden only when that animation finishes.
					mBg.startAnimation(out);
					view.animaTo(infoTo, new Runnable() {

						@Override
						public void run() {
							mParent.setVisibility(View.GONE);
						}
					});
				}
			});
			viewContainer.add(view);
		}
		// The pager reuses the prebuilt views: instantiateItem adds the view at that position and
		// destroyItem removes it, so no view is created again while paging.
		mPhotoPager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return photoPaths.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				container.addView(viewContainer.get(position));

				return viewContainer.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Selects the tapped thumbnail's page, then attaches the indicator and shows the overlay.
		mPhotoPager.setCurrentItem(showPos);
		mIndicator.setViewPager(mPhotoPager);
		mParent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps currentPos in step with the page the user swipes to.
		currentPos = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
