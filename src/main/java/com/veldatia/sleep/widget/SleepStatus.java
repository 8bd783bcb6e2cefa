package com.veldatia.sleep.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The night as a strip, one bar a cycle: deep sleep is the tallest and darkest, awake the lowest.
 */
public class SleepStatus extends View {
    private static final int[] COLORS = {Color.rgb(40, 60, 160), Color.rgb(80, 160, 230),
            Color.rgb(250, 190, 60)};

    private final Paint mPaint = new Paint();
    private String mValue = "";

    public SleepStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One char a cycle: '0' deep, '1' light, '2' awake; any other char is left blank.
     */
    public void setValue(String value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mValue.length();
        float width = (float) getWidth() / size;
        int height = getHeight();
        for (int i = 0; i < size; i++) {
            int state = mValue.charAt(i) - '0';
            if (state >= 0 && state < COLORS.length) {
                mPaint.setColor(COLORS[state]);
                canvas.drawRect(i * width, height * state / 3f, (i + 1) * width, height, mPaint);
            }
        }
    }
}
