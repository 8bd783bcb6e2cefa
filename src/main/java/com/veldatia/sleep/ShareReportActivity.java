/*
 * comeOnBaby packs a SleepItem and five strings into an intent, and onCreate reads them back with
 * the same keys. From the item's start and end strings, onCreate derives the title, the sleep
 * length in hours and minutes, and the bed and wake times. It puts these, with the passed deep
 * time and score, into a ShareReportObservable and binds it. A ShareReportHandler tied to the
 * shareContent root handles slogan clicks. A JavaScript-enabled WebView loads a chart URL built
 * from the type, the quality and the item's index.
 */
package com.veldatia.sleep;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.veldatia.sleep.database.model.SleepItem;
import com.veldatia.sleep.databinding.ActivityShareReportBinding;
import com.veldatia.sleep.handler.ShareReportHandler;
import com.veldatia.sleep.observable.ShareReportObservable;
import com.veldatia.sleep.utils.DateTimeUtils;

/**
 * The card of one night, ready to share.
 */
public class ShareReportActivity extends BaseActivity {
    /**
     * These keys are written in comeOnBaby and read in onCreate; the item itself travels under
     * ReportActivity.KEY_SLEEP_ITEM.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_QUALITY = "key_quality";
    private static final String KEY_GOOD_HOUR = "key_good_hour";
    private static final String KEY_GOOD_MINUTE = "key_good_minute";
    private static final String KEY_SCORE = "key_score";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityShareReportBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_share_report);

        Intent intent = getIntent();
        SleepItem item = (SleepItem) intent.getSerializableExtra(ReportActivity.KEY_SLEEP_ITEM);
        String start = item.getStart_on();
        String end = item.getEnd_on();
        ShareReportObservable report = new ShareReportObservable();
        report.setTitle(DateTimeUtils.recordDateTime(start, end));
        report.setSleepHour(String.valueOf(DateTimeUtils.computerHours(start, end)));
        report.setSleepMinute(String.valueOf(DateTimeUtils.computerMinutes(start, end)));
        // The goodHour and goodMinute passed to comeOnBaby end up in the deep hour and minute
        // fields.
        report.setDeepHour(intent.getStringExtra(KEY_GOOD_HOUR));
        report.setDeepMinute(intent.getStringExtra(KEY_GOOD_MINUTE));
        report.setSleepScore(intent.getStringExtra(KEY_SCORE));
        report.setSleepTime(DateTimeUtils.dateTimeString2String(start, "HH:mm"));
        report.setWakenTime(DateTimeUtils.dateTimeString2String(end, "HH:mm"));
        binding.setReport(report);

        // The handler gets the root of the included shareContent layout, not the whole screen.
        final ShareReportHandler handler =
                new ShareReportHandler(this, binding.shareContent.getRoot());
        binding.setHandler(handler);
        binding.tvChangeSlogan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onChangeSlogan(v);
            }
        });
        handler.showSlogan();

        WebView wvContent = binding.shareContent.wvContent;
        // JavaScript is switched on before loadUrl, so the chart page's scripts run on its first
        // load.
        wvContent.getSettings().setJavaScriptEnabled(true);
        // CHART_URL's format specifiers are filled in this order: type, quality, then the item's
        // index. A specifier without a matching argument makes String.format throw.
        wvContent.loadUrl(String.format(ReportActivity.CHART_URL,
                intent.getStringExtra(KEY_TYPE), intent.getStringExtra(KEY_QUALITY),
                ReportActivity.getIndex(item)));
    }

    public static void comeOnBaby(Context context, SleepItem item, String type, String quality,
            String goodHour, String goodMinute, String score) {
        Intent intent = new Intent(context, ShareReportActivity.class);
        intent.putExtra(ReportActivity.KEY_SLEEP_ITEM, item);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_QUALITY, quality);
        intent.putExtra(KEY_GOOD_HOUR, goodHour);
        intent.putExtra(KEY_GOOD_MINUTE, goodMinute);
        intent.putExtra(KEY_SCORE, score);
        context.startActivity(intent);
    }
}
