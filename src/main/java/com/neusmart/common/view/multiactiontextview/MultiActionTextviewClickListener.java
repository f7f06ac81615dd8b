package com.neusmart.common.view.multiactiontextview;

/**
 * Stand-in for the maker's library com.neusmart.common: called when a clickable part of a text
 * (set up by MultiActionTextView) is tapped, with the InputObject that described that part.
 */
public interface MultiActionTextviewClickListener {
    void onTextClick(InputObject inputObject);
}
