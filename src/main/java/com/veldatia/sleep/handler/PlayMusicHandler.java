/*
 * Controls background sound playback from the music screen. The constructor binds
 * PlayMusicService, and the connection callback keeps the service so that auto-stop changes can
 * reset its timer. Play state comes from the SleepPlayer singleton, and start and stop go through
 * SysUtils, with each toggle posting a PlayStatusEvent. destroy must be called to unbind the
 * service bound in the constructor.
 */
package com.veldatia.sleep.handler;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.databinding.ObservableBoolean;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import com.veldatia.sleep.R;
import com.veldatia.sleep.event.PlayStatusEvent;
import com.veldatia.sleep.service.PlayMusicService;
import com.veldatia.sleep.utils.LogUtils;
import com.veldatia.sleep.utils.SleepPlayer;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.utils.SysUtils;
import com.veldatia.sleep.widget.AutoStop;

import org.greenrobot.eventbus.EventBus;

public class PlayMusicHandler implements AutoStop.OnValueChangeListener {

    public  ObservableBoolean isPlaying;
    private Activity          mActivity;
    /**
     * Replaced by the stored resource in the constructor.
     */
    private int               mPlayResId           = R.raw.rain;
    private PlayMusicService  mPlayService;
    /**
     * Created on the constructing thread, so the delayed status checks run on that thread's
     * looper.
     */
    private Handler           osHandler            = new Handler();

    private ServiceConnection mConnection          = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayMusicService.PlayMusicBinder binder = (PlayMusicService.PlayMusicBinder) service;
            mPlayService = binder.getService();

            // Reading the state once the service is bound keeps isPlaying in step with playback
            // that was already running.
            updatePlayStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public PlayMusicHandler(Activity activity) {
        mActivity = activity;
        isPlaying = new ObservableBoolean(false);

        SysUtils.bindPlayMusicService(mActivity, mConnection);
        mPlayResId = SysPreferences.getPlayResource();
    }

    public void setPlayResId(int resId) {
        // Persisted before playback starts, so onPlayClick, which plays the stored resource,
        // resumes this choice.
        mPlayResId = resId;
        SysPreferences.setPlayResource(mPlayResId);

        SysUtils.startPlayMusic(mActivity, mPlayResId);
        updatePlayStatus();
    }

    public void onPlayClick(View view) {
        if (SleepPlayer.getInstance().isPlaying()) {
            SysUtils.stopPlayMusic(mActivity);
            // The flag and the event are set right away from the expected outcome, without waiting
            // to read the player.
            isPlaying.set(false);
            EventBus.getDefault().post(new PlayStatusEvent(false));
        } else {
            SysUtils.startPlayMusic(mActivity, SysPreferences.getPlayResource());
            isPlaying.set(true);
            EventBus.getDefault().post(new PlayStatusEvent(true));
        }
    }

    private void updatePlayStatus() {
        // re-read the player state after a 300 ms delay
        osHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPlaying.set(SleepPlayer.getInstance().isPlaying());
            }
        }, 300);
    }

    @Override
    public void onValueChange(String value) {
        LogUtils.showToastShort(String.format("%s 分钟后自动关闭", value));
        // The value must be a whole number of minutes, or parseInt throws before anything is
        // stored.
        SysPreferences.setAutoStop(Integer.parseInt(value));

        // mPlayService stays null until the binding connects; until then, only the preference
        // changes.
        if (mPlayService != null) {
            mPlayService.resetAutoStop();
        }
    }

    public void destroy() {
        SysUtils.unbindPlayMusicService(mActivity, mConnection);
    }
}
