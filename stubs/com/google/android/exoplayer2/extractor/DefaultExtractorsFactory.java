/*
 * Stand-in for ExoPlayer 2's DefaultExtractorsFactory: only its construction is needed.
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory() {
    }
}
