/*
 * Shows the alarm screen: it binds the layout to an AlarmHandler, sets a 24-hour time picker from
 * the stored alarm time, and refreshes the handler's voice name on every resume rather than once
 * at creation.
 */
package com.veldatia.sleep;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.TimePicker;

import com.veldatia.sleep.databinding.ActivityAlarmBinding;
import com.veldatia.sleep.handler.AlarmHandler;
import com.veldatia.sleep.utils.SysPreferences;

public class AlarmActivity extends BaseActivity {

    private ActivityAlarmBinding mBinding;
    private AlarmHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_alarm);
        mHandler = new AlarmHandler(this);

        mBinding.setHandler(mHandler);

        initTimePicker();
    }

    @SuppressWarnings("deprecation")
    private void initTimePicker() {
        TimePicker tpAlarm = (TimePicker) findViewById(R.id.tpAlarm);
        tpAlarm.setIs24HourView(true);
        String alarm = SysPreferences.getAlarmTime();
        // The stored time must contain a colon with integers on both sides. For "7:30", index is
        // 1, hour is 7 and minute is 30. With no colon, index is -1 and substring throws.
        int index = alarm.indexOf(":");
        int hour = Integer.parseInt(alarm.substring(0, index));
        int minute = Integer.parseInt(alarm.substring(index + 1, alarm.length()));
        tpAlarm.setCurrentHour(hour);
        tpAlarm.setCurrentMinute(minute);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.updateVoiceName();
    }

}
