/*
 * Stand-in for ExoPlayer 2's ExoPlaybackException: the error onPlayerError reports; the
 * stand-in player makes one from the IOException met while opening the media source.
 */
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
