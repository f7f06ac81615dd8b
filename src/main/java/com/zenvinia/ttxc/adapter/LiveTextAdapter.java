/*
 * Binds a list of plain strings to a RecyclerView, one item_live_text row per string. getItemCount
 * and onBindViewHolder both read the list held by reference, so changes appear only after the
 * owner calls one of the adapter's notify methods.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.ttxc.R;

import java.util.List;

public class LiveTextAdapter extends RecyclerView.Adapter<LiveTextAdapter.ListTextHolder> {
    String TAG = this.getClass().getSimpleName();
    List<String> List;
    Context context;

    public LiveTextAdapter(List<String> list, Context context) {
        List = list;
        this.context = context;
    }

    @Override
    public ListTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view; RecyclerView attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_live_text, parent, false);
        return new ListTextHolder(v);
    }

    @Override
    public void onBindViewHolder(ListTextHolder holder, int position) {
        String l = List.get(position);
        holder.txtChatName.setText(l);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must be non-null.
        return List.size();
    }

    public static class ListTextHolder extends RecyclerView.ViewHolder {
        TextView txtChatName;

        public ListTextHolder(View itemView) {
            super(itemView);
            txtChatName =itemView.findViewById(R.id.txt_live_text);
        }
    }
}
