package com.veldatia.sleep.utils;

import android.content.Context;
import android.os.Vibrator;

import com.veldatia.sleep.SleepApplication;

public class SleepVibrate {
    // Off and on durations in ms, starting with a 400 ms pause. Repeat index 0 loops the whole
    // pattern until stop().
    private static final long[] VIBRATE_PATTERN = new long[]{400, 600, 400, 600};
    private static Context mContext = SleepApplication.getContext();
    private static Vibrator mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

    private SleepVibrate() {
    }

    public static void start() {
        // Vibrates only when the device has a vibrator and the alarm vibrate setting is on.
        if (mVibrator.hasVibrator() && SysPreferences.isVibrate()) {
            mVibrator.vibrate(VIBRATE_PATTERN, 0);
        }
    }

    public static void stop() {
        mVibrator.cancel();
    }
}
