/*
 * Marks the options of a single-choice question, keeping one chosen position and a correct
 * position taken from the first one-based answer. chooseAnswer records a pick, tells the listener
 * whether it is right and redraws, so the listener must be set first. getView marks only the
 * chosen row as right or wrong, and setIsAnswered(true) chooses the correct row so that it shows
 * as right.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;

public class OptionSingleAnswerAdapter extends ArrayAdapter<String> {

	private Context context;
	private int rightAnswerPos;
	/**
	 * The value -1 means nothing has been chosen, so no row gets a right or wrong mark until a
	 * pick is made.
	 */
	private int chooseAnswerPos = -1;
	private OnSingleAnswerOptionSelectListener listener;

	public OptionSingleAnswerAdapter(Context context, String[] objects, int[] answers) {
		super(context, 0, objects);

		this.context = context;
		// Only answers[0] is used; for example, {2} gives position 1, and an empty array throws
		// here.
		this.rightAnswerPos = answers[0] - 1;
	}

	public void setIsAnswered(boolean isAnswered) {
		if (isAnswered) {
			chooseAnswerPos = this.rightAnswerPos;
			notifyDataSetChanged();
		}
	}

	public void chooseAnswer(int position) {
		chooseAnswerPos = position;
		listener.answerResultHint(chooseAnswerPos == rightAnswerPos);
        notifyDataSetChanged();
	}

	public void setOnOptionSelectListener(OnSingleAnswerOptionSelectListener listener) {
		this.listener = listener;
	}

	public interface OnSingleAnswerOptionSelectListener {
		void answerResultHint(boolean isRight);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_option, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setContent(getItem(position));
		// Rows that are not chosen always show the plain circle, so a wrong pick does not reveal
		// which row is right.
		if (position == chooseAnswerPos) {
			holder.imgAnswerFlag.setImageResource(
					position == rightAnswerPos ? R.mipmap.ic_option_right : R.mipmap.ic_option_wrong);
		} else {
			holder.imgAnswerFlag.setImageResource(R.mipmap.ic_option_circle);
		}
		return convertView;
	}

	/**
	 * True only after the correct row has been chosen or revealed.
	 */
	public boolean isCanGoNext() {
		return chooseAnswerPos == rightAnswerPos;
	}

	private final class ViewHolder {
		ImageView imgAnswerFlag;
		TextView tvAnswerTxt;

		public ViewHolder(View view) {
			imgAnswerFlag = (ImageView) view.findViewById(R.id.item_option_img_answer_flag);
			tvAnswerTxt = (TextView) view.findViewById(R.id.item_option_tv_answer_txt);
		}

		public void setContent(String txt) {
			this.tvAnswerTxt.setText(txt);
		}
	}

}
