/*
 * Static helpers used across the app: they start, stop, bind and query CoreService and
 * PlayMusicService through explicit Intents, read package and device details, resolve the
 * distribution channel with a preference cache, snapshot a View into a Bitmap and draw random
 * numbers. Music playback is driven by PLAY_KEY_RES extras sent through startService, so a stop
 * request is itself a start call carrying 0. Several lookups use SleepApplication.getContext()
 * instead of a caller's context, and both running-state checks go through isServiceRunning.
 */
package com.veldatia.sleep.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.veldatia.sleep.R;
import com.veldatia.sleep.SleepApplication;
import com.veldatia.sleep.service.CoreService;
import com.veldatia.sleep.service.PlayMusicService;
import com.mcxiaoke.packer.helper.PackerNg;

import java.util.List;
import java.util.Random;

public class SysUtils {

    /**
     * Starts the activity class cls with an explicit Intent; a null context or class only shows a
     * long toast and returns without starting anything.
     */
    public static void comeOnBaby(Context context, Class<?> cls) {
        if (context == null) {
            LogUtils.showToastLong("context is null");
            return;
        }

        if (cls == null) {
            LogUtils.showToastLong("cls is null");
            return;
        }

        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /* 睡眠核心服务开启 */
    public static void startCoreService(Context context) {
        Intent service = new Intent(context, CoreService.class);
        context.startService(service);
    }

    /**
     * An exception thrown while stopping is printed and swallowed rather than propagated.
     */
    public static void stopCoreService(Context context) {
        try {
            Intent service = new Intent(context, CoreService.class);
            context.stopService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 播放音乐的Service
     */
    public static void startPlayMusicService(Context context) {
        Intent intent = new Intent(context, PlayMusicService.class);
        context.startService(intent);
    }

    /**
     * Sends PLAY_KEY_RES 0 before stopping the service. An exception from either call is printed
     * and swallowed.
     */
    public static void stopPlayMusicService(Context context) {
        try {
            stopPlayMusic(context);
            Intent service = new Intent(context, PlayMusicService.class);
            context.stopService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers resId under PLAY_KEY_RES through startService, which creates the service if needed
     * or hands the extra to the running instance; stopPlayMusic uses the same path with 0.
     */
    public static void startPlayMusic(Context context, int resId) {
        Intent intent = new Intent(context, PlayMusicService.class);
        intent.putExtra(PlayMusicService.PLAY_KEY_RES, resId);
        context.startService(intent);
    }

    public static void stopPlayMusic(Context context) {
        Intent intent = new Intent(context, PlayMusicService.class);
        intent.putExtra(PlayMusicService.PLAY_KEY_RES, 0);
        context.startService(intent);
    }

    /**
     * Returns an empty string, never null, when the package lookup fails or the version name is
     * empty.
     */
    public static String getAppVersionName() {
        Context context = SleepApplication.getContext();
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getAppVersionCode() {
        Context context = SleepApplication.getContext();
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getOSModel() {
        return android.os.Build.MODEL;
    }

    /**
     * The stored channel is reused only while the stored version code matches the installed one,
     * so after an update from code 5 to 6 the value is read again from PackerNg and both
     * preferences are rewritten. An empty result from either source falls through to the literal
     * default.
     */
    public static String getChannel() {
        String channel = "";
        int versionCode = getAppVersionCode();
        int version = SysPreferences.getVersionCode();
        if (versionCode == version) {
            channel = SysPreferences.getChannel();
        }
        if (TextUtils.isEmpty(channel)) {
            channel = PackerNg
                    .getMarket(SleepApplication.getContext());
            SysPreferences.setChannel(channel);
            SysPreferences.setVersionCode(versionCode);
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "boohee";
        }
        return channel;
    }

    /**
     * Uses the string resource as a format pattern with Build.BRAND as its single argument.
     */
    public static String getPermissionWithMobileBrandUrl() {
        String urlTemp = SleepApplication.getContext().getString(R.string.home_setting_permission_url);
        String brand = android.os.Build.BRAND;
        return String.format(urlTemp, brand);
    }

    public static boolean isCoreServiceRunning() {
        Context context = SleepApplication.getContext();
        String serverName = CoreService.class.getName();
        return isServiceRunning(context, serverName);
    }

    public static boolean isPlayMusicServiceRunning() {
        Context context = SleepApplication.getContext();
        String serverName = PlayMusicService.class.getName();
        return isServiceRunning(context, serverName);
    }

    public static void bindPlayMusicService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, PlayMusicService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only when PlayMusicService appears in the running list and connection is non-null;
     * otherwise the call does nothing.
     */
    public static void unbindPlayMusicService(Context context, ServiceConnection connection) {
        if (isPlayMusicServiceRunning()) {
            if (connection != null)
                context.unbindService(connection);
        }
    }

    /**
     * Scans every running service reported by ActivityManager for a class name equal to
     * serverName, which must be the fully qualified name as produced by Class.getName(); a
     * SecurityException yields false.
     */
    public static boolean isServiceRunning(Context context, String serverName) {
        boolean isWork = false;
        try {
            ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningService = myManager
                    .getRunningServices(Integer.MAX_VALUE);
            for (int i = 0; i < runningService.size(); i++) {
                if (serverName.equals(runningService.get(i).service.getClassName())) {
                    isWork = true;
                    break;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return isWork;
    }

    /**
     * 把一个View转成一张图片
     */
    public static Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap;

        boolean willNotCache = view.willNotCacheDrawing();

        // The drawing cache is enabled and its background set to 0 for the capture; the previous
        // flag and color are saved so both are put back on every return path.
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();

        view.setDrawingCacheBackgroundColor(0);

        // When the previous background color was non-zero the existing cache is destroyed, so
        // buildDrawingCache renders afresh with the background set to 0.
        if (color != 0) {
            view.destroyDrawingCache();
        }

        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // Returns null when no drawing cache could be built, with the view restored.
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // The Bitmap is created from the cache before destroyDrawingCache below discards the
        // cache.
        bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * 生成一个随机数
     */
    public static int createRandom(int side) {
        // Returns a value from 0 to side - 1; side must be positive or Random.nextInt throws.
        Random random = new Random();
        return random.nextInt(side);
    }

    /**
     * 生成非0的随机数
     */
    public static int createRandomWithoutZero(int side) {
        // Redraws until the value is non-zero, giving 1 to side - 1; side must be at least 2,
        // since with 1 every draw is 0 and the loop would not end.
        Random rand = new Random();
        int rad = 0;
        while (rad == 0) {
            rad = rand.nextInt(side);
        }
        return rad;
    }

}
