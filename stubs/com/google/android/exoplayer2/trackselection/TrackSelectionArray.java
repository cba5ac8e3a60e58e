/*
 * Stand-in for ExoPlayer 2's TrackSelectionArray: only the type of onTracksChanged's second
 * argument (the stand-in player never reports tracks).
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
