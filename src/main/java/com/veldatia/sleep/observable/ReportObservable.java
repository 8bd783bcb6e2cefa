/*
 * Holds the display strings of a sleep report screen as data-binding properties: a header
 * duration, total sleep time, score and quality, an hour, minutes and percent group for each of
 * the bad, normal and good bands, and a suggestion title and body with an int flag beside them.
 * Every getter is marked @Bindable so a layout can bind to it. Every setter only stores its value
 * and calls no notifyPropertyChanged, so a binding sees new values only when it next reads the
 * getters, for example when the observable is first attached.
 */
package com.veldatia.sleep.observable;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class ReportObservable extends BaseObservable {

    /**
     * Every value except showSuggest is a String shown as given; this class does no formatting or
     * arithmetic on any of them.
     */
    private String headerHour;
    private String headerMinutes;
    private String sleepTime;
    private String sleepScore;
    /**
     * Bad, normal and good each have their own hour, minutes and percent fields; the groups are
     * independent, and nothing here checks that the percents add up to 100.
     */
    private String badHour;
    private String badMinutes;
    private String badPercent;
    private String normalHour;
    private String normalMinutes;
    private String normalPercent;
    private String sleepQuality;
    private String goodHour;
    private String goodMinutes;
    private String goodPercent;
    private String suggestTitle;
    private String suggestContent;
    /**
     * The only non-String property; it is passed through unchanged, so what its numbers mean is
     * decided by the code and layout that use it.
     */
    private int showSuggest;

    @Bindable
    public String getHeaderHour() {
        return headerHour;
    }

    /**
     * Plain assignment with no change notification, the same as every setter here, so a view that
     * is already bound keeps its old text until its bindings are evaluated again.
     */
    public void setHeaderHour(String headerHour) {
        this.headerHour = headerHour;
    }

    @Bindable
    public String getHeaderMinutes() {
        return headerMinutes;
    }

    public void setHeaderMinutes(String headerMinutes) {
        this.headerMinutes = headerMinutes;
    }

    @Bindable
    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    @Bindable
    public String getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(String sleepScore) {
        this.sleepScore = sleepScore;
    }

    @Bindable
    public String getBadHour() {
        return badHour;
    }

    public void setBadHour(String badHour) {
        this.badHour = badHour;
    }

    @Bindable
    public String getBadMinutes() {
        return badMinutes;
    }

    public void setBadMinutes(String badMinutes) {
        this.badMinutes = badMinutes;
    }

    @Bindable
    public String getBadPercent() {
        return badPercent;
    }

    public void setBadPercent(String badPercent) {
        this.badPercent = badPercent;
    }

    @Bindable
    public String getNormalHour() {
        return normalHour;
    }

    public void setNormalHour(String normalHour) {
        this.normalHour = normalHour;
    }

    @Bindable
    public String getNormalMinutes() {
        return normalMinutes;
    }

    public void setNormalMinutes(String normalMinutes) {
        this.normalMinutes = normalMinutes;
    }

    @Bindable
    public String getNormalPercent() {
        return normalPercent;
    }

    public void setNormalPercent(String normalPercent) {
        this.normalPercent = normalPercent;
    }

    @Bindable
    public String getGoodHour() {
        return goodHour;
    }

    public void setGoodHour(String goodHour) {
        this.goodHour = goodHour;
    }

    @Bindable
    public String getGoodMinutes() {
        return goodMinutes;
    }

    public void setGoodMinutes(String goodMinutes) {
        this.goodMinutes = goodMinutes;
    }

    @Bindable
    public String getGoodPercent() {
        return goodPercent;
    }

    public void setGoodPercent(String goodPercent) {
        this.goodPercent = goodPercent;
    }

    @Bindable
    public String getSleepQuality() {
        return sleepQuality;
    }

    public void setSleepQuality(String sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    @Bindable
    public String getSuggestTitle() {
        return suggestTitle;
    }

    public void setSuggestTitle(String suggestTitle) {
        this.suggestTitle = suggestTitle;
    }

    @Bindable
    public String getSuggestContent() {
        return suggestContent;
    }

    public void setSuggestContent(String suggestContent) {
        this.suggestContent = suggestContent;
    }

    @Bindable
    public int getShowSuggest() {
        return showSuggest;
    }

    public void setShowSuggest(int showSuggest) {
        this.showSuggest = showSuggest;
    }
}
