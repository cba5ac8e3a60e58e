/*
 * Stand-in for ExoPlayer 2's HlsMediaSource: an HLS stream at a playlist URI, read through a
 * DataSource.Factory. Opening it fetches the playlist and needs an HTTP 200 answer whose body
 * starts with "#EXTM3U" (after an optional byte-order mark and white space); the segments are
 * not fetched.
 */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource implements MediaSource {

    private static final String PLAYLIST_HEADER = "#EXTM3U";
    private static final int HEAD_BYTES = 64;

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    /**
     * Held but never read in this stub; in ExoPlayer it lets preparation skip loading media
     * segments when the playlist alone describes the formats.
     */
    private final boolean allowChunklessPreparation;

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            boolean allowChunklessPreparation) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.allowChunklessPreparation = allowChunklessPreparation;
    }

    @Override
    public void openSource() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        byte[] head = new byte[HEAD_BYTES];
        int length = 0;
        try {
            dataSource.open(new DataSpec(uri));
            while (length < head.length) {
                int read = dataSource.read(head, length, head.length - length);
                if (read < 0) {
                    break;
                }
                length += read;
            }
        } finally {
            dataSource.close();
        }
        String start = new String(head, 0, length, StandardCharsets.UTF_8);
        int i = 0;
        while (i < start.length()
                && (start.charAt(i) == '\uFEFF' || Character.isWhitespace(start.charAt(i)))) {
            i++;
        }
        // ExoPlayer parses the whole playlist, while this stub judges only the first 64 bytes
        // read, so a body that starts with the header passes even if the rest is not a valid
        // playlist.
        if (!start.startsWith(PLAYLIST_HEADER, i)) {
            throw new IOException("Not an HLS playlist (no " + PLAYLIST_HEADER + "): " + uri);
        }
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;
        private boolean allowChunklessPreparation;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            this.allowChunklessPreparation = allowChunklessPreparation;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(playlistUri, dataSourceFactory, allowChunklessPreparation);
        }
    }
}
