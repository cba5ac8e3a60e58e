/*
 * Stand-in for ExoPlayer 2's MediaSource: media the player prepares. The real interface's
 * period machinery is not needed (the stand-in player decodes nothing); in its place is the
 * stand-in's own hook openSource(), which the player calls off the main thread.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    /**
     * Stand-in only (the app does not call it): opens the media once through the source's data
     * source and checks that it is there; blocks; throws when it cannot be played.
     */
    void openSource() throws IOException;
}
