/*
 * Feeds a list view with journal rows. getCount and getItem read the held list and treat a null
 * list as empty. getView inflates item_journal only when no recycled row is supplied, keeps the
 * row's title and image views in a ViewHolder stored as the row tag, and writes the item's title
 * into it. setJournalListAdapter only swaps the list reference, so rows change after the host
 * calls notifyDataSetChanged or the list redraws.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Journals;

import java.util.List;

public class JournalListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Journals> journalList;

    public List<Journals> getJournalListAdapter() {
        return journalList;
    }

    public void setJournalListAdapter(List<Journals> journalList) {
        this.journalList = journalList;
    }

    public JournalListAdapter(Context context, List<Journals> journalList) {
        this.context = context;
        this.journalList = journalList;
    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view's tag to be an Integer row index; a null tag would make the
        // unboxing throw.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be created before any data arrives.
        return journalList != null ? journalList.size() : 0;
    }

    @Override
    public Journals getItem(int position) {
        return journalList != null ? journalList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when the list view has no recycled row to hand back; recycled rows already
        // carry their holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_journal, null);
            holder = new ViewHolder(view);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_grid);
            holder.tvImg = (ImageView) view.findViewById(R.id.tv_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Journals item = getItem(position);
        // Only the title is bound here; the image view is looked up but keeps whatever the layout
        // gives it.
        holder.setContent(item);
        return view;
    }

    private final class ViewHolder {
        TextView tvTitle;
        ImageView tvImg;

        public ViewHolder(View view) {
            init();
            tvTitle = (TextView) view.findViewById(R.id.tv_grid);
            tvImg = (ImageView) view.findViewById(R.id.tv_img);
        }

        private void init() {
        }

        public void setContent(Journals item) {
            tvTitle.setText(item.getTitle());
        }
    }
}
