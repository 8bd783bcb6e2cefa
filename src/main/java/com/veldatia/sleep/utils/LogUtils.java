/*
 * Adds toasts, shown with the application context, and printError, which forwards to the inherited
 * e.
 */
package com.veldatia.sleep.utils;

import android.widget.Toast;

import com.veldatia.sleep.SleepApplication;

/**
 * The logging helper with the app's toasts added.
 */
public class LogUtils extends com.veldatia.helper.LogUtils {

    public static void showToastShort(String msg) {
        // The application context lets a toast be shown without an activity at hand.
        Toast.makeText(SleepApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String msg) {
        Toast.makeText(SleepApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void printError(String msg) {
        e(msg);
    }
}
