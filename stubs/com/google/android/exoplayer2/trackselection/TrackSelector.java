/*
 * Stand-in for ExoPlayer 2's TrackSelector: the type ExoPlayerFactory takes (the stand-in player
 * selects no tracks).
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
