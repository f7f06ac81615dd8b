/*
 * Lists the lesson slots that can be booked for one product within a time range and books the one
 * the user picks. setAppointmentDetailFragment must run before init, because init reads
 * handledPlan through setContent and initParams reads the stored id and times. init builds the
 * views, registers this fragment as the adapter's callback and requests GET_SCBSCRIBE_LESSON. A
 * tap on a row goes through onDatePlan, which stores the row and its index and opens a confirm
 * dialog. Confirming sends GET_APPT_ADD, and on success disposeResult removes that row from the
 * list.
 */
package com.zenvinia.ttxc.fragment;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.AppointmentAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.LadderLesson;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultSubscribeLadder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的约护详情
 */
public class AppointmentDetailFragment extends DataLoadFragment
        implements View.OnClickListener, AppointmentAdapter.OnDateCancel, AppointmentAdapter.OnDatePlanListener {
    private int merchantOrderSkuId;//产品Id
    private String startTime;
    private String endTime;
    private AppointmentAdapter appointmentAdapter;
    private List<LadderLesson> items;
    private LadderLesson handledPlan;
    private int handledPos;
    private ListView listView;
    private ImageView img;
    private DisplayImageOptions options;
    private TextView appointmentName;
    private TextView appointmentGender;
    private TextView appointmentAge;
    private TextView appointmentDrivingAge;
    private TextView appointmentTimer;
    private float star;
    private RatingBar app_ratingbar;

    /**
     * Must be called before the fragment's init; handledPlan cannot be null when setContent runs,
     * or the substring calls throw a NullPointerException.
     */
    public void setAppointmentDetailFragment(LadderLesson handledPlan, int merchantOrderSkuId, String startTime, String endTime) {
        this.handledPlan = handledPlan;
        this.merchantOrderSkuId = merchantOrderSkuId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * After a row has been tapped, this returns that row rather than the plan passed to the
     * setter, because onDatePlan overwrites handledPlan.
     */
    public LadderLesson getAppointmentDetailFragment() {
        return handledPlan;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_SCBSCRIBE_LESSON, true);
    }

    private void initView() {
        items = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list_view);
        appointmentAdapter = new AppointmentAdapter(getActivity(), items);
        listView.setAdapter(appointmentAdapter);
        // RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888, halving the
        // memory of cached bitmaps at the cost of alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.default_goods) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.default_goods) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build(); // 构建完成


        app_ratingbar = (RatingBar) findViewById(R.id.app_ratingbar);
        img = (ImageView) findViewById(R.id.appointment_img);
        appointmentName = (TextView) findViewById(R.id.appointment_name);
        appointmentGender = (TextView) findViewById(R.id.appointment_gender);
        appointmentAge = (TextView) findViewById(R.id.appointment_age);
        appointmentDrivingAge = (TextView) findViewById(R.id.appointment_driving_age);
        appointmentTimer = (TextView) findViewById(R.id.appointment_timer);
        setContent();
    }

    private void setContent() {
        // For a time string laid out as date, space, hours:minutes, indices 11 to 16 take the five
        // characters hh:mm and 0 to 10 take the date part; a string shorter than 16 characters
        // throws StringIndexOutOfBoundsException.
        String fromTime = handledPlan.getFromTime().substring(11, 16);
        String toTime = handledPlan.getToTime().substring(11, 16);
        String time = handledPlan.getToTime().substring(0, 10);

    }

    private void setListener() {
        appointmentAdapter.setOnDatePlanListener(this);
        appointmentAdapter.setOnDateCancelListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_new_convenant_detail;
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_SCBSCRIBE_LESSON:
                // The start and end times go to the server exactly as the setter received them.
                param.addParam("merchantOrderSkuId", merchantOrderSkuId);
                param.addParam("startTime", startTime);
                param.addParam("endTime", endTime);
                // An empty takenId together with takeCount 100 asks for one batch of up to 100
                // slots; nothing here asks for a further batch, so the list holds only what this
                // one call returns.
                param.addParam("takenId", "");
                param.addParam("takeCount", 100);
                break;
            case GET_APPT_ADD:
                // handledPlan here is the row most recently chosen in onDatePlan, so the booking
                // always targets the slot named in the confirm dialog.
                param.addParam("lessonId", handledPlan.getLessonId());
                param.addParam("merchantOrderSkuId", merchantOrderSkuId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null body leaves the current list and views untouched, with no message.
        if (json == null) {
            return;
        }

        switch (api) {
            case GET_SCBSCRIBE_LESSON:
                ResultSubscribeLadder resultGetMyLadder = fromJson(json, ResultSubscribeLadder.class);
                // On a failed result the server's message is shown and the previously loaded slots
                // stay on screen.
                if (!resultGetMyLadder.isSuccess()) {
                    showToast(resultGetMyLadder.getFriendlyMessage());
                    return;
                }
                // items is reassigned to the server's list, so it is no longer the list handed to
                // the adapter in initView; setAppointmentAdapter gives the adapter the new one
                // before notifyDataSetChanged.
                items = resultGetMyLadder.getData().getItems();
                appointmentAdapter.setAppointmentAdapter(items);
                appointmentAdapter.notifyDataSetChanged();

                break;
            case GET_APPT_ADD:
                Result result = fromJson(json, Result.class);
                // The server message is shown on both success and failure.
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) {
                    return;
                }
                // handledPos is the index saved when the row was tapped; it points to the right
                // slot only if the list has not been reloaded between the tap and this reply.
                items.remove(handledPos);
                appointmentAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDatePlan(int position) {
        // Both the index and the row are stored before the dialog opens, because the confirm
        // handler and disposeResult read them later, after this method has returned.
        handledPos = position;
        handledPlan = items.get(position);
        showAddPlanConfirmDialog();
    }

    @Override
    public void onCancelAppointment(int position) {

    }

    private void showAddPlanConfirmDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);

        dialog.setTitle(R.string.confirm_to_date);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);

        TextView content = new TextView(mContext);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(16.0f);
        // substring(0, 16) keeps the date and hh:mm of each end of the slot and drops anything
        // after the minutes.
        content.setText("预约" + handledPlan.getFromTime().substring(0, 16) + "到"
                + handledPlan.getToTime().substring(0, 16) + "时间段？");
        content.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(content);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

                // Only the right (OK) button sends the booking; the left button's handler does
                // nothing here.
                loadData(API.GET_APPT_ADD, true);
            }
        });
        dialog.show();
    }
}
