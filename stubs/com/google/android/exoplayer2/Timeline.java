/*
 * Stand-in for ExoPlayer 2's Timeline: only the type of onTimelineChanged's argument (the
 * stand-in player never reports a timeline).
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
