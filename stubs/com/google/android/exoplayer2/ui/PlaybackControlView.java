/*
 * Stand-in for ExoPlayer 2's PlaybackControlView: a FrameLayout, usable in layouts, holding the
 * app's own controller buttons as children.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlaybackControlView extends FrameLayout {

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
