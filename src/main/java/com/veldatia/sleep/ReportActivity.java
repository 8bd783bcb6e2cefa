/*
 * Shows the report for one recorded sleep session passed in through the launching intent. onCreate
 * reads the item in handleIntent, which finishes the activity when it is absent, then
 * loadLocalData may load a chart page into a WebView, and loadLocalParam fills the bound
 * ReportObservable with durations, percentages, score and a suggestion. Several derived values are
 * kept in fields so the share menu action can forward them to ShareReportActivity. Other screens
 * open it through comeOnBaby.
 */
package com.veldatia.sleep;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.databinding.ActivityReportBinding;
import com.veldatia.sleep.model.SleepInfo;
import com.veldatia.sleep.observable.ReportObservable;
import com.veldatia.sleep.utils.DateTimeUtils;
import com.veldatia.sleep.utils.LogUtils;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.widget.SleepStatus;
import com.umeng.analytics.MobclickAgent;

public class ReportActivity extends BaseActivity {
    /**
     * Intent extra key under which comeOnBaby stores the serializable SleepItem and handleIntent
     * reads it back.
     */
    public static final String KEY_SLEEP_ITEM = "key_sleep_item";
    /**
     * The chart page, given type, quality and index.
     */
    public static final String CHART_URL =
            "file:///android_asset/html/index.html?type=%s&quality=%s&index=%d";

    /**
     * Observable bound to the layout; every header, breakdown and suggestion value reaches the
     * screen through its setters.
     */
    private ReportObservable mReport;

    private ActivityReportBinding mBinding;

    private SleepStatus ssSleep;
    private SleepItem mSleepItem;
    private WebView wvContent;

    /**
     * Chart type and quality are set only in loadLocalData when drawing is enabled, so they stay
     * null otherwise when forwarded to sharing.
     */
    private String mType;
    private String mQuality;
    /**
     * Score and good-sleep hours and minutes are filled by loadLocalParam and forwarded unchanged
     * by the share action.
     */
    private String mSleepScore;
    private String mGoodHour;
    private String mGoodMinute;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_report);

        handleIntent();
        // handleIntent() already finishes the activity when no item was passed
        if (mSleepItem == null) {
            return;
        }
        loadLocalData();
        loadLocalParam();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Forwards the item and the values computed during onCreate, so the share screen
                // gets the same figures without recomputing them.
                ShareReportActivity.comeOnBaby(this, mSleepItem, mType,
                        mQuality, mGoodHour, mGoodMinute, mSleepScore);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetJavaScriptEnabled") private void handleIntent() {
        mSleepItem = (SleepItem) getIntent().getSerializableExtra(KEY_SLEEP_ITEM);
        if (mSleepItem == null) {
            LogUtils.showToastShort(getString(R.string.report_error));
            this.finish();
        } else {
            setTitle(DateTimeUtils.recordDateTime(mSleepItem.getStart_on(),
                    mSleepItem.getEnd_on()));

            mReport = new ReportObservable();
            mBinding.setReport(mReport);

            wvContent = (WebView) findViewById(R.id.wvContent);
            wvContent.getSettings().setJavaScriptEnabled(true);

            ViewGroup.LayoutParams params = wvContent.getLayoutParams();
            int width = getResources().getDisplayMetrics().widthPixels;
            // Keeps the chart at a 4:3 aspect ratio across the screen width; for example, 1080
            // pixels wide gives a height of 810.
            params.height = width * 3 / 4;
            wvContent.setLayoutParams(params);

            ssSleep = (SleepStatus) findViewById(R.id.ssSleep);
            ssSleep.setValue(mSleepItem.getValue());
        }
    }

    private void loadLocalData() {
        // When the drawing preference is off, the WebView is hidden and no page is loaded.
        if (SysPreferences.isDraw()) {
            wvContent.setVisibility(View.VISIBLE);
            mType = getType(mSleepItem);
            mQuality = getQuality(mSleepItem);
            // Fills the page's query string; for example, type circle, quality normal and graphic
            // index 3 give ?type=circle&quality=normal&index=3.
            String url =
                    String.format(CHART_URL, mType, mQuality, getIndex(mSleepItem));
            wvContent.loadUrl(url);
        } else {
            wvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Always returns circle; the item is not consulted.
     */
    public static String getType(SleepItem sleepItem) {
        return "circle";
    }

    /**
     * Maps the parsed score, taken as a percentage, onto three bands: above 90 is good, above 70
     * is normal, and anything else is bad. A score of 85 gives 0.85 and so normal, and exactly 90
     * also lands in normal because the comparisons are strict.
     */
    public static String getQuality(SleepItem sleepItem) {
        float score = SleepInfo.parseSleep(sleepItem).score / 100.0f;
        String quality;
        if (score > 0.9f) {
            quality = "good";
        } else if (score > 0.7f) {
            quality = "normal";
        } else {
            quality = "bad";
        }
        return quality;
    }

    /**
     * Uses the same strict thresholds as getQuality but returns the Chinese label shown in the
     * report's quality field.
     */
    public static String getQualityWithChinese(SleepItem sleepItem) {
        float score = SleepInfo.parseSleep(sleepItem).score / 100.0f;
        String quality;
        if (score > 0.9f) {
            quality = "优秀";
        } else if (score > 0.7f) {
            quality = "良好";
        } else {
            quality = "较差";
        }
        return quality;
    }

    public static int getIndex(SleepItem item) {
        return item.getGraphic_index();
    }

    private void loadLocalParam() {
        String hour =
                String.valueOf(DateTimeUtils.computerHours(
                        mSleepItem.getStart_on(), mSleepItem.getEnd_on()));
        mReport.setHeaderHour(hour);
        String minute =
                String.valueOf(DateTimeUtils.computerMinutes(
                        mSleepItem.getStart_on(), mSleepItem.getEnd_on()));
        mReport.setHeaderMinutes(minute);
        String timeString =
                DateTimeUtils.dateTimeString2String(mSleepItem.getStart_on(), "HH:mm") +
                        " - " +
                        DateTimeUtils.dateTimeString2String(
                                mSleepItem.getEnd_on(), "HH:mm");
        mReport.setSleepTime(timeString);

        // Each character of the item's value string is one sample: 0 counts as best, 1 as medium
        // and 2 as worst, and any other character falls into none of these tallies.
        float countBest = 0f;
        float countMedium = 0f;
        float countWorst = 0f;
        String status = mSleepItem.getValue();
        int len = status.length();
        for (int i = 0; i < len; i++) {
            switch (status.charAt(i)) {
                case '0':
                    countBest++;
                    break;
                case '1':
                    countMedium++;
                    break;
                case '2':
                    countWorst++;
                    break;
            }
        }
        float percentWorst = countWorst / len;
        float percentMedium = countMedium / len;
        // Best is taken as the remainder, so characters outside 0 to 2 end up in the best share.
        float percentBest = 1 - percentWorst - percentMedium;
        long sleepTime =
                DateTimeUtils.computerTwoDaySecond(mSleepItem.getStart_on(),
                        mSleepItem.getEnd_on());
        // Worst and medium are rounded separately and best takes what is left, so the three
        // durations always add up to the total; for example, value 0012 over 28800 seconds gives
        // 7200, 7200 and 14400.
        long worst = Math.round(sleepTime * percentWorst);
        long medium = Math.round(sleepTime * percentMedium);
        long best = sleepTime - worst - medium;
        // Percentages are truncated and the good one takes the remainder, so the three sum to 100;
        // for example, value 012 gives 33, 33 and 34.
        int wp = (int) (100 * percentWorst);
        int mp = (int) (100 * percentMedium);
        int bp = 100 - wp - mp;
        mReport.setBadHour(computerHours(worst));
        mReport.setBadMinutes(computerMinutes(worst));
        mReport.setBadPercent(computerPercent(wp));
        mReport.setNormalHour(computerHours(medium));
        mReport.setNormalMinutes(computerMinutes(medium));
        mReport.setNormalPercent(computerPercent(mp));
        mGoodHour = computerHours(best);
        mReport.setGoodHour(mGoodHour);
        mGoodMinute = computerMinutes(best);
        mReport.setGoodMinutes(mGoodMinute);
        mReport.setGoodPercent(computerPercent(bp));
        mReport.setSleepQuality(getQualityWithChinese(mSleepItem));

        SleepInfo sleepInfo = SleepInfo.parseSleep(mSleepItem);
        // The score is shown either way. The suggestion block is updated only for sessions of at
        // least three hours; below that, its visibility stays as the observable already holds it.
        if (sleepInfo.hour <3) {
            mSleepScore = String.valueOf(sleepInfo.score);
            mReport.setSleepScore(mSleepScore);
        } else {
            mSleepScore = String.valueOf(sleepInfo.score);
            mReport.setSleepScore(mSleepScore);
            if (sleepInfo.suggest > 0) {
                mReport.setShowSuggest(View.VISIBLE);
                mReport.setSuggestTitle(sleepInfo.title);
                mReport.setSuggestContent(sleepInfo.content);
            } else {
                mReport.setShowSuggest(View.GONE);
            }
        }
    }

    /**
     * Whole hours come from truncating seconds divided by 3600; for example, 5400 seconds gives 1.
     */
    public String computerHours(long timeSecond) {
        String hour;
        int iHour = 0;
        try {
            iHour = (int) (timeSecond / 60 / 60);
            hour = String.valueOf(iHour);
        } catch (Exception e) {
            e.printStackTrace();
            hour = String.valueOf(iHour);
        }
        return hour;
    }

    /**
     * Minutes past the whole hour: seconds are divided by 60 and cast to int, then reduced modulo
     * 60, so 5400 seconds gives 90 and then 30.
     */
    public String computerMinutes(long timeSecond) {
        String minute;
        int iMinutes = 0;
        try {
            iMinutes = (int) (timeSecond / 60) % 60;
            minute = String.valueOf(iMinutes);
        } catch (Exception e) {
            e.printStackTrace();
            minute = String.valueOf(iMinutes);
        }
        return minute;
    }

    public String computerPercent(int percent) {
        return percent + "%";
    }

    public static void comeOnBaby(Context context, SleepItem item) {
        comeOnBaby(context, item, false);
    }

    /**
     * Records an analytics event before starting the report. newTask adds FLAG_ACTIVITY_NEW_TASK,
     * which Android requires when the context is not an activity.
     */
    public static void comeOnBaby(Context context, SleepItem item,
            boolean newTask) {
        MobclickAgent.onEvent(context, "view_report_detail");
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_SLEEP_ITEM, item);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
