/*
 * Stand-in for ExoPlayer 2's PlaybackParameters: only the type of onPlaybackParametersChanged's
 * argument (the stand-in player never reports a change).
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
