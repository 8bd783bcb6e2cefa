/*
 * Shows the current hour and minute and pulses the alpha of the seconds label, using two
 * self-reposting Runnables on a Handler created in onAttachedToWindow. One refreshes hour and
 * minute at each whole second of uptime, the other steps the seconds color through mTransparency
 * every 100 ms; both check mTickerStopped, and onDetachedFromWindow sets it and removes their
 * pending posts.
 */
package com.veldatia.sleep.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.sleep.R;

import java.util.Calendar;

public class DigitalClock extends LinearLayout {
    private TextView tvHour, tvMinute, tvSecond;

    private Calendar mCalendar;
    private Handler mHandler;
    private Runnable mTicker;
    private boolean mTickerStopped = false;
    private Runnable mTime;
    private int mIndex = 0;
    /**
     * Alpha hex pairs substituted into SECOND_COLOR, giving an ARGB string such as "#0F33D8FD" for
     * Color.parseColor.
     */
    private static String[] mTransparency = {"0F", "0F", "0F", "0F", "0F",
            "EF", "EF", "FF", "FF", "FF", "FF", "FF", "FF", "EF", "EF",
            "0F", "0F", "0F", "0F", "0F"};
    private static final String SECOND_COLOR = "#%s33D8FD";

    public DigitalClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.custom_digital_clock,
                this);

        tvHour = (TextView) findViewById(R.id.tvHour);
        tvMinute = (TextView) findViewById(R.id.tvMinute);
        tvSecond = (TextView) findViewById(R.id.tvSecond);
    }

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        // Cleared before the chains start so a view detached and attached again resumes ticking.
        mTickerStopped = false;
        super.onAttachedToWindow();
        mCalendar = Calendar.getInstance();
        mHandler = new Handler();

        // Refresh hour and minute on every whole second
        mTime = new Runnable() {
            @Override
            public void run() {
                if (mTickerStopped)
                    return;

                mCalendar.setTimeInMillis(System.currentTimeMillis());
                int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = mCalendar.get(Calendar.MINUTE);
                // Pads to two digits, so 7 shows as "07".
                tvHour.setText(String.format("%02d", hour));
                tvMinute.setText(String.format("%02d", minute));

                DigitalClock.this.invalidate();
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime: now 12345 gives 12345 + 655 =
                // 13000, so updates stay aligned to second boundaries.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTime, next);
            }
        };

        mTime.run();

        mTicker = new Runnable() {
            @Override
            public void run() {
                if (mTickerStopped) {
                    return;
                }

                // mIndex resets to 0 on reaching length - 1, so the sequence runs through indices
                // 1 to 18 then 0, nineteen steps per cycle.
                mIndex++;
                if (mIndex == mTransparency.length - 1) {
                    mIndex = 0;
                }
                String color = mTransparency[mIndex];
                String stringColor = String.format(SECOND_COLOR, color);
                int secondColor = Color.parseColor(stringColor);
                tvSecond.setTextColor(secondColor);

                DigitalClock.this.invalidate();
                // 2000 / 20 entries gives a 100 ms step, so one pass of the pulse takes about 1.9
                // s.
                mHandler.postDelayed(mTicker, 2000 / mTransparency.length);
            }
        };

        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending runnables are removed, so a quick re-attach does not leave a second chain running.
        mTickerStopped = true;
        mHandler.removeCallbacks(mTime);
        mHandler.removeCallbacks(mTicker);
    }
}
