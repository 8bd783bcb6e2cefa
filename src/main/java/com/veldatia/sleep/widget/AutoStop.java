/*
 * A clickable row that shows a title and one value from a list of strings; each click replaces the
 * shown value with the next list entry, wrapping to the first, and reports the new value to the
 * registered listener. setItems must be given a non-empty array before setValue or a click has any
 * effect.
 */
package com.veldatia.sleep.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.sleep.R;

public class AutoStop extends LinearLayout implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvContent;

    private String[] mContent;

    private OnValueChangeListener mListener;

    public AutoStop(Context context) {
        this(context, null);
    }

    public AutoStop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.custom_auto_stop, this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);

        setOnClickListener(this);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * Null or empty arrays are ignored, so the previous list stays in place.
     */
    public void setItems(String[] items) {
        if (items != null && items.length > 0) {
            mContent = items;
        }
    }

    /**
     * The value is shown only when it equals an item ignoring case, and it is shown as passed
     * rather than as the list spells it.
     */
    public void setValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (mContent != null && mContent.length > 0) {
                for (int i = 0; i < mContent.length; i++) {
                    if (mContent[i].equalsIgnoreCase(value)) {
                        tvContent.setText(value);
                    }
                }
            }
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {

        if (mContent == null || mContent.length <= 0) {
            return;
        }

        // Without a listener the click changes nothing. With items {"15","30","60"}, shown "30"
        // becomes "60"; shown "60", or any text not in the list, falls through the loop to
        // items[0], "15".
        if (mListener != null) {
            String current = tvContent.getText().toString();
            int length = mContent.length;
            for (int i = 0; i < length; i++) {
                if (mContent[i].equals(current)) {
                    if (i < length - 1) {
                        current = mContent[i + 1];
                        tvContent.setText(current);
                        mListener.onValueChange(current);
                        return;
                    }
                }
            }
            current = mContent[0];
            tvContent.setText(current);
            mListener.onValueChange(current);
        }
    }

    public static interface OnValueChangeListener {
        public void onValueChange(String value);
    }

}
