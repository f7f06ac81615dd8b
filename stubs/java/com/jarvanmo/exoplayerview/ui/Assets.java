// Stand-in for ExoPlayerView (com.jarvanmo): one extra clip of a video detail, listed in the player's asset
// menu. The plain players here show no menu, and the app only passes the list on, so it has no fields.
package com.jarvanmo.exoplayerview.ui;

public class Assets {
}
