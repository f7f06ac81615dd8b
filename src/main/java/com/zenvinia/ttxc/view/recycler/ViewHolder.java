/*
 * Wraps an item view in a RecyclerView holder with no fields or binding of its own.
 */
package com.zenvinia.ttxc.view.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
