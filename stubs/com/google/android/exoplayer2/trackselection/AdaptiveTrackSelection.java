/*
 * Stand-in for ExoPlayer 2's AdaptiveTrackSelection: only its Factory's construction is needed
 * (the stand-in player selects no tracks).
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
