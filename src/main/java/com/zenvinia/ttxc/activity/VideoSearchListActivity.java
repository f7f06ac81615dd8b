/*
 * Runs a paged video search that reruns on each edit of the input field and shows the matches in a
 * pull-to-load list. Three fields are shared by the callbacks: searchKey holds the query, takenId
 * holds the server's paging cursor, with an empty string meaning first page, and txtChanged marks
 * that the pending reply belongs to a new query. afterTextChanged, onRefresh and onLoadMore set
 * these fields and call loadData, and initParams copies them into the request. disposeResult then
 * uses them to decide whether to replace or append rows, whether more pages can be loaded, and
 * which hint or no-data layout to show. Tapping a row opens that video's detail screen.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.VideoSearchAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultPostVideoSearch;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchListActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener ,TextWatcher {
    private WaterDropListView video_list;
    private LinearLayout layout_show;
    private LinearLayout layout_no_data;
    private RelativeLayout searchEdit;
    /**
     * The adapter is built on this list, so rows change by editing videoList and calling
     * notifyDataSetChanged.
     */
    private List<ResultPostVideoSearch.Data.Items> videoList;
    private VideoSearchAdapter newsListAdapter;
    private EditText etInput;
    private RelativeLayout searchBtn;
    private CircleProgressBar mCircleProgressBar;
    /**
     * Empty means the next request asks for the first page; replaced after each successful reply.
     */
    private String takenId = "";
    private boolean isfinish = true;
    /**
     * True from an edit until the next load-more, so the reply to a new query replaces rows
     * instead of appending.
     */
    private boolean txtChanged = false;
    private String searchKey = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_search_list;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // This first request goes out with an empty searchKey, so the screen opens with the
        // server's answer to an empty query.
        loadData(API.POST_VOD_VIDEO_SEARCH, false);


    }

    private void setListener() {
        int[] resId = {
                R.id.club_search_btn_cancel,
        };
        for (int id : resId) {
            findViewById(id).setOnClickListener(this);
        }
        video_list.setWaterDropListViewListener(this);
        etInput.addTextChangedListener(this);
    }

    private void initView() {
        videoList = new ArrayList<>();
        TextView view = (TextView) findViewById(R.id.webView_title);
        newsListAdapter = new VideoSearchAdapter(this, videoList);
        video_list = (WaterDropListView) findViewById(R.id.video_list);
        layout_show = (LinearLayout) findViewById(R.id.layout_show);
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        layout_no_data.setVisibility(View.GONE);// 初始时 不显示无数据布局
        searchEdit = (RelativeLayout) findViewById(R.id.layout_search_edit);
        etInput = (EditText) findViewById(R.id.club_search_et_input);

        // Both pull gestures start off; disposeResult turns refresh on after a good reply and
        // turns load-more on only when a first page comes back full.
        video_list.setPullLoadEnable(false);//关闭加载更多
        video_list.setPullRefreshEnable(false);// 关闭下拉刷新
        video_list.setAdapter(newsListAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);

        video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Here the clicked position is one ahead of its videoList index, so row i reads
                // entry i - 1.
                bundle.putString("vodVideoId", videoList.get(i - 1).getVodVideoId());
                switchActivity(VideoDetailActivity.class, bundle);

            }
        });

    }


    @Override
    public void onRefresh() {
        // With takenId empty, disposeResult stops the refresh indicator and replaces the rows.
        takenId = "";
        loadData(API.POST_VOD_VIDEO_SEARCH, false);

    }

    @Override
    public void onLoadMore() {
        // Clearing txtChanged while keeping takenId makes the next page append; if it stayed true,
        // that reply would clear the rows first.
        txtChanged = false;
        loadData(API.POST_VOD_VIDEO_SEARCH, false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case POST_VOD_VIDEO_SEARCH:
                // A reply does not say which search it answers, so a new search cancels the older
                // ones still in flight; only the latest one reaches disposeResult.
                F.cancelRequests(API.POST_VOD_VIDEO_SEARCH);
                param.addParam("takenId", takenId);
                // 10 is the page size that disposeResult compares against to decide whether more
                // pages exist.
                param.addParam("takeCount", 10);
                param.addParam("searchKey", searchKey);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String data) {
        // 调用这个方法 为了 调用下拉刷新的 stop~~
        // The load-more indicator is always stopped: a load-more that a newer search cancelled
        // gets no reply of its own.
        if ((takenId.equals(""))) {
            // takenId is still empty for a first-page request, because the cursor is replaced only
            // further down, after a reply is parsed.
            video_list.stopRefresh();
        }
        video_list.stopLoadMore();

        // 关闭菊花
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        // A null reply returns only after both indicators and the spinner are stopped.
        if (data == null) {
            return;
        }
        switch (api) {
            case POST_VOD_VIDEO_SEARCH:
                ResultPostVideoSearch result = fromJson(data, ResultPostVideoSearch.class);
                // A failed reply is dropped without a message and the current rows stay.
                if (!result.isSuccess()) {

                    return;
                }
                List<ResultPostVideoSearch.Data.Items> mlist = result.getData().getItems();
                // An empty result leaves videoList as it is; for a new query afterTextChanged has
                // already cleared it, so the no-data layout appears below.
                if (mlist.size() > 0) {
                    // 下拉刷新和编辑内容改变时清空 adapter
                    if (takenId.equals("") || txtChanged) {
                        videoList.clear();
                    }
                    videoList.addAll(mlist);

                }

                // Example: a first page of 10 items enables load-more, a first page of 7 disables
                // it, and a later page of 4 marks that no more data remains.
                if (takenId.equals("")) {
                    // 首页请求时：按返回条数决定是否开启加载更多
                    video_list.setPullLoadEnable(mlist.size() == 10);
                } else {
                    // adpater中有数据：标记是否还有更多数据
                    video_list.setpullHaveMoreData(mlist.size() == 10);
                }
                video_list.setPullRefreshEnable(true);

                newsListAdapter.notifyDataSetChanged();

                // The server's cursor is stored so the next load-more fetches the following page.
                takenId = result.getData().getTakenId();

                // The layout_show block is visible only while the query is empty.
                if (TextUtils.isEmpty(searchKey)) {
                    layout_show.setVisibility(View.VISIBLE);
                } else {
                    layout_show.setVisibility(View.GONE);
                }

                // The no-data layout depends on the whole list, not on this reply, so a load-more
                // that returns nothing keeps it hidden.
                if (videoList.size() > 0) {
                    layout_no_data.setVisibility(View.GONE);
                } else {
                    layout_no_data.setVisibility(View.VISIBLE);
                }
                break;
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.club_search_btn_cancel:// 按了取消键
                // 隐藏键盘
                hideSoftInput();
                // The keyboard is hidden first, then the screen is left.
                onBackPressed();
                break;


        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This runs on every keystroke, and each one sends a new search from the first page.
        txtChanged = true;
        // The cursor is reset and the rows cleared before the request, so old matches vanish at
        // once and an empty reply leads to the no-data layout.
        takenId = "";
        videoList.clear();
        searchKey = editable.toString();
        loadData(API.POST_VOD_VIDEO_SEARCH, false);
        // The spinner shown here is hidden again in disposeResult.
        mCircleProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
