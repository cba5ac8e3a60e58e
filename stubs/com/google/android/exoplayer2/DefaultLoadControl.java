/*
 * Stand-in for ExoPlayer 2's DefaultLoadControl: the stand-in player buffers nothing, so there
 * is nothing to control; only its construction is needed.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl {

    public DefaultLoadControl() {
    }
}
