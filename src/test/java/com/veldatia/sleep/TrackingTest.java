/*
 * Drives a sleep session end to end under Robolectric: RunningActivity with CoreService, an
 * accelerometer fed by hand, and time moved on through Host. startTracking starts Host, registers
 * the accelerometer, opens the screen and sends one rest sample. cycle then fills exactly one
 * CoreService.SAVE_CYCLE with a movement peak followed by rest, and stop() holds the stop button
 * long enough to end the session. Screens kept in screens are torn down after each test. The tests
 * check the saved state string and the report, sessions that save nothing, the battery warning and
 * the one-time help dialog, and both alarm paths with their snooze.
 */
package com.veldatia.sleep;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.service.CoreService;
import com.veldatia.sleep.utils.SleepPlayer;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.widget.StopButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Controllers are kept so that close() can pause, stop and destroy each screen even when a
     * test fails early.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    private RunningActivity running(Intent intent) {
        ActivityController<RunningActivity> c = Robolectric.buildActivity(RunningActivity.class, intent).setup();
        screens.add(c);
        return c.get();
    }

    private RunningActivity startTracking(Intent intent) {
        Host.start();
        // The accelerometer is registered first so that send() and the service have a sensor to
        // use.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        RunningActivity a = running(intent);
        // A rest sample plus one second gives the service a starting reading before any test moves
        // the sensor.
        send(0, 0);
        Host.pass(Duration.ofSeconds(1));
        return a;
    }

    private void send(float x, float y) {
        // z holds about one g, so only x and y carry the movement each cycle varies.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, 9.8f}).setTimestamp(1).build());
    }

    /** One save cycle whose peak movement is (x, y), back at rest before it ends. */
    private void cycle(float x, float y) {
        send(x, y);
        Host.pass(Duration.ofSeconds(10));
        send(0, 0);
        // The peak lasts 10 s and the rest fills the remainder, so each call covers exactly one
        // SAVE_CYCLE.
        Host.pass(Duration.ofMillis(CoreService.SAVE_CYCLE).minusSeconds(10));
    }

    private static View shown(android.app.Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void press(RunningActivity a, long millis, float x) {
        StopButton sb = (StopButton) a.findViewById(R.id.sbStop);
        // Touches land at mid-height, so only x decides whether the release falls on the button.
        float y = sb.getHeight() / 2f;
        sb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        Host.pass(Duration.ofMillis(millis));
        sb.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, x, y, 0));
        // Pending service work runs after the release, so the next check sees whether CoreService
        // stopped.
        Host.runServices();
    }

    private static void stop(RunningActivity a) {
        // A 700 ms hold at the button's centre ends a session, while a 300 ms hold or a release
        // beyond the right edge does not.
        press(a, 700, a.findViewById(R.id.sbStop).getWidth() / 2f);
    }

    private List<SleepItem> nights() {
        return SleepApplication.getDBSession().getSleepItemDao().loadAll();
    }

    @Test
    public void trackingSavesStatesAndOpensReport() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        screens.add(home);
        shadowOf(Looper.getMainLooper()).idle();
        shown(home.get(), "开始睡眠").performClick();
        RunningActivity a = startTracking(shadowOf(app).getNextStartedActivity());
        assertNotNull(Host.running(CoreService.class));
        TextView duration = (TextView) a.findViewById(R.id.tvDuration);
        // The elapsed-time label stays hidden until SAVE_DURATION has passed.
        assertNotEquals(View.VISIBLE, duration.getVisibility());

        Host.pass(Duration.ofMillis(CoreService.SAVE_DURATION));
        assertEquals(View.VISIBLE, duration.getVisibility());
        // Once shown, the label reads running_duration_default formatted with 0 and 5.
        assertEquals(a.getString(R.string.running_duration_default, 0, 5), duration.getText().toString());

        cycle(0.9f, 0);     // 90, not above maxPoint: light
        cycle(0.1f, 0.05f); // 15, not above minPoint: deep
        cycle(1, 0);        // awake, but deep before it: light
        cycle(1, 0);        // awake
        cycle(0.05f, 0);    // deep, but awake before it: light
        send(0.5f, 0);      // the unfinished cycle: light

        // First comes too short a hold, then a release 10 px right of the button, and neither one
        // stops the service.
        press(a, 300, a.findViewById(R.id.sbStop).getWidth() / 2f);
        press(a, 700, a.findViewById(R.id.sbStop).getWidth() + 10);
        assertNotNull(Host.running(CoreService.class));
        stop(a);
        assertNull(Host.running(CoreService.class));

        assertEquals(1, nights().size());
        // The last six digits follow the six commented samples above, in order.
        assertEquals("2101211", nights().get(0).getValue());
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report receives the saved night, matched by its database id.
        assertEquals(nights().get(0).getId(),
                ((SleepItem) report.getSerializableExtra(ReportActivity.KEY_SLEEP_ITEM)).getId());
    }

    @Test
    public void shortOrSilentSessionsSaveNothing() {
        // Stopping right after the start saves nothing, says so in a toast and opens no screen.
        stop(startTracking(null));
        assertEquals(app.getString(R.string.core_service_not_save), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        RunningActivity a = startTracking(null);
        // Only the rest sample from startTracking arrives during SAVE_DURATION plus a full cycle,
        // so stopping opens NotSupportActivity and still saves nothing.
        Host.pass(Duration.ofMillis(CoreService.SAVE_DURATION));
        Host.pass(Duration.ofMillis(CoreService.SAVE_CYCLE));
        stop(a);
        Intent notSupported = shadowOf(app).getNextStartedActivity();
        assertEquals(NotSupportActivity.class.getName(), notSupported.getComponent().getClassName());
        assertTrue(nights().isEmpty());
        // Pressing its submit view finishes the screen.
        NotSupportActivity n = Robolectric.buildActivity(NotSupportActivity.class, notSupported).setup().get();
        n.findViewById(R.id.viewSubmit).performClick();
        assertTrue(n.isFinishing());
    }

    @Test
    public void runningScreenWarnsOfLowBatteryAndHelpsOnce() {
        RunningActivity a = running(null);
        String warning = "电量低于30%";
        assertNull(shown(a, warning));
        // The warning appears at 20 of 100 while discharging. It goes away at 45 of 50, and also
        // when charging, even at 20.
        battery(20, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNotNull(shown(a, warning));
        battery(45, 50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNull(shown(a, warning));
        battery(20, 100, BatteryManager.BATTERY_STATUS_CHARGING);
        assertNull(shown(a, warning));

        // About a second after opening, the screen shows a help dialog. Ticking cbIKnow before
        // dismissing it keeps a second RunningActivity from showing it, so the shown count stays
        // at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.cbIKnow).performClick();
        help.findViewById(R.id.btDismiss).performClick();
        assertFalse(help.isShowing());
        running(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private void battery(int level, int scale, int status) {
        // The broadcast is sticky, so a receiver registered later still reads the latest state,
        // and idling delivers it to the open screen.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void alarmAt730(boolean vibrate) {
        SysPreferences.setAlarm(true);
        SysPreferences.setWeekendClose(false);
        SysPreferences.setAlarmTime(7, 30);
        SysPreferences.setAwakeTime(1);   // light wake 10 minutes before
        SysPreferences.setAwakeLater(1);  // snooze 5 minutes
        SysPreferences.setVibrate(vibrate);
        // Volume 80 is checked as 80 percent of the music stream's maximum, rounded down by
        // integer division, so a maximum of 15 gives 12.
        SysPreferences.setAlarmVoice(80);
        SysPreferences.setAlarmVoiceResourceIndex(3);
    }

    private void assertRings(boolean vibrate) {
        assertTrue(SleepPlayer.getInstance().isPlaying());
        // The player's MediaPlayer is read through its mMediaPlayer field to check the tune and
        // that it plays.
        MediaPlayer tune = ReflectionHelpers.getField(SleepPlayer.getInstance(), "mMediaPlayer");
        assertEquals(AlarmMusicSettingActivity.VOICE_VALUE[3], shadowOf(tune).getSourceResId());
        assertTrue(tune.isPlaying());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 80 / 100,
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(vibrate, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void alarmRingsAndSnoozes() {
        alarmAt730(true);
        RunningActivity a = startTracking(null);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(2, alarms.size());
        ScheduledAlarm light = alarms.get(0), coming = alarms.get(1);
        // The scheduled alarms come in no fixed order, so they are sorted by trigger time: the
        // later one is the 07:30 alarm and the earlier one is the light wake.
        if (light.triggerAtTime > coming.triggerAtTime) {
            light = alarms.get(1);
            coming = alarms.get(0);
        }
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(coming.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(10 * 60 * 1000, coming.triggerAtTime - light.triggerAtTime);
        long ahead = coming.triggerAtTime - System.currentTimeMillis();
        // The 07:30 alarm is the next one to come, so it lies ahead of now by at most 25 hours.
        assertTrue(ahead > 0 && ahead <= 25 * 3600 * 1000);
        // The snooze button appears only once the alarm rings.
        assertNull(shown(a, "稍后提醒"));

        shadowOf(am).fireAlarm(coming);
        Host.pass(Duration.ofSeconds(1));
        assertRings(true);
        View snooze = shown(a, "稍后提醒");
        assertNotNull(snooze);

        snooze.performClick();
        Host.pass(Duration.ofSeconds(1));
        assertFalse(SleepPlayer.getInstance().isPlaying());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Snoozing silences the player and the vibrator and leaves no scheduled alarm, yet five
        // minutes later the alarm rings again.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
        Host.pass(Duration.ofMinutes(5));
        assertRings(true);
        stop(a);
    }

    @Test
    public void lightWakeRingsOnlyOutsideDeepSleep() {
        alarmAt730(false);
        RunningActivity a = startTracking(null);
        Host.pass(Duration.ofMillis(CoreService.SAVE_DURATION));
        cycle(0.05f, 0);
        // The light-wake broadcast is sent by hand while the last cycle showed deep sleep.
        app.sendBroadcast(new Intent("com.veldatia.sleep.alarm_light"));
        cycle(0.05f, 0);
        // A further deep cycle keeps the alarm silent. The first light cycle (0.5) makes it ring
        // without vibration, as set, and shows the snooze button.
        assertFalse(SleepPlayer.getInstance().isPlaying());
        cycle(0.5f, 0);
        assertRings(false);
        assertNotNull(shown(a, "稍后提醒"));
        stop(a);
    }
}
