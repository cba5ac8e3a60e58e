package com.app.free.crack.config;

/**
 * One playlist entry. The field names follow their callers: the path is the title shown, the label
 * is the stream URL that is played, and the url holds the id of the list the entry belongs to
 * (IptvListsFragment.saveChannels writes it before storing the entry).
 */
public class VideoSource {

    private String path;
    private String label;
    private String url;

    /** Title shown in the list. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Stream URL. */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Id of the list the entry is stored under. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
