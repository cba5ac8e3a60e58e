package com.app.free.crack.My_Activities;

import com.app.free.crack.config.AesCipher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ScheduleEntry {

    private String homeTeam;
    private String country;
    private String countryFlag;
    private String date;
    private String time;
    private Date releaseDate;
    private String channelId;
    private String awayTeam;
    private String description;
    private String homeLogo;
    private String homeScore;
    private String awayLogo;
    private String referenceUrl;
    private String eventId;
    private String cover;
    private String odds;
    private String status;
    private String minute;
    private String awayScore;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getOdds() {
        System.out.println("ods s: "+AesCipher.decrypt("=%4~RX6q6~Se,rgX",odds).getValue());
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",odds).getValue();
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getHomeScore() {
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",homeScore).getValue();
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getAwayScore() {
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",awayScore).getValue();
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public String getStatus() {
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",status).getValue();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMinute() {
        return AesCipher.decrypt("=%4~RX6q6~Se,rgX",minute).getValue();
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getReferenceUrl() {
        return referenceUrl;
    }

    public void setReferenceUrl(String referenceUrl) {
        this.referenceUrl = referenceUrl;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getDate() {
        normalizeDateTime();
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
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
