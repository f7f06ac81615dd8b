/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the texts of a pull
 * header/footer.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
