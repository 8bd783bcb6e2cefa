/*
 * Backs the home screen. It holds the playing flag and the start button background for data
 * binding, and its click handlers open the running, alarm and music screens through
 * SysUtils.comeOnBaby.
 */
package com.veldatia.sleep.handler;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import com.veldatia.sleep.AlarmActivity;
import com.veldatia.sleep.PlayMusicActivity;
import com.veldatia.sleep.R;
import com.veldatia.sleep.RunningActivity;
import com.veldatia.sleep.utils.SleepPlayer;
import com.veldatia.sleep.utils.SysUtils;
import com.umeng.analytics.MobclickAgent;

public class HomeHomeHandler {

    public ObservableBoolean isPlaying;
    public ObservableInt     startButtonBg;
    private Context mContext;

    public HomeHomeHandler(Context context) {
        mContext = context;
        // This service-based value is replaced at once by updateStatus, which reads the
        // SleepPlayer singleton instead.
        isPlaying = new ObservableBoolean(SysUtils.isPlayMusicServiceRunning());
        startButtonBg = new ObservableInt(R.drawable.bt_home_circle_start_selector);

        updateStatus();
    }

    public void onStartClick(View view) {
        // Records the click_start analytics event before opening RunningActivity.
        MobclickAgent.onEvent(mContext, "click_start");
        SysUtils.comeOnBaby(mContext, RunningActivity.class);
    }

    public void onAlarmSetting(View view) {
        SysUtils.comeOnBaby(mContext, AlarmActivity.class);
    }

    public void onPlayMusic(View view) {
        SysUtils.comeOnBaby(mContext, PlayMusicActivity.class);
    }

    /**
     * Public so the owner can refresh the flag when playback may have changed outside this
     * handler.
     */
    public void updateStatus() {
        isPlaying.set(SleepPlayer.getInstance().isPlaying());
    }
}
