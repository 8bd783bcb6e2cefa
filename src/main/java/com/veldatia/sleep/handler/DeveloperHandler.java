/*
 * Backs a developer settings screen. Numeric settings are shown as strings and parsed back with
 * Integer.parseInt when a save button is pressed. The QA/production radio choice is written to
 * DevPreferences, and a package/class pair typed into two fields is launched as an explicit
 * activity.
 */
package com.veldatia.sleep.handler;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.RadioGroup;

import com.veldatia.sleep.MainActivity;
import com.veldatia.sleep.R;
import com.veldatia.sleep.model.User;
import com.veldatia.sleep.utils.DevPreferences;
import com.veldatia.sleep.utils.SysUtils;

public class DeveloperHandler {

    public ObservableField<String> minPoint;
    public ObservableField<String> maxPoint;
    public ObservableField<String> lastSleepData;
    public ObservableField<String> mSaveDuration;
    public ObservableField<String> mSaveCycle;

    public ObservableField<String> pkg;
    public ObservableField<String> cls;

    public ObservableBoolean isQA;
    private Activity mActivity;

    public DeveloperHandler(Activity activity) {
        mActivity = activity;

        isQA = new ObservableBoolean(DevPreferences.isQA());

        minPoint = new ObservableField<>(String.valueOf(DevPreferences.getMinPoint()));
        maxPoint = new ObservableField<>(String.valueOf(DevPreferences.getMaxPoint()));
        lastSleepData = new ObservableField<>(DevPreferences.getSleepData());

        mSaveDuration = new ObservableField<>(String.valueOf(DevPreferences.getSaveDuration()));
        mSaveCycle = new ObservableField<>(String.valueOf(DevPreferences.getSaveCycle()));

        // These are only the initial values of the launch fields; onStartActivity reads whatever
        // the user has edited them to.
        pkg = new ObservableField<>("com.meizu.safe");
        cls = new ObservableField<>(".SecurityMainActivity");
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean isQA_tmp;
        switch (checkedId) {
            case R.id.rbQA:
                isQA_tmp = true;
                break;
            case R.id.rbPRO:
                isQA_tmp = false;
                break;
            // Any id other than the two radio buttons is treated as QA.
            default:
                isQA_tmp = true;
        }

        // Only a real switch is written, and it also logs the user out. Checking the environment
        // that is already active does nothing.
        if (isQA_tmp != DevPreferences.isQA()) {
            DevPreferences.setQA(isQA_tmp);
            User.logout();
        }
    }

    public void onSavePointClick(View v) {
        // Empty or non-numeric text makes parseInt throw NumberFormatException. If the min value
        // fails, neither value is stored; if only max fails, min has already been stored.
        DevPreferences.setMinPoint(Integer.parseInt(minPoint.get()));
        DevPreferences.setMaxPoint(Integer.parseInt(maxPoint.get()));
    }

    public void onSaveDurationCycleClick(View v) {
        DevPreferences.setSaveDuration(Integer.parseInt(mSaveDuration.get()));
        DevPreferences.setSaveCycle(Integer.parseInt(mSaveCycle.get()));
    }

    /**
     * Clears the stored sleep data and the bound field together, so the screen matches the
     * preferences.
     */
    public void onClearClick(View v) {
        DevPreferences.setSleepData("");
        lastSleepData.set("");
    }

    public void onMainActivity(View v) {
        SysUtils.comeOnBaby(mActivity, MainActivity.class);
    }

    public void onStartActivity(View v) {
        Intent intent = new Intent();
        String clazz = cls.get();
        // A class name that starts with a dot is taken as relative to the package: package "a.b"
        // with ".C" gives "a.b.C". A fully qualified name is used as it is.
        if (clazz.startsWith(".")) {
            clazz = pkg.get() + clazz;
        }
        ComponentName componentName = new ComponentName(pkg.get(), clazz);

        intent.setComponent(componentName);
        // startActivity throws ActivityNotFoundException when no activity matches the component.
        mActivity.startActivity(intent);
    }

}
