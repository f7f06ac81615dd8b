/*
 * Builds one row per evaluation type, each with a label and a group of radio buttons for that
 * type's options, and keeps the chosen star value for every type in evalJson. When the first row
 * is built, the list is filled with each type's first option. Later checks on a button replace the
 * entry for that row with the checked option's type ID and star. Buttons exist only in freshly
 * inflated rows, so getView drops a recycled row that was built for another position. getEvalJson
 * returns that list for the caller to read.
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

public class EvalAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<EvalType> evalTypes;

    private PointsAdapter pointsAdapter;

    private List<EvalJson> evalJsons;

    private List<EvalType.Options> optionses;

    private int oldPosition = 0;

    /**
     * Holds one map per evaluation type, in the same order as evalTypes, with keys fchrEvalTypeID
     * and fintStar. The check listener writes by row index, so the list must hold at least as many
     * entries as there are rows before any button is tapped.
     */
    List<Map<String, Object>> evalJson = new ArrayList<Map<String, Object>>();
    /**
     * Scratch values overwritten by every listener call and by the fill loop; they hold only the
     * last values written.
     */
    private int fintStar;
    private String fchrEvalTypeID;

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


    public EvalAdapter(Context context, List<EvalType> evalTypes) {
        this.context = context;
        this.evalTypes = evalTypes;
    }


    @Override
    public View getView(final int listItemPosition, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Radio buttons are built only when a row is inflated, so a recycled row that was built
        // for another position is dropped and rebuilt for this one.
        if (convertView != null && ((ViewHolder) convertView.getTag()).position != listItemPosition) {
            convertView = null;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaltype, null);
            // Creating the holder runs init, which replaces the shared optionses field with a new
            // empty list just before it is reassigned below.
            holder = new ViewHolder(convertView);
            holder.position = listItemPosition;
            holder.evalTypeName = (TextView) convertView.findViewById(R.id.eval_type_name);
            holder.flowRadioGroup = (FlowEvalRadioGroup) convertView.findViewById(R.id.review_grid);

            if (evalTypes != null && holder.flowRadioGroup != null) {
                //init data setting
                int i = 0;
                optionses = evalTypes.get(listItemPosition).getOptions();
                for (EvalType.Options option : optionses) {

                    RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_evaltype_review, null);
                    radioButton.setText(option.getFchrShowName());
                    // The button id is its option index, which the listener later uses both to
                    // pick the icon and to look up the option's star value.
                    radioButton.setId(i);
                    holder.flowRadioGroup.addView(radioButton);
                    //默认确认选项勾选
                    if (optionses.size() ==4) {
                        if (i == 0) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.very_good_face);
                        } else if (i == 1) {
                            radioButton.setButtonDrawable(R.drawable.eval_good);
                        } else if (i == 2) {
                            radioButton.setButtonDrawable(R.drawable.eval_normal);
                        } else if (i == 3) {
                            radioButton.setButtonDrawable(R.drawable.eval_bad);
                        }
                    } else if (optionses.size() == 2) {
                        if (i==0) {
                            radioButton.setChecked(true);
                            radioButton.setButtonDrawable(R.drawable.very_good_face);
                        } else if (i == 1) {
                            radioButton.setButtonDrawable(R.drawable.eval_bad);
                        }
                    }
                    //按钮选中状态改变监听
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // The listener is attached after setChecked, so the preselection above
                            // does not trigger it; the initial entry comes from the fill loop
                            // below instead.
                            if (isChecked) {
                                int position = compoundButton.getId();
                                if (position == 0) {
                                    compoundButton.setButtonDrawable(R.drawable.very_good_face);
                                } else if (position == 1) {
                                    compoundButton.setButtonDrawable(R.drawable.good_face);
                                } else if (position == 2) {
                                    compoundButton.setButtonDrawable(R.drawable.normal_face);
                                } else if (position == 3) {
                                    compoundButton.setButtonDrawable(R.drawable.bad_face);
                                }
                                // For example, tapping the button with id 2 in row 1 shows
                                // normal_face and replaces evalJson entry 1 with that type's ID
                                // and the star value of option 2.
                                Map<String, Object> map = new HashMap<String, Object>();
                                fchrEvalTypeID = evalTypes.get(listItemPosition).getFchrEvalTypeID();
                                fintStar = evalTypes.get(listItemPosition).getOptions().get(position).getFintStar();

                                map.put("fchrEvalTypeID", fchrEvalTypeID);
                                map.put("fintStar", fintStar);

                                evalJson.set(listItemPosition, map);
                            } else {
                                // A button that loses its check goes back to the unselected icon
                                // for its index.
                                int position = compoundButton.getId();
                                if (position == 0) {
                                    compoundButton.setButtonDrawable(R.drawable.eval_very_good);
                                } else if (position == 1) {
                                    compoundButton.setButtonDrawable(R.drawable.eval_good);
                                } else if (position == 2) {
                                    compoundButton.setButtonDrawable(R.drawable.eval_normal);
                                } else if (position == 3) {
                                    compoundButton.setButtonDrawable(R.drawable.eval_bad);
                                }
                            }
                        }
                    });
                    i++;
                }
                // Runs only while evalJson is empty, so the defaults are written once, on the
                // first inflated row, and cover every type, not just this row. Each default uses
                // the type's first option, so every type must have at least one option. This
                // matches the button preselected in four- and two-option groups.
                if (evalJson.size()==0) {
                    for (int j = 0; j < evalTypes.size(); j++) {
                        Map<String, Object> mapIn = new HashMap<String, Object>();
                        fchrEvalTypeID = evalTypes.get(j).getFchrEvalTypeID();
                        fintStar = evalTypes.get(j).getOptions().get(0).getFintStar();

                        mapIn.put("fchrEvalTypeID", fchrEvalTypeID);
                        mapIn.put("fintStar", fintStar);
                        evalJson.add(mapIn);
                    }
                    setEvalJson(evalJson);
                }
            }
            // The tag lets the position check at the top recognise this row when it is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the type label is rebound on reuse; the buttons keep the state they had.
        holder.setContent(getItem(listItemPosition));
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        int i = view.getId();
    }


    @Override
    public int getCount() {
        return evalTypes != null ? evalTypes.size() : 0;
    }

    @Override
    public EvalType getItem(int i) {
        return evalTypes != null ? evalTypes.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private final class ViewHolder {

        FlowEvalRadioGroup flowRadioGroup;

        TextView evalTypeName;

        /**
         * Row position the buttons were built for; it stays -1 until it is set after inflation.
         */
        int position = -1;

        public ViewHolder(View v) {
            init();
            evalTypeName = (TextView) v.findViewById(R.id.eval_type_name);
            flowRadioGroup = (FlowEvalRadioGroup) v.findViewById(R.id.review_grid);
        }

        private void init() {
            optionses = new ArrayList<EvalType.Options>();

        }

        public void setContent(EvalType item) {
            // The type name is followed by a colon, so a name Service shows as Service:.
            evalTypeName.setText(item.getFchrEvalTypeName() + ":");

        }
    }

}
