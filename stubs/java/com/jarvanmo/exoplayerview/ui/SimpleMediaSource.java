// Stand-in for ExoPlayerView (com.jarvanmo): a video address and its format extension (mp4, m3u8, ...).
package com.jarvanmo.exoplayerview.ui;

public class SimpleMediaSource {
    final String url;
    final String extension;

    public SimpleMediaSource(String url, String extension) {
        this.url = url;
        this.extension = extension;
    }
}
