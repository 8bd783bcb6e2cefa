/*
 * A press-and-hold stop control: pressing starts the image's frame animation and switches the
 * label to the pressed color, and releasing calls the OnStopListener only when the press lasted at
 * least PRESS_DURATION milliseconds and ended strictly inside the view's bounds. onSizeChanged
 * keeps the bounds used for that test, and triggerStop resets the color, press time and animation
 * whether or not the listener fires.
 */
package com.veldatia.sleep.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.sleep.R;

public class StopButton extends RelativeLayout {

    /**
     * Minimum hold time in milliseconds, compared with wall-clock times from
     * System.currentTimeMillis.
     */
    private static int PRESS_DURATION = 600;

    private long mPressDown;
    private OnStopListener mListener;

    private int mWidth, mHeight;
    private int mActivePointerId;
    /**
     * Field initializers run after the superclass constructor, so getResources is available here.
     */
    private int mColorNormal = getResources().getColor(R.color.blueColor);
    private int mColorPressed = getResources().getColor(R.color.whiteColor);

    private AnimationDrawable mDrawable;

    private ImageView ivContent;
    private TextView tvContent;

    public StopButton(Context context) {
        this(context, null);
    }

    public StopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context)
                .inflate(R.layout.custom_stop_button, this);
        ivContent = (ImageView) findViewById(R.id.ivContent);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setTextColor(mColorNormal);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            // Returning true claims the gesture so the later MOVE, UP and CANCEL events reach this
            // view.
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = ev.getPointerId(0);
                mPressDown = System.currentTimeMillis();

                startAnimation();

                return true;
            }
            case MotionEvent.ACTION_MOVE:
                return true;
            // CANCEL runs the same check as UP, so a cancelled press can still fire onStop when it
            // meets the time and bounds rules.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                final float x, y;
                // If the tracked pointer is no longer in the event, x and y become 0, which fails
                // the strictly positive bounds check so the listener is skipped.
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex != -1) {
                    x = ev.getX(pointerIndex);
                    y = ev.getY(pointerIndex);
                } else {
                    x = 0f;
                    y = 0f;
                }

                long up = System.currentTimeMillis();
                triggerStop(x, y, up);
                break;
            }
        }

        return super.onTouchEvent(ev);
    }

    private void startAnimation() {
        tvContent.setTextColor(mColorPressed);
        try {
            // A drawable that is not an AnimationDrawable makes the cast throw; the exception is
            // printed and the label color change above still stands.
            mDrawable = (AnimationDrawable) ivContent.getDrawable();
            mDrawable.selectDrawable(0);
            mDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with a 200 by 100 view, a release at (50, 40) after 700 ms fires onStop, while one
     * after 500 ms or at x = 200 does not.
     */
    private void triggerStop(float x, float y, long up) {
        boolean invoke = false;
        long duration = up - mPressDown;
        if (duration >= PRESS_DURATION) {
            invoke = true;
        }

        if (invoke && x > 0 && x < mWidth) {
            invoke = true;
        } else {
            invoke = false;
        }

        if (invoke && y > 0 && y < mHeight) {
            invoke = true;
        } else {
            invoke = false;
        }

        if (invoke && mListener != null) {
            mListener.onStop(this);
        }

        tvContent.setTextColor(mColorNormal);
        mPressDown = 0L;
        if (mDrawable != null) {
            mDrawable.stop();
            mDrawable.selectDrawable(0);
        }
    }

    public void setOnStopListener(OnStopListener listener) {
        this.mListener = listener;
    }

    public static interface OnStopListener {
        public void onStop(StopButton stopButton);
    }
}
