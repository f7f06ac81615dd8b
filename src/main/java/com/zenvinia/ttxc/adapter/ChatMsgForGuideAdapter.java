/*
 * Renders a learning-guide conversation in which each ChatMsgForGuide is either the user's own
 * message or a guide reply. User rows show only the time, the text and the user's avatar from
 * F.mUser. Guide rows can also show action buttons chosen by learning status, a speaker toggle on
 * the first row, an embedded FAQ list and a panel for asking a person. Button, phone and FAQ taps
 * come back to this adapter, which starts an activity itself or forwards them to the
 * OnGuideListener. The speaker state lives in the shared flag F.guideCanSpeek.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.NeuWebViewActivity;
import com.zenvinia.ttxc.activity.StudentPlan2Activity;
import com.zenvinia.ttxc.model.ChatMsgForGuide;
import com.zenvinia.ttxc.model.Faq;
import com.zenvinia.ttxc.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatMsgForGuideAdapter extends ArrayAdapter<ChatMsgForGuide> implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * Receives button, question, speaker and phone callbacks; while it is null, the taps that
	 * depend on it do nothing.
	 */
	private OnGuideListener listener;
	private DisplayImageOptions options; // 加载图片

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
 
		// The embedded FAQ list is tagged in getView with the outer row's position, so a tap on
		// the third question of row 4 reads getItem(4).getItems().get(2).
		int parentPositon = (Integer) parent.getTag();
		// An empty FAQ list is skipped, and so is a null entry at the tapped position.
		if (getItem(parentPositon).getItems().size() > 0
				&& getItem(parentPositon).getItems().get(position) != null) {
			if (listener != null) {
				listener.onQuestionClick(getItem(parentPositon).getItems()
						.get(position));
			}
		}
	}

	public void setOnGuideListener(OnGuideListener listener) {
		this.listener = listener;
	}

	public ChatMsgForGuideAdapter(Context context,
			List<ChatMsgForGuide> objects) {
		super(context, 0, objects);
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.bg_default_head)
				.showImageForEmptyUri(R.mipmap.bg_default_head)
				.showImageOnFail(R.mipmap.bg_default_head).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgForGuide chatMsg = getItem(position);
		boolean isFromUser = chatMsg.isFromUser();

		int layoutId = isFromUser ? R.layout.item_chat_msg_guide_send
				: R.layout.item_chat_msg_guide_receive;
		// Each row is inflated afresh because guide and user rows use different layouts, so a
		// recycled view could be of the wrong kind.
		convertView = LayoutInflater.from(context).inflate(layoutId, null);
		ViewHolder holder = new ViewHolder(convertView, isFromUser);
		holder.setContent(chatMsg, isFromUser, position);
		// Buttons, phone texts and the FAQ list exist only in the receive layout, and their holder
		// fields stay null for user rows, so listeners are wired only here. Each view gets the row
		// position as its tag for onClick and onItemClick to read back.
		if (!isFromUser) {
			holder.btn_1.setTag(position);
			holder.btn_1.setOnClickListener(this);
			holder.btn_2.setTag(position);
			holder.btn_2.setOnClickListener(this);
			holder.btn_3.setTag(position);
			holder.btn_3.setOnClickListener(this);
			holder.btn_4.setTag(position);
			holder.btn_4.setOnClickListener(this);
			holder.btn_5.setTag(position);
			holder.btn_5.setOnClickListener(this);
			holder.btn_6.setTag(position);
			holder.btn_6.setOnClickListener(this);
			holder.tv_phone.setTag(position);
			holder.tv_phone.setOnClickListener(this);
			holder.tv_phone1.setTag(position);
			holder.tv_phone1.setOnClickListener(this);

			holder.myListView.setTag(position);
			holder.myListView.setOnItemClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Every view routed here was tagged with its row position in getView. btn_1, btn_3 and
		// btn_5 forward type codes 1, 2 and 3 to the listener, while btn_2, btn_4 and btn_6 start
		// activities directly.
		int position = (Integer) v.getTag();
		ChatMsgForGuide chatMsg = getItem(position);

		switch (v.getId()) {
		case R.id.btn_1:
			if (listener != null) {
				listener.onBtnClick(position, 1);
			}
			break;
		case R.id.btn_2:
			// Opens a bundled asset HTML page in NeuWebViewActivity with newsId 0, a display
			// title, the page URL as stepUrl and useJSBack set to true; btn_6 builds the same kind
			// of intent.
			Intent course1Intent = new Intent();
			String urlCourse1 = "file:///android_asset/BeiKao/index.html#/treasury/submenu/1";
			Bundle data = new Bundle();
			data.putInt("newsId", 0);
			data.putString("title", "科目一");
			data.putString("stepUrl", urlCourse1);
			data.putBoolean("useJSBack", true);
			course1Intent.putExtras(data);
			course1Intent.setClass(context, NeuWebViewActivity.class);
			context.startActivity(course1Intent);
			break;

		case R.id.btn_3:
			if (listener != null) {
				listener.onBtnClick(position, 2);
			}
			break;
		case R.id.btn_4:
			Intent studyPlanIntent = new Intent();
			studyPlanIntent.setClass(context, StudentPlan2Activity.class);
			context.startActivity(studyPlanIntent);
			break;
		case R.id.btn_5:
			if (listener != null) {
				listener.onBtnClick(position, 3);
			}
			break;
		case R.id.btn_6:
			Intent course3Intent = new Intent();
			String urlCourse3 = "file:///android_asset/BeiKao/index.html#/treasury/submenu/4";
			Bundle course3Data = new Bundle();
			course3Data.putInt("newsId", 0);
			course3Data.putString("title", "科目三理论");
			course3Data.putString("stepUrl", urlCourse3);
			course3Data.putBoolean("useJSBack", true);
			course3Intent.putExtras(course3Data);
			course3Intent.setClass(context, NeuWebViewActivity.class);
			context.startActivity(course3Intent);
			break;
		// Both phone texts share one action, so a tap on either reaches onLinePhoneClick.
		case R.id.tv_phone:
		case R.id.tv_phone1:
			if (listener != null) {
				listener.onLinePhoneClick();
			}
			break;

		}

	}

	final private class ViewHolder {

		// 发送时间
		TextView tvSendTime;
		// 消息内容
		TextView tvMsgContent;
		// 消息头像
		CustomShapeImageView imgAvatar;
		// 消息头像item--list
		CustomShapeImageView avatar_iv_list;
		RelativeLayout relayout_header;
		// 没有数据
		LinearLayout layout_no_have_questions;
		// 列表
		LinearLayout layout_list;
		// 消息内容的item
		LinearLayout layout_msg_content;
		// 在线咨询人工 -文字
		TextView tv_phone, tv_phone1;
		// 大家都在问第一个Text
		TextView tv_title_first;
		// 列表中的第一个Text
		TextView tv_list_header_txt;
		// ListView
		MyListView myListView;

		// 6个button
		Button btn_1, btn_2, btn_3, btn_4, btn_5, btn_6;
		// 喇叭，开启喇叭和关闭喇叭
		ImageView iv_speek_true, iv_speek_false;

		/**
		 * Views present in both layouts are looked up unconditionally; the rest exist only in the
		 * receive layout and stay null for user rows.
		 */
		public ViewHolder(View v, boolean isFromUser) {
			tvSendTime = (TextView) v.findViewById(R.id.send_time_txt);
			tvMsgContent = (TextView) v.findViewById(R.id.msg_content);
			imgAvatar = (CustomShapeImageView) v.findViewById(R.id.avatar_iv);
			if (!isFromUser) {
				avatar_iv_list = (CustomShapeImageView) v
						.findViewById(R.id.avatar_iv_list);
				relayout_header = (RelativeLayout) v
						.findViewById(R.id.relayout_header);
				layout_no_have_questions = (LinearLayout) v
						.findViewById(R.id.layout_no_have_questions);
				layout_list = (LinearLayout) v.findViewById(R.id.layout_list);
				layout_msg_content = (LinearLayout) v
						.findViewById(R.id.layout_msg_content);
				tv_phone = (TextView) v.findViewById(R.id.tv_phone);
				tv_phone1 = (TextView) v.findViewById(R.id.tv_phone1);
				tv_title_first = (TextView) v.findViewById(R.id.tv_title_first);
				tv_list_header_txt = (TextView) v
						.findViewById(R.id.tv_list_header_txt);

				myListView = (MyListView) v.findViewById(R.id.list_question);
				btn_1 = (Button) v.findViewById(R.id.btn_1);
				btn_2 = (Button) v.findViewById(R.id.btn_2);
				btn_3 = (Button) v.findViewById(R.id.btn_3);
				btn_4 = (Button) v.findViewById(R.id.btn_4);
				btn_5 = (Button) v.findViewById(R.id.btn_5);
				btn_6 = (Button) v.findViewById(R.id.btn_6);

				iv_speek_true = (ImageView) v.findViewById(R.id.iv_speek_true);
				iv_speek_false = (ImageView) v
						.findViewById(R.id.iv_speek_false);
			}

		}

		public void setContent(final ChatMsgForGuide item,
				boolean ifFromUser, final int position) {
			// User rows only load the signed-in user's avatar before the shared text and time code
			// at the end.
			if (ifFromUser) {
				ImageLoaderUtil.display(context, F.mUser.getAvatar(),
						imgAvatar, options);
			} else {
				// Every optional view is hidden first, so only what the branches below turn back
				// on ends up visible.
				btn_1.setVisibility(View.GONE);
				btn_2.setVisibility(View.GONE);
				btn_3.setVisibility(View.GONE);
				btn_4.setVisibility(View.GONE);
				btn_5.setVisibility(View.GONE);
				btn_6.setVisibility(View.GONE);
				btn_5.setVisibility(View.GONE);
				btn_6.setVisibility(View.GONE);
				relayout_header.setVisibility(View.GONE);
				tv_list_header_txt.setVisibility(View.GONE);
				avatar_iv_list.setVisibility(View.GONE);
				tv_title_first.setVisibility(View.GONE);
				iv_speek_true.setVisibility(View.GONE);
				iv_speek_false.setVisibility(View.GONE);

				// 显示相应的button
				if (!TextUtils.isEmpty(item.getLearningStatus())
						&& item.getLearningStatus().equals("LearningSubject1")) {
					btn_1.setVisibility(View.VISIBLE);
					btn_2.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(item.getLearningStatus())
						&& item.getLearningStatus()
								.equals("Subject1ExamAppt")) {
					btn_3.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(item.getLearningStatus())
						&& item.getLearningStatus().equals("LearningSubject2")) {
					btn_4.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(item.getLearningStatus())
						&& item.getLearningStatus()
								.equals("Subject2ExamAppt")) {
					btn_3.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(item.getLearningStatus())
						&& item.getLearningStatus().equals("LearningSubject3")) {
					btn_4.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(item.getLearningStatus())
						&& item.getLearningStatus()
								.equals("Subject3ExamAppt")) {
					btn_3.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(item.getLearningStatus())
						&& item.getLearningStatus().equals("LearningSubject4")) {
					btn_5.setVisibility(View.VISIBLE);
					btn_6.setVisibility(View.VISIBLE);
				} else if (!TextUtils.isEmpty(item.getLearningStatus())
						&& item.getLearningStatus()
								.equals("Subject4ExamAppt")) {
					btn_3.setVisibility(View.VISIBLE);
				}

				// 默认是第一条消息设置颜色不一样
				tvMsgContent
						.setTextColor(Color
								.parseColor(position == 0 ? "#363333"
										: "#6A91BF"));

				// 第一条消息设置喇叭的状态
				if (position == 0 && !TextUtils.isEmpty(item.getMsg())) {
					iv_speek_false.setVisibility(F.guideCanSpeek ? View.GONE
							: View.VISIBLE);
					iv_speek_true
							.setVisibility(F.guideCanSpeek ? View.VISIBLE
									: View.GONE);

					// Tapping an icon sets the shared flag to the state it stands for, swaps the
					// icons and then calls onSpeak. With no listener the tap is ignored and the
					// flag is left unchanged.
					iv_speek_false.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (listener != null) {
								F.guideCanSpeek = true;
								iv_speek_false
										.setVisibility(F.guideCanSpeek ? View.GONE
												: View.VISIBLE);
								iv_speek_true
										.setVisibility(F.guideCanSpeek ? View.VISIBLE
												: View.GONE);

								listener.onSpeak();
							}
						}
					});
					iv_speek_true.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								F.guideCanSpeek = false;
								iv_speek_false
										.setVisibility(F.guideCanSpeek ? View.GONE
												: View.VISIBLE);
								iv_speek_true
										.setVisibility(F.guideCanSpeek ? View.VISIBLE
												: View.GONE);

								listener.onSpeak();
							}
						}
					});
				}
				// 没有数据可以直接咨询人工
				if ((item.getItems() == null || item.getItems().size() == 0)
						&& TextUtils.isEmpty(item.getMsg())) {
					layout_no_have_questions.setVisibility(View.VISIBLE);
				} else {
					layout_no_have_questions.setVisibility(View.GONE);
				}
				if (item.getItems() != null && item.getItems().size() > 0) {
					// A new GuideFaqItemsAdapter is built over this row's items on each bind. Row
					// 0 shows the first-title text and the header layout; later rows show the list
					// header text and the small avatar instead.
					GuideFaqItemsAdapter adapter = new GuideFaqItemsAdapter(
							context, item.getItems());
					myListView.setAdapter(adapter);
 					layout_list.setVisibility(View.VISIBLE);

					if (position == 0) {
						tv_title_first.setVisibility(View.VISIBLE);
						tv_list_header_txt.setVisibility(View.GONE);
						avatar_iv_list.setVisibility(View.GONE);
						relayout_header.setVisibility(View.VISIBLE);
					} else {
						tv_title_first.setVisibility(View.GONE);
						tv_list_header_txt.setVisibility(View.VISIBLE);
						avatar_iv_list.setVisibility(View.VISIBLE);
						relayout_header.setVisibility(View.GONE);
					}
				} else {
					// With no items the list area is hidden, but the header layout is shown.
					myListView.setVisibility(View.GONE);
					layout_list.setVisibility(View.GONE);
					tv_title_first.setVisibility(View.GONE);
					tv_list_header_txt.setVisibility(View.GONE);
					avatar_iv_list.setVisibility(View.GONE);
					relayout_header.setVisibility(View.VISIBLE);
				}
				// A row with empty message text hides both the text view and its container.
				tvMsgContent.setVisibility(TextUtils.isEmpty(item.getMsg()) ? View.GONE
						: View.VISIBLE);
				layout_msg_content
						.setVisibility(TextUtils.isEmpty(item.getMsg()) ? View.GONE
								: View.VISIBLE);
			}
			// Both kinds of row reach this code. The text is set even when hidden, and the send
			// time is wrapped in a Date and formatted with TimeUtil.DATE_FORMAT_MD_HM through a
			// new SimpleDateFormat on each bind.
			tvMsgContent.setText(item.getMsg());
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					TimeUtil.DATE_FORMAT_MD_HM);
			Date sendDate = new Date(item.getSendTime());
			tvSendTime.setText(dateFormat.format(sendDate));
		}

	}

	/**
	 * onBtnClick receives the row position and type 1, 2 or 3 from btn_1, btn_3 or btn_5.
	 * onQuestionClick receives the tapped FAQ, onSpeak follows a speaker toggle after
	 * F.guideCanSpeek changes, and onLinePhoneClick follows a tap on either phone text.
	 */
	public interface OnGuideListener {
		void onBtnClick(int position, int type);

		void onQuestionClick(Faq item);

		void onSpeak();

		void onLinePhoneClick();

	}
}
