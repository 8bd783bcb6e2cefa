/*
 * Drives HomeActivity and AlarmActivity together under Robolectric. It checks that switching the
 * alarm on, changing the time, the wake window, the snooze and the weekend box updates
 * SysPreferences, the wake-window text and the home screen's tvAlarm label. today fixes the
 * default time zone so that the local clock reads noon on a chosen weekday, and restoreZone puts
 * the original zone back after each test. Each action is followed by Host.pass before the checks.
 */
package com.veldatia.sleep;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;
import com.veldatia.sleep.utils.SysPreferences;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Captured when the class loads, before any test changes the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    // Calendar.getInstance() reads the real clock, so a time zone moves it to noon of that weekday.
    static void today(int dayOfWeek) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The number of days forward to the wanted weekday, from 0 to 6. For example, if it is
        // Monday (2) in UTC and Wednesday (4) is wanted, days is (4 - 2 + 7) % 7 = 2.
        int days = (dayOfWeek - utc.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // An offset that moves the current UTC instant to noon on that day. At 15:00 UTC
        // (54,000,000 ms into the day) with days 2, it is 172,800,000 + 43,200,000 - 54,000,000 =
        // 162,000,000 ms (45 hours), so local time reads Wednesday 12:00. The largest value, 6
        // days plus 12 hours, still fits in an int.
        int offset = days * 86400000 + 43200000 - (int) (utc.getTimeInMillis() % 86400000);
        TimeZone.setDefault(new SimpleTimeZone(offset, "T"));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void choose(View row, int item) {
        row.performClick();
        // Clicking the row opens a list dialog; the item is picked on the latest one shown.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Host.pass(Duration.ofSeconds(1));
    }

    /** The settings list of AlarmActivity: picker, label, wake window, tune, snooze, weekend box. */
    static ViewGroup list(AlarmActivity a) {
        ViewGroup root = (ViewGroup) a.findViewById(R.id.activity_alarm);
        // The indices tie the test to the layout: the root's second child wraps the settings list
        // as its first child.
        return (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void alarmSettingsFollowOnHome() {
        // A weekday, so the weekend option does not change the home label yet.
        today(Calendar.WEDNESDAY);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView homeLabel = (TextView) home.get().findViewById(R.id.tvAlarm);
        // The label shown before any alarm is set.
        assertEquals("设置闹钟", text(homeLabel));
        ActivityController<AlarmActivity> c = Robolectric.buildActivity(AlarmActivity.class).setup();
        ViewGroup root = (ViewGroup) c.get().findViewById(R.id.activity_alarm);
        ViewGroup list = list(c.get());
        Host.pass(Duration.ofSeconds(1));
        // The settings list stays hidden while the alarm is off.
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());

        root.getChildAt(0).performClick();
        Host.pass(Duration.ofSeconds(1));
        assertTrue(SysPreferences.isAlarm());
        assertEquals(View.VISIBLE, root.getChildAt(1).getVisibility());
        // The default alarm is 07:30, and the shown window ends at that time and starts 20 minutes
        // earlier.
        assertEquals("唤醒时间 07:10 ~ 07:30", text(list.getChildAt(1)));
        assertEquals("07:30", text(homeLabel));

        TimePicker picker = (TimePicker) list.getChildAt(0);
        picker.setHour(0);
        picker.setMinute(10);
        Host.pass(Duration.ofSeconds(1));
        assertEquals("00:10", SysPreferences.getAlarmTime());
        // The window crosses midnight: 00:10 minus 20 minutes shows as 23:50.
        assertEquals("唤醒时间 23:50 ~ 00:10", text(list.getChildAt(1)));
        assertEquals("00:10", text(homeLabel));

        choose(list.getChildAt(2), 3);
        assertEquals(3, SysPreferences.getAwakeTime());
        assertEquals("30分钟", text(((ViewGroup) list.getChildAt(2)).getChildAt(1)));
        // Item 3 sets awake time 3, shown as 30 minutes, which moves the window start to 23:40.
        assertEquals("唤醒时间 23:40 ~ 00:10", text(list.getChildAt(1)));
        choose(list.getChildAt(2), 0);
        // With item 0 the window collapses to the alarm time alone.
        assertEquals("唤醒时间 00:10", text(list.getChildAt(1)));

        choose(list.getChildAt(4), 4);
        assertEquals(4, SysPreferences.getAwakeLater());
        assertEquals("20分钟", text(((ViewGroup) list.getChildAt(4)).getChildAt(1)));

        // The zone changes while both activities are open, so the home label is computed for
        // Saturday.
        today(Calendar.SATURDAY);
        CheckBox weekend = (CheckBox) list.getChildAt(5);
        weekend.performClick();
        Host.pass(Duration.ofSeconds(1));
        // The first click leaves weekend-close off, and the label keeps the time.
        assertFalse(SysPreferences.isWeekendClose());
        assertEquals("00:10", text(homeLabel));
        weekend.performClick();
        Host.pass(Duration.ofSeconds(1));
        assertTrue(SysPreferences.isWeekendClose());
        // With weekend-close on and the day Saturday, the label switches from the time to the
        // weekend text.
        assertEquals("周末", text(homeLabel));

        root.getChildAt(0).performClick();
        Host.pass(Duration.ofSeconds(1));
        assertFalse(SysPreferences.isAlarm());
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        // Switching the alarm off brings back the label from the start of the test.
        assertEquals("设置闹钟", text(homeLabel));
        c.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
