/*
 * Stand-in for the Cast SDK's MediaQueueItem: a queue entry for the MediaInfo its Builder is
 * given, held as given.
 */
package com.google.android.gms.cast;

public class MediaQueueItem {

    private final MediaInfo media;

    private MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public static class Builder {

        private final MediaInfo media;

        public Builder(MediaInfo media) {
            this.media = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media);
        }
    }
}
