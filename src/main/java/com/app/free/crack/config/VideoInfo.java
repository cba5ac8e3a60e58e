package com.app.free.crack.config;

import java.util.List;

/**
 * The result of parsing a playlist: its entries in file order.
 */
public class VideoInfo {

    private final List<VideoSource> items;

    /**
     * Keeps the list it is given, so later changes by the caller show through getItems.
     */
    public VideoInfo(List<VideoSource> items) {
        this.items = items;
    }

    public List<VideoSource> getItems() {
        return items;
    }
}
