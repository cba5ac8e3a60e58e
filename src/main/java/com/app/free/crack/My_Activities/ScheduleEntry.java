package com.app.free.crack.My_Activities;

import com.app.free.crack.config.AesCipher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ScheduleEntry {

    private String title;
    private String summary;
    private String subtitle;
    private String date;
    private String time;
    private Date releaseDate;
    private String weekday;
    private String channelName;
    private String description;
    private String slug;
    private String network;
    private String cover;
    private String thumbnail;
    private String logo;
    private String status;
    private String airDateEncoded;
    private String start;
    private String end;
    private String host;

    public String getTitle() {
        return summary;
    }

    public void setTitle(String title) {
        this.summary = title;
    }

    public String getSummary() {
        return subtitle;
    }

    public void setSummary(String summary) {
        this.subtitle = summary;
    }

    public String getAirDate() {
        System.out.println("ods s: "+AesCipher.decrypt("=%4~RX6q6~Se,rgX",airDateEncoded).getValue());
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",airDateEncoded).getValue();
    }

    public void setAirDate(String airDate) {
        this.airDateEncoded = airDate;
    }

    public String getNetwork() {
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",network).getValue();
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getHost() {
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",host).getValue();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getStart() {
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",start).getValue();
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",end).getValue();
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getCover() {
        return status;
    }

    public void setCover(String cover) {
        this.status = cover;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDate() {
        normalizeDateTime();
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getStatus() {
        return cover;
    }

    public void setStatus(String status) {
        this.cover = status;
    }

    public String getChannelId() {
        return title;
    }

    public void setChannelId(String channelId) {
        this.title = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTime() {
        normalizeDateTime();
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ScheduleEntry() {

    }

    // Once: date and time become display text ("EEE, MMM d", "HH:mm") and releaseDate is set
    public void normalizeDateTime(){
        if (releaseDate != null) return;

        try {
            String fullDate = date + " " + time+"-0500";
            SimpleDateFormat lastSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
            lastSdf.setTimeZone(TimeZone.getDefault());
            Date full = lastSdf.parse(fullDate);
            releaseDate = full;

            SimpleDateFormat sdf;

            sdf = new SimpleDateFormat("EEE, MMM d");
            String date = sdf.format(full);
            System.out.println("La fecha es: " + date);
            this.date = date;
            sdf = new SimpleDateFormat("HH:mm");
            time = sdf.format(full);
            System.out.println("La nueva hora es: " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public boolean isReleased(){

        boolean released = false;

        try{
            normalizeDateTime();
            Date now = new Date();


            if(!now.before(releaseDate)) released = true;


        }catch (Exception e ){
            released = false;
        }

        return released;
    }
}
