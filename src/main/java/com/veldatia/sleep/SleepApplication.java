/*
 * Runs once per process, before any activity. It keeps the application context in a static field,
 * calls LogUtils.init(true), opens "sleep.db" through greenDAO and keeps one session. It then
 * copies the developer preferences into CoreService's static settings. The static getters give the
 * rest of the app that context and session.
 */
package com.veldatia.sleep;

import android.app.Application;
import android.content.Context;

import com.veldatia.helper.LogUtils;
import com.veldatia.sleep.database.DaoMaster;
import com.veldatia.sleep.database.DaoSession;
import com.veldatia.sleep.service.CoreService;
import com.veldatia.sleep.utils.DevPreferences;

public class SleepApplication extends Application {

    private static Context mContext;
    private static DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the preference, player and vibrate helpers read it in their static
        // initialisers.
        mContext = getApplicationContext();
        LogUtils.init(true);

        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "sleep.db").getWritableDb())
                .newSession();

        // The developer screen's saved values replace the service defaults.
        CoreService.MIN_POINT = DevPreferences.getMinPoint();
        CoreService.MAX_POINT = DevPreferences.getMaxPoint();
        CoreService.SAVE_DURATION = DevPreferences.getSaveDuration();
        CoreService.SAVE_CYCLE = DevPreferences.getSaveCycle();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    public static DaoSession getDBSession() {
        return mDaoSession;
    }
}
