/*
 * Stand-in for ExoPlayer 2's TrackGroupArray: only the type of onTracksChanged's first argument
 * (the stand-in player never reports tracks).
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
