// Stand-in for ExoPlayerView's list player (com.jarvanmo): the factory of the shared list player. There is
// no ExoPlayer here (each VideoPlayerView plays through android's VideoView), so it only holds the context.
package com.jarvanmo.exoplayerview.ListPlayer.factory;

import android.content.Context;

public class ExoPlayerFactory {
    private final Context context;

    public ExoPlayerFactory(Context context) {
        this.context = context.getApplicationContext();
    }
}
