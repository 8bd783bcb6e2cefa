/*
 * Plays one sound at a time through the shared SleepPlayer in response to start intents, and stops
 * it after a delay taken from SysPreferences. Each start either turns playback off, when the extra
 * is missing, zero or equal to the current sound, or switches to the new sound and restarts the
 * stop timer. Stopping clears the current id and posts PlayStatusEvent(false) on EventBus.
 */
package com.veldatia.sleep.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.veldatia.sleep.event.PlayStatusEvent;
import com.veldatia.sleep.utils.SleepPlayer;
import com.veldatia.sleep.utils.SysPreferences;

import org.greenrobot.eventbus.EventBus;

public class PlayMusicService extends Service {
    public static final String PLAY_KEY_RES = "play_res";
    private int mPlayResId;

    private Handler osHandler = new Handler();
    private Runnable mStopPlay = new Runnable() {
        @Override
        public void run() {
            mPlayResId = 0;
            SleepPlayer.getInstance().stop();
            EventBus.getDefault().post(new PlayStatusEvent(false));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int playResId = intent.getIntExtra(PLAY_KEY_RES, 0);

        // Example: starting with A plays A, sending A again stops it, and sending B while A plays
        // switches to B.
        if (playResId == 0 || playResId == mPlayResId) {
            mStopPlay.run();
        } else {
            SleepPlayer.getInstance().play(playResId);
            mPlayResId = playResId;
            resetAutoStop();
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        osHandler.removeCallbacks(mStopPlay);
        mStopPlay.run();
    }

    public void resetAutoStop() {
        int delay = SysPreferences.getAutoStop();
        // Converts minutes to milliseconds: 30 gives 1,800,000 ms.
        delay = delay * 60 * 1000;
        // Removing the earlier callback first leaves only one pending stop at a time.
        osHandler.removeCallbacks(mStopPlay);
        osHandler.postDelayed(mStopPlay, delay);
    }

    public class PlayMusicBinder extends Binder {
        public PlayMusicService getService() {
            return PlayMusicService.this;
        }
    }

    private final IBinder mBinder = new PlayMusicBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
