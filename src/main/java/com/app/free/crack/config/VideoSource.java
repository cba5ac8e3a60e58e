package com.app.free.crack.config;

/**
 * One playlist entry: the title shown, the stream URL that is played, and the id of the list the
 * entry belongs to (IptvListsFragment.saveChannels sets it before storing the entry).
 */
public class VideoSource {

    private String title;
    private String streamUrl;
    /**
     * Null until set. addSource stores it in the NOT NULL column id_lista, so a null here makes
     * that insert fail.
     */
    private String listId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }
}
