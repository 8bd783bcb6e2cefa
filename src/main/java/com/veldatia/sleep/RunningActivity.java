/*
 * Screen shown while a sleep session is running, with a stop button and the alarm time. onCreate
 * registers with EventBus, builds a RunningHandler around the stop button and a shared Handler,
 * and binds it to the layout. It then registers a battery receiver that toggles the handler's
 * low-battery indicator. Playback and alarm events from the bus are forwarded to the handler on
 * the main thread, and a usage dialog may appear shortly after start. onDestroy undoes the
 * registrations, clears pending posts and resets the music volume.
 */
package com.veldatia.sleep;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.veldatia.sleep.databinding.ActivityRunningBinding;
import com.veldatia.sleep.event.PlayStatusEvent;
import com.veldatia.sleep.event.StartAlarmEvent;
import com.veldatia.sleep.handler.RunningHandler;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.widget.StopButton;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunningActivity extends BaseActivity {
    private StopButton sbStop;
    private TextView tvAlarm;
    private ActivityRunningBinding mBinding;
    private RunningHandler mHandler;

    /**
     * Shared with RunningHandler and used for the delayed dialog; onDestroy clears everything
     * pending on it.
     */
    private Handler osHandler = new Handler();

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;

                // Charging and full both count as being on power, which hides the warning
                // regardless of level.
                isCharging = isCharging ||
                        status == BatteryManager.BATTERY_STATUS_FULL;

                if (isCharging) {
                    mHandler.mLowBattery.set(View.INVISIBLE);
                } else {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    // Level is scaled to a percentage, so level 25 on scale 50 gives 50; the
                    // warning shows only below 30.
                    int batteryPct = level * 100 / scale;
                    if (mHandler != null) {
                        mHandler.mLowBattery.set(batteryPct < 30 ?
                                View.VISIBLE : View.INVISIBLE);
                    }
                }
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_running);
        sbStop = (StopButton)findViewById(R.id.sbStop);
        tvAlarm = (TextView)findViewById(R.id.tvAlarm);

        // Must run after tvAlarm is looked up, since it writes to that view.
        initWeekend(Calendar.getInstance());

        mHandler = new RunningHandler(this, sbStop, osHandler);
        mBinding.setHandler(mHandler);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
        // at once, which is why mHandler must exist before this point. The power connected and
        // disconnected actions reach onReceive but are ignored there.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(mReceiver, filter);

        if (SysPreferences.isShowStartAlert()) {
            // The usage dialog is posted 800 milliseconds after creation; clearing the handler in
            // onDestroy cancels it if the screen closes first.
            osHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    showAlertDialog();
                }
            }, 800);
        }
    }

    /**
     * Chooses what the alarm label shows for the given day. With the weekend option on and a
     * Saturday or Sunday, it shows the weekend icon and text and returns early without touching
     * visibility. Otherwise it shows the clock icon and the stored alarm time, or hides the label
     * when the alarm is off.
     */
    public void initWeekend(Calendar nowCal) {
        if (SysPreferences.isAlarm()) {
            if (SysPreferences.isWeekendClose()) {
                int dayInWeek = nowCal.get(Calendar.DAY_OF_WEEK);
                if (dayInWeek == Calendar.SUNDAY ||
                        dayInWeek == Calendar.SATURDAY) {
                    tvAlarm.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_clock_weekend, 0, 0, 0);
                    tvAlarm.setText("周末");
                    return;
                }
            }

            tvAlarm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock,
                    0, 0, 0);
            tvAlarm.setText(SysPreferences.getAlarmTime());
            tvAlarm.setVisibility(View.VISIBLE);
        } else {
            tvAlarm.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the user to the home screen instead of finishing, so this screen stays alive in the
     * background.
     */
    @Override public void onBackPressed() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mReceiver);
        if (osHandler != null) {
            osHandler.removeCallbacksAndMessages(null);
        }

        // Restores the music stream to the stored system volume; flags of 0 mean no volume UI is
        // shown.
        AudioManager audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int systemVolume = SysPreferences.getAlarmSystemVolume();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, systemVolume,
                0);
    }

    /**
     * Delivered on the main thread, so the handler is always called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPlayStatusThread(PlayStatusEvent event) {
        mHandler.updatePlayStatus(event.playing);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStartAlarm(StartAlarmEvent event) {
        mHandler.updateStartAlarm();
    }

    private void showAlertDialog() {
        View content = LayoutInflater.from(this)
                .inflate(R.layout.subview_how_to_use, null);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        dialog.setContentView(content);
        // Back presses and outside touches cannot close the dialog; only the dismiss button does.
        dialog.setCancelable(false);

        final CheckBox cbIKnow = (CheckBox) content.findViewById(R.id.cbIKnow);
        cbIKnow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box turns the alert off for future starts, and unchecking it before
                // dismissal turns it back on.
                SysPreferences.setShowStartAlert(!isChecked);
            }
        });
        View status = content.findViewById(R.id.btDismiss);
        status.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * newTask adds FLAG_ACTIVITY_NEW_TASK for callers whose context is not an activity.
     */
    public static void comeOnBaby(Context context, boolean newTask) {
        Intent intent = new Intent(context, RunningActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
