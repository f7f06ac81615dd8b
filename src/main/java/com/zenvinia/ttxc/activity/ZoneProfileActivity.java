/*
 * Shows another user's profile and photo strip, and opens a full-screen pager over the photos when
 * a thumbnail is tapped. init reads the user id and gender from the launching intent, binds views
 * and listeners, then requests the profile and the photo list. initParams attaches the user id to
 * both requests, and disposeResult sends each JSON reply either to the header fields or to the
 * thumbnail row. Tapping a thumbnail calls browsePhotos, which builds one zoomable view per photo,
 * keeps the tapped thumbnail's geometry in infoTo and tracks the visible page in currentPos.
 * Closing the viewer by tapping a page or pressing back fades the backdrop and animates the
 * current page back to infoTo before hiding the overlay.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.result.ResultGetProfile;
import com.zenvinia.ttxc.result.ResultGetUserPhotoList;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ZoneProfileActivity extends DataLoadActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tvTitle;
    private TextView tvAvatarTxt;
    private CustomShapeImageView imgAvatar;
    private TextView tvName;
    private TextView tvGender;
    private TextView tvBirthday;
    private TextView tvRegion;
    private TextView tvPhotosTxt;
    private LinearLayout layoutPhotos;
    /**
     * Read from the intent extras and sent as the userId parameter of both requests; it stays 0
     * when the activity starts without extras.
     */
    private long userId;
    /**
     * Collects every photo returned by the photo list call; both the thumbnail row and the viewer
     * are built from it.
     */
    private List<Photo> photoList;
    private int gender;
    private DisplayImageOptions options;
    private DisplayImageOptions photoOptions;
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;

    private View mParent;
    private View mBg;
    /**
     * Geometry of the thumbnail that opened the viewer; each close animation shrinks the visible
     * page back to it.
     */
    private Info infoTo;
    /**
     * Index of the page shown in the viewer, set when browsing starts and on every page change;
     * onBackPressed uses it to pick which view to animate.
     */
    private int currentPos;
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Prebuilt viewer pages, one per photo, indexed like the list passed to browsePhotos.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_zone_profile;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_PROFILE,true);
        loadData(API.GET_USER_PHOTO_LIST,false);
    }

    private void loadExtraData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle == null){
            return;
        }

        // getLong and getInt return 0 when the key is absent.
        userId = bundle.getLong("user_id");
        gender = bundle.getInt("gender");
    }

    private void initView() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        tvTitle = (TextView) findViewById(R.id.zone_profile_tv_title);
        tvAvatarTxt = (TextView) findViewById(R.id.zone_profile_tv_avatar_txt);
        tvPhotosTxt = (TextView) findViewById(R.id.zone_profile_tv_photo_txt);
        if(gender == 2){
            tvTitle.setText(R.string.ta_profile);
            tvAvatarTxt.setText(R.string.ta_avatar);
            tvPhotosTxt.setText(R.string.ta_photos);
        }else if(gender == 1){
            tvTitle.setText(R.string.ta_profile);
            tvAvatarTxt.setText(R.string.ta_avatar);
            tvPhotosTxt.setText(R.string.ta_photos);
        }else{
            tvTitle.setText(R.string.ta_profile);
            tvAvatarTxt.setText(R.string.ta_avatar);
            tvPhotosTxt.setText(R.string.ta_photos);
        }
        imgAvatar = (CustomShapeImageView) findViewById(R.id.zone_profile_img_avatar);
        tvName = (TextView) findViewById(R.id.zone_profile_tv_name);
        tvBirthday = (TextView) findViewById(R.id.zone_profile_tv_birthday);
        tvGender = (TextView) findViewById(R.id.zone_profile_tv_gender);
        tvRegion = (TextView) findViewById(R.id.zone_profile_tv_region);
        photoList = new ArrayList<>();
        layoutPhotos = (LinearLayout) findViewById(R.id.zone_profile_ll_photo_layout);

        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // Converts 15 dp to pixels, so at density 2.0 the gap between pages is 30 px.
        int pageMargin = (int) (15 * getResources().getDisplayMetrics().density);
        mPhotoPager.setPageMargin(pageMargin);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }

    private void setListener() {
        int[] ids = {
                R.id.zone_profile_btn_back
        };
        for(int i = 0;i < ids.length;i ++){
            findViewById(ids[i]).setOnClickListener(this);
        }
        // Page changes reach onPageSelected through the indicator, which keeps currentPos in step
        // with the pager.
        mIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zone_profile_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the viewer overlay is visible, back closes the viewer instead of leaving the
        // activity, and the overlay is hidden only after the page animation finishes.
        if(mParent.isShown()) {
            mBg.startAnimation(out);
            viewContainer.get(currentPos).animaTo(infoTo, new Runnable() {
                @Override
                public void run() {
                    mParent.setVisibility(View.GONE);
                }
            });
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initParams(MParam param) {
        // Both requests need the profile owner's id; the filled param is then handed to loadData
        // to be sent.
        switch (param.getApi()){
            case GET_PROFILE:
            case GET_USER_PHOTO_LIST:
                param.addParam("userId",userId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api,String result) {
        // A null reply is ignored and the screen stays as it was.
        if(result == null){
            return;
        }
        ResultGetProfile resultGetProfiled;
        ResultGetUserPhotoList resultGetUserPhotoList;
        switch (api){
            case GET_PROFILE:
                resultGetProfiled  = fromJson(result,ResultGetProfile.class);
                if(!resultGetProfiled.isSuccess()){
                    showToast(resultGetProfiled.getFriendlyMessage());
                    return;
                }
                initProfileContent(resultGetProfiled.getData());
                break;
            case GET_USER_PHOTO_LIST:
                resultGetUserPhotoList  = fromJson(result,ResultGetUserPhotoList.class);
                // A failed photo list is dropped without a message, while a failed profile shows
                // the server's friendly message.
                if(!resultGetUserPhotoList.isSuccess()){
                    return;
                }
                List<Photo> photos = resultGetUserPhotoList.getData().getPhotos();
                if(photos.size() > 0) {
                    photoList.addAll(photos);
                }
                // The row is rebuilt even when no photos came back, so it always mirrors
                // photoList.
                initPhotosView();
                break;
        }
    }

    private void initProfileContent(User user){
        ImageLoaderUtil.display(this,user.getAvatar(),imgAvatar,options);
        tvName.setText(user.getName());
        tvBirthday.setText(user.getBirthday());
        tvGender.setText(user.getGenderTxt());
        tvRegion.setText(user.getCityName());
    }

    private void initPhotosView(){
        // Cleared first so that a repeated reply does not add a second set of thumbnails.
        layoutPhotos.removeAllViews();
        // Walks the list backwards and inserts each view at index 0, so the row ends up in list
        // order: for A, B, C the row becomes C, then B C, then A B C.
        for(int i = photoList.size() - 1;i >= 0;i --){
            // Captured as final so that each click listener opens the viewer at its own photo's
            // index.
            final int position = i;
            Photo photo = photoList.get(position);
            View view = LayoutInflater.from(ZoneProfileActivity.this).inflate(R.layout.item_zone_profile_photo,null);
            final PhotoView photoImg = (PhotoView) view.findViewById(R.id.item_zone_profile_photo_img);
            ImageLoaderUtil.display(ZoneProfileActivity.this,photo.getUrl(),photoImg,photoOptions);

            layoutPhotos.addView(view,0);
            photoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list, this thumbnail's index and its current Info, so the
                    // viewer opens on this photo and can animate back to it.
                    browsePhotos(photoList,position,photoImg.getInfo());
                }
            });
        }
    }

    public void browsePhotos(final List<Photo> photos, int position, Info info){
        infoTo = info;
        currentPos = position;
        // Views from an earlier browse are discarded so that indices match the new list.
        viewContainer.clear();
        for(Photo photo:photos) {
            final PhotoView view = new PhotoView(this);
            view.enable();
            ImageLoaderUtil.display(this,photo.getUrl(),view,photoOptions);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBg.startAnimation(out);
                    // Animates back to infoTo, the thumbnail that opened the viewer, even if the
                    // user has paged to a different photo since.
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
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built up front, so the adapter only attaches and detaches existing
                // views. The view itself is the key object, which is why isViewFromObject compares
                // by identity.
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Selects the tapped photo's page, then binds the indicator to the filled pager.
        mPhotoPager.setCurrentItem(position);
        mIndicator.setViewPager(mPhotoPager);
        // The overlay is made visible last, once the pager and indicator are ready.
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
