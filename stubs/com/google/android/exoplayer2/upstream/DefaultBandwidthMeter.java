/*
 * Stand-in for ExoPlayer 2's DefaultBandwidthMeter: the stand-in player measures nothing; only
 * its construction is needed (it is handed to the track selection and data source factories).
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
