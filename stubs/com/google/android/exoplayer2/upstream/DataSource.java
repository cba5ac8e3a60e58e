/*
 * Stand-in for ExoPlayer 2's DataSource: something a media source's bytes are read from, and
 * its Factory, which the media sources are given.
 */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {

    /** Opens the data; returns its length in bytes, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes into buffer at offset; returns the count, or -1 at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;

    interface Factory {

        DataSource createDataSource();
    }
}
