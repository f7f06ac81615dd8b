/*
 * Shows a list of topics in a NoScrollListView inside this LinearLayout. The view owns the backing
 * list and its TopicAdapter, setTopics fills them page by page, and the other public methods pass
 * support, reply and listener calls on to the adapter.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.neusmart.common.util.MToast;
import com.neusmart.common.view.NoScrollListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.TopicAdapter;
import com.zenvinia.ttxc.model.Reply;
import com.zenvinia.ttxc.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicHeaderView extends LinearLayout implements View.OnClickListener {
	private List<Topic> mTopicList;
	private TopicAdapter mTopicAdapter;
	private NoScrollListView mTopicListView;
	
	private Context context;
	
	public TopicHeaderView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	private void init() {
		inflate(context, R.layout.topic_header_view, this);
		initView();
		setListener();
	}
	
	private void initView() {
		// The adapter is given this same list instance, so setTopics changes it in place and then
		// notifies the adapter, never assigning a new list.
		mTopicList = new ArrayList<Topic>();
		mTopicAdapter = new TopicAdapter(context, mTopicList);
		mTopicListView = (NoScrollListView) findViewById(R.id.topic_topics_list);
		mTopicListView.setAdapter(mTopicAdapter);
	}
	
	private void setListener() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_topics_list:
			break;
		default:
			break;
		}
	}
	
	/*
	 * 设置主题
	 * */
	public void setTopics(List<Topic> topicList, String lastTime) {
		// An empty lastTime marks the first page, so old topics are cleared before new ones are
		// added; a later page with no topics shows a no-more-data toast instead.
		// notifyDataSetChanged runs in every case.
		if (lastTime.equals("")) {
			this.mTopicList.clear();
		}
		
		if (topicList.size() > 0) {
			mTopicList.addAll(topicList);
		} else {
			if (!lastTime.equals("")) {
				MToast.showText(context, R.string.no_more_data);
			}
		}
		mTopicAdapter.notifyDataSetChanged();
	}
	
	/*
	 * 成功顶飞
	 * */
	public void succeed2Support(int positionSuccessSupport, boolean isSupport) {
		// The position is an index into the adapter's list, which is the same list setTopics
		// fills.
		mTopicAdapter.succeed2Support(positionSuccessSupport, isSupport);
	}

	/*
	 * 成功评论
	 * */
	public void succeed2Reply(int positionSuccessReply, Reply reply) {
		mTopicAdapter.succeed2Reply(positionSuccessReply, reply);
	}
	
	/*
	 * 设置监听事件回调
	 * */
	public void setOnTopicActionListener(TopicAdapter.OnTopicActionListener listener) {
		mTopicAdapter.setOnTopicActionListener(listener);
	}
}
