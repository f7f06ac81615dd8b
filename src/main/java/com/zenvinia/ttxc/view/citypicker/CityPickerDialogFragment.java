package com.zenvinia.ttxc.view.citypicker;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvinia.ttxc.model.DrivingSchool;
import com.zenvinia.ttxc.view.citypicker.adapter.OnPickListener;
import com.zenvinia.ttxc.view.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 全屏城市列表：顶部搜索框和定位一栏，下面按首字母分组列出城市。
 */
public class CityPickerDialogFragment extends DialogFragment {

    private LocatedCity locatedCity;
    private boolean located;
    private boolean locating;
    private final List<DrivingSchool> allCities = new ArrayList<>();
    private final List<DrivingSchool> shownCities = new ArrayList<>();
    private OnPickListener listener;
    private TextView tvLocated;
    private CityAdapter adapter;
    private boolean picked;

    void setData(LocatedCity locatedCity, List<DrivingSchool> cities, OnPickListener listener) {
        this.locatedCity = locatedCity;
        this.located = locatedCity != null;
        this.listener = listener;
        allCities.clear();
        if (cities != null) {
            allCities.addAll(cities);
        }
        Collections.sort(allCities, new Comparator<DrivingSchool>() {
            @Override
            public int compare(DrivingSchool a, DrivingSchool b) {
                return a.getSection().compareTo(b.getSection());
            }
        });
        shownCities.clear();
        shownCities.addAll(allCities);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final android.content.Context context = inflater.getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        EditText etSearch = new EditText(context);
        etSearch.setHint("输入城市名查询");
        etSearch.setSingleLine();
        bar.addView(etSearch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setPadding(pad, pad, pad, pad);
        bar.addView(tvCancel);
        root.addView(bar);

        TextView tvLocatedTitle = new TextView(context);
        tvLocatedTitle.setText("定位城市");
        tvLocatedTitle.setPadding(pad, pad / 2, pad, pad / 2);
        tvLocatedTitle.setBackgroundColor(Color.rgb(240, 240, 240));
        root.addView(tvLocatedTitle);
        tvLocated = new TextView(context);
        tvLocated.setPadding(pad, pad, pad, pad);
        root.addView(tvLocated);
        showLocated();

        ListView listView = new ListView(context);
        adapter = new CityAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvLocated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (located) {
                    pick(0, locatedCity);
                } else if (!locating) {
                    locating = true;
                    showLocated();
                    if (listener != null) {
                        listener.onLocate();
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DrivingSchool city = shownCities.get(position);
                pick(allCities.indexOf(city) + 1, city);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                shownCities.clear();
                for (DrivingSchool city : allCities) {
                    if (TextUtils.isEmpty(key) || (city.getCity() != null && city.getCity().contains(key))
                            || (city.getFirstLetterOfCity() != null
                            && city.getFirstLetterOfCity().toLowerCase().startsWith(key.toLowerCase()))) {
                        shownCities.add(city);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        return root;
    }

    private void pick(int position, DrivingSchool city) {
        picked = true;
        if (listener != null) {
            listener.onPick(position, city);
        }
        dismiss();
    }

    private void showLocated() {
        if (tvLocated == null) {
            return;
        }
        if (located) {
            tvLocated.setText(locatedCity.getCity());
        } else if (locating) {
            tvLocated.setText("正在定位…");
        } else {
            tvLocated.setText("定位失败，点击重新定位");
        }
    }

    void locationChanged(LocatedCity location, boolean success) {
        locating = false;
        located = success && location != null;
        if (located) {
            locatedCity = location;
        }
        showLocated();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!picked && listener != null) {
            listener.onCancel();
        }
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shownCities.size();
        }

        @Override
        public Object getItem(int position) {
            return shownCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            DrivingSchool city = shownCities.get(position);
            String section = city.getSection();
            // 每组第一个城市前带上首字母
            boolean first = position == 0 || !section.equals(shownCities.get(position - 1).getSection());
            tv.setText(first ? section + "    " + city.getCity() : "       " + city.getCity());
            return tv;
        }
    }
}
