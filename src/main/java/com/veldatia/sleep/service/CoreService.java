/*
 * Foreground service that samples the accelerometer through a sleep session, turns the movement
 * into a string of sleep states and saves that string when the service is destroyed.
 * onStartCommand takes a partial wake lock, registers the sensor and two receivers, and after
 * saveDuration mStartRecord sets a baseline and starts two loops on the static handler: mRecording
 * keeps the largest X and Y deviation every second, and mSaving turns it into '0', '1' or '2' each
 * saveCycle. onDestroy runs one last mSaving, then saveResult inserts a SleepItem or opens the
 * unsupported screen. The state buffers are static and are cleared only at the end of onDestroy.
 */
package com.veldatia.sleep.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.veldatia.sleep.AlarmMusicSettingActivity;
import com.veldatia.sleep.NotSupportActivity;
import com.veldatia.sleep.R;
import com.veldatia.sleep.ReportActivity;
import com.veldatia.sleep.RunningActivity;
import com.veldatia.sleep.SleepApplication;
import com.veldatia.sleep.database.SleepItemDao;
import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.event.StartAlarmEvent;
import com.veldatia.sleep.handler.RunningHandler;
import com.veldatia.sleep.model.SleepInfo;
import com.veldatia.sleep.utils.DateTimeUtils;
import com.veldatia.sleep.utils.DevPreferences;
import com.veldatia.sleep.utils.LogUtils;
import com.veldatia.sleep.utils.SleepPlayer;
import com.veldatia.sleep.utils.SleepVibrate;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;

public class CoreService extends Service implements SensorEventListener {
    /**
     * Score thresholds, compared in saveResult with the score divided by 100; the three char keys
     * are the state codes appended to mResult.
     */
    public static final float KEY_GOOD = 0.9f;
    public static final char KEY_AWAKE = '2';
    public static final float KEY_NORMAL = 0.7f;
    public static final char KEY_DEEP = '0';
    public static final char KEY_LIGHT = '1';

    private SensorManager mSensor;
    private SleepItemDao mSleepItemDao;
    private PowerManager.WakeLock mWakeLock;

    private IntentFilter mScreenFilter;
    private IntentFilter mAlarmFilter;

    private String mStartOn;

    private float mLastValue;
    private float mBaseX;
    private float mBaseY;

    private float mX, mY, mZ;
    private float mTempX, mTempY;
    private static Handler mHandler = new Handler();

    private static int MIN_DATA_LENGTH = 2;

    /**
     * Movement thresholds and timings, copied into instance fields in onCreate; 5 * 60 * 1000 is
     * 300,000 ms, five minutes, and RECORD_CYCLE samples once a second.
     */
    public static int MIN_POINT = 15;
    public static int MAX_POINT = 90;
    public static int SAVE_DURATION = 5 * 60 * 1000;
    public static int SAVE_CYCLE = 5 * 60 * 1000;
    private static int RECORD_CYCLE = 1 * 1000;

    private int maxPoint;
    private int minPoint;
    private int saveDuration;
    private int saveCycle;

    private boolean isFail;
    private boolean isBaseTaken;

    private static int REQUEST_CODE = 23333;
    private static int NOTIFY_ID = 9559;
    /**
     * mResult holds one state character per save cycle and is seeded with '2' in onCreate;
     * mResultTemp holds one timestamped raw value line per cycle for the developer screen.
     */
    private static StringBuffer mResult = new StringBuffer();
    private static StringBuffer mResultTemp = new StringBuffer();
    private BroadcastReceiver mScreenOnAndOffReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtils.printError(intent.getAction());

            // True for screen on and for screen off alike, so either event registers the
            // accelerometer listener again.
            boolean isScreenOn = intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
                    || intent.getAction().equals(Intent.ACTION_SCREEN_ON);
            if (isScreenOn) {
                mSensor.registerListener(CoreService.this, mSensor.getDefaultSensor(Sensor
                        .TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    };

    private Runnable mStartRecord = new Runnable() {
        @Override
        public void run() {
            mBaseX = mX;
            mBaseY = mY;
            isBaseTaken = true;
            mHandler.post(mRecording);
            // The first state is therefore appended saveDuration + saveCycle after the start, ten
            // minutes with the defaults.
            mHandler.postDelayed(mSaving, saveCycle);
        }
    };

    private Runnable mRecording = new Runnable() {

        @Override
        public void run() {
            // Keeps the largest deviation seen this cycle: a base X of 0.10 and a current X of
            // -0.20 give 0.30, which replaces any smaller earlier value.
            mTempX = Math.max(mTempX, Math.abs(mBaseX - mX));
            mTempY = Math.max(mTempY, Math.abs(mBaseY - mY));
            LogUtils.printError(String.format("mTempX:%f, mTempY:%f, mX:%f, mY:%f, Result:%f",
                    mTempX, mTempY, mX, mY, (mTempX + mTempY) * 100));
            mHandler.postDelayed(this, RECORD_CYCLE);
        }
    };

    private Runnable mSaving = new Runnable() {
        @Override
        public void run() {
            // Sum of both maxima scaled by 100: mTempX 0.3 and mTempY 0.5 give 80.
            mLastValue = (mTempX) * 100 + (mTempY) * 100;

            String time = DateTimeUtils.getCurrentDateTime();
            String record = String.format("%s: \t%f\n", time, mLastValue);
            mResultTemp.append(record);

            char value;
            // With the defaults 15 and 90: 80 is light '1', 95 is awake '2', 10 is deep '0'; a
            // value of exactly 90 is light and exactly 15 is deep.
            if (mLastValue > maxPoint) {
                value = KEY_AWAKE;
            } else if (mLastValue > minPoint) {
                value = KEY_LIGHT;
            } else if (mLastValue > 0) {
                value = KEY_DEEP;
            } else {
                // Zero movement on both axes marks the session as failed; returning here skips
                // both the append and the postDelayed below, so no further save cycle is
                // scheduled.
                isFail = true;
                return;
            }
            if (mResult.length() > 0) {

                // never jump straight between deep and awake, pass through light sleep
                char last = mResult.charAt(mResult.length() - 1);
                // Example: a last '0' with a new '2' appends '1', and a last '2' with a new '0'
                // also appends '1'; a light value is never changed.
                switch (value) {
                    case KEY_AWAKE:
                        if (last == KEY_DEEP) {
                            value = KEY_LIGHT;
                        }
                        break;
                    case KEY_DEEP:
                        if (last == KEY_AWAKE) {
                            value = KEY_LIGHT;
                        }
                        break;
                    default:
                        break;
                }
            }
            mResult.append(value);
            // The alarm check sees the smoothed value, so an alarm waiting for light sleep can
            // start on a deep-to-light step.
            alarmRunning(value);
            // Resetting the maxima and moving the baseline makes the next cycle measure movement
            // since this save, not since the session began.
            mTempX = 0;
            mTempY = 0;
            mBaseX = mX;
            mBaseY = mY;
            mHandler.postDelayed(this, saveCycle);
        }
    };

    private AudioManager mAudioManager;
    private boolean isAlreadyAlarm;
    private boolean isAlarmLight;
    private boolean isAlarmComing;

    @Override
    public void onCreate() {
        super.onCreate();

        minPoint = MIN_POINT;
        maxPoint = MAX_POINT;
        saveDuration = SAVE_DURATION;
        saveCycle = SAVE_CYCLE;

        if (mSensor == null) {
            mSensor = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        if (mSleepItemDao == null) {
            mSleepItemDao = SleepApplication.getDBSession().getSleepItemDao();
        }
        if (mWakeLock == null) {
            mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock
                    (PowerManager.PARTIAL_WAKE_LOCK, "Sleep");
        }
        if (mScreenFilter == null) {
            mScreenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            mScreenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        }
        if (mAlarmFilter == null) {
            mAlarmFilter = new IntentFilter(RunningHandler.ALARM_LIGHT);
            mAlarmFilter.addAction(RunningHandler.ALARM_COMING);
        }

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The current music-stream volume is stored so that onDestroy can restore it after
        // alarmRunning sets the alarm volume.
        int originalAlarmVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SysPreferences.setAlarmSystemVolume(originalAlarmVolume);

        Intent examResultIntent = new Intent(this, RunningActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                REQUEST_CODE, examResultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.core_service_notify_title))
                .setContentIntent(resultPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        mStartOn = DateTimeUtils.getCurrentDateTime();
        // Because of this seed, a first recorded deep state is smoothed to light, and a length of
        // 1 in saveResult means no cycle was recorded.
        mResult.append(KEY_AWAKE);
    }

    private NotificationCompat.Builder mBuilder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The partial wake lock keeps the CPU running, so the handler loops go on while the screen
        // is off.
        mWakeLock.acquire();
        startForeground(NOTIFY_ID, mBuilder.build());
        mSensor.registerListener(this, mSensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        registerReceiver(mScreenOnAndOffReceiver, mScreenFilter);
        registerReceiver(mAlarmReceiver, mAlarmFilter);

        // Recording waits saveDuration, five minutes by default, before it takes the baseline.
        mHandler.postDelayed(mStartRecord, saveDuration);

        SysPreferences.setIsRunning(true);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Appends the state of the last, partial cycle. If the service stops before mStartRecord
        // ran, both maxima are still 0, so this sets isFail and appends nothing; saveResult then
        // shows the not-saved toast because isBaseTaken is false.
        mSaving.run();
        saveResult();
        // The raw readings of this session go to the developer screen.
        DevPreferences.setSleepData(mResultTemp.toString());
        mResultTemp.setLength(0);

        SysPreferences.setIsRunning(false);

        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
        // Drops the pending mStartRecord, mRecording and mSaving callbacks, so no loop runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        stopForeground(true);
        mSensor.unregisterListener(this);
        unregisterReceiver(mScreenOnAndOffReceiver);
        unregisterReceiver(mAlarmReceiver);
        SleepPlayer.getInstance().stop();
        SleepVibrate.stop();
        if (mAudioManager != null) {
            int originalAlarmVolume = SysPreferences.getAlarmSystemVolume();
            // Restores the volume captured in onCreate, undoing any alarm volume set by
            // alarmRunning.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalAlarmVolume, 0);
        }
        // Static state is cleared here so the next instance starts from an empty buffer, which its
        // own onCreate seeds again.
        mResult.setLength(0);
        isFail = false;
        isBaseTaken = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        mX = values[0];
        mY = values[1];
        mZ = values[2];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void saveResult() {
        String save = mResult.toString();
        int length = save.length();
        // A length under two means only the seeded awake state is present, so nothing is saved,
        // unless a cycle after the baseline failed: then the unsupported screen opens below.
        if (length < MIN_DATA_LENGTH && !(isFail && isBaseTaken)) {
            LogUtils.showToastShort(getString(R.string.core_service_not_save));
        } else {

            // Once isFail is set, nothing is inserted, whatever states were recorded, and
            // NotSupportActivity opens instead.
            if (isFail) {
                NotSupportActivity.comeOnBaby(this);
            } else {
                SleepItem item = new SleepItem();
                item.setStart_on(mStartOn);
                item.setEnd_on(DateTimeUtils.getCurrentDateTime());
                item.setValue(save);

                SleepInfo info = SleepInfo.parseSleep(item);

                // Dividing by 100 puts the score on the same scale as KEY_GOOD and KEY_NORMAL: 85
                // gives 0.85, which is the middle band.
                float score = info.score / 100.0f;
                // The graphic and its index come from SysUtils.createRandom; the two upper bands
                // draw with 7 and the lowest with 5.
                item.setGraphic(SysUtils.createRandom(2));
                int index;
                if (score > KEY_GOOD) {
                    index = SysUtils.createRandom(7);
                } else if (score > KEY_NORMAL) {
                    index = SysUtils.createRandom(7);
                } else {
                    index = SysUtils.createRandom(5);
                }
                item.setGraphic_index(index);

                // Quantity codes: above 0.9 is 1, above 0.7 is 0, and everything else is 2.
                if (score > KEY_GOOD) {
                    item.setQuantity(1);
                } else if (score > KEY_NORMAL) {
                    item.setQuantity(0);
                } else {
                    item.setQuantity(2);
                }

                mSleepItemDao.insert(item);
                LogUtils.showToastShort(getString(R.string.core_service_saved));
                ReportActivity.comeOnBaby(getApplicationContext(), item, true);
            }
        }
    }

    private BroadcastReceiver mAlarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // ALARM_LIGHT only sets a flag; the alarm then starts at the next save cycle whose
            // state is not deep.
            if (RunningHandler.ALARM_LIGHT.equals(action)) {
                isAlarmLight = true;
            }

            if (RunningHandler.ALARM_COMING.equals(action)) {
                isAlarmComing = true;
                // ALARM_COMING starts the alarm at once by passing the awake state.
                alarmRunning(CoreService.KEY_AWAKE);
            }
        }
    };

    private void alarmRunning(int sleepMode) {

        // sleepMode receives a char state widened to int; the alarm needs one of the two flags and
        // a state other than deep '0'.
        if ((isAlarmLight || isAlarmComing) && sleepMode != CoreService.KEY_DEEP) {
            // isAlreadyAlarm is set after the first start, so the event, vibration and sound
            // happen at most once per service instance.
            if (!isAlreadyAlarm) {
                EventBus.getDefault().post(new StartAlarmEvent());
                if (SysPreferences.isVibrate()) {
                    SleepVibrate.start();
                }
                int alarmVolume = SysPreferences.getAlarmVoice();
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, alarmVolume, 0);

                // index 0 means a random alarm sound
                int alarmIndex = SysPreferences.getAlarmVoiceResourceIndex();
                if (alarmIndex == 0) {
                    int index = SysUtils.createRandom(AlarmMusicSettingActivity.VOICE_VALUE.length);
                    // A random pick of 0 is bumped to 1, so entry 0 of VOICE_VALUE is never
                    // played.
                    if (index == 0) {
                        ++index;
                    }
                    alarmIndex = index;
                }

                int voice = AlarmMusicSettingActivity.VOICE_VALUE[alarmIndex];
                SleepPlayer.getInstance().play(voice);
                isAlreadyAlarm = true;
            }
        }
    }
}
