/*
 * Wraps the Logger library in static calls. The init overloads fill in defaults (TAG,
 * METHOD_COUNT, METHOD_OFFSET) and end in one call that sets Logger's global settings, which later
 * Logger calls use. The log methods forward to Logger and swap a null message for the text "is
 * null". With show false, Logger output is silenced, but showError and simpleLog still write
 * through android.util.Log.
 */
package com.veldatia.helper;

import android.util.Log;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class LogUtils {

    public static final int METHOD_OFFSET = 2;
    private static final int METHOD_COUNT = 2;

    public static void init(boolean show){
        LogUtils.init(TAG, show);
    }

    public static void init(String tag, boolean show){
        LogUtils.init(tag, METHOD_COUNT, show);
    }

    public static void init(String tag, int methodCount, boolean show){
        LogUtils.init(tag, methodCount, METHOD_OFFSET, show);
    }

    /**
     * Thread info is always hidden. LogLevel.NONE suppresses every Logger call, including the
     * tagged t(tag) ones.
     */
    public static void init(String tag, int methodCount, int methodOffset, boolean show){
        Logger
                .init(tag)
                .methodCount(methodCount)
                .hideThreadInfo()
                .logLevel(show ? LogLevel.FULL : LogLevel.NONE)
                .methodOffset(methodOffset);
    }

    public static final String TAG = "Boohee";

    public static void d(String msg, Object... obj){
        Logger.d(msg == null ? "is null" : msg, obj);
    }

    public static void e(String msg, Object... obj){
        Logger.e(msg == null ? "is null" : msg, obj);
    }

    public static void d(String tag, String msg, Object... obj){
        Logger.t(tag).d(msg == null ? "is null" : msg, obj);

    }

    public static void e(String tag, String msg, Object... obj){
        Logger.t(tag).e(msg != null ? msg : "is null", obj);
    }

    public static void showError(String tag, String msg, Throwable throwable){
        Log.e(tag, msg == null ? "is null" : msg, throwable);
    }

    public static void showLog(String tag, String msg, Object... obj){
        Logger.t(tag).d(msg == null ? "is null" : msg, obj);
    }

    public static void showLog(String msg, Object... obj){
        Logger.d(msg == null ? "is null" : msg, obj);
    }

    /**
     * msg must not be null, because it is trimmed first. Only text starting with { or [ goes to
     * Logger.json: "  [1,2]" is trimmed to "[1,2]" and printed as JSON, while "ok" is logged as
     * plain debug text. If Logger.json throws, the text falls back to debug output.
     */
    public static void logJson(String msg){
        String trimmedJson = msg.trim();
        if(trimmedJson.startsWith("{") || trimmedJson.startsWith("[")){
            try{
                Logger.json(trimmedJson);
            }catch(Exception e){
                LogUtils.d(trimmedJson);
            }
        }else{
            LogUtils.d(trimmedJson);
        }
    }

    /**
     * Unlike the one-argument form, this does not trim or check the first character. If json
     * throws, it falls back to untagged debug output of the raw msg.
     */
    public static void logJson(String tag, String msg){
        try{
            Logger.t(tag).json(msg);
        }catch(Exception e){
            LogUtils.d(msg);
        }
    }

    public static void simpleLog(String tag, String msg){
        Log.d(tag, msg == null ? "is null" : msg);
    }
}
