// Stand-in for ExoPlayerView's list player (com.jarvanmo): list player settings (player factory, cache).
package com.jarvanmo.exoplayerview.ListPlayer;

import android.content.Context;

import com.jarvanmo.exoplayerview.ListPlayer.factory.ExoPlayerFactory;

public class Config {
    final ExoPlayerFactory playerFactory;
    final boolean cache;

    private Config(Builder builder) {
        this.playerFactory = builder.playerFactory;
        this.cache = builder.cache;
    }

    public static class Builder {
        private ExoPlayerFactory playerFactory;
        private boolean cache;

        public Builder(Context context) {
        }

        public Builder buildPlayerFactory(ExoPlayerFactory factory) {
            this.playerFactory = factory;
            return this;
        }

        public Builder cache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
