package com.app.free.crack.My_Activities;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieEntry implements Serializable {

    private String name;
    private String image;
    private String url;
    private String uri;
    private String genre;
    private String id;
    private String category;
    private ArrayList<String> links = new ArrayList<>();


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addLink(String name, String url){

        links.add(name+"¿"+url);
    }

    public void setLinks(ArrayList<String> links) {
        this.links = links;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<String> getLinks() {
        return links;
    }
}
