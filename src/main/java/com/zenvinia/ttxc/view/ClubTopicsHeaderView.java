/*
 * Builds the header above a club's topic feed: the club's icon, name and popularity, a join toggle
 * button and a list of topics. The view stays invisible until setClub supplies a club, and
 * setTopics then fills or extends the list and hides the progress bar. Join clicks go to an
 * OnClubJoinListener with the current joined state. After the caller's request succeeds,
 * succeed2Join flips that state and the button label, and isLoginUserJoinedChanged compares the
 * state with the one first set. Support and reply results are forwarded to the TopicAdapter by
 * position.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.MToast;
import com.neusmart.common.view.NoScrollListView;
import com.neusmart.common.view.SelectableRoundedImageView;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.TopicAdapter;
import com.zenvinia.ttxc.model.Club;
import com.zenvinia.ttxc.model.Reply;
import com.zenvinia.ttxc.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class ClubTopicsHeaderView extends LinearLayout implements View.OnClickListener {
	
	private Context context;
	private NoScrollListView mClubTopicListView;
	private TopicAdapter mClubTopicAdapter;
	private List<Topic> mClubTopicList;
	
	private Club club;
	/**
	 * Holds the joined state as of the last setClub, so isLoginUserJoinedChanged can tell whether
	 * later toggles left it different.
	 */
	private boolean isLoginUserJoinedOriginal;
	private TextView btnJoin;
	private TextView tvName;
	private SelectableRoundedImageView img;
	private DisplayImageOptions options;
	private TextView tvPopularity;
	
	private OnClubJoinListener listener;
	private CircleProgressBar mCircleProgressBar;
	public ClubTopicsHeaderView(Context context) {
		 super(context);
		 this.context=context;
		 init();
	}
	private void init(){
		inflate(context,R.layout.club_topics_header_view,this);
		initView();
		setListener();
	}
	private void initView() {
		// hidden until a club is set
		this.setVisibility(View.INVISIBLE);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.community_default)
				.showImageForEmptyUri(R.mipmap.community_default)
				.showImageOnFail(R.mipmap.community_default)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		btnJoin = (TextView) findViewById(R.id.club_topics_btn_join);
		img=(SelectableRoundedImageView) findViewById(R.id.club_topics_img);
		tvName=(TextView)findViewById(R.id.club_topics_tv_name);
		tvPopularity=(TextView)findViewById(R.id.club_topics_tv_popularity);
		// The adapter holds this same list object, so later clear and addAll calls change what it
		// shows once notifyDataSetChanged runs.
		mClubTopicList = new ArrayList<Topic>();
		mClubTopicAdapter = new TopicAdapter(context,mClubTopicList);
		mClubTopicListView = (NoScrollListView)findViewById(R.id.club_topics_list);
		mClubTopicListView.setAdapter(mClubTopicAdapter);
		mCircleProgressBar=(CircleProgressBar)findViewById(R.id.club_topics_progressbar);
	}
	private void setListener() {
		int[] id = { R.id.club_topics_btn_join};
		for (int i = 0; i < id.length; i++)
			findViewById(id[i]).setOnClickListener(this);
	}
	@Override
    public void onClick(View v) {
        if (v.getId() == R.id.club_topics_btn_join){
            if (listener != null){
                // Reports the state before any toggle. The header does not change the state here;
                // that waits until the caller invokes succeed2Join.
                listener.onClubJoinClick(club.isLoginUserJoined());
            }
        }
    }
	
	public void setOnClubJoinListener(OnClubJoinListener listener){
		this.listener=listener;
	}
	
	
	public void succeed2Join() {
		// Flips the flag on the Club object itself, so any other holder of that Club sees the new
		// state too.
		club.setLoginUserJoined(!club.isLoginUserJoined());
		btnJoin.setText(club.isLoginUserJoined() ? "取消关注" : "+ 关注");
        
    }
	
	public void setClub(Club club) {
		this.club=club;
		isLoginUserJoinedOriginal=club.isLoginUserJoined();
		btnJoin.setText(club.isLoginUserJoined() ? "取消关注" : "+ 关注");
		ImageLoaderUtil.display(context, club.getIcon(), img, options);
		tvName.setText(club.getName());
		tvPopularity.setText(club.getPopularityTxt());
		this.setVisibility(View.VISIBLE);
		
    }
	public void setTopics(List<Topic> topics,String taskId) {
		mCircleProgressBar.setVisibility(View.INVISIBLE);
		
		// An empty taskId clears the list, so the call replaces the feed, while any other taskId
		// appends to it. taskId must not be null.
		if(taskId.equals("")){
			mClubTopicList.clear();
		}
		if(topics.size()>0){
			mClubTopicList.addAll(topics);
		}else if(!taskId.equals("")) {
			MToast.showText(context, R.string.no_more_data);
		}
		mClubTopicAdapter.notifyDataSetChanged();
    }
	
	public void AdapterNotify(List<Topic> topics) {
		mClubTopicList.clear();
		mClubTopicList.addAll(topics);
		mClubTopicAdapter.notifyDataSetChanged();
    }
	
	public boolean isLoginUserJoinedChanged() {
		// This parses as (!original) == current, so it is true only when the flag differs from the
		// one setClub saw. Two toggles return it to false.
		return !isLoginUserJoinedOriginal==club.isLoginUserJoined();
	}
	public void succeed2Support(int handledPos, boolean isSupport) {
        mClubTopicAdapter.succeed2Support(handledPos, isSupport);
    }
	
	public void succeed2Reply(int handledPos, Reply reply) {
        mClubTopicAdapter.succeed2Reply(handledPos, reply);
    }
	
	public void setOnTopicActionListener(TopicAdapter.OnTopicActionListener listener){
		mClubTopicAdapter.setOnTopicActionListener(listener);
	}
	

	public interface OnClubJoinListener{
		public void onClubJoinClick(boolean isLoginUserJoined);
	}
	
	
}
