/*
 * Shows one row per evaluation category, each with a label and a single-row grid of rating
 * options, and records the chosen star for each category in evalJson, a list of maps keyed
 * "fchrEvalTypeID" and "fintStar". The first getView call seeds evalJson with a default entry per
 * category. Clicks in a row's grid then move the selection highlight, set a face image on the
 * clicked option and swap that category's entry for one holding the clicked option's star. Rows 0
 * to 6 keep their own previous-position field, first-pick flag and reusable map, while later rows
 * build a new map on each click. Callers read the result through getEvalJson.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.EvalJson;
import com.zenvinia.ttxc.model.EvalType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener, but getView never registers this adapter as a click listener;
 * grid clicks are handled by a per-row AdapterView.OnItemClickListener instead.
 */
public class EvalTypeAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context = null;
    /**
     * Categories backing the rows; when null, getCount reports 0 and getView skips the grid setup.
     */
    private List<EvalType> evalTypes;
    private List<EvalJson> evalJsons;
    /**
     * Replaced on every getView call, so it holds only the adapter of the row bound most recently.
     */
    private PointsAdapter pointsAdapter;
    /**
     * Previous selected option in row 0; it starts at 0, so the first click on row 0 clears the
     * highlight of option 0 before setting the new one.
     */
    private int oldPosition = 0;
    private int listItemPosition = 0;
    private int listNum = 0;
    private int oldNumtwo = 0;            //记录上一次选的位置
    /**
     * Previous selection for rows 2, 3, 4, 5 and 6 in that order; like oldPosition for row 0 and
     * oldNumtwo for row 1, each starts at 0.
     */
    private int oldNumTree = 0;
    private int oldNumFour = 0;
    private int oldNumfive = 0;
    private int oldNumsix = 0;
    private int oldNumserven = 0;
    /**
     * Options of the row being bound; shared by all rows, overwritten on each getView and reset to
     * an empty list whenever a ViewHolder is created.
     */
    private List<EvalType.Options> optionses;

    /**
     * Clicks remove a category's current element before appending the new one, so an edited entry
     * moves to the end of the list.
     */
    List<Map<String,Object>> evalJson = new ArrayList<Map<String,Object>>();
    /**
     * Reusable entry maps for rows 0 to 6, map1 for row 0 up to map7 for row 6; the same instance
     * is cleared, refilled and re-added on each click in its row.
     */
    Map map1 = new HashMap<>();
    Map map2 = new HashMap<>();
    Map map3 = new HashMap<>();
    Map map4 = new HashMap<>();
    Map map5 = new HashMap<>();
    Map map6 = new HashMap<>();
    Map map7 = new HashMap<>();
    /**
     * Scratch values shared by the seeding loop and every click listener; each use writes them
     * before reading them.
     */
    private String fchrEvalTypeID;
    private int fintStar;
    /**
     * One flag per row 0 to 6, isFirstPick1 for row 0; none is ever set back to true, so the
     * seeded entry is removed by type id at most once per row for the adapter's lifetime.
     */
    private boolean isFirstPick1 = true;
    private boolean isFirstPick2 = true;
    private boolean isFirstPick3 = true;
    private boolean isFirstPick4 = true;
    private boolean isFirstPick5 = true;
    private boolean isFirstPick6 = true;
    private boolean isFirstPick7 = true;

    /**
     * Stores the list as given; evalJson starts empty and is seeded by the first getView call.
     */
    public EvalTypeAdapter(Context context, List<EvalType> evalTypeAdapter) {
        this.context = context;
        this.evalTypes = evalTypeAdapter;
    }

    /**
     * Returns the field itself, so later clicks keep changing the list the caller holds.
     */
    public List<Map<String, Object>> getEvalJson() {
        return evalJson;
    }

    /**
     * Replaces the list the listeners write to; a non-empty list makes getView skip the seeding.
     */
    public void setEvalJson(List<Map<String, Object>> evalJson) {
        this.evalJson = evalJson;
    }

    public List<EvalType> getEvalTypeAdapter() {
        return evalTypes;
    }

    /**
     * Swaps the categories without resetting evalJson, the previous-position fields or the
     * first-pick flags.
     */
    public void setEvalTypeAdapter(List<EvalType> evalTypeAdapter) {
        this.evalTypes = evalTypeAdapter;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        ViewHolder mViewHolder;
        // A recycled row keeps its holder in the view tag, so only a new row inflates item_eval.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eval, null);
            mViewHolder = new ViewHolder(convertView);
            mViewHolder.evalTypeName = (TextView) convertView.findViewById(R.id.eval_type_name);
            mViewHolder.gridView = (GridView) convertView.findViewById(R.id.review_grid);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder= (ViewHolder) convertView.getTag();
        }


        // Skipped when the categories are null or the layout has no review_grid, leaving the row
        // with only its label.
        if (evalTypes != null && mViewHolder.gridView != null) {

            optionses = evalTypes.get(listItemPosition).getOptions();
            // One column per option keeps each category's options on a single line; 4 options give
            // 4 columns.
            mViewHolder.gridView.setNumColumns(optionses.size());


            // The grid gets a new adapter over this row's options each time the row is bound.
            pointsAdapter = new PointsAdapter(context, optionses);
            //加载对应的数据适配器
            mViewHolder.gridView.setAdapter(pointsAdapter);

            // Seeds evalJson only while it is empty, so it runs once. It adds one map per
            // category, which keeps evalJson.size() equal to evalTypes.size() until the first
            // clicks. fintStar comes out as the star of the last option of each category,
            // because the inner loop overwrites it each pass. For example, option stars 5,4,3,2
            // store 2 for that category.
            if (evalJson.size() == 0) {
                for (int i = 0; i < evalTypes.size(); i++) {
                    Map<String,Object> map = new HashMap<>();
                    fchrEvalTypeID = evalTypes.get(i).getFchrEvalTypeID();
                    // If a category has no options this loop never runs and fintStar keeps the
                    // value from the previous category or from the last click.
                    for (int j = 0; j < evalTypes.get(i).getOptions().size(); j++) {
                        fintStar = evalTypes.get(i).getOptions().get(j).getFintStar();
                    }
                    map.put("fchrEvalTypeID", fchrEvalTypeID);
                    map.put("fintStar", fintStar);
                    evalJson.add(map);
                }
                setEvalJson(evalJson);
            }
            // Final copy so the anonymous listener can reach this row's grid.
            final ViewHolder finalMViewHolder = mViewHolder;
            // listItemPosition inside the listener is the captured getView parameter, not the
            // field of the same name, so each listener knows its own row.
            mViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    fchrEvalTypeID = evalTypes.get(listItemPosition).getFchrEvalTypeID();
                    // Star of the clicked option; for options with stars 5,4,3,2, a click on
                    // position 1 gives fintStar 4.
                    fintStar = evalTypes.get(listItemPosition).getOptions().get(position).getFintStar();

                    // Rows 0 to 6 each have their own flag, previous-position field and map. A
                    // click in row 7 or later replaces the entry for its category in evalJson.
                    if (listItemPosition == 0) {
                        // This flag stays true only until the first click on row 0. That click
                        // removes the seeded entry for this category, and later clicks only replace map1.
                        if (isFirstPick1) {
                            isFirstPick1 = false;
                            removeEntry(fchrEvalTypeID);      //用选中项来代替
                        }
                        // Clearing the old child before selecting the new one means a repeat click
                        // on the same option still leaves that option selected.
                        finalMViewHolder.gridView.getChildAt(oldPosition)
                                .findViewById(R.id.tv_lay).setSelected(false);     //先把上一个选项取消选中状态

                        //再将新点击的项设置为选中状态
                        finalMViewHolder.gridView.getChildAt(position)
                                .findViewById(R.id.tv_lay).setSelected(true);

                        // Positions 0 to 3 each get a face image on the clicked option's
                        // eval_image; position 4 or above moves the highlight and star but leaves
                        // the image as it was.
                        if (position == 0) {
                            finalMViewHolder.gridView.getChildAt(position)
                                    .findViewById(R.id.eval_image).setBackgroundResource(R.drawable.very_good_face);
                            view.invalidate();
                        } else if (position == 1) {
                            finalMViewHolder.gridView.getChildAt(position)
                                    .findViewById(R.id.eval_image).setBackgroundResource(R.drawable.good_face);
                            view.invalidate();
                        } else if (position == 2) {
                            finalMViewHolder.gridView.getChildAt(position)
                                    .findViewById(R.id.eval_image).setBackgroundResource(R.drawable.normal_face);
                            view.invalidate();
                        } else if (position == 3) {
                            finalMViewHolder.gridView
                                    .getChildAt(position).findViewById(R.id.eval_image).setBackgroundResource(R.drawable.bad_face);
                            view.invalidate();
                        }


                        //将当前选中的position赋给oldPosition.作为下一个选项的上一个oldPosition
                        oldPosition = position;
                        // After clear, map1 equals any empty map, so remove takes out the first
                        // empty map in the list, which is map1 once it has been added; on the
                        // first click map1 is not there yet and no seeded map is empty, so nothing
                        // is removed.
                        map1.clear();
                        evalJson.remove(map1);
                        map1.put("fchrEvalTypeID", fchrEvalTypeID);
                        map1.put("fintStar", fintStar);
                        evalJson.add(map1);

                    } else if (listItemPosition == 1) {
                        // Row 1 follows the same steps as row 0, using oldNumtwo, isFirstPick2 and
                        // map2.
                        if (isFirstPick2) {
                            isFirstPick2 = false;
                            removeEntry(fchrEvalTypeID);      //用选中项来代替
                        }
                        finalMViewHolder.gridView.getChildAt(oldNumtwo)
                            .findViewById(R.id.tv_lay).setSelected(false);     //先把上一个选项取消选中状态

                    finalMViewHolder.gridView.getChildAt(position)
                            .findViewById(R.id.tv_lay).setSelected(true);
                    //再将新点击的项设置为选中状态

                        if (position == 0) {       //非常好
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.very_good_face);
                            view.invalidate();
                        } else if (position == 1) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.good_face);
                            view.invalidate();
                        } else if (position == 2) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.normal_face);
                            view.invalidate();
                        } else if (position == 3) {    //很差
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.bad_face);
                            view.invalidate();
                        }

                        // Recorded after the face update so the next click in row 1 clears this
                        // child first.
                        oldNumtwo = position;
                        map2.clear();
                        evalJson.remove(map2);
                        map2.put("fchrEvalTypeID", fchrEvalTypeID);
                        map2.put("fintStar", fintStar);
                        evalJson.add(map2);
                    } else if (listItemPosition == 2) {
                        // Row 2 repeats the pattern with isFirstPick3, oldNumTree and map3; rows 3
                        // to 6 below do the same with their own fields.
                        if (isFirstPick3) {
                            isFirstPick3 = false;
                            removeEntry(fchrEvalTypeID);      //用选中项来代替
                        }
                        finalMViewHolder.gridView.getChildAt(oldNumTree)
                            .findViewById(R.id.tv_lay).setSelected(false);     //先把上一个选项取消选中状态

                    finalMViewHolder.gridView.getChildAt(position)
                            .findViewById(R.id.tv_lay).setSelected(true);
                    //再将新点击的项设置为选中状态

                        if (position == 0) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.very_good_face);
                            view.invalidate();
                        } else if (position == 1) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.good_face);
                            view.invalidate();
                        } else if (position == 2) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.normal_face);
                            view.invalidate();
                        } else if (position == 3) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.bad_face);
                            view.invalidate();
                        }
                        // Row 2's previous position and map are written only here, so clicks in
                        // other rows never disturb them.
                        oldNumTree = position;
                        map3.clear();
                        evalJson.remove(map3);
                        map3.put("fchrEvalTypeID", fchrEvalTypeID);
                        map3.put("fintStar", fintStar);
                        evalJson.add(map3);
                    } else if (listItemPosition == 3) {
                        if (isFirstPick4) {
                            isFirstPick4 = false;
                            removeEntry(fchrEvalTypeID);      //用选中项来代替
                        }
                        finalMViewHolder.gridView.getChildAt(oldNumFour)
                                .findViewById(R.id.tv_lay).setSelected(false);     //先把上一个选项取消选中状态

                        finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.tv_lay).setSelected(true);
                        //再将新点击的项设置为选中状态

                        if (position == 0) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.very_good_face);
                            view.invalidate();
                        } else if (position == 1) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.good_face);
                            view.invalidate();
                        } else if (position == 2) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.normal_face);
                            view.invalidate();
                        } else if (position == 3) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.bad_face);
                            view.invalidate();
                        }
                        // Same bookkeeping for row 3: the clicked position becomes the one cleared
                        // next time, and map4 is moved to the end of evalJson.
                        oldNumFour = position;
                        map4.clear();
                        evalJson.remove(map4);
                        map4.put("fchrEvalTypeID", fchrEvalTypeID);
                        map4.put("fintStar", fintStar);
                        evalJson.add(map4);
                    } else if (listItemPosition == 4) {
                        if (isFirstPick5) {
                            isFirstPick5 = false;
                            removeEntry(fchrEvalTypeID);      //用选中项来代替
                        }
                        finalMViewHolder.gridView.getChildAt(oldNumfive)
                                .findViewById(R.id.tv_lay).setSelected(false);     //先把上一个选项取消选中状态

                        finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.tv_lay)
                                .setSelected(true);
                        //再将新点击的项设置为选中状态

                        if (position == 0) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.very_good_face);
                            view.invalidate();
                        } else if (position == 1) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.good_face);
                            view.invalidate();
                        } else if (position == 2) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.normal_face);
                            view.invalidate();
                        } else if (position == 3) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.bad_face);
                            view.invalidate();
                        }
                        // Row 4 bookkeeping with oldNumfive and map5.
                        oldNumfive = position;
                        map5.clear();
                        evalJson.remove(map5);
                        map5.put("fchrEvalTypeID", fchrEvalTypeID);
                        map5.put("fintStar", fintStar);
                        evalJson.add(map5);
                    } else if (listItemPosition == 5) {
                        if (isFirstPick6) {
                            isFirstPick6 = false;
                            removeEntry(fchrEvalTypeID);      //用选中项来代替
                        }
                        finalMViewHolder.gridView.getChildAt(oldNumsix)
                                .findViewById(R.id.tv_lay).setSelected(false);     //先把上一个选项取消选中状态

                        finalMViewHolder.gridView.getChildAt(position)
                                .findViewById(R.id.tv_lay).setSelected(true);
                        //再将新点击的项设置为选中状态

                        if (position == 0) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.very_good_face);
                            view.invalidate();
                        } else if (position == 1) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.good_face);
                            view.invalidate();
                        } else if (position == 2) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.normal_face);
                            view.invalidate();
                        } else if (position == 3) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.bad_face);
                            view.invalidate();
                        }
                        // Row 5 bookkeeping with oldNumsix and map6.
                        oldNumsix = position;
                        map6.clear();
                        evalJson.remove(map6);
                        map6.put("fchrEvalTypeID", fchrEvalTypeID);
                        map6.put("fintStar", fintStar);
                        evalJson.add(map6);
                    } else if (listItemPosition == 6) {
                        if (isFirstPick7) {
                            isFirstPick7 = false;
                            removeEntry(fchrEvalTypeID);      //用选中项来代替
                        }
                        finalMViewHolder.gridView.getChildAt(oldNumserven)
                                .findViewById(R.id.tv_lay).setSelected(false);     //先把上一个选项取消选中状态

                        finalMViewHolder.gridView.getChildAt(position)
                                .findViewById(R.id.tv_lay).setSelected(true);
                        //再将新点击的项设置为选中状态

                        if (position == 0) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.very_good_face);
                            view.invalidate();
                        } else if (position == 1) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.good_face);
                            view.invalidate();
                        } else if (position == 2) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.normal_face);
                            view.invalidate();
                        } else if (position == 3) {
                            finalMViewHolder.gridView.getChildAt(position).findViewById(R.id.eval_image)
                                    .setBackgroundResource(R.drawable.bad_face);
                            view.invalidate();
                        }
                        // Row 6 bookkeeping with oldNumserven and map7.
                        oldNumserven = position;
                        map7.clear();
                        evalJson.remove(map7);
                        map7.put("fchrEvalTypeID", fchrEvalTypeID);
                        map7.put("fintStar", fintStar);
                        evalJson.add(map7);
                    } else {
                        // A new map is built on each click here; removeEntry finds the previous
                        // entry by type id, whether it came from seeding or an earlier click, and
                        // does nothing if none matches.
                        removeEntry(fchrEvalTypeID);
                        Map<String,Object> map = new HashMap<>();
                        map.put("fchrEvalTypeID", fchrEvalTypeID);
                        map.put("fintStar", fintStar);
                        evalJson.add(map);
                    }
                    setEvalJson(evalJson);
                }
            });
        }

        // The label is set even when the grid setup above was skipped.
        mViewHolder.setContent(getItem(listItemPosition));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view to carry an Integer tag, since the cast unboxes it; the switch
        // has only a default branch, so no view id triggers any action.
        int tag = (int) v.getTag();
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Linear scan that removes only the first entry whose "fchrEvalTypeID" equals typeId, treating
     * null and null as a match, and returns at once so the loop never continues past the removed
     * index; with no match the list is unchanged.
     */
    private void removeEntry(String typeId) {
        for (int i = 0; i < evalJson.size(); i++) {
            Object id = evalJson.get(i).get("fchrEvalTypeID");
            if (typeId == null ? id == null : typeId.equals(id)) {
                evalJson.remove(i);
                return;
            }
        }
    }

    // viewholder对象
    private final class ViewHolder {
        TextView evalTypeName;
        GridView gridView;


        /**
         * Looks up the label and grid once per inflated row; init runs first and empties the
         * adapter-wide optionses.
         */
        public ViewHolder(View v) {
            init();

            evalTypeName = (TextView) v.findViewById(R.id.eval_type_name);
            gridView = (GridView) v.findViewById(R.id.review_grid);
        }

        private void init() {
            optionses = new ArrayList<>();

        }

        /**
         * Label text is the category name followed by a colon, for example "Service:".
         */
        public void setContent(EvalType item) {
            evalTypeName.setText(item.getFchrEvalTypeName() + ":");

        }
    }
}
