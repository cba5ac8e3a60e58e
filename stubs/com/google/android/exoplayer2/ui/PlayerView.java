/*
 * Stand-in for ExoPlayer 2's PlayerView: a FrameLayout, usable in layouts, that holds the
 * player and the resize mode it is given. It draws no video (the stand-in player decodes
 * nothing); its controller is the PlaybackControlView the app's layout places inside it
 * (id exo_controller).
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private Player player;
    private int resizeMode;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }
}
