/*
 * A complaint form that gathers the complainant's name, phone, WeChat ID, student number, ID card
 * number, city, driving school, text and up to nine photos, then posts them as a
 * POST_COMPLAINT_CENTER request. Tapping the city field fetches school options, and their response
 * opens a CityPicker. Picking a city stores schoolId and requests GET_DRIVINGSCHOOL, whose
 * matching item becomes mCityItem, the only entry the school chooser offers. initParams adds the
 * request fields for each API, and disposeResult parses each response. imagePathList holds photo
 * paths plus an "image_add_url" marker for the add slot, and photos are compressed and uploaded
 * before the complaint is posted.
 */
package com.zenvinia.ttxc.mayactivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.UploadPhotoBaseActivity;
import com.zenvinia.ttxc.adapter.PublishTopicSelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.DrivingSchool;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ReLocationEvent;
import com.zenvinia.ttxc.model.RefreshLocation;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetCitySchool;
import com.zenvinia.ttxc.result.ResultGetDrivingSchools;
import com.zenvinia.ttxc.result.ResultHomeList;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.ChoiceBoxView;
import com.zenvinia.ttxc.view.citypicker.CityPicker;
import com.zenvinia.ttxc.view.citypicker.adapter.OnPickListener;
import com.zenvinia.ttxc.view.citypicker.model.LocatedCity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for three kinds of event: view clicks, add and delete actions from the photo grid, and
 * item taps in the action sheet that chooses between camera and gallery.
 */
public class TSChannelActivity extends UploadPhotoBaseActivity implements View.OnClickListener,
        PublishTopicSelectPhotoAdapter.OnSelectPhotoActionListener, OnItemClickListener {
    private EditText mEtName, mEtPhone, mEtWechat, mEtStudentNo, mEtIdNo, mEtContent;
    private TextView mTvCity, mTvSchool;
    /**
     * Copies of the form values, filled by commit() and by the pickers and read by initParams when
     * the complaint request is built.
     */
    private String name, phone, wechat, studentNo, idNo, city, schoolName, content;
    /**
     * Set when a city is picked; stays 0 until then. It is matched against the GET_DRIVINGSCHOOL
     * items and sent with the complaint.
     */
    private int schoolId;
    private PublishTopicSelectPhotoAdapter photoAdapter;
    private NoScrollGridView photoGridView;
    /**
     * Real photo paths, plus at most one "image_add_url" marker kept at the end while the list has
     * fewer than getMaxPhotoNum() entries.
     */
    private List<String> imagePathList;
    private AlertView mAlertView;
    /**
     * Replaced by the school list of each options response.
     */
    private ArrayList<DrivingSchool> listDrivingSchool = new ArrayList<>();
    private ChoiceBoxView ChoiceDriverType;
    /**
     * Null until a GET_DRIVINGSCHOOL response holds an item whose id equals schoolId; taps on the
     * school field are ignored while it is null.
     */
    private ResultHomeList.DataBean.ItemsBean mCityItem;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ts_channel;
    }

    @Override
    protected int getMaxPhotoNum() {
        // Caps real photos at 9; once nine are present the add marker is not re-added.
        return 9;
    }

    @Override
    protected void init() {
        // initView must run first, because setListener uses the photoAdapter it creates.
        initView();
        setListener();
    }

    private void initView() {
        mEtName = (EditText) findViewById(R.id.et_free_learn_name);
        mEtPhone = (EditText) findViewById(R.id.et_free_learn_phone);
        // A logged-in user gets name and phone filled in, but both fields stay editable and are
        // validated again in commit().
        if (F.isLogin()) {
            mEtName.setText(F.mUser.getName());
            mEtPhone.setText(F.mUser.getPhoneNum());
        }
        mEtWechat = (EditText) findViewById(R.id.et_free_learn_wechat);
        mEtStudentNo = (EditText) findViewById(R.id.et_free_learn_student_no);
        mEtIdNo = (EditText) findViewById(R.id.et_free_learn_id_no);
        mTvCity = (TextView) findViewById(R.id.et_feedback_city);
        mTvSchool = (TextView) findViewById(R.id.et_feedback_school);
        mEtContent = (EditText) findViewById(R.id.et_feedback_content);
        imagePathList = new ArrayList<>();
        photoGridView = (NoScrollGridView) findViewById(R.id.publish_topic_photo_gridview);
        photoAdapter = new PublishTopicSelectPhotoAdapter(this, imagePathList);
        photoGridView.setAdapter(photoAdapter);
        // Action sheet with a cancel entry and two items; onItemClick maps position 0 to the
        // camera and 1 to the gallery.
        mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机选择"}, this, AlertView.Style
                .ActionSheet, this);
        // The list starts with only the add marker, so the grid begins with just the add slot.
        imagePathList.add("image_add_url");
        photoAdapter.notifyDataSetChanged();

        // The chooser hands back the picked item as Object; it is cast back to ItemsBean and its
        // full school name fills the school field.
        ChoiceDriverType = new ChoiceBoxView(this, obj -> {
            ResultHomeList.DataBean.ItemsBean mData = (ResultHomeList.DataBean.ItemsBean) obj;
            schoolName = mData.getSchoolFullName();
            mTvSchool.setText(schoolName);
        });
    }

    private void setListener() {
        // All five views send their clicks to onClick below.
        int[] ids = {R.id.btn_back, R.id.btn_commit, R.id.et_feedback_city, R.id.et_feedback_school,
                R.id.ll_feedback_call_phone};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        photoAdapter.setOnSelectPhotoActionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.et_feedback_city:
                // The response to this request opens the city picker in disposeResult.
                loadData(API.DRIVING_SCHOOL_OPTIONS_AOTO, true);
                break;
            case R.id.et_feedback_school:
                // No school can be chosen until a city pick has resolved mCityItem through
                // GET_DRIVINGSCHOOL.
                if (mCityItem == null) {
                    return;
                }
                ArrayList<ResultHomeList.DataBean.ItemsBean> mData = new ArrayList<>();
                mData.add(mCityItem);
                // The chooser always gets a one-element list holding the school resolved for the
                // picked city.
                ChoiceDriverType.setDrivingSchools(mData);
                ChoiceDriverType.show();
                break;
        }
    }

    /**
     * Reads and trims every field, then checks them in order; the first failure shows a toast and
     * returns before anything is sent.
     */
    private void commit() {
        name = mEtName.getText().toString().trim();
        phone = mEtPhone.getText().toString().trim();
        wechat = mEtWechat.getText().toString().trim();
        studentNo = mEtStudentNo.getText().toString().trim();
        idNo = mEtIdNo.getText().toString().trim();
        city = mTvCity.getText().toString().trim();
        schoolName = mTvSchool.getText().toString().trim();
        content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (phone.toCharArray().length != 11) {
            showToast("请输入11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(wechat)) {
            showToast("请输入微信号");
            return;
        }
        if (TextUtils.isEmpty(studentNo)) {
            showToast("请输入学员编号");
            return;
        }
        if (TextUtils.isEmpty(idNo)) {
            showToast("请输入身份证号");
            return;
        }
        if (!RegexUtil.checkIdCard(idNo)) {
            showToast("请输入正确的身份证号");
            return;
        }
        // The city and school views keep the prompt text "请选择" until a pick replaces it, so an
        // equal value means nothing was chosen.
        if ("请选择".equals(city)) {
            showToast("请选择报名城市");
            return;
        }
        if ("请选择".equals(schoolName)) {
            showToast("请选择报名驾校");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入投诉内容");
            return;
        }

        // More than one entry means at least one real photo, e.g. one photo plus the marker gives
        // 2; only the marker gives 1, so the complaint is posted at once.
        if (imagePathList.size() > 1) {
            processPhotosAndUpload();
        } else {
            loadData(API.POST_COMPLAINT_CENTER, true);
        }
    }

    private void processPhotosAndUpload() {
        // Compression runs off the main thread; the progress HUD is shown before it and dismissed
        // on the main thread afterwards.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (String imagePath : imagePathList) {
                    compressPhoto(imagePath);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgressHUD();
                // Hands over to the base-class upload chain; the complaint itself is posted from
                // the onFinishUpload override.
                uploadNextPhoto(false);
            }
        }.execute();
    }

    @Override
    protected void initParams(MParam param) {
        // Parameters are added for the given API before loadData(param) sends the request, so any
        // case must finish adding before the call at the end.
        switch (param.getApi()) {
            case GET_DRIVINGSCHOOL:
                param.addParam("schoolID", 2);
                break;
            case POST_COMPLAINT_CENTER:
                param.addParam("name", name);
                param.addParam("phone", phone);
                param.addParam("wxNum", wechat);
                param.addParam("contents", content);
                // If ImageUrls prints as a standard list, e.g. "[u1, u2]", stripping the brackets
                // sends "u1, u2".
                param.addParam("pics", ImageUrls.toString().replace("[", "").replace("]", ""));
                param.addParam("dirverSchoolId", schoolId);
                param.addParam("driverSchoolName", schoolName);
                param.addParam("fromUserName", F.mUser.getName());
                param.addParam("fromUserId", F.mUser.getUserId());
                param.addParam("cityAddress", city);
                param.addParam("idNum", idNo);
                param.addParam("studentId", studentNo);
                break;
            case SEFAULT_DRIVING_SCHOOL:
                // The located city, province and coordinates let the server return a school for
                // the user's position.
                param.addParam("lbsCity", F.lbsCity);
                param.addParam("lbsProvince", F.lbsProvince);
                param.addParam("lbsLongitude", F.longitude);
                param.addParam("lbsLatitude", F.latitude);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is dropped silently, with no toast.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_DRIVINGSCHOOL:
                ResultHomeList mResultHomeList = fromJson(result, ResultHomeList.class);
                if (!mResultHomeList.isSuccess()) {
                    showToast(mResultHomeList.getFriendlyMessage());
                    return;
                }
                // The loop keeps the last item whose id equals schoolId; if none matches,
                // mCityItem and the school text keep their earlier values.
                if (mResultHomeList.getData() != null && mResultHomeList.getData().getItems() != null &&
                        mResultHomeList.getData().getItems().size() != 0) {
                    List<ResultHomeList.DataBean.ItemsBean> mItems = mResultHomeList.getData().getItems();
                    for (int i = 0; i < mItems.size(); i++) {
                        if (mItems.get(i).getDrivingSchoolId() == schoolId) {
                            mCityItem = mItems.get(i);
                            schoolName = mCityItem.getSchoolFullName();
                            mTvSchool.setText(schoolName);
                        }
                    }
                }

                break;
            case POST_COMPLAINT_CENTER:
                Result mResult = fromJson(result, Result.class);
                if (!mResult.isSuccess()) {
                    showToast(mResult.getFriendlyMessage());
                    return;
                }
                // On success the server's message is shown and the form closes.
                showToast(mResult.getFriendlyMessage());
                finish();
                break;
            case SEFAULT_DRIVING_SCHOOL:
                ResultGetCitySchool mLocationResult = fromJson(result, ResultGetCitySchool.class);
                if (!mLocationResult.isSuccess()) {
                    showToast(mLocationResult.getFriendlyMessage());
                    return;
                }
                // The server's city and school are joined with F.lbsProvince to form the picker's
                // located entry.
                String locatedSchoolName = mLocationResult.getData().getSchoolName();
                String locatedCityName = mLocationResult.getData().getCity();
                // LOCATE_SUCCESS is passed through to the picker as given.
                CityPicker.from(this).locateComplete(new LocatedCity(locatedCityName, F.lbsProvince, locatedSchoolName), CityPicker.LOCATE_SUCCESS);
                break;
            case DRIVING_SCHOOL_OPTIONS_AOTO:
                ResultGetDrivingSchools mResultGetDrivingSchools = fromJson(result, ResultGetDrivingSchools.class);
                if (!mResultGetDrivingSchools.isSuccess()) {
                    showToast(mResultGetDrivingSchools.getFriendlyMessage());
                    return;
                }
                // Schools whose city is "全国" are filtered out, so the picker lists only per-city
                // entries.
                listDrivingSchool = mResultGetDrivingSchools.getData().getDrivingSchools();
                ArrayList<DrivingSchool> cityData = new ArrayList<>();
                for (int i = 0; i < listDrivingSchool.size(); i++) {
                    DrivingSchool mDrivingSchool = listDrivingSchool.get(i);
                    if (!mDrivingSchool.getCity().equals("全国")) {
                        cityData.add(mDrivingSchool);
                    }
                }
                // The located entry is cleared each time the picker opens; a later
                // SEFAULT_DRIVING_SCHOOL response can fill it through locateComplete.
                CityPicker.from(this).setLocatedCity(null).setAllCities(cityData).setOnPickListener(new OnPickListener
                        () {
                    @Override
                    public void onPick(int position, DrivingSchool data) {
                        if (data.getCity().equals("全国")) {
                            showToast("请选择城市");
                            return;
                        }
                        // A pick stores the city and its school id, then asks GET_DRIVINGSCHOOL to
                        // resolve the item the school chooser will offer.
                        city = data.getCity();
                        mTvCity.setText(city);
                        schoolId = data.getDrivingSchoolId();
                        loadData(API.GET_DRIVINGSCHOOL, true);
                    }

                    @Override
                    public void onLocate() {
                        // A located-entry tap only posts a ReLocationEvent on the default bus;
                        // this class does nothing further until a RefreshLocation event arrives.
                        EventBus.getDefault().post(new ReLocationEvent());
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; request code 5 adds the captured photo, 6 adds
        // gallery picks and 9 reads "city_name" from the extras.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    addCapturePhoto();
                    break;
                case 6:
                    addSelectPhoto(data);
                    break;
                case 9:
                    Bundle b = data.getExtras();
                    if (b == null) {
                        return;
                    }
                    city = b.getString("city_name");
                    mTvCity.setText(city);
                    break;
            }
        }
    }

    /**
     * Removes the marker, appends the new photo and re-adds the marker at the end if still under
     * the cap. Example: 7 photos plus marker becomes 8 photos plus marker, while 8 photos plus
     * marker becomes 9 photos and no marker.
     */
    private void addCapturePhoto() {
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        imagePathList.add(capturePhotoPath);
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            imagePathList.add("image_add_url");
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Takes gallery results only when "code" is 100. It skips paths already in the list and stops
     * with a toast at the cap, and it refreshes the grid only if something was added.
     */
    private void addSelectPhoto(Intent data) {
        int code = data.getIntExtra("code", -1);
        if (code != 100) {
            return;
        }
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        List<String> pathList = data.getStringArrayListExtra("path");
        boolean needUpdate = false;
        for (String path : pathList) {
            if (imagePathList.contains(path)) {
                continue;
            }
            // The marker was removed above, so size counts only real photos. Example: 7 photos and
            // 3 new picks add 2, then the third hits 9 and triggers the toast.
            if (imagePathList.size() == getMaxPhotoNum()) {
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            }
            needUpdate = true;
            imagePathList.add(path);
        }
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            imagePathList.add("image_add_url");
        }
        if (needUpdate) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectPhotoDelete(int position) {
        // Removes by grid position; going below the cap brings the marker back, e.g. deleting one
        // of 9 photos leaves 8 plus the marker.
        imagePathList.remove(position);
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url")) {
            imagePathList.add("image_add_url");
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto() {
        // The add slot opens the camera-or-gallery action sheet.
        mAlertView.show();
    }

    @Override
    protected void onFinishUpload() {
        // Posts the complaint once the base class calls this hook, so the uploaded image URLs can
        // go into the "pics" parameter.
        loadData(API.POST_COMPLAINT_CENTER, true);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // -1 is the cancel item
        if (position != -1) {
            switch (position) {
                case 0:
                    takePhoto();
                    break;
                case 1:
                    selectPhoto();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open action sheet first and only leaves the screen when none is showing.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering is needed for onEventMainThread to receive RefreshLocation events; the
        // matching unregister in onDestroy keeps the bus from holding a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, so the request and the later picker update run
     * there.
     */
    public void onEventMainThread(RefreshLocation event) {
        getDrivingSchool();
    }

    private void getDrivingSchool() {
        // With no located city there is nothing to look up, so no request is made.
        if (!TextUtils.isEmpty(F.lbsCity)) {
            loadData(API.SEFAULT_DRIVING_SCHOOL, false);
        }
    }
}
