package com.veldatia.sleep.utils;

import android.content.Context;
import android.os.Vibrator;

import com.veldatia.sleep.SleepApplication;

public class SleepVibrate {
    private static final long[] VIBRATE_PATTERN;
    private static Context mContext;
    private static Vibrator mVibrator;

    static {
        mContext = SleepApplication.getContext();
        // Off and on durations in ms, starting with a 400 ms pause. Repeat index 0 loops the whole
        // pattern until stop().
        VIBRATE_PATTERN = new long[]{400, 600, 400, 600};
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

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
