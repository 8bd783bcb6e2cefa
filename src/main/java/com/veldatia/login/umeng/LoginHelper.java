/*
 * Fetches the user's profile for the given social platform through UMShareAPI, and the results or
 * errors arrive on the supplied listener.
 */
package com.veldatia.login.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginHelper {

    public static void thirdAuth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener){
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.getPlatformInfo(activity, platform, listener);
    }
}
