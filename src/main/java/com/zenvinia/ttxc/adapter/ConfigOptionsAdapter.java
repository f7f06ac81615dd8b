/*
 * Shows a list of configuration options in which the entry whose value equals the current setting
 * gets a check icon and every other entry gets an uncheck icon. setConfigValue stores the chosen
 * value and redraws the list. Each row's ViewHolder then compares its item's value against that
 * value when it is bound.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.ConfigOption;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.List;

public class ConfigOptionsAdapter extends ArrayAdapter<ConfigOption> {

    private Context context;

    /**
     * Value treated as selected until setConfigValue is called, so options whose value is 1 show
     * as checked by default.
     */
    private int configValue = 1;

    public ConfigOptionsAdapter(Context context, List<ConfigOption> objects) {
        super(context, 0, objects);
        this.context = context;
    }

    public void setConfigValue(int configValue) {
        this.configValue = configValue;
        // The redraw is needed because the checked state is worked out only while rows are bound.
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_config_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(getItem(position));
        return convertView;
    }


    private final class ViewHolder {

        IconFontTextView iftCheckFlag;

        IconFontTextView iftUncheckFlag;

        TextView tvConfigName;

        public ViewHolder(View v) {
            iftCheckFlag = (IconFontTextView) v.findViewById(R.id.item_config_option_check_flag);
            iftUncheckFlag = (IconFontTextView) v.findViewById(R.id.item_config_option_uncheck_flag);
            tvConfigName = (TextView) v.findViewById(R.id.item_config_option_name);
        }

        /**
         * Exactly one of the two flags is visible: with configValue 3, an option of value 3 shows
         * the check flag and an option of value 5 shows the uncheck flag.
         */
        public void setContent(ConfigOption item) {
            iftCheckFlag.setVisibility(item.getValue() == configValue ? View.VISIBLE : View.GONE);
            iftUncheckFlag.setVisibility(item.getValue() != configValue ? View.VISIBLE : View.GONE);
            tvConfigName.setText(item.getName());
        }
    }
}
