/*
 * Shows the details of one bus line's two stops and lets the user browse each stop's photos full
 * screen. init builds the views, reads the line's hours and id from the launching Intent, wires
 * clicks, then requests GET_BUSLINE_INFO; disposeResult fills the addresses, service times and up
 * to two thumbnails per stop from the reply. Tapping a thumbnail calls browsePhotos, which fills
 * the shared ViewPager with one PhotoView per photo URL and swaps the details panel for the
 * viewer. Tapping a page animates the photo back and restores the details panel.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.InsideSchool;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.OutsideSchool;
import com.zenvinia.ttxc.result.ResulToutsideSchool;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MetroFourActivity extends DataLoadActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

	/**
	 * Widgets looked up once in initView; every other method assumes initView has already run.
	 */
	private TextView text_operation,textOne,textTwo,serOneT,serTwoT;
	private ImageView image_magnify,outside,practice,practice_out,practice_in;
	private ScrollView scr_show;
	private LinearLayout show_page;
	private OutsideSchool outsideSchools;
	private InsideSchool insideSchool;
	/**
	 * imgs holds the photo URLs of the outside-school stop and imgageV those of the inside-school
	 * stop, both set by disposeResult; they stay null until a successful reply arrives.
	 */
	private String[] imgs,imgageV;
	private DisplayImageOptions options;
	/**
	 * Line id taken from the Intent extras and sent as the "buslineId" request parameter.
	 */
	private int busLineId;
	
	private Display display;
	private ViewPager mPhotoPager;
	private CirclePageIndicator mIndicator;
	/**
	 * Pages of the photo viewer, rebuilt on each browse; the pager adapter reads them by position,
	 * so the list must be filled before the adapter is set.
	 */
	private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
	AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
	AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
	
	/**
	 * Target of the closing animation: a tapped page animates back to this Info before the viewer
	 * is hidden.
	 */
	private Info infoTo;
	/**
	 * Index of the page on screen, set when browsing starts and updated by onPageSelected.
	 */
	private int currentPos;
	/**
	 * mParent is the full-screen viewer and mBg its background that fades out on close; container
	 * is an inflated item layout not added to the screen, used only to reach photoImg.
	 */
	private View mParent, mBg,container;
	private PhotoView photoImg;
	private List<Bitmap> listImage;
	
	Bitmap ferryOutBitmap = null;// 创建位图对象  
	Bitmap ferryInBitmap = null;
	Bitmap ferryIntoBitmap = null;
	float scaleWidth,scaleHeight;
	private LinearLayout layoutPhotos;
	@Override
	protected void init() {
		// initView must come first: loadExtraData writes into text_operation and setListener uses
		// mIndicator, both of which initView looks up. loadExtraData runs before loadData so
		// busLineId is set by the time the request parameters are built.
		initView();
		loadExtraData();
		setListener();
		loadData(API.GET_BUSLINE_INFO,false);
	}
	
	private void loadExtraData(){
		// Without extras the hours text stays unchanged and busLineId keeps its default of 0.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle == null){
			return;
		}
		String start = bundle.getString("start");
		String end = bundle.getString("end");
		busLineId = bundle.getInt("busLineId");
		// Builds the daily operating-hours text, e.g. start "7:00" and end "22:00" give
		// "周一至周日早7:00 - 晚22:00".
		text_operation.setText("周一至周日早" + start + " - 晚" + end);
	}

	private void initView() {
		// Shared options for every remote image: the default head image stands in while loading,
		// for an empty URI and on failure, and RGB_565 uses 2 bytes per pixel.
		options=new DisplayImageOptions.Builder()
        .showImageOnLoading(R.mipmap.bg_default_head) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.mipmap.bg_default_head)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.mipmap.bg_default_head) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		listImage = new ArrayList<Bitmap>();
		
		display = getWindowManager().getDefaultDisplay();
		text_operation = (TextView) findViewById(R.id.text_operation);
		image_magnify = (ImageView) findViewById(R.id.image_magnify);
		scr_show = (ScrollView) findViewById(R.id.scr_show);
		textOne = (TextView) findViewById(R.id.text_one);
		textTwo = (TextView) findViewById(R.id.text_two);
		serOneT = (TextView) findViewById(R.id.ser_timer);
		serTwoT = (TextView) findViewById(R.id.service_timer);
		
		show_page = (LinearLayout) findViewById(R.id.show_page);
		
		outside = (ImageView) findViewById(R.id.outside);
		practice = (ImageView) findViewById(R.id.practice);
		practice_in = (ImageView) findViewById(R.id.practice_in);
		practice_out = (ImageView) findViewById(R.id.practice_out);
		
		ferryOutBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ferry_out);
		ferryInBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ferry_in);
		ferryIntoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ferry_into);
		
		mPhotoPager = (ViewPager) findViewById(R.id.pager);
		// Gap between viewer pages is 15dp converted to pixels, e.g. 30 px at a density of 2.0.
		mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        fadeIn.setDuration(500);
        fadeOut.setDuration(500);
        
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
		
		listImage.add(ferryInBitmap);
		listImage.add(ferryIntoBitmap);
		
		container = LayoutInflater.from(MetroFourActivity.this).inflate(R.layout.item_my_profile_photo, null);
		photoImg = (PhotoView) container.findViewById(R.id.item_my_profile_photo_img);
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		// Only this request carries an extra parameter; any other API is passed on unchanged.
		case GET_BUSLINE_INFO:
			param.addParam("buslineId", busLineId);
			break;

		default:
			break;
		}
		loadData(param);
	}
	
	private void setListener() {
		int[] ids = new int[]{R.id.btn_back,R.id.outside,R.id.practice,R.id.practice_in,R.id.image_magnify,R.id.practice_out};
		for (int i = 0, len = ids.length; i < len; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
		mIndicator.setOnPageChangeListener(this);
	}
	
	@Override
	protected void disposeResult(API api, String result) {
		if(result == null){
			return;
		}
		switch (api) {
		case GET_BUSLINE_INFO:
			ResulToutsideSchool reSchool = fromJson(result,ResulToutsideSchool.class);
			// On failure the server's message is toasted and the screen keeps its current content.
			if(!reSchool.isSuccess()){
				showToast(reSchool.getFriendlyMessage());
				return;
			}
			outsideSchools = reSchool.getData().getOutsideSchool();
			insideSchool = reSchool.getData().getInsideSchool();
			// Both stops must be present; if either is null nothing is filled in, not even the
			// other stop's fields.
			if(outsideSchools == null) return;
			if(insideSchool == null) return;
			textOne.setText(outsideSchools.getAddress());
			
			serOneT.setText(outsideSchools.getServiceTime());
			
			imgs = outsideSchools.getImgs();
			
			textTwo.setText(insideSchool.getAddress());
			serTwoT.setText(insideSchool.getServiceTime());
			
			imgageV = insideSchool.getImgs();
			
			// A second outside photo reveals practice_out; otherwise, when the inside stop has
			// fewer than two photos, practice_in is hidden. For example 1 outside and 1 inside
			// photo hide practice_in and leave practice_out as the layout defines it.
			if (imgs.length == 2) {
				practice_out.setVisibility(View.VISIBLE);
			} else if (imgageV.length < 2) {
				practice_in.setVisibility(View.GONE);
			}
			
			// Only the first two URLs of each array are shown, in the two thumbnails of that stop;
			// further URLs appear only in the full-screen viewer.
			int i = 0;
			for (String img : imgs) {
				if (i==0) {
					ImageLoaderUtil.display(this,img, outside, options);	
				}else if (i==1) {
					ImageLoaderUtil.display(this,img, practice_out, options);	
				}
				i++;
			}
			
			i = 0;
			for (String img : imgageV) {
				if (i==0) {
					ImageLoaderUtil.display(this,img, practice, options);	
				}else if (i==1) {
					ImageLoaderUtil.display(this,img, practice_in, options);	
				}
				i++;
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.image_magnify:
			image_magnify.setVisibility(View.GONE);
			show_page.setVisibility(View.VISIBLE);
			break;
		case R.id.practice:
			// Each thumbnail opens its stop's photo set at its own position, 0 for the first
			// thumbnail and 1 for the second; the Info comes from photoImg in the off-screen item
			// layout.
			browsePhotos(imgageV,0,photoImg.getInfo());
			break;
		case R.id.outside:
			browsePhotos(imgs,0,photoImg.getInfo());
			break;
		case R.id.practice_in:
			browsePhotos(imgageV,1,photoImg.getInfo());
			break;
		case R.id.practice_out:
			browsePhotos(imgs,1,photoImg.getInfo());
			break;

		default:
			break;
		}
		
	}
	
	private void updateImg(Bitmap bitmap,Info info) {
		infoTo = info;
		currentPos = 0;
		viewContainer.clear();
		
		final PhotoView view = new PhotoView(this);
		view.enable();
		view.setImageBitmap(bitmap);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBg.startAnimation(fadeOut);
				view.animaTo(infoTo, new Runnable() {
					@Override
					public void run() {
						mParent.setVisibility(View.GONE);
						show_page.setVisibility(View.VISIBLE);
					}
				});
			}
		});
		viewContainer.add(view);

		viewContainer.get(0).animaFrom(infoTo);

		mPhotoPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewContainer.get(position));
				return viewContainer.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

		});

		mPhotoPager.setCurrentItem(0);

		mIndicator.setViewPager(mPhotoPager);
		mParent.setVisibility(View.VISIBLE);
		show_page.setVisibility(View.GONE);
	}
	
	/**
	 * A null photo array does nothing, e.g. when a thumbnail is tapped before the reply has
	 * arrived. Otherwise it creates one zoomable page per URL, loads each image asynchronously
	 * with the shared options, then shows the viewer at index and hides the details panel and
	 * scroll view.
	 */
	public void browsePhotos(final String[] photos, int index, Info info) {
		if (photos == null) {
			return;
		}
		infoTo = info;
		currentPos = index;
		viewContainer.clear();
		
		for (String photo : photos) {
			final PhotoView view = new PhotoView(this);
			view.enable();
			ImageLoaderUtil.display(this,photo, view, options);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBg.startAnimation(fadeOut);
					// Closing runs the fade and the shrink animation together and only hides the
					// viewer once the animation's Runnable runs, so the details panel reappears
					// after the photo has moved back.
					view.animaTo(infoTo, new Runnable() {
						@Override
						public void run() {
							mParent.setVisibility(View.GONE);
							show_page.setVisibility(View.VISIBLE);
							scr_show.setVisibility(View.VISIBLE);
						}
					});
				}
			});
			viewContainer.add(view);
		}

		mPhotoPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				// Page count comes from the array while pages come from viewContainer; they line
				// up because the loop above added exactly one view per URL.
				return photos.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are the prebuilt views, so destroyItem only detaches them and they can be
				// attached again when the user swipes back.
				container.addView(viewContainer.get(position));
				return viewContainer.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

		});

		mPhotoPager.setCurrentItem(index);

		// The indicator is bound after the adapter is set so its dot count matches the new page
		// count.
		mIndicator.setViewPager(mPhotoPager);
		mParent.setVisibility(View.VISIBLE);
		show_page.setVisibility(View.GONE);
		scr_show.setVisibility(View.GONE);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_metro_four;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Reaches here through the indicator, which was given this listener in setListener and
		// forwards the pager's page events.
		currentPos = arg0;
	}

}
