package com.neusmart.common.view.alertview;

/**
 * Stand-in for the maker's library com.neusmart.common: click callback of an AlertView. o is the
 * AlertView that was clicked; position is the index of the button (destructive buttons first,
 * then the others), or -1 for the cancel button.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
