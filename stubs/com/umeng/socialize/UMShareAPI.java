/* A plain stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves; no network. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/** Answers at once with a profile built from the platform and the app asking. */
public class UMShareAPI {
    private Context mContext;

    private UMShareAPI(Context context) {
        mContext = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("name", platform.name().toLowerCase());
        map.put("uid", platform.name().toLowerCase() + "_" + Integer.toHexString(mContext.getPackageName().hashCode()));
        listener.onComplete(platform, 2, map);
    }
}
