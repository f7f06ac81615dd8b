/*
 * Shows a paged, pull-to-refresh grid of items for one category and opens an item's page in
 * TbsActivity on tap. newInstance stores the category id in the arguments, and init reads it,
 * builds the grid and adapter over one shared list, wires the refresh callbacks and requests the
 * first page. initParams adds page, page size 10 and the category id to the request, and
 * disposeResult merges the parsed items into the list, decides whether more pages remain and
 * advances page. Pull-down resets page to 1 so the next result replaces the list, while pull-up
 * appends only while mIsLoadEnd is false.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView2;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.TbsActivity;
import com.zenvinia.ttxc.adapter.AfterItemCategoryAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetAfterListByCategory;

import java.util.ArrayList;
import java.util.List;

public class AfterItemPageFragment extends DataLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;

    View view;
    /**
     * Next page to request: it starts at 1, pull-down sets it back to 1, and it is incremented
     * after each successful list result, so it names the page after the last one loaded.
     */
    private int page = 1;
    // 判断是否刷新结束的标志
    private boolean mIsLoadEnd = false;
    private LinearLayout layout_no_data;
    private String categoryId;

    private PullToRefreshGridView2 my_video_gridview;
    private GridViewWithHeaderAndFooter gridView;
    /**
     * The adapter holds this same list, which is changed in place and followed by
     * notifyDataSetChanged, so it must never be swapped for a new list object.
     */
    private List<ResultGetAfterListByCategory.Data.Items> afterList;
    private AfterItemCategoryAdapter adapter;
    private String url = "http://www.school.example/#/";

    /**
     * The category id travels in the arguments and is read back in loadExtraData; creating the
     * fragment without this factory leaves getArguments() null there.
     */
    public static AfterItemPageFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        AfterItemPageFragment fragment = new AfterItemPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_after_item_page;
    }

    @Override
    protected void init() {
        // The order matters: categoryId must be set before the first request, and the views and
        // adapter must exist before listeners attach and before any result arrives.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_POST_LIST_BY_CATEGORY_ID, false);
    }

    private void loadExtraData() {
        categoryId = getArguments().getString("categoryId");
    }

    private void initView() {
        afterList = new ArrayList<>();
        my_video_gridview = (PullToRefreshGridView2) findViewById(R.id.my_video_gridview);
        gridView = my_video_gridview.getRefreshableView();
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        // The empty-state layout stays hidden until a result leaves the list empty.
        layout_no_data.setVisibility(View.GONE);

        adapter = new AfterItemCategoryAdapter(getActivity(), afterList);
        my_video_gridview.setAdapter(adapter);

    }

    private void setListener() {
        my_video_gridview.setOnItemClickListener(this);
        // BOTH enables pull-down to refresh and pull-up for the next page; proxy (true, false)
        // labels the header and (false, true) labels the footer.
        my_video_gridview.setMode(PullToRefreshBase.Mode.BOTH);
        my_video_gridview.getLoadingLayoutProxy(true, false).setPullLabel("下拉可以刷新");
        my_video_gridview.getLoadingLayoutProxy(true, false).setReleaseLabel("释放后刷新");
        my_video_gridview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        my_video_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("刷新中…");
        my_video_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即加载");
        my_video_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                my_video_gridview.setMode(PullToRefreshBase.Mode.BOTH);
                //下拉刷新的具体代码
                page = 1;
                loadData(API.GET_POST_LIST_BY_CATEGORY_ID, false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                //上拉加载更多的代码
                if (!mIsLoadEnd) {
                    loadData(API.GET_POST_LIST_BY_CATEGORY_ID, false);
                } else {
                    // Even with nothing left to load, the refresh is closed after 300 ms so the
                    // footer does not stay in its refreshing state.
                    my_video_gridview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            my_video_gridview.onRefreshComplete();
                        }
                    }, 300);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        int resId = view.getId();

    }


    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_POST_LIST_BY_CATEGORY_ID:
                // The page size of 10 matches the ">= 10" test in disposeResult that decides
                // whether another page may exist.
                param.addParam("page", page);
                param.addParam("countPerPage", 10);
                param.addParam("categoryId", categoryId);
                break;

            case GET_VOD_VIDEO_SLIDES:
                param.addParam("categoryId", categoryId);
            default:
                break;
        }
        // The parameters are filled in place and then handed on to loadData for sending.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result still ends the refresh so the header or footer does not keep spinning.
        if (result == null) {
            my_video_gridview.onRefreshComplete();
            return;
        }

        switch (api) {
            case GET_POST_LIST_BY_CATEGORY_ID:
                ResultGetAfterListByCategory resutl = fromJson(result, ResultGetAfterListByCategory.class);
                if (!resutl.isSuccess()) {
                    my_video_gridview.onRefreshComplete();
                    return;
                }
                my_video_gridview.onRefreshComplete();
                // A page-1 result replaces the list; any later page appends to it.
                if (page == 1) {
                    afterList.clear();
                }
                List<ResultGetAfterListByCategory.Data.Items> temps = resutl.getData().getItems();
                if (temps.size() > 0) {
                    afterList.addAll(temps);
                }
                // For example, a page-2 result with 10 items keeps mIsLoadEnd false, while one
                // with 7 sets it true and switches the footer labels. A page-1 result always
                // leaves it false, even with fewer than 10 items.
                if (page != 1) {
                    if(temps.size() >= 10){
                        mIsLoadEnd = false;
                    }else{
                        mIsLoadEnd = true;
                    }
                } else {
                    mIsLoadEnd = false;
                }
                if (mIsLoadEnd) {
                    my_video_gridview.getLoadingLayoutProxy(false, true).setPullLabel("没有更多了");
                    my_video_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多了");
                    my_video_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多了");
                } else {
                    my_video_gridview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
                    my_video_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("刷新中…");
                    my_video_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即加载");
                }
                if (afterList.size() == 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                } else {
                    layout_no_data.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // page moves on only after a successful parse, so a null or failed result leaves
                // the same page to be requested again.
                page++;
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps at positions past the loaded items are ignored, which keeps afterList.get(i) in
        // range.
        if(i >= afterList.size()){
            return;
        }
        // Sharing is enabled, and the item's title and page URL are passed along with its sharing
        // title, content, cover image and link.
        Intent detailsIntent = new Intent(mContext,TbsActivity.class);
        detailsIntent.putExtra("Can_Share", true);
        detailsIntent.putExtra("link_title", afterList.get(i).getTitle());
        detailsIntent.putExtra("link_url",afterList.get(i).getH5Url());
        detailsIntent.putExtra("Share_TITLE", afterList.get(i).getSharingInfo().getTitle());
        detailsIntent.putExtra("Share_CONTEN", afterList.get(i).getSharingInfo().getContent());
        detailsIntent.putExtra("Share_COVERIMG", afterList.get(i).getSharingInfo().getCoverImg());
        detailsIntent.putExtra("Share_LINK", afterList.get(i).getSharingInfo().getLink());
        mContext.startActivity(detailsIntent);
    }
}
