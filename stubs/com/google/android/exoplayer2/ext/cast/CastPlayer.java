/*
 * Stand-in for ExoPlayer's cast extension CastPlayer: plays on a cast device through the given
 * CastContext. No cast device is ever found, so there is never a session: isCastSessionAvailable()
 * is false and loadItem() has nowhere to load to and does nothing.
 */
package com.google.android.exoplayer2.ext.cast;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer {

    private final CastContext castContext;

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
    }

    public boolean isCastSessionAvailable() {
        return false;
    }

    public void loadItem(MediaQueueItem item, long positionMs) {
    }
}
