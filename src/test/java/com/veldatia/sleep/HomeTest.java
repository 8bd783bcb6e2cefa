/*
 * Checks the home screen end to end under Robolectric: the launch entry point, the timed
 * permission and interrupted-session dialogs, the history tab backed by the sleep database, and
 * logging. Time moves forward through Host.pass, which also runs any services the screen starts,
 * so delays and started services play out in order. Nights are inserted straight through the DAO
 * before the screen is built. shown() flattens a view tree to its visible texts, so a whole row or
 * dialog can be compared as one string.
 */
package com.veldatia.sleep;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.sleep.database.SleepItemDao;
import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.utils.LogUtils;
import com.veldatia.sleep.utils.SysPreferences;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Null until home() or a test builds the screen; tearDown then skips it, as in the logging
     * test.
     */
    private ActivityController<HomeActivity> mHome;

    @After
    public void tearDown() {
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
    }

    @Test
    public void startShowsHomeTabAndPermissionDialog() {
        // Resolves the launcher intent for this package to prove HomeActivity is the entry point,
        // then builds the screen with that same intent.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof SleepApplication);
        mHome = Robolectric.buildActivity(HomeActivity.class, main).setup();
        HomeActivity a = mHome.get();
        // At 400 ms no dialog is up yet; 200 ms later the permission dialog is, so it appears
        // between 400 and 600 ms after start.
        Host.pass(Duration.ofMillis(400));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("设置闹钟", ((TextView) a.findViewById(R.id.tvAlarm)).getText().toString());
        String home = shown(a.findViewById(R.id.flContent));
        assertTrue(home, home.contains("开始睡眠|") && home.contains("助眠音乐|"));

        Host.pass(Duration.ofMillis(200));
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        // Dismissing opens the browser on the bundled permission page for this device's brand and
        // leaves isShowWhiteList set.
        permission.findViewById(R.id.btDismiss).performClick();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("file:///android_asset/html/permission.html?brand=" + Build.BRAND,
                browser.getStringExtra("key_url"));
        assertFalse(permission.isShowing());
        assertTrue(SysPreferences.isShowWhiteList());
    }

    @Test
    public void killedSessionShowsKilledDialogAndClearsFlag() {
        // A session still marked running at start is what the screen treats as interrupted; the
        // whitelist flag is set the way dismissal leaves it, so the latest dialog is the
        // interrupted-session one.
        SysPreferences.setIsRunning(true);
        SysPreferences.setShowWhiteList();
        home();
        Dialog killed = ShadowDialog.getLatestDialog();
        assertTrue(shown(killed.getWindow().getDecorView()).contains("中断"));
        // The running flag is already cleared by the time the dialog is read.
        assertFalse(SysPreferences.isRunning());
        killed.findViewById(R.id.btDismiss).performClick();
        assertFalse(killed.isShowing());
    }

    @Test
    public void historyListsNightsNewestFirstAndLocksOlderLocalOnes() {
        // The nights are inserted oldest first yet listed newest first, so the order comes from
        // the screen and not from insertion.
        dao().insert(night("2017-06-01 22:00:00", "2017-06-02 06:00:00", "1000000"));
        dao().insert(night("2017-06-03 23:00:00", "2017-06-04 06:30:00", "0001122"));
        HomeActivity a = history();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvHistory);
        View newest = rv.getChildAt(0);
        View older = rv.getChildAt(1);
        // Each row reads as its texts in order; the 8-hour night scores 97 and gets the good star,
        // while the 7.5-hour night scores 71 and gets the normal star.
        assertEquals("6月3-4日|7小时30分|71分|", shown(newest));
        assertEquals("6月1-2日|8小时0分|97分|", shown(older));
        assertEquals(R.drawable.ic_star_normal, star(newest));
        assertEquals(R.drawable.ic_star_good, star(older));
        // Only the older row shows a lock, and clicking it leads to login instead of the report.
        assertEquals(View.GONE, newest.findViewById(R.id.ivLock).getVisibility());
        assertEquals(View.VISIBLE, older.findViewById(R.id.ivLock).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvEmpty).getVisibility());

        older.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The newest row opens the report, with its SleepItem passed as a serializable extra.
        newest.performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2017-06-03 23:00:00", ((SleepItem) report
                .getSerializableExtra(ReportActivity.KEY_SLEEP_ITEM)).getStart_on());
    }

    @Test
    public void longPressAndConfirmDeletesLocalNight() {
        dao().insert(night("2017-06-03 23:00:00", "2017-06-04 06:30:00", "0001122"));
        HomeActivity a = history();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvHistory);
        View row = rv.getChildAt(0);
        // Down and up are sent as raw touch events one second apart, with time passing in between,
        // so the row's long-press handling runs as it would on a device.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Host.pass(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        Host.pass(Duration.ofSeconds(1));
        // The long press asks to delete; lifting the finger must not open the report as well.
        assertNull(shadowOf(a).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes the night from the database and from the adapter, and the empty view
        // then shows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.pass(Duration.ofSeconds(1));
        assertEquals(0, dao().count());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void printErrorWritesThroughTheAppsLogger() {
        // The app's logger writes at error level under its fixed tag; the helper library's logger
        // may add to the tag, so only the ending of its tag is checked.
        LogUtils.printError("无法保存");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertTrue(logs.stream().anyMatch(l -> l.type == Log.ERROR && "Boohee".equals(l.tag)
                && l.msg.contains("无法保存")));
        com.veldatia.helper.LogUtils.e("Pillow", "pillow too flat");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.tag.endsWith("Pillow")
                && l.msg.contains("pillow too flat")));
    }

    private HomeActivity home() {
        // One second lets the screen's startup delays, and any services it starts, run before the
        // test looks at it.
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        Host.pass(Duration.ofSeconds(1));
        return mHome.get();
    }

    private HomeActivity history() {
        // Sets the flag that dismissing the permission dialog leaves, then selects tab 1 and
        // passes a second so the history list is filled.
        SysPreferences.setShowWhiteList();
        HomeActivity a = home();
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        Host.pass(Duration.ofSeconds(1));
        return a;
    }

    private static SleepItemDao dao() {
        return SleepApplication.getDBSession().getSleepItemDao();
    }

    static SleepItem night(String start, String end, String value) {
        // Only start, end and slot values vary; the other constructor arguments stay fixed.
        // ReportTest builds its night through this too.
        return new SleepItem(null, start, end, value, 0, 2, 0, 0);
    }

    private static int star(View row) {
        // Reads the resource id the star's drawable was created from, so rows can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.ivStar)).getDrawable())
                .getCreatedFromResId();
    }

    /** The texts of the visible views, each followed by "|". */
    static String shown(View view) {
        // A gone or invisible view hides its whole subtree, so nothing beneath it is added.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty texts add nothing, and buttons count because they are TextViews; a layout holding
        // a TextView "A", an empty one and a gone "B" gives "A|".
        String s = view instanceof TextView && ((TextView) view).length() > 0
                ? ((TextView) view).getText() + "|" : "";
        // Children are visited in layout order, depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += shown(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }
}
