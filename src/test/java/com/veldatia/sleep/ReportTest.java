/*
 * Checks the report and share screens for one fixed night, 23:00 to 06:30 with slots 0001122,
 * built through HomeTest.night(). Views without ids are read from the binding objects' generated
 * fields by reflection. report() builds the report screen from an intent carrying the night and
 * lets a second pass. The share test follows the intent that the share menu starts into
 * ShareReportActivity.
 */
package com.veldatia.sleep;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.databinding.ActivityShareReportBinding;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private static final SleepItem NIGHT =
            HomeTest.night("2017-06-03 23:00:00", "2017-06-04 06:30:00", "0001122");
    /**
     * The chart page that both screens must load for this night.
     */
    private static final String CHART =
            "file:///android_asset/html/index.html?type=circle&quality=normal&index=2";

    @Test
    public void reportShowsTheNightsFigures() {
        ReportActivity a = report();
        Object binding = ReflectionHelpers.getField(a, "mBinding");
        // length, sleep-wake, score, quality; awake, light, deep: hours, minutes; their percents
        String[] expected = {"7", "30", "23:00 - 06:30", "71", "良好", "2", "8", "2", "8", "3", "12",
                "28%", "28%", "44%"};
        // mboundView1 to mboundView14 hold these values in order. The durations fit 64-minute
        // slots: 450 minutes over seven digits is 64 in integer division, so two slots give 2 h 8
        // min and three give 3 h 12 min. The three percents add to 100.
        for (int i = 0; i < expected.length; i++) {
            assertEquals("view " + (i + 1), expected[i], text(binding, "mboundView" + (i + 1)));
        }
        // View 15 is shown for this night, with its heading and advice in views 16 and 17.
        assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(binding, "mboundView15"))
                .getVisibility());
        assertEquals("入睡过慢", text(binding, "mboundView16"));
        assertTrue(text(binding, "mboundView17").startsWith("如果躺下30分钟"));
        assertEquals("6月3-4日", a.getTitle());
        assertEquals(CHART, shadowOf((WebView) a.findViewById(R.id.wvContent)).getLastLoadedUrl());
        assertEquals("0001122", ReflectionHelpers.getField(a.findViewById(R.id.ssSleep), "mValue"));
    }

    @Test
    public void reportWithoutNightToastsAndCloses() {
        // Without the night extra, the screen toasts and finishes during setup.
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals("没有找到这份报告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareShowsTheCardSharesAndKeepsTheSlogan() {
        ReportActivity a = report();
        // The intent from the share menu item is replayed to build the share screen.
        shadowOf(a).clickMenuItem(R.id.action_share);
        Intent intent = shadowOf(a).getNextStartedActivity();
        ActivityController<ShareReportActivity> c =
                Robolectric.buildActivity(ShareReportActivity.class, intent).setup();
        Host.pass(Duration.ofSeconds(1));
        ShareReportActivity s = c.get();
        // The card binding is found from its slogan view; its fields carry the same night's
        // figures as the report.
        Object card = DataBindingUtil.findBinding(s.findViewById(R.id.tvSharePreviewSlogan));
        String[] views = {"mTitleView", "mSleepHourView", "mSleepMinuteView", "mDeepHourView",
                "mDeepMinuteView", "mSleepScoreView", "mSleepTimeView", "mWakenTimeView"};
        String[] expected = {"6月3-4日", "7", "30", "3", "12", "71", "23:00", "06:30"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(views[i], expected[i], text(card, views[i]));
        }
        assertEquals(CHART, shadowOf((WebView) s.findViewById(R.id.wvContent)).getLastLoadedUrl());

        Object binding = DataBindingUtil.findBinding(s.findViewById(R.id.tvSlogan));
        ActivityShareReportBinding share = (ActivityShareReportBinding) binding;
        // The selection view is a separate view from the root, not the root itself.
        assertNotSame(share.getRoot(), share.viewSelect);
        ((View) ReflectionHelpers.getField(binding, "mboundView2")).performClick();
        // mboundView2 of the share screen's binding is the control that reports a successful
        // share.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Changing the slogan takes entry 1 of the slogan array and shows it both on the screen
        // and on the card.
        String next = s.getResources().getStringArray(R.array.share_report_slogans)[1];
        s.findViewById(R.id.tvChangeSlogan).performClick();
        assertEquals(next, ((TextView) s.findViewById(R.id.tvSlogan)).getText().toString());
        assertEquals(next, ((TextView) s.findViewById(R.id.tvSharePreviewSlogan)).getText().toString());
        c.pause().stop().destroy();
        // A new share screen built from the same intent still shows that slogan, so the choice
        // outlives the activity.
        s = Robolectric.buildActivity(ShareReportActivity.class, intent).setup().get();
        assertEquals(next, ((TextView) s.findViewById(R.id.tvSlogan)).getText().toString());
    }

    /**
     * Passes a second after setup so delayed work has run before the checks.
     */
    private static ReportActivity report() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra(ReportActivity.KEY_SLEEP_ITEM, NIGHT);
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        Host.pass(Duration.ofSeconds(1));
        return a;
    }

    /**
     * Text of the named binding field's TextView; reflection fails if the field is missing, and
     * the cast fails if it is not a TextView.
     */
    private static String text(Object binding, String field) {
        return ((TextView) ReflectionHelpers.getField(binding, field)).getText().toString();
    }
}
