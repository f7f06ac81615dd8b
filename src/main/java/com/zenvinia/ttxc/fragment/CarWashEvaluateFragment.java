/*
 * Sets up the comment layout's BGARefreshLayout with the custom refresh header and footer, and
 * asks for the comment list in init. Its paging fields match CarEvaluateFragment: ALLSUM is the
 * takenId token and DATASIZE the page size of 10. The refresh callback only clears the token. The
 * load-more callback only reports that loading has started.
 */
package com.zenvinia.ttxc.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.CarEvaluateAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.view.DefineBAGRefreshView;

/**
 * 评论列表
 */
public class CarWashEvaluateFragment extends DataLoadFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Comment list that keeps the same paging state as CarEvaluateFragment, but has no response
     * handling and looks up only the refresh layout.
     */
    private RecyclerView mRecyclerView;
    private BGARefreshLayout mBGARefreshLayout;

    private LinearLayoutManager mLayoutManager;
    private CarEvaluateAdapter carEvaluateAdapter;

    // 分页标识(takenId)
    private String ALLSUM = "";
    // 每页条数
    private int DATASIZE = 10;
    private CommodityItem item;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_evaluate_list;
    }

    @Override
    protected void init() {

        // initView must run before setBgaRefreshLayout, which uses the mBGARefreshLayout found
        // there.
        initView();

        setListener();

        setBgaRefreshLayout();

        // 加载评论列表
        loadData(API.POST_GOODS_COMMENT_FETCH, true);
    }

    /**
     * 初始化重要控件
     */
    private void initView() {
        mBGARefreshLayout = (BGARefreshLayout) findViewById(R.id.define_bga_refresh);
    }


    private void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Stores the goods item whose comments are asked for.
     */
    public void setItem(CommodityItem item) {
        this.item = item;
    }

    public CommodityItem getItem() {
        return item;
    }

    /**
     * 初始化下拉刷新UI,及监听
     */
    private void setBgaRefreshLayout() {
        // 为BGARefreshLayout 设置自定义的下拉刷新和加载更多的View
        DefineBAGRefreshView mRefreshView = new DefineBAGRefreshView(mContext, true, true);
        // The two true flags passed to DefineBAGRefreshView above are the same as in
        // CarEvaluateFragment.
        mBGARefreshLayout.setRefreshViewHolder(mRefreshView);

    }


    /**
     * BGARefreshLayout 开始刷新
     *
     * @param refreshLayout BGARefreshLayout 对象
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // Clearing the token is the only state this callback changes; it makes the next comment
        // request start from page one.
        ALLSUM = "";
    }

    /**
     * BGARefreshLayout 加载更多
     *
     * @param refreshLayout BGARefreshLayout 对象
     * @return 是否开始加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells BGARefreshLayout that loading more has started.
        return true;
    }


}
