package com.veldatia.sleep.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.veldatia.sleep.PlayMusicActivity;
import com.veldatia.sleep.SleepApplication;

/**
 * App settings in a private preferences file. Each getter supplies its own default when the key is
 * absent.
 */
public class SysPreferences {
    // These strings are the keys on disk. Changing one leaves the value saved under the old
    // key unread.
    private static final String KEY_ALARM_AWAKE = "alarm_awake";
    private static final String KEY_ALARM_AWAKE_LATER = "alarm_awake_later";
    private static final String KEY_ALARM_SYSTEM_VOLUME = "alarm_system_volume";
    private static final String KEY_ALARM_TIME = "alarm_time";
    private static final String KEY_ALARM_VIBRATE = "alarm_vibrate";
    private static final String KEY_ALARM_VOICE = "alarm_voice";
    private static final String KEY_ALARM_VOICE_RESOURCE_INDEX = "alarm_voice_resource_index";
    private static final String KEY_ALARM_WEEKEND_CLOSE = "alarm_weekend_close";
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_AUTO_STOP = "auto_stop";
    private static final String KEY_CHANNEL = "key_channel";
    private static final String KEY_IS_ALARM = "is_alarm";
    private static final String KEY_IS_DRAW = "is_draw";
    private static final String KEY_IS_FIRST_START = "is_first_start";
    private static final String KEY_IS_RUNNING = "is_kill";
    private static final String KEY_IS_SHOW_WHITE_LIST = "is_show_white_list";
    private static final String KEY_PLAY_RESOURCE = "play_resource";
    private static final String KEY_SHARE_SLOGAN = "share_slogan";
    private static final String KEY_START_ALERT = "home_start_alert";
    private static final String KEY_VERSION_CODE = "key_version_code";
    private static final String PREFERENCE_NAME = "Sleep_System_Preference";

    private SysPreferences() {
    }

    private static final SharedPreferences getInstance() {
        return SleepApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void setDraw(boolean draw) {
        getInstance().edit().putBoolean(KEY_IS_DRAW, draw).commit();
    }

    public static boolean isDraw() {
        return getInstance().getBoolean(KEY_IS_DRAW, true);
    }

    public static void setShowStartAlert(boolean showAlert) {
        getInstance().edit().putBoolean(KEY_START_ALERT, showAlert).commit();
    }

    public static boolean isShowStartAlert() {
        return getInstance().getBoolean(KEY_START_ALERT, true);
    }

    public static void setIsFirstStart() {
        String version = SysUtils.getAppVersionName();
        getInstance().edit().putString(KEY_IS_FIRST_START, version).commit();
    }

    /**
     * True on the first launch and again after every version change, because setIsFirstStart
     * stores the version name rather than a flag.
     */
    public static boolean isFirstStart() {
        String oldVersion = getInstance().getString(KEY_IS_FIRST_START, "");
        String nowVersion = SysUtils.getAppVersionName();
        return !nowVersion.equals(oldVersion);
    }

    public static void setShowWhiteList() {
        getInstance().edit().putBoolean(KEY_IS_SHOW_WHITE_LIST, true).commit();
    }

    public static boolean isShowWhiteList() {
        return getInstance().getBoolean(KEY_IS_SHOW_WHITE_LIST, false);
    }

    public static void setIsRunning(boolean isRunning) {
        getInstance().edit().putBoolean(KEY_IS_RUNNING, isRunning).commit();
    }

    public static boolean isRunning() {
        return getInstance().getBoolean(KEY_IS_RUNNING, false);
    }

    public static int getPlayResource() {
        return getInstance().getInt(KEY_PLAY_RESOURCE, PlayMusicActivity.MUSIC_DEFAULT);
    }

    public static void setPlayResource(int resource) {
        getInstance().edit().putInt(KEY_PLAY_RESOURCE, resource).commit();
    }

    public static int getAutoStop() {
        return getInstance().getInt(KEY_AUTO_STOP, 20);
    }

    public static void setAutoStop(int stop) {
        getInstance().edit().putInt(KEY_AUTO_STOP, stop).commit();
    }

    public static String getAutoPlay() {
        // Defaults to AUTO_PLAY[0] when nothing is stored.
        return getInstance().getString(KEY_AUTO_PLAY, PlayMusicActivity.AUTO_PLAY[0]);
    }

    public static boolean isAutoPlay() {
        String value = getAutoPlay();
        // True only when the stored value equals AUTO_PLAY[1].
        return value.equals(PlayMusicActivity.AUTO_PLAY[1]);
    }

    public static void setAutoPlay(String play) {
        getInstance().edit().putString(KEY_AUTO_PLAY, play).commit();
    }

    public static String getChannel() {
        return getInstance().getString(KEY_CHANNEL, "");
    }

    /**
     * Unlike most setters, this returns the result of commit(), which is false if the write
     * failed.
     */
    public static boolean setChannel(String channel) {
        return getInstance().edit().putString(KEY_CHANNEL, channel).commit();
    }

    public static int getVersionCode() {
        // -1 means no version code has been stored yet.
        return getInstance().getInt(KEY_VERSION_CODE, -1);
    }

    public static boolean setVersionCode(int versionCode) {
        return getInstance().edit().putInt(KEY_VERSION_CODE, versionCode).commit();
    }

    public static boolean isAlarm() {
        return getInstance().getBoolean(KEY_IS_ALARM, false);
    }

    public static void setAlarm(boolean isAlarm) {
        getInstance().edit().putBoolean(KEY_IS_ALARM, isAlarm).commit();
    }

    /**
     * Minutes, default 2.
     */
    public static int getAwakeTime() {
        return getInstance().getInt(KEY_ALARM_AWAKE, 2);
    }

    public static void setAwakeTime(int minute) {
        getInstance().edit().putInt(KEY_ALARM_AWAKE, minute).commit();
    }

    public static int getAwakeLater() {
        return getInstance().getInt(KEY_ALARM_AWAKE_LATER, 1);
    }

    public static void setAwakeLater(int minuteIndex) {
        getInstance().edit().putInt(KEY_ALARM_AWAKE_LATER, minuteIndex).commit();
    }

    public static boolean isWeekendClose() {
        return getInstance().getBoolean(KEY_ALARM_WEEKEND_CLOSE, true);
    }

    public static void setWeekendClose(boolean isWeekendClose) {
        getInstance().edit().putBoolean(KEY_ALARM_WEEKEND_CLOSE, isWeekendClose).commit();
    }

    /**
     * The stored value may be unpadded, such as "7:5". It is normalised to "07:05". The default is
     * "07:30".
     */
    public static String getAlarmTime() {
        String time = getInstance().getString(KEY_ALARM_TIME, "07:30");
        int index = time.indexOf(":");
        int hour = Integer.parseInt(time.substring(0, index));
        int minute = Integer.parseInt(time.substring(index + 1, time.length()));
        return String.format("%02d:%02d", hour, minute);
    }

    public static void setAlarmTime(int hour, int minute) {
        // Written without padding, so 7 and 5 give "7:5". getAlarmTime pads the value on read.
        String time = hour + ":" + minute;
        getInstance().edit().putString(KEY_ALARM_TIME, time).commit();
    }

    public static boolean isVibrate() {
        return getInstance().getBoolean(KEY_ALARM_VIBRATE, false);
    }

    public static void setVibrate(boolean vibrate) {
        getInstance().edit().putBoolean(KEY_ALARM_VIBRATE, vibrate).commit();
    }

    /**
     * Converts the 0-100 setting into a music-stream volume index, truncating. For example, 50
     * with a maximum of 15 gives 7. Falls back to 5 if the lookup throws.
     */
    public static int getAlarmVoice() {
        int defaultStreamVolume = 5;
        try {
            int userVoice = getInstance().getInt(KEY_ALARM_VOICE, 50);
            int maxStreamVolume = ((AudioManager) SleepApplication.getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            defaultStreamVolume = (int) (maxStreamVolume * (userVoice / 100.0f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultStreamVolume;
    }

    public static int getAlarmVoiceWith100() {
        // The raw 0-100 setting, default 50.
        return getInstance().getInt(KEY_ALARM_VOICE, 50);
    }

    public static void setAlarmVoice(int voice) {
        getInstance().edit().putInt(KEY_ALARM_VOICE, voice).commit();
    }

    public static int getAlarmVoiceResourceIndex() {
        return getInstance().getInt(KEY_ALARM_VOICE_RESOURCE_INDEX, 1);
    }

    public static void setAlarmVoiceResourceIndex(int index) {
        getInstance().edit().putInt(KEY_ALARM_VOICE_RESOURCE_INDEX, index).commit();
    }

    public static int getAlarmSystemVolume() {
        // A stored system volume, default 5.
        return getInstance().getInt(KEY_ALARM_SYSTEM_VOLUME, 5);
    }

    public static void setAlarmSystemVolume(int lastVolume) {
        getInstance().edit().putInt(KEY_ALARM_SYSTEM_VOLUME, lastVolume).commit();
    }

    public static int getShareSlogan() {
        return getInstance().getInt(KEY_SHARE_SLOGAN, 0);
    }

    public static void setShareSlogan(int index) {
        getInstance().edit().putInt(KEY_SHARE_SLOGAN, index).commit();
    }
}
