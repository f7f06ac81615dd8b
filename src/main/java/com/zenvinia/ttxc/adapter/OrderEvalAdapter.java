/*
 * Shows a list of evaluation questions, and records the answer chosen for each one in evalJson.
 * Each row shows the question name and a FlowEvalRadioGroup with one RadioButton per option, and
 * each button's view id is its option index. The first time getView runs with an empty evalJson,
 * it fills evalJson with each question's first option as the default answer. After that, checking
 * a button changes its face drawable and replaces the map at that row's index with the chosen
 * option's data. Callers read the answers through getEvalJson.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultOrderReview;
import com.zenvinia.ttxc.view.FlowEvalRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderEvalAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;

	private List<ResultOrderReview.Data.ReviewDatas> items;
	private List<ResultOrderReview.Data.Options> optionses;

	/**
	 * These are scratch fields shared by every check listener and by the default fill. Each write
	 * sets all five and then copies them into a new map, so the fields only ever hold the last
	 * answer written.
	 */
	private int evaluationQuestionOptionId;
	private String optionName;
	private int score;
	private int evaluationQuestionId;
	private String questionName;

	/**
	 * Holds one map per question, in the same order as items. The listener calls
	 * set(listItemPosition, ...), so it depends on the default fill having already added an entry
	 * at every index.
	 */
	List<Map<String, Object>> evalJson = new ArrayList<Map<String, Object>>();

	public List<Map<String, Object>> getEvalJson() {
		return evalJson;
	}

	/**
	 * If an empty list is passed in, the next getView fills it with defaults again. A non-empty
	 * list is kept as it is and updated in place by the check listeners.
	 */
	public void setEvalJson(List<Map<String, Object>> evalJson) {
		this.evalJson = evalJson;
	}

	public OrderEvalAdapter(Context context, List<ResultOrderReview.Data.ReviewDatas> evalTypeAdapter) {
		this.context = context;
		items = evalTypeAdapter;
	}

	public List<ResultOrderReview.Data.ReviewDatas> getEvalTypeAdapter() {
		return items;
	}

	public void setOrderEvalAdapter(List<ResultOrderReview.Data.ReviewDatas> evalTypeAdapter) {
		items = evalTypeAdapter;
	}

	@Override
	public void onClick(View v) {
		final int position = (Integer) v.getTag();
		final int id = v.getId();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		if (null != items) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public ResultOrderReview.Data.ReviewDatas getItem(int position) {
		if (null != items) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int listItemPosition, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Each row holds the buttons of one question's options, so rows are not reused.
		convertView = null;
		if (convertView == null) {
			// Options are built when a row is inflated, for the question at this position.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_evaltype, null);
			viewHolder = new ViewHolder(convertView);
			viewHolder.evalTypeName = (TextView) convertView.findViewById(R.id.eval_type_name);
			viewHolder.flowRadioGroup = (FlowEvalRadioGroup) convertView.findViewById(R.id.review_grid);
			if ((items != null) && (viewHolder.flowRadioGroup != null)) {
				int i = 0;
				// optionses is a single field shared by the adapter, so each row overwrites it
				// with its own question's options as that row is built.
				optionses = items.get(listItemPosition).getOptions();
				for (ResultOrderReview.Data.Options option : optionses) {
					RadioButton rb_btn = (RadioButton) LayoutInflater.from(context)
							.inflate(R.layout.item_evaltype_review, null);
					rb_btn.setText(option.getOptionName());
					// The listener uses the view id both to index getOptions() and to pick the
					// face drawable, so the id must equal the option's position. For example, the
					// third option gets id 2, which maps to normal_face and to options.get(2).
					rb_btn.setId(i);
					viewHolder.flowRadioGroup.addView(rb_btn);
					// Four-option rows get four faces, and two-option rows get only the best and
					// worst faces. Rows with any other number of options keep the layout's
					// drawable and have no button checked.
					if (optionses.size() == 4) {
						if (i == 0) {
							// This runs before the listener is attached, so checking the first
							// button here does not write evalJson. The default fill below stores
							// the same first option instead.
							rb_btn.setChecked(true);
							rb_btn.setButtonDrawable(R.drawable.very_good_face);
						} else if (i == 1) {
							rb_btn.setButtonDrawable(R.drawable.eval_good);
						} else if (i == 2) {
							rb_btn.setButtonDrawable(R.drawable.eval_normal);
						} else if (i == 3) {
							rb_btn.setButtonDrawable(R.drawable.eval_bad);
						}
					} else if (optionses.size() == 2) {
						if (i == 0) {
							rb_btn.setChecked(true);
							rb_btn.setButtonDrawable(R.drawable.very_good_face);
						} else if (i == 1) {
							rb_btn.setButtonDrawable(R.drawable.eval_bad);
						}
					}

					rb_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							int id_;
							if (isChecked) {
								id_ = buttonView.getId();
								switch (id_) {
								case 0:
									buttonView.setButtonDrawable(R.drawable.very_good_face);
									break;
								case 1:
									buttonView.setButtonDrawable(R.drawable.good_face);
									break;
								case 2:
									buttonView.setButtonDrawable(R.drawable.normal_face);
									break;
								case 3:
									buttonView.setButtonDrawable(R.drawable.bad_face);
									break;
								}

								Map<String, Object> map = new HashMap<String, Object>();
								// listItemPosition is captured as final, so this reads the
								// question that was at that row when the row was built. For
								// example, id 1 on row 3 stores items.get(3).getOptions().get(1).
								evaluationQuestionOptionId = items.get(listItemPosition).getOptions().get(id_)
										.getEvaluationQuestionOptionId();
								optionName = items.get(listItemPosition).getOptions().get(id_).getOptionName();
								score = items.get(listItemPosition).getOptions().get(id_).getScore();
								evaluationQuestionId = items.get(listItemPosition).getEvaluationQuestionId();
								questionName = items.get(listItemPosition).getQuestionName();

								map.put("evaluationQuestionOptionId", evaluationQuestionOptionId);
								map.put("optionName", optionName);
								map.put("score", score);
								map.put("evaluationQuestionId", evaluationQuestionId);
								map.put("questionName", questionName);

								evalJson.set(listItemPosition, map);

							} else {
								// A button is unchecked when another one in the group gets
								// checked. Only its plain drawable is restored here; evalJson is
								// left alone because the newly checked button overwrites the
								// entry.
								id_ = buttonView.getId();
								switch (id_) {
								case 0:
									buttonView.setButtonDrawable(R.drawable.eval_very_good);
									break;
								case 1:
									buttonView.setButtonDrawable(R.drawable.eval_good);
									break;
								case 2:
									buttonView.setButtonDrawable(R.drawable.eval_normal);
									break;
								case 3:
									buttonView.setButtonDrawable(R.drawable.eval_bad);
									break;
								}
							}
						}

					});

					i++;

				}

				// This runs once for the whole list, not just for this row. It reads get(0) for
				// every question, so each question needs at least one option, or an
				// IndexOutOfBoundsException is thrown.
				if(evalJson.size() == 0){ // 设置默认答案
					for(int j=0; j<items.size();j++){
						Map<String, Object> mapDefault = new HashMap<String, Object>();
					
						evaluationQuestionOptionId = items.get(j).getOptions().get(0).getEvaluationQuestionOptionId();
						optionName = items.get(j).getOptions().get(0).getOptionName();
						score = items.get(j).getOptions().get(0).getScore();
						evaluationQuestionId = items.get(j).getEvaluationQuestionId();
						questionName = items.get(j).getQuestionName();

						mapDefault.put("evaluationQuestionOptionId", evaluationQuestionOptionId);
						mapDefault.put("optionName", optionName);
						mapDefault.put("score", score);
						mapDefault.put("evaluationQuestionId", evaluationQuestionId);
						mapDefault.put("questionName", questionName);

						evalJson.add(mapDefault);
					}
					setEvalJson(evalJson);
				}

			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This runs for every row, so the question label always matches the current position.
		viewHolder.setContent(this.getItem(listItemPosition));
		return convertView;
	}

	private final class ViewHolder {
		FlowEvalRadioGroup flowRadioGroup;
		TextView evalTypeName;

		public ViewHolder(View convertView) {
			init();

			evalTypeName = (TextView) convertView.findViewById(R.id.eval_type_name);
			flowRadioGroup = (FlowEvalRadioGroup) convertView.findViewById(R.id.review_grid);

		}

		private void init() {
			// This resets the adapter's shared optionses each time a holder is created; getView
			// then assigns the row's real options.
			optionses = new ArrayList<>();
		}

		public void setContent(ResultOrderReview.Data.ReviewDatas reviewDatas) {
			// The question name is shown with a colon after it, as a label for the options beside
			// it.
			evalTypeName.setText(reviewDatas.getQuestionName() + ":");
		}
	}

}
