/*
 * Stand-in for ExoPlayer 2's ExtractorsFactory: the container parsers a progressive source
 * would use (the stand-in player parses nothing, so it declares nothing).
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
