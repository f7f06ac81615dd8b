/*
 * Marks the options of a multiple-choice question, storing each option's picked state in
 * userAnswers keyed by zero-based position, while the correct answers arrive as one-based numbers.
 * chooseAnswer toggles a pick, and submitAnswer switches on right and wrong marks and reports the
 * result to the listener; after submission, every toggle reports again. setIsAnswered(true)
 * instead reveals the correct options. The listener must be set before submitAnswer is called, and
 * before chooseAnswer once the answer is submitted.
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

import java.util.HashMap;
import java.util.Map;

public class OptionMultiAnswerAdapter extends ArrayAdapter<String> {

	private Context context;
	/**
	 * One-based option numbers; for example, {1, 3} means the first and third rows are correct.
	 */
	private int[] answers;
	private boolean isAnswered;
	/**
	 * Maps each position to its picked flag and is filled with false for every option, so the
	 * lookups in getView and isAnswerAllRight always find a key.
	 */
	private Map<Integer, Boolean> userAnswers;
	private OnMultiAnswerOptionSelectListener listener;
	private boolean isSubmit;

	public OptionMultiAnswerAdapter(Context context, String[] objects, int[] answers) {
		super(context, 0, objects);

		this.context = context;
		this.answers = answers;

		userAnswers = new HashMap<Integer, Boolean>();
		for (int i = 0; i < objects.length; i++) {
			userAnswers.put(i, false);
		}
	}

	/**
	 * Passing true marks every correct option as picked, so answer 3 sets position 2; passing
	 * false only clears the flag and leaves the picks as they were.
	 */
	public void setIsAnswered(boolean isAnswered) {
		this.isAnswered = isAnswered;
		if (this.isAnswered) {
			for (int answer : answers) {
				userAnswers.put(answer - 1, true);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * The position must lie between 0 and the option count minus 1, because the map holds only
	 * those keys; the flag is flipped, so tapping twice undoes a pick.
	 */
	public void chooseAnswer(int position) {
		userAnswers.put(position, !userAnswers.get(position));

        if (isSubmit) {
            listener.answerResultHint(isAnswerAllRight());
        }
        notifyDataSetChanged();
	}

    /**
     * Adds one to the position to match the one-based answers, and returns false when no answer
     * matches.
     */
    private boolean isAnswerRight(int position) {
        boolean isRight = false;
        for (int answer : answers) {
            if (answer == (position + 1)) {
                isRight = true;
                break;
            }
        }
        return isRight;
    }

	public void setOnMultiAnswerOptionSelectListener(OnMultiAnswerOptionSelectListener listener) {
		this.listener = listener;
	}

	public interface OnMultiAnswerOptionSelectListener {
		void answerResultHint(boolean isRight);
	}

	public void submitAnswer() {
        isSubmit = true;
		listener.answerResultHint(isAnswerAllRight());
        notifyDataSetChanged();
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

		// Revealed answers show right or a plain circle; after submission, a picked row shows
		// right or wrong; otherwise the circle shows as picked or not.
		holder.setContent(getItem(position));
		if (isAnswered) {
            holder.imgAnswerFlag.setImageResource(
                    isAnswerRight(position) ? R.mipmap.ic_option_right : R.mipmap.ic_option_circle);
        } else if (isSubmit && userAnswers.get(position)) {
			holder.imgAnswerFlag.setImageResource(
                    isAnswerRight(position) ? R.mipmap.ic_option_right : R.mipmap.ic_option_wrong);
		} else {
			holder.imgAnswerFlag.setImageResource(
					userAnswers.get(position) ? R.mipmap.ic_option_circle_select : R.mipmap.ic_option_circle);
		}
		return convertView;
	}
	
	/**
	 * True only when the picks equal the answer set exactly: with answers {1, 3}, picks at 0 and 2
	 * give true, adding 1 gives false, and leaving out 2 gives false.
	 */
	private boolean isAnswerAllRight() {
		boolean isRight = true;
		for (int position : userAnswers.keySet()) {
			if (isAnswerRight(position)) {
				isRight &= userAnswers.get(position);
			} else {
				isRight &= (!userAnswers.get(position));
			}
		}
		return isRight;
	}

	/**
	 * Applies the same exact-match test, for callers deciding whether to move on.
	 */
	public boolean isCanGoNext() {
		return isAnswerAllRight();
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
