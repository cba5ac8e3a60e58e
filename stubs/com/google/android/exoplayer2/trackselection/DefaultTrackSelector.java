/*
 * Stand-in for ExoPlayer 2's DefaultTrackSelector: only its construction is needed (the stand-in
 * player selects no tracks).
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
