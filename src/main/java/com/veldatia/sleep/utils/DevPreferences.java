package com.veldatia.sleep.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldatia.sleep.SleepApplication;
import com.veldatia.sleep.service.CoreService;

/**
 * Developer tuning values kept in their own preferences file. Each getter falls back to the
 * matching CoreService constant when nothing is stored, and each setter hands the value to that
 * constant, which the next session copies.
 */
public class DevPreferences {
    public static final String KEY_IS_QA = "is_QA";
    public static final String KEY_MAX_POINT = "min_point";
    public static final String KEY_MIN_POINT = "max_point";
    public static final String KEY_SAVE_CYCLE = "save_cycle";
    public static final String KEY_SAVE_DURATION = "save_duration";
    public static final String KEY_TEMP_SLEEP_DATA = "temp_sleep_data";
    private static final String PREFERENCE_NAME = "Sleep_Developer_Preference";

    private DevPreferences() {
    }

    /**
     * The preferences object is fetched on every call, so SleepApplication must have its context
     * before the first use.
     */
    private static final SharedPreferences getInstance() {
        return SleepApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void setQA(boolean is_QA) {
        // commit() writes synchronously and blocks the calling thread until the write finishes.
        getInstance().edit().putBoolean(KEY_IS_QA, is_QA).commit();
    }

    public static boolean isQA() {
        return getInstance().getBoolean(KEY_IS_QA, false);
    }

    public static void setMinPoint(int minPoint) {
        getInstance().edit().putInt(KEY_MIN_POINT, minPoint).commit();
        CoreService.MIN_POINT = minPoint;
    }

    public static int getMinPoint() {
        return getInstance().getInt(KEY_MIN_POINT, CoreService.MIN_POINT);
    }

    public static void setMaxPoint(int maxPoint) {
        getInstance().edit().putInt(KEY_MAX_POINT, maxPoint).commit();
        CoreService.MAX_POINT = maxPoint;
    }

    public static int getMaxPoint() {
        return getInstance().getInt(KEY_MAX_POINT, CoreService.MAX_POINT);
    }

    public static void setSaveDuration(int duration) {
        getInstance().edit().putInt(KEY_SAVE_DURATION, duration).commit();
        CoreService.SAVE_DURATION = duration;
    }

    public static int getSaveDuration() {
        return getInstance().getInt(KEY_SAVE_DURATION, CoreService.SAVE_DURATION);
    }

    public static void setSaveCycle(int cycle) {
        getInstance().edit().putInt(KEY_SAVE_CYCLE, cycle).commit();
        CoreService.SAVE_CYCLE = cycle;
    }

    public static int getSaveCycle() {
        return getInstance().getInt(KEY_SAVE_CYCLE, CoreService.SAVE_CYCLE);
    }

    /**
     * Holds one pending record as a string. Reading back "" means nothing is stored.
     */
    public static void setSleepData(String record) {
        getInstance().edit().putString(KEY_TEMP_SLEEP_DATA, record).commit();
    }

    public static String getSleepData() {
        return getInstance().getString(KEY_TEMP_SLEEP_DATA, "");
    }
}
