/*
 * Runs a complaint form: it shows a complaint hotline, collects contact details, complaint text
 * and up to nine photos, and posts them to the server. On start it requests the driving-school
 * detail, whose response replaces the hotline number. On submit, the phone and content are checked
 * first. If photos were picked, they are compressed off the main thread and handed to the base
 * class's upload chain. The complaint is posted only from onFinishUpload; without photos it is
 * posted at once. The photo list keeps the "image_add_url" marker at its end while fewer than nine
 * entries are present, and every add or delete path restores that rule.
 */
package com.zenvinia.ttxc.mayactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.RegionSelectActivity;
import com.zenvinia.ttxc.activity.UploadPhotoBaseActivity;
import com.zenvinia.ttxc.adapter.PublishTopicSelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetSchoolDetail;
import com.zenvinia.ttxc.util.RegexUtil;

import java.util.ArrayList;
import java.util.List;

// 投诉中心
public class TSCenterActivity extends UploadPhotoBaseActivity implements View.OnClickListener, PublishTopicSelectPhotoAdapter.OnSelectPhotoActionListener, OnItemClickListener {
    private TextView tvPhone;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtWechat;
    private EditText mEtStudentNo;
    private EditText mEtIdNo;
    private TextView mTvCity;
    private EditText mEtContent;
    private NoScrollGridView photoGridView;
    private PublishTopicSelectPhotoAdapter photoAdapter;
    private AlertView mAlertView;
    private List<String> imagePathList;
    /**
     * Number offered by the call dialog until the school-detail response overwrites it.
     */
    private String contactPhone = "01055501234";
    /**
     * Snapshots of the form taken in commit; initParams reads these, not the views, so the posted
     * values are those from the moment of submitting.
     */
    private String name;
    private String phone;
    private String wechat;
    private String content;
    private String studentNo;
    private String idNo;
    private String city;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ts_center;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_DRIVING_SCHOOL_DETAIL, false);
    }

    private void initView() {
        tvPhone = findViewById(R.id.ts_center_tv_phone);
        // Label chosen by drivingSchoolId until disposeResult replaces it with the server's
        // complaint phone.
        tvPhone.setText(F.drivingSchoolId == 1 ? "投诉电话：010-55501234" : "投诉电话：8005550100");
        mEtName = findViewById(R.id.et_free_learn_name);
        mEtPhone = findViewById(R.id.et_free_learn_phone);
        // Prefills name and phone only for a logged-in user; otherwise both start empty.
        if (F.isLogin()) {
            mEtName.setText(F.mUser.getName());
            mEtPhone.setText(F.mUser.getPhoneNum());
        }
        mEtWechat = findViewById(R.id.et_free_learn_wechat);
        mEtStudentNo = findViewById(R.id.et_free_learn_student_no);
        mEtIdNo = findViewById(R.id.et_free_learn_id_no);
        mTvCity = findViewById(R.id.et_feedback_city);
        mEtContent = findViewById(R.id.et_feedback_content);
        imagePathList = new ArrayList<>();
        photoGridView = findViewById(R.id.publish_topic_photo_gridview);
        photoAdapter = new PublishTopicSelectPhotoAdapter(this, imagePathList);
        photoGridView.setAdapter(photoAdapter);
        mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机选择"}, this, AlertView.Style.ActionSheet, this);
        // The marker is added after the adapter is bound, so notifyDataSetChanged is needed to
        // show it. With no photos the list holds only this entry.
        imagePathList.add("image_add_url");
        photoAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        // Back, submit, the city field and the call row all route to onClick.
        int[] idArr = {R.id.btn_back, R.id.btn_commit, R.id.et_feedback_city, R.id.ll_feedback_call_phone};
        for (int i = 0; i < idArr.length; i++) {
            findViewById(idArr[i]).setOnClickListener(this);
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
                // Request code 9 is matched in onActivityResult to read the chosen city.
                switchActivityForResult(RegionSelectActivity.class, 9, null);
                break;
            case R.id.ll_feedback_call_phone:
                showPhoneDialog(contactPhone);
                break;
        }
    }

    private void commit() {
        name = mEtName.getText().toString().trim();
        phone = mEtPhone.getText().toString().trim();
        wechat = mEtWechat.getText().toString().trim();
        studentNo = mEtStudentNo.getText().toString().trim();
        idNo = mEtIdNo.getText().toString().trim();
        city = mTvCity.getText().toString().trim();
        content = mEtContent.getText().toString().trim();

        // Checks run in order: empty, then RegexUtil.checkMobile, then exactly 11 characters; the
        // first failure shows its toast and stops the submit.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        } else if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        } else if (phone.toCharArray().length != 11) {
            showToast("请输入11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入投诉内容");
            return;
        }

        // The marker counts as one entry, so a size above 1 means at least one real photo, e.g.
        // one photo plus marker gives 2. With nine photos the marker is gone and the size is 9.
        if (imagePathList.size() > 1)
            processPhotosAndUpload();
        else
            loadData(API.POST_COMPLAINT_CENTER, true);

    }

    /**
     * The left button has no action. The right button opens the dialer with the number filled in,
     * via ACTION_DIAL, and places no call itself.
     */
    private void showPhoneDialog(final String phone) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView t = new TextView(this);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(16);
        t.setText("确认拨打" + phone + "？");
        t.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(t);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void processPhotosAndUpload() {
        // onPreExecute and onPostExecute run on the main thread, so the progress HUD and the
        // upload start touch UI safely. Only the compression runs on a background thread.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (String path : imagePathList)
                    compressPhoto(path);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgressHUD();
                // The upload is started only after every path has been compressed.
                uploadNextPhoto(false);
            }
        };
        task.execute();
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case POST_COMPLAINT_CENTER:
                param.addParam("name", name);
                param.addParam("phone", phone);
                param.addParam("wxNum", wechat);
                param.addParam("contents", content);
                // Strips the square brackets from ImageUrls' string form, so the list is sent as
                // one comma-separated value.
                param.addParam("pics", ImageUrls.toString().replace("[", "").replace("]", ""));
                param.addParam("dirverSchoolId", F.drivingSchoolId); // 驾校id
                param.addParam("driverSchoolName", F.drivingSchoolName);   // 名称
                param.addParam("fromUserName", F.mUser.getName());
                param.addParam("fromUserId", F.mUser.getUserId());
                param.addParam("idNum", idNo); // 身份证号码
                param.addParam("studentId", studentNo); // 学号
                break;
            case GET_DRIVING_SCHOOL_DETAIL:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null response is ignored, with no toast.
        if (json == null) return;
        switch (api) {
            case POST_COMPLAINT_CENTER:
                com.zenvinia.ttxc.result.Result result = fromJson(json, com.zenvinia.ttxc.result.Result.class);
                // On success the form closes after the toast; on failure it stays open with the
                // user's input intact.
                if (result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    finish();
                } else
                    showToast(result.getFriendlyMessage());
                break;
            case GET_DRIVING_SCHOOL_DETAIL:
                ResultGetSchoolDetail resultGetSchoolDetail = fromJson(json, ResultGetSchoolDetail.class);
                if (!resultGetSchoolDetail.isSuccess()) {
                    showToast(resultGetSchoolDetail.getFriendlyMessage());
                    return;
                }
                // From here on, the call dialog and the label use the server's complaint phone.
                contactPhone = resultGetSchoolDetail.getData().getComplaintPhone();
                tvPhone.setText("投诉电话：" + contactPhone);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 9:
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                city = bundle.getString("city_name");
                mTvCity.setText(city);
                break;
            // Request code 5 adds the photo at capturePhotoPath; request code 6 reads the selected
            // paths from the returned intent.
            case 5:
                addCapturePhoto();
                break;
            case 6:
                addSelectPhoto(data);
                break;
        }
    }

    private void addCapturePhoto() {
        // The marker is removed first so it does not count toward the limit. Example: 8 photos
        // plus the marker become 9 photos, 9 is not below 9, so no marker is re-added.
        if (imagePathList.contains("image_add_url")) imagePathList.remove("image_add_url");
        imagePathList.add(capturePhotoPath);
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url"))
            imagePathList.add("image_add_url");
        photoAdapter.notifyDataSetChanged();
    }

    private void addSelectPhoto(Intent data) {
        // Acts only when the "code" extra is 100; a missing extra reads as -1 and returns.
        if (data.getIntExtra("code", -1) != 100) return;
        boolean isDataChange = false;
        if (imagePathList.contains("image_add_url")) imagePathList.remove("image_add_url");
        List<String> pathArray = data.getStringArrayListExtra("path");
        // Skips paths already in the list and stops at the limit with a toast. Example: 7 photos
        // and 3 new picks add 2, then the third pick hits 9 and triggers the toast.
        for (String path : pathArray) {
            if (imagePathList.contains(path)) continue;
            if (imagePathList.size() == getMaxPhotoNum()) {
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            }
            imagePathList.add(path);
            isDataChange = true;
        }
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url"))
            imagePathList.add("image_add_url");
        // The list is only redrawn when a path was added; the marker is removed and re-added at
        // the end, so its position does not change.
        if (isDataChange) photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectPhotoDelete(int position) {
        // Example: deleting one of 9 photos leaves 8, which is below the limit, so the marker
        // returns at the end.
        imagePathList.remove(position);
        if (imagePathList.size() < getMaxPhotoNum() && !imagePathList.contains("image_add_url"))
            imagePathList.add("image_add_url");
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto() {
        mAlertView.show();
    }

    @Override
    protected void onFinishUpload() {
        loadData(API.POST_COMPLAINT_CENTER, true);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions follow the action-sheet items: 0 is "拍照" (take a photo), 1 is "从手机选择" (choose
        // from the phone).
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                selectPhoto();
                break;
        }
    }

    @Override
    protected int getMaxPhotoNum() {
        // Caps real photos at nine. The add, capture and delete paths compare the list size
        // against this value.
        return 9;
    }

    @Override
    public void onBackPressed() {
        // An open action sheet consumes the first back press, so the form is not left by accident.
        if (mAlertView != null && mAlertView.isShowing())
            mAlertView.dismiss();
        else
            super.onBackPressed();
    }
}
