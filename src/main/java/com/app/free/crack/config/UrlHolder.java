package com.app.free.crack.config;

/**
 * One saved IPTV list as FavoritesDatabase keeps it: the name the user gave it.
 */
public class UrlHolder {

    /**
     * The only field. The list's database id is looked up by this name through findListId.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
