/*
 * Shows the paged comments for one goods item in a RecyclerView wrapped in a BGARefreshLayout.
 * init finds the views, installs the custom refresh header and footer, and asks for the first
 * page. initParams adds goodsId, the paging token ALLSUM and a page size of 10. disposeResult
 * parses the reply, keeps its takenId as the next token and hands the comments to the adapter. A
 * pull-down clears the token and a pull-up keeps it, and each reloads through a message posted to
 * the handler 2 seconds later.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.CarEvaluateAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;
import com.zenvinia.ttxc.view.DefineBAGRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆评论列表
 * Realize BGARefreshLayoutDelegate
 */
public class CarEvaluateFragment extends DataLoadFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView mRecyclerView;
    private BGARefreshLayout mBGARefreshLayout;

    private LinearLayoutManager mLayoutManager;
    private CarEvaluateAdapter carEvaluateAdapter;

    /**
     * Created empty in initView and given to the adapter; disposeResult does not add to it but
     * passes each page to the adapter's SetItems.
     */
    private List<ResultTenancyEvaluationList.Data.Comments> commentList;
    // 分页标识(takenId)
    private String ALLSUM = "";
    // 每页条数
    private int DATASIZE = 10;
    private CommodityItem item;


    /**
     * Must be called before init, because initParams reads item.getGoodsId() for the first
     * request.
     */
    public void setItem(CommodityItem item) {
        this.item = item;
    }

    public CommodityItem getItem() {
        return item;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_evaluate_list;
    }

    /**
     * Views come first because setBgaRefreshLayout uses mBGARefreshLayout found in initView. The
     * request comes last so the adapter exists before any result is handled.
     */
    @Override
    protected void init() {

        initView();

        setBgaRefreshLayout();

        // 加载评论列表
        loadData(API.POST_GOODS_COMMENT_FETCH, true);
    }

    /**
     * 初始化重要控件
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.evaluate_list);
        mBGARefreshLayout = (BGARefreshLayout) findViewById(R.id.define_bga_refresh);
        // Routes pull-down and pull-up gestures to the two onBGARefreshLayout callbacks below.
        mBGARefreshLayout.setDelegate(this);
        // linearlayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        commentList = new ArrayList<ResultTenancyEvaluationList.Data.Comments>();
        carEvaluateAdapter = new CarEvaluateAdapter(getActivity(), commentList);
        mRecyclerView.setAdapter(carEvaluateAdapter);

    }

    @Override
    protected void initParams(MParam params) {
        // Only the comment fetch gets parameters; any other API is passed to loadData unchanged.
        switch (params.getApi()) {
            case POST_GOODS_COMMENT_FETCH:
                params.addParam("goodsId", item.getGoodsId());
                // An empty ALLSUM asks for the first page, which happens at start and after a
                // pull-down. Otherwise it holds the takenId of the last successful reply, so the
                // next page follows on.
                params.addParam("takenId", ALLSUM);
                params.addParam("takeCount", DATASIZE);
                break;
        }
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        switch (api) {
            case POST_GOODS_COMMENT_FETCH:
                ResultTenancyEvaluationList resultTenancyEvaluationList = fromJson(result, ResultTenancyEvaluationList.class);
                // On failure the token and the adapter stay as they were, so the next load asks
                // for the same page again.
                if (!resultTenancyEvaluationList.isSuccess()) {
                    showToast(resultTenancyEvaluationList.getFriendlyMessage());
                    return;
                }
                List<ResultTenancyEvaluationList.Data.Comments> comments = resultTenancyEvaluationList.data.comments;
                // Saved only after a successful parse, so it becomes the takenId for the next
                // pull-up.
                ALLSUM = resultTenancyEvaluationList.data.takenId;
                carEvaluateAdapter.SetItems(comments);
                carEvaluateAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * 初始化下拉刷新UI,及监听
     */
    private void setBgaRefreshLayout() {
        // 为BGARefreshLayout 设置自定义的下拉刷新和加载更多的View
        DefineBAGRefreshView mRefreshView = new DefineBAGRefreshView(mContext, true, true);
        mBGARefreshLayout.setRefreshViewHolder(mRefreshView);

    }


    /**
     * Bound to the Looper of the thread that builds the fragment. Message 0 is a refresh and
     * message 1 is a load-more, both posted with a 2000 ms delay by the delegate callbacks.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // ALLSUM was already cleared in onBGARefreshLayoutBeginRefreshing, so this
                    // asks for the first page. The header is closed as soon as loadData returns.
                    loadData(API.POST_GOODS_COMMENT_FETCH, false);
                    // 在UI线程结束下拉刷新
                    mBGARefreshLayout.endRefreshing();
                    break;
                case 1:
                    loadData(API.POST_GOODS_COMMENT_FETCH, false);
                    // 在UI线程结束加载更多
                    mBGARefreshLayout.endLoadingMore();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * BGARefreshLayout 开始刷新
     *
     * @param refreshLayout BGARefreshLayout 对象
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // Clearing the token first makes the delayed reload fetch page one instead of the next
        // page.
        ALLSUM = "";
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * BGARefreshLayout 加载更多
     *
     * @param refreshLayout BGARefreshLayout 对象
     * @return 是否开始加载更多
     */

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Returning true tells the layout that loading has begun; handler case 1 later ends it
        // with endLoadingMore.
        handler.sendEmptyMessageDelayed(1, 2000);
        return true;
    }
}
