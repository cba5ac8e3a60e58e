/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer: a player that does the loading for real and no
 * decoding. prepare(source) reports STATE_BUFFERING, then opens the source on a background
 * thread (over HTTP, with its data source factory's user agent and request properties; see
 * MediaSource.openSource) and reports STATE_READY when it answers, or onPlayerError followed by
 * STATE_IDLE when it does not. All reports go to the listeners on the main looper; a report for
 * a source replaced by a later prepare(), or after release(), is dropped. Listeners are a set:
 * adding one twice keeps it once. The play-when-ready flag is held and passed along.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean playWhenReady;
    private volatile boolean released;
    /** Counts prepare() calls; a report belongs to the preparation it was made for. */
    private volatile int preparation;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Each call starts its own loader thread, unlike ExoPlayer, which loads on one internal
     * playback thread.
     */
    public void prepare(final MediaSource mediaSource) {
        if (released) {
            return;
        }
        final int current = ++preparation;
        report(current, Player.STATE_BUFFERING, null);
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                IOException failure = null;
                try {
                    mediaSource.openSource();
                } catch (IOException e) {
                    failure = e;
                } catch (RuntimeException e) {
                    failure = new IOException(e);
                }
                if (failure == null) {
                    report(current, Player.STATE_READY, null);
                } else {
                    report(current, Player.STATE_IDLE, ExoPlaybackException.createForSource(failure));
                }
            }
        }, "SimpleExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    private void report(final int forPreparation, final int state, final ExoPlaybackException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    for (Player.EventListener listener : listeners) {
                        if (!isCurrent(forPreparation)) {
                            return;
                        }
                        listener.onPlayerError(error);
                    }
                }
                for (Player.EventListener listener : listeners) {
                    if (!isCurrent(forPreparation)) {
                        return;
                    }
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    private boolean isCurrent(int forPreparation) {
        return !released && forPreparation == preparation;
    }
}
