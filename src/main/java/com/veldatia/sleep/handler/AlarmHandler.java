/*
 * Backs the alarm settings screen with data-binding fields that mirror SysPreferences. The
 * constructor reads the stored alarm, weekend, light-sleep wake and snooze choices. The view
 * callbacks write each change back to preferences and then refresh the matching field.
 * updateAwakeInfo rebuilds the wake-time text from the stored alarm time and wake window, so it
 * runs at construction and after a change to either of them. A change to the alarm time or to
 * either switch also posts a WeekendAlarmEvent on the default EventBus, after the preference is
 * written.
 */
package com.veldatia.sleep.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.veldatia.sleep.AlarmMusicSettingActivity;
import com.veldatia.sleep.event.WeekendAlarmEvent;
import com.veldatia.sleep.utils.DateTimeUtils;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;

public class AlarmHandler {

    /**
     * Stored preference indexes point into these arrays, so getAwakeTime must stay within 0..3 and
     * getAwakeLater within 0..4. Index 0 is the off entry, and every other entry is a number
     * followed by 分钟, which updateAwakeInfo parses.
     */
    public static final String[] AWAKE_ITEMS    = {"关闭", "10分钟", "20分钟", "30分钟"};
    public static final String[] AWAKE_LATER    = {"关闭", "5分钟", "10分钟", "15分钟", "20分钟"};
    public ObservableBoolean     isAlarm;
    public ObservableBoolean     isWeekendClose;
    public ObservableField<String> mAlarmScope;
    public ObservableField<String> mAwake;
    public ObservableField<String> mAwakeLater;
    public ObservableField<String> mAlarmVoiceName;
    private Activity mActivity;

    public AlarmHandler(Activity activity) {
        mActivity = activity;

        isAlarm = new ObservableBoolean(SysPreferences.isAlarm());
        isWeekendClose = new ObservableBoolean(SysPreferences.isWeekendClose());
        // mAlarmScope and mAlarmVoiceName start empty and are filled by the two update calls at
        // the end of the constructor.
        mAlarmScope = new ObservableField<>();
        mAwake = new ObservableField<>(AWAKE_ITEMS[SysPreferences.getAwakeTime()]);
        mAwakeLater = new ObservableField<>(AWAKE_LATER[SysPreferences.getAwakeLater()]);
        mAlarmVoiceName = new ObservableField<>();

        updateAwakeInfo();
        updateVoiceName();
    }

    public void onAwake(View view) {
        String button = "奶瓶哄睡会根据你的睡眠情况，在最浅睡眠的时候唤醒你，" + "这样醒来是最自然的，最舒服的。";
        // Shows a single-choice list preselected at the stored index. The positive button uses the
        // explanation text as its label and only closes the dialog.
        new AlertDialog.Builder(mActivity).setTitle("浅睡唤醒").setSingleChoiceItems(AWAKE_ITEMS,
                SysPreferences.getAwakeTime(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = AWAKE_ITEMS[which];
                        mAwake.set(value);
                        // The index, not the label, is stored, so the constructor can index
                        // AWAKE_ITEMS again. The range is recomputed afterwards because it depends
                        // on this index.
                        SysPreferences.setAwakeTime(which);
                        dialog.dismiss();
                        updateAwakeInfo();
                    }
                }).setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public void onMusic(View view) {
        SysUtils.comeOnBaby(mActivity, AlarmMusicSettingActivity.class);
    }

    public void onAwakeLater(View view) {
        String button = "闹钟想起以后，可以在小睡一会，隔一段时间后再提醒。";
        new AlertDialog.Builder(mActivity).setTitle("稍后提醒").setSingleChoiceItems(AWAKE_LATER,
                SysPreferences.getAwakeLater(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = AWAKE_LATER[which];
                        mAwakeLater.set(value);
                        // Only the snooze label changes here; the wake-time range does not use
                        // this value, so updateAwakeInfo is not called.
                        SysPreferences.setAwakeLater(which);
                        dialog.dismiss();
                    }
                }).setPositiveButton(button, new DialogInterface.OnClickListener() {
            // Nothing to do here, since AlertDialog closes itself when one of its buttons is
            // pressed.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        SysPreferences.setAlarmTime(hourOfDay, minute);
        updateAwakeInfo();

        // Posted only after setAlarmTime, so a subscriber that reads SysPreferences sees the new
        // time.
        EventBus.getDefault().post(new WeekendAlarmEvent());
    }

    private void updateAwakeInfo() {
        // The stored time must contain a colon; without one, indexOf returns -1 and substring
        // throws. For "7:5" the hour is 7, the minute is 5 and value becomes "07:05".
        String alarmTime = SysPreferences.getAlarmTime();
        int alarmLength = alarmTime.length();
        int indexOf = alarmTime.indexOf(":");
        int hourOfDay = Integer.parseInt(alarmTime.substring(0, indexOf));
        int minute = Integer.parseInt(alarmTime.substring(indexOf + 1, alarmLength));
        String value = String.format("%02d:%02d", hourOfDay, minute);
        int index = SysPreferences.getAwakeTime();
        // Index 0 is off and shows the alarm time alone. With index 2 ("20分钟"), the text before 分钟
        // parses to 20, and the result of DateTimeUtils.timeAdd(7, 5, 20) is placed before "07:05"
        // with " ~ " between them.
        if (index > 0) {
            String tempTime = AWAKE_ITEMS[index];
            int time = Integer.parseInt(tempTime.substring(0, tempTime.lastIndexOf("分钟")));
            value = DateTimeUtils.timeAdd(hourOfDay, minute, time) + " ~ " + value;
        }

        String format = "唤醒时间 %s";
        mAlarmScope.set(String.format(format, value));
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SysPreferences.setAlarm(isChecked);
        isAlarm.set(isChecked);

        // As in onTimeChanged, the switch state is saved and the bound flag is updated before the
        // event goes out.
        EventBus.getDefault().post(new WeekendAlarmEvent());
    }

    public void onWeekendCloseAlarm(CompoundButton buttonView, boolean isChecked) {
        SysPreferences.setWeekendClose(isChecked);
        isWeekendClose.set(isChecked);

        EventBus.getDefault().post(new WeekendAlarmEvent());
    }

    public void updateVoiceName() {
        // The stored voice index must be a valid index into AlarmMusicSettingActivity.VOICE_KEY.
        // The method is public so the name can be read again after the constructor's first call.
        String name = AlarmMusicSettingActivity.VOICE_KEY[SysPreferences.getAlarmVoiceResourceIndex()];
        mAlarmVoiceName.set(name);
    }
}
