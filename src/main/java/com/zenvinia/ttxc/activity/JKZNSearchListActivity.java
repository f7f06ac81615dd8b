/*
 * Searches the entries of one category by title and lists the results page by page. The category
 * id comes from the launching Intent's extras, typed text is kept in titleLike, and a request goes
 * out only when the search button calls onRefresh or a pull gesture asks for a refresh or more
 * rows. initParams sends page, a page size of 10, the category and the title. disposeResult
 * replaces the list on page 1, appends on later pages, turns on load-more only after a full page,
 * and then moves page forward. Tapping a row opens TbsActivity with that row's link and sharing
 * fields.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.AfterItemCategoryAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetAfterListByCategory;

import java.util.ArrayList;
import java.util.List;

public class JKZNSearchListActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, TextWatcher {

    /**
     * Stays "" when the Intent has no extras; if a bundle exists but lacks the key, getString
     * returns null.
     */
    private String categoryId = "";
    private String titleLike = "";
    private WaterDropListView newsListView;
    private AfterItemCategoryAdapter newsListAdapter;
    List<ResultGetAfterListByCategory.Data.Items> newsList;
    /**
     * Holds the next page to request. onRefresh sets it to 1, and it goes up only after a
     * successful reply.
     */
    private int page = 1;
    private EditText etInput;
    private ImageView btn_search_cancel;
    private LinearLayout layout_icon_search;
    private CircleProgressBar mCircleProgressBar;

    @Override
    protected void init() {
        // The order matters: setListener uses newsListView and etInput, which are only assigned in
        // initView.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        categoryId = bundle.getString("categoryId");

    }

    private void setListener() {
        int[] ids = new int[]{R.id.news_back, R.id.btn_search, R.id.btn_search_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        newsListView.setWaterDropListViewListener(this);
        // Each edit updates titleLike but sends no request.
        etInput.addTextChangedListener(this);
    }

    private void initView() {
        btn_search_cancel = (ImageView) findViewById(R.id.btn_search_cancel);
        btn_search_cancel.setVisibility(View.VISIBLE);
        newsList = new ArrayList<ResultGetAfterListByCategory.Data.Items>();
        newsListAdapter = new AfterItemCategoryAdapter(this, newsList);
        newsListView = findViewById(R.id.news_list);
        etInput = (EditText) findViewById(R.id.club_search_et_input);
        layout_icon_search = findViewById(R.id.layout_icon_search);
        // The search icon row stays hidden until the first successful reply.
        layout_icon_search.setVisibility(View.GONE);
        // Both pull gestures stay off until a reply turns them on.
        newsListView.setPullLoadEnable(false);
        newsListView.setPullRefreshEnable(false);
        newsListView.setAdapter(newsListAdapter);
        mCircleProgressBar = findViewById(R.id.news_progressbar);
        mCircleProgressBar.setVisibility(View.GONE);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are shifted down by one so that they index newsList.
                i--;
                // Both bounds are checked. The header, or a row past the data such as the footer,
                // is ignored.
                if (i < 0 || i >= newsList.size())
                    return;
                // Sharing is on, and the title, link and sharing fields all come from the tapped
                // row.
                Intent intent = new Intent(JKZNSearchListActivity.this, TbsActivity.class);
                intent.putExtra("Can_Share", true);
                intent.putExtra("link_title", newsList.get(i).getTitle());
                intent.putExtra("link_url", newsList.get(i).getH5Url());
                intent.putExtra("Share_TITLE", newsList.get(i).getSharingInfo().getTitle());
                intent.putExtra("Share_CONTEN", newsList.get(i).getSharingInfo().getContent());
                intent.putExtra("Share_COVERIMG", newsList.get(i).getSharingInfo().getCoverImg());
                intent.putExtra("Share_LINK", newsList.get(i).getSharingInfo().getLink());

                JKZNSearchListActivity.this.startActivity(intent);

            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_jkzn_search_list;
    }

    @Override
    public void onRefresh() {
        // Starting from page 1 makes the next reply replace the list instead of adding to it.
        page = 1;
        loadData(API.GET_POST_LIST_BY_CATEGORY_ID, true);
    }

    @Override
    public void onLoadMore() {
        // Uses the current page, which has already been moved past the last page loaded.
        loadData(API.GET_POST_LIST_BY_CATEGORY_ID, true);
    }

    @Override
    protected void initParams(MParam param) {

        switch (param.getApi()) {
            case GET_POST_LIST_BY_CATEGORY_ID:
                param.addParam("page", page);
                // Page size 10 is also the threshold in disposeResult that turns load-more on.
                param.addParam("countPerPage", 10);
                param.addParam("categoryId", categoryId);
                param.addParam("title", titleLike);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // page still holds the number just requested, so page 1 stops the refresh indicator and
        // any later page stops load-more; this runs even when result is null.
        if (page == 1)
            newsListView.stopRefresh();
        else
            newsListView.stopLoadMore();
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_POST_LIST_BY_CATEGORY_ID:
                ResultGetAfterListByCategory resultGetAfterListByCategory = fromJson(result, ResultGetAfterListByCategory.class);
                if (!resultGetAfterListByCategory.isSuccess()) {
                    return;
                }
                newsListAdapter.notifyDataSetChanged();
                if (page == 1) {
                    // Only page 1 clears old rows; later pages add to them.
                    newsList.clear();
                }
                List<ResultGetAfterListByCategory.Data.Items> tempList = resultGetAfterListByCategory.getData().getItems();
                if (tempList.size() > 0) {
                    newsList.addAll(tempList);
                } else {
                    // An empty page after the first one shows the string resource for no more
                    // data, while an empty first page shows a no-data toast.
                    if (page != 1) {
                        showToast(R.string.no_more_data);
                    } else if (tempList.size() == 0) {
                        showToast("暂无数据");
                    }
                }
                newsListView.setPullRefreshEnable(true);
                // A full page of 10 suggests more may follow, so load-more is turned on. For
                // example, page 1 with 10 rows turns it on and page 2 with 4 rows turns it off.
                newsListView.setPullLoadEnable(tempList.size() == 10);
                layout_icon_search.setVisibility(View.VISIBLE);

                newsListAdapter.notifyDataSetChanged();
                // Runs only after a successful parse, so a failed request repeats the same page
                // next time.
                page++;
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_back:
                onBackPressed();
                break;
            case R.id.btn_search:
                // A search always restarts from page 1 with the current titleLike.
                onRefresh();
                break;
            case R.id.btn_search_cancel:
                // Clearing the input also fires afterTextChanged. The list is emptied, while page
                // is left for the next onRefresh to reset.
                etInput.setText("");
                titleLike = "";
                layout_icon_search.setVisibility(View.GONE);
                newsList.clear();
                newsListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stores the text as a String, so the next request filters on whatever the box holds at
        // that moment.
        titleLike = s + "";
    }


}
