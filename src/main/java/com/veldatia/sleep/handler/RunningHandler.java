/*
 * Drives the running screen while sleep is being tracked, exposing observable fields that the
 * screen's data binding reads. The constructor starts the core service, optionally starts music,
 * posts a per-minute elapsed-time ticker on the given Handler, and schedules up to two wake-up
 * broadcasts through AlarmManager. The broadcasts use the same two PendingIntents that
 * onAlarmLater later cancels when it schedules a snooze on the Handler. onStop sets isStoped, and
 * updateStartAlarm checks that flag, so the snooze button is not shown again after the user has
 * stopped.
 */
package com.veldatia.sleep.handler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.veldatia.sleep.AlarmMusicSettingActivity;
import com.veldatia.sleep.PlayMusicActivity;
import com.veldatia.sleep.R;
import com.veldatia.sleep.RunningActivity;
import com.veldatia.sleep.service.CoreService;
import com.veldatia.sleep.utils.SleepPlayer;
import com.veldatia.sleep.utils.SleepVibrate;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.utils.SysUtils;
import com.veldatia.sleep.widget.StopButton;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class RunningHandler implements StopButton.OnStopListener {

	/**
	 * Broadcast action for the main alarm, fired at the stored alarm time.
	 */
	public static final String ALARM_COMING = "com.veldatia.sleep.alarm_coming";
	/**
	 * Broadcast action for the early light alarm, fired the chosen awake-time minutes before
	 * ALARM_COMING.
	 */
	public static final String ALARM_LIGHT = "com.veldatia.sleep.alarm_light";
	public static final int UPDATE_CYCLE = 60 * 1000;// 每分钟刷新一次

	private Handler osHandler;
	private AlarmManager mManager;
	private AudioManager mAudioManager;
	private PendingIntent mComingPIntent;
	private PendingIntent mLightPIntent;

	private RunningActivity mActivity;
	private StopButton sbStop;

	public ObservableBoolean isPlaying;
	public ObservableInt mLowBattery;
	public ObservableInt isAlarm;
	public ObservableInt isAlarmLater;
	public ObservableInt isShowTime;
	public ObservableField<String> mDurationTime;
	public ObservableField<String> mAlarmLater;

	/**
	 * Elapsed minutes shown by the ticker. It starts at SAVE_DURATION converted from milliseconds
	 * to minutes, because the first tick is posted only after SAVE_DURATION.
	 */
	private int mDuration = CoreService.SAVE_DURATION / 60 / 1000;
	private String mDurationFormat;

	/**
	 * Set by onStop. updateStartAlarm reads it, so the snooze option stays hidden once the session
	 * has ended.
	 */
	private boolean isStoped = false;

	public RunningHandler(RunningActivity activity, StopButton stop, Handler uHandler) {
		mActivity = activity;
		sbStop = stop;
		osHandler = uHandler;
		mManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		mAlarmLater = new ObservableField<>("稍后提醒");
		isAlarmLater = new ObservableInt(View.GONE);
		if (SysPreferences.getAwakeLater() <= 0) {
			isAlarmLater.set(View.GONE);
		}
		isPlaying = new ObservableBoolean(
				SysPreferences.isAutoPlay());
		mLowBattery = new ObservableInt(View.GONE);
		isShowTime = new ObservableInt(View.GONE);
		mDurationTime = new ObservableField<>("");
		mDurationFormat = activity.getString(R.string.running_duration_default);
		SysUtils.startCoreService(mActivity);
		sbStop.setOnStopListener(this);
		// The first tick waits SAVE_DURATION, so isShowTime stays GONE until then; after that the
		// ticker reposts itself every UPDATE_CYCLE.
		osHandler.postDelayed(mUpdateTime, CoreService.SAVE_DURATION);
		// Fixed request codes with FLAG_UPDATE_CURRENT mean each construction yields matching
		// PendingIntents, so the cancels in onAlarmLater hit the alarms set by initAlarm.
		mComingPIntent = PendingIntent.getBroadcast(mActivity, 4666,
				new Intent(ALARM_COMING), PendingIntent.FLAG_UPDATE_CURRENT);
		mLightPIntent = PendingIntent.getBroadcast(mActivity, 2333,
				new Intent(ALARM_LIGHT), PendingIntent.FLAG_UPDATE_CURRENT);
		// Music is started only when auto-play is on and the shared player is idle, so reopening
		// the screen does not restart a track that is already playing.
		if (SysPreferences.isAutoPlay() && !SleepPlayer.getInstance().isPlaying()) {
			int resId = SysPreferences.getPlayResource();
			SysUtils.startPlayMusic(mActivity, resId);
		}
		initAlarm();
	}

	/**
	 * Each run shows the time as hours and minutes of mDuration, then adds a minute and reposts
	 * itself; for example, 125 gives hour 2 and minute 5.
	 */
	private Runnable mUpdateTime = new Runnable() {
		@Override
		public void run() {
			isShowTime.set(View.VISIBLE);
			String duration = String.format(mDurationFormat, getHour(),
					getMinutes());
			mDurationTime.set(duration);
			mDuration++;
			osHandler.postDelayed(this, UPDATE_CYCLE);
		}

		private int getHour() {
			return mDuration / 60;
		}

		private int getMinutes() {
			return mDuration % 60;
		}
	};

	@Override
	public void onStop(StopButton view) {
		// The flag is set before anything else, so a later updateStartAlarm call does nothing.
		isStoped = true;
		MobclickAgent.onEvent(mActivity, "click_stop");
		SysUtils.stopCoreService(mActivity);
		SysUtils.stopPlayMusic(mActivity);
		SleepVibrate.stop();
		mActivity.finish();
	}

	public void onPlayMusic(View view) {
		SysUtils.comeOnBaby(mActivity, PlayMusicActivity.class);
	}

	/**
	 * Snooze: it cancels both pending alarms and their AlarmManager registrations (any exception
	 * is only printed), silences sound and vibration, and disables the tapped view so it can't be
	 * pressed again.
	 */
	public void onAlarmLater(View view) {
		try {
			mLightPIntent.cancel();
			mComingPIntent.cancel();
			mManager.cancel(mLightPIntent);
			mManager.cancel(mComingPIntent);
		} catch (Exception e) {
            e.printStackTrace();
		}
		SleepVibrate.stop();
		SysUtils.stopPlayMusic(mActivity);
		isPlaying.set(false);
		view.setClickable(false);
		view.setFocusable(false);
		// An index of 0 means snooze is off. Otherwise the number before the last minutes suffix
		// of the AWAKE_LATER entry gives the delay in minutes; for example, an entry starting with
		// "10" means 10.
		int alarmLaterIndex = SysPreferences.getAwakeLater();
		if (alarmLaterIndex > 0) {
			String tempTime = AlarmHandler.AWAKE_LATER[alarmLaterIndex];
			int time = Integer.parseInt(tempTime.substring(0,
					tempTime.lastIndexOf("分钟")));
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, time);
			int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			// The label shows when the snooze will ring, which is now plus time minutes.
			mAlarmLater.set(String.format("下次闹钟 %02d:%02d:%02d", hourOfDay, minute,
					second));
			// When the snooze ends, this hides the label, vibrates if enabled, sets the music
			// stream to the stored alarm volume and plays the chosen sound. A stored index of 0
			// means a sound picked by createRandomWithoutZero.
			osHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mAlarmLater.set("");
					isAlarmLater.set(View.GONE);
					if (SysPreferences.isVibrate()) {
						SleepVibrate.start();
					}
					int volume = SysPreferences.getAlarmVoice();
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							volume, 0);
					int index = SysPreferences.getAlarmVoiceResourceIndex();
					if (index == 0) {
						index = SysUtils
								.createRandomWithoutZero(AlarmMusicSettingActivity.VOICE_VALUE.length);
					}
					int playResId = AlarmMusicSettingActivity.VOICE_VALUE[index];
					SysUtils.startPlayMusic(mActivity, playResId);
				}
			}, 1000 * 60 * time);
		}
	}

	/**
	 * Parses the stored "H:mm" alarm time onto today. calendarBefore holds the light-alarm time,
	 * the awake-time minutes earlier. If either time has already passed, both move one day ahead.
	 * For example, with a 07:00 alarm, a 30-minute light alarm and the time now 06:45, the light
	 * alarm at 06:30 has passed, so both move to tomorrow.
	 */
	private void initAlarm() {
		if (SysPreferences.isAlarm()) {
			String alarmTime = SysPreferences.getAlarmTime();
			int indexOf = alarmTime.indexOf(":");
			int hourOfDay = Integer.parseInt(alarmTime.substring(0, indexOf));
			int minute = Integer.parseInt(alarmTime.substring(indexOf + 1,
					alarmTime.length()));
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			Calendar calendarBefore = Calendar.getInstance();
			calendarBefore.setTimeInMillis(calendar.getTimeInMillis());

			int lightIndex = SysPreferences.getAwakeTime();
			if (lightIndex > 0) {
				String tempTime = AlarmHandler.AWAKE_ITEMS[lightIndex];
				calendarBefore.add(Calendar.MINUTE, -Integer.parseInt(tempTime
						.substring(0, tempTime.lastIndexOf("分钟"))));
			}

			long timeNow = Calendar.getInstance().getTimeInMillis();
			if (calendarBefore.getTimeInMillis() < timeNow
					|| calendar.getTimeInMillis() < timeNow) {
				calendar.add(Calendar.DATE, 1);
				calendarBefore.add(Calendar.DATE, 1);
			}

			// When weekend skipping is on and the alarm falls on a Saturday or Sunday, the
			// calendar is handed to the activity and no alarm is scheduled.
			if (SysPreferences.isWeekendClose()) {
				int day = calendar.get(Calendar.DAY_OF_WEEK);
				if (day == Calendar.SUNDAY || day == Calendar.SATURDAY) {
					mActivity.initWeekend(calendar);
					return;
				}
			}
			// From KitKat on, set() may be delivered inexactly, so setExact is used there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mManager.setExact(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), mComingPIntent);
			} else {
				mManager.set(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), mComingPIntent);
			}
			if (lightIndex > 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mManager.setExact(AlarmManager.RTC_WAKEUP,
							calendarBefore.getTimeInMillis(), mLightPIntent);
				} else {
					mManager.set(AlarmManager.RTC_WAKEUP,
							calendarBefore.getTimeInMillis(), mLightPIntent);
				}
			}
		}
	}

	/**
	 * Shows the snooze option with its default label only when snooze is enabled and the session
	 * hasn't been stopped.
	 */
	public void updateStartAlarm() {
		if (!isStoped) {
			int alarmLaterIndex = SysPreferences.getAwakeLater();
			if (alarmLaterIndex > 0) {
				isAlarmLater.set(View.VISIBLE);
				mAlarmLater.set("稍后提醒");
			}
		}
	}

	public void updatePlayStatus(boolean playing) {
		isPlaying.set(playing);
	}
}
