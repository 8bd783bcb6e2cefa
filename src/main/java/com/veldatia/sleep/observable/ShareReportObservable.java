/*
 * Carries the strings shown on a shareable sleep summary as data-binding properties: a title,
 * total and deep sleep split into hour and minute strings, a score, and the sleep and wake times.
 * Getters are @Bindable for layout binding, while setters only assign and raise no change
 * notification, so values set after the binding reads them are not picked up by it.
 */
package com.veldatia.sleep.observable;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class ShareReportObservable extends BaseObservable {
    private String title;
    private String sleepHour;
    private String sleepMinute;
    /**
     * Deep sleep is held apart from total sleep; nothing here ties the two values together.
     */
    private String deepHour;
    private String deepMinute;
    private String sleepScore;
    private String sleepTime;
    /**
     * Both time fields are kept as the strings given; no format is enforced.
     */
    private String wakenTime;

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Bindable
    public String getSleepHour() {
        return sleepHour;
    }

    public void setSleepHour(String sleepHour) {
        this.sleepHour = sleepHour;
    }

    @Bindable
    public String getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(String sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    @Bindable
    public String getSleepScore() {
        return sleepScore;
    }

    public void setSleepScore(String sleepScore) {
        this.sleepScore = sleepScore;
    }

    @Bindable
    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    @Bindable
    public String getWakenTime() {
        return wakenTime;
    }

    public void setWakenTime(String wakenTime) {
        this.wakenTime = wakenTime;
    }

    @Bindable
    public String getDeepHour() {
        return deepHour;
    }

    public void setDeepHour(String deepHour) {
        this.deepHour = deepHour;
    }

    @Bindable
    public String getDeepMinute() {
        return deepMinute;
    }

    public void setDeepMinute(String deepMinute) {
        this.deepMinute = deepMinute;
    }
}
