package com.app.free.crack.My_Activities;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieEntry implements Serializable {

    private String name;
    private String image;
    private String url;
    private String year;
    private String genre;
    private String duration;
    private String synopsis;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public ArrayList<String> getLinks() {
        return links;
    }
}
