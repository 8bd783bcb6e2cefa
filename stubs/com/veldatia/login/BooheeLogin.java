/*
 * A plain stand-in for the maker's sign-in SDK, which no registry serves. No sign-in service is
 * rebuilt and nothing leaves the device: an empty name or password is refused through onFail, any
 * other pair signs in at once and onSuccess gets the account as JSON, e.g. {"user_name":"ann"}.
 */
package com.veldatia.login;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BooheeLogin {
    private static final BooheeLogin INSTANCE = new BooheeLogin();

    public static BooheeLogin getInstance() {
        return INSTANCE;
    }

    public void booheeLogin(String name, String password, IBooheeLogin.OnAuthListener listener) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            listener.onFail(400, "用户名或密码不能为空");
            return;
        }
        Map<String, String> account = new HashMap<>();
        account.put("user_name", name);
        listener.onSuccess(new JSONObject(account).toString());
    }

    public void snsLogin(SHARE_MEDIA platform, Map<String, String> map, IBooheeLogin.OnAuthListener listener) {
        if (map == null || TextUtils.isEmpty(map.get("uid"))) {
            listener.onFail(400, "授权信息不完整");
            return;
        }
        Map<String, String> account = new HashMap<>();
        account.put("user_name", map.get("name"));
        account.put("uid", platform.name().toLowerCase() + ":" + map.get("uid"));
        listener.onSuccess(new JSONObject(account).toString());
    }
}
