// Stand-in for ExoPlayerView's list player (com.jarvanmo): one video plays at a time in a list. Starting a
// VideoPlayerView stops the one that was playing; pause/resume/stop/release act on the playing view.
package com.jarvanmo.exoplayerview.ListPlayer;

public class PlayerManager {
    private static PlayerManager instance;
    private static Config config;

    private VideoPlayerView current;

    private PlayerManager() {
    }

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public static void loadConfig(Config c) {
        config = c;
    }

    /** 由 VideoPlayerView.startPlayVideo 调用 */
    void play(VideoPlayerView view) {
        if (current != null && current != view) {
            current.stopPlayback();
        }
        current = view;
        view.startPlayback();
    }

    public void pause() {
        if (current != null) {
            current.pausePlayback();
        }
    }

    public void resume() {
        if (current != null) {
            current.resumePlayback();
        }
    }

    public void stop() {
        if (current != null) {
            current.stopPlayback();
            current = null;
        }
    }

    public void release() {
        stop();
    }
}
