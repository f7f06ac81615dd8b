package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultContractList;

import java.util.List;

/**
 * 我的合同列表：班型名称和合同形式（PDF / 图片）
 */
public class ContractAdapter extends ArrayAdapter<ResultContractList.Data.Items> {

    private final Context context;

    public ContractAdapter(Context context, List<ResultContractList.Data.Items> list) {
        super(context, 0, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contract, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_contract_tv_name);
        TextView tvType = (TextView) convertView.findViewById(R.id.item_contract_tv_type);
        ResultContractList.Data.Items item = getItem(position);
        tvName.setText(item.getTrainPriceName());
        tvType.setText(item.isIsPdfContract() ? "PDF合同" : "图片合同");
        return convertView;
    }
}
