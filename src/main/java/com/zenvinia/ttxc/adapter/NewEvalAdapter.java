/*
 * Renders one row per evaluation type, each with a flow of radio buttons built from that type's
 * options, and records the chosen star per row in a list of maps that callers read back through
 * getEvalJson. getView builds a new row whenever the recycled view was built for another position.
 * It creates one RadioButton per option, using the option index as its id, and picks icons and the
 * initial check from the option count and the evaluated flag. The first build fills evalJson with
 * each type's first-option star, and each later check replaces the entry at that row's index.
 * setEvaled only affects rows built after it is called, since the flag is read while buttons are
 * created.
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
import com.zenvinia.ttxc.model.EvalJson;
import com.zenvinia.ttxc.model.EvalType;
import com.zenvinia.ttxc.view.FlowEvalRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 新的评价类型
public class NewEvalAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<EvalType> evalTypes;
    /**
     * Shared scratch field holding the options of the row being built; each new ViewHolder resets
     * it to an empty list before getView replaces it with the current type's options.
     */
    private List<EvalType.Options> optionses;
    private List<EvalJson> evalJsons;

    /**
     * Scratch values overwritten each time a map entry is built, so after any write they hold the
     * last type id and star stored.
     */
    private String fchrEvalTypeID;
    private int fintStar;
    private PointsAdapter pointsAdapter;
    private int oldPosition = 0;

    public void setEvaled(boolean evaled) {
        isEvaled = evaled;
    }

    /**
     * When true, a row checks the option whose star equals the type's evaluated star and its
     * buttons are not clickable; when false, the first option is pre-checked and the buttons
     * respond to taps.
     */
    private boolean isEvaled = false;

    public NewEvalAdapter(Context context, List<EvalType> evalTypes) {
        this.context = context;
        this.evalTypes = evalTypes;
    }

    /**
     * One map per evaluation type, index-aligned with evalTypes, each holding the keys
     * "fchrEvalTypeID" and "fintStar".
     */
    List<Map<String, Object>> evalJson = new ArrayList<>();

    /**
     * Returns the live list that the check listeners keep updating, so callers see the latest
     * choices.
     */
    public List<Map<String, Object>> getEvalJson() {
        return evalJson;
    }

    public void setEvalJson(List<Map<String, Object>> evalJson) {
        this.evalJson = evalJson;
    }

    public List<EvalType> getEvalTypeAdapter() {
        return evalTypes;
    }

    public void setEvalTypeAdapter(List<EvalType> evalTypeAdapter) {
        this.evalTypes = evalTypeAdapter;
    }

    @Override
    public int getCount() {
        return evalTypes != null ? evalTypes.size() : 0;
    }

    @Override
    public EvalType getItem(int position) {
        return evalTypes != null ? evalTypes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int listItemPosition, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row is reused only when its holder was built for this same position, because
        // its buttons and listeners capture that position; otherwise a fresh row is inflated and
        // filled.
        if (convertView == null || ((ViewHolder) convertView.getTag()).position != listItemPosition) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaltype, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.position = listItemPosition;
            holder.evalTypeName = (TextView) convertView.findViewById(R.id.eval_type_name);
            holder.flowRadioGroup = (FlowEvalRadioGroup) convertView.findViewById(R.id.review_grid);
            if (evalTypes != null && holder.flowRadioGroup != null) {
                optionses = evalTypes.get(listItemPosition).getOptions();
                int evalStar = evalTypes.get(listItemPosition).getEvaluatedStar();
                // 创建单选按钮
                int index = 0;
                for (EvalType.Options option : optionses) {
                    final RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_evaltype_review, null);
                    rb.setText(option.getFchrShowName());
                    // The option index doubles as the button id, which the listener uses to choose
                    // the face icon and to look up the option's star, so ids 0 to 3 line up with
                    // the drawable branches.
                    rb.setId(index);
                    holder.flowRadioGroup.addView(rb);
                    if (isEvaled) { // 如果已经评价过了
                        // Only four- and two-option lists get icons and a saved check; other sizes
                        // get neither. With four options and an evaluated star equal to option 2's
                        // star, the third button is checked and shows the normal icon.
                        if (optionses.size() == 4) {
                            if (index == 0) {
                                if (evalStar == optionses.get(index).getFintStar()) {
                                    rb.setChecked(true);
                                }
                                rb.setButtonDrawable(R.drawable.very_good_face);
                            } else if (index == 1) {
                                if (evalStar == optionses.get(index).getFintStar()) {
                                    rb.setChecked(true);
                                }
                                rb.setButtonDrawable(R.drawable.eval_good);
                            } else if (index == 2) {
                                if (evalStar == optionses.get(index).getFintStar()) {
                                    rb.setChecked(true);
                                }
                                rb.setButtonDrawable(R.drawable.eval_normal);
                            } else if (index == 3) {
                                if (evalStar == optionses.get(index).getFintStar()) {
                                    rb.setChecked(true);
                                }
                                rb.setButtonDrawable(R.drawable.eval_bad);
                            }
                        } else if (optionses.size() == 2) {
                            if (index == 0) {
                                if (evalStar == optionses.get(index).getFintStar()) {
                                    rb.setChecked(true);
                                }
                                rb.setButtonDrawable(R.drawable.very_good_face);
                            } else if (index == 1) {
                                if (evalStar == optionses.get(index).getFintStar()) {
                                    rb.setChecked(true);
                                }
                                rb.setButtonDrawable(R.drawable.eval_bad);
                            }
                        }
                    } else {    // 如果还没评价过
                        // Unevaluated rows pre-check the first option, matching the default that
                        // the fill below writes into evalJson.
                        if (optionses.size() == 4) {
                            if (index == 0) { // 非常好
                                rb.setChecked(true);
                                rb.setButtonDrawable(R.drawable.very_good_face);
                            } else if (index == 1) { // 好
                                rb.setButtonDrawable(R.drawable.eval_good);
                            } else if (index == 2) { // 一般
                                rb.setButtonDrawable(R.drawable.eval_normal);
                            } else if (index == 3) { // 差
                                rb.setButtonDrawable(R.drawable.eval_bad);
                            }
                        } else if (optionses.size() == 2) {
                            if (index == 0) {
                                rb.setChecked(true);
                                rb.setButtonDrawable(R.drawable.very_good_face);
                            } else if (index == 1) {
                                rb.setButtonDrawable(R.drawable.eval_bad);
                            }
                        }
                    }

                    if (isEvaled) {
                        rb.setClickable(false);
                    } else {
                        rb.setClickable(true);
                    }
                    // The setChecked calls above run before this listener is attached, so the
                    // initial check does not write to evalJson. A later check shows the
                    // highlighted face and stores this row's choice; an uncheck puts back the
                    // plain icon.
                    rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                int id = buttonView.getId();
                                if (id == 0) {
                                    buttonView.setButtonDrawable(R.drawable.very_good_face);
                                } else if (id == 1) {
                                    buttonView.setButtonDrawable(R.drawable.good_face);
                                } else if (id == 2) {
                                    buttonView.setButtonDrawable(R.drawable.normal_face);
                                } else if (id == 3) {
                                    buttonView.setButtonDrawable(R.drawable.bad_face);
                                }
                                Map<String, Object> map = new HashMap<>();
                                fchrEvalTypeID = evalTypes.get(listItemPosition).getFchrEvalTypeID();
                                // The star comes from the option at the button's id. Example:
                                // checking id 1 in row 2 stores row 2's type id and option 1's
                                // star.
                                fintStar = evalTypes.get(listItemPosition).getOptions().get(id).getFintStar();
                                map.put("fchrEvalTypeID", fchrEvalTypeID);
                                map.put("fintStar", fintStar);
                                // set needs an entry already present at this index, which the
                                // default fill below provides on the first build.
                                evalJson.set(listItemPosition, map);
                            } else {
                                int id = buttonView.getId();
                                if (id == 0) {
                                    buttonView.setButtonDrawable(R.drawable.eval_very_good);
                                } else if (id == 1) {
                                    buttonView.setButtonDrawable(R.drawable.eval_good);
                                } else if (id == 2) {
                                    buttonView.setButtonDrawable(R.drawable.eval_normal);
                                } else if (id == 3) {
                                    buttonView.setButtonDrawable(R.drawable.eval_bad);
                                }
                            }
                        }
                    });
                    index++;
                }
                // Runs only while evalJson is empty, so on the first row build; every type gets
                // its first option's star, giving one entry per type even if nothing is tapped.
                // Example: three types give three maps with their option 0 stars.
                if (evalJson.size() == 0) {
                    for (int i = 0; i < evalTypes.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        fchrEvalTypeID = evalTypes.get(i).getFchrEvalTypeID();
                        fintStar = evalTypes.get(i).getOptions().get(0).getFintStar();
                        map.put("fchrEvalTypeID", fchrEvalTypeID);
                        map.put("fintStar", fintStar);
                        evalJson.add(map);
                    }
                    setEvalJson(evalJson);
                }
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(getItem(listItemPosition));
        return convertView;
    }

    /**
     * Created only on the fresh-row path of getView; its constructor clears the shared options
     * field before getView refills it.
     */
    private final class ViewHolder {

        TextView evalTypeName;
        FlowEvalRadioGroup flowRadioGroup;
        int position;

        public ViewHolder(View convertView) {
            init();
            evalTypeName = (TextView) convertView.findViewById(R.id.eval_type_name);
            flowRadioGroup = (FlowEvalRadioGroup) convertView.findViewById(R.id.review_grid);
        }

        private void init() {
            optionses = new ArrayList<>();
        }

        public void setContent(EvalType evalType) {
            // The type name is shown with a trailing colon, so a name like "Service" reads
            // "Service:".
            evalTypeName.setText(evalType.getFchrEvalTypeName() + ":");
        }

    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        int id = v.getId();
    }

}
