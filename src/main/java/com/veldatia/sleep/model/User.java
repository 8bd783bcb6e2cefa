/*
 * Saves the account JSON string in private SharedPreferences and parses it back with Gson into a
 * User. Being logged in means only that user_name is not empty.
 */
package com.veldatia.sleep.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldatia.sleep.SleepApplication;

/**
 * The logged-in account, kept as the JSON the sign-in SDK answered with (e.g. {"user_name":"ann"}).
 */
public class User {
    private static final String PREFERENCE_NAME = "Sleep_User_Preference";
    private static final String KEY_USER = "user";

    public String user_name;

    private static SharedPreferences getInstance() {
        return SleepApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static User read() {
        // Parses again on every call and returns a new object. With nothing saved, the default
        // "{}" gives a user whose user_name is null, so isLogin is false.
        return new Gson().fromJson(getInstance().getString(KEY_USER, "{}"), User.class);
    }

    public static void save(String account) {
        // commit writes synchronously, so a read right after this call sees the new account.
        getInstance().edit().putString(KEY_USER, account).commit();
    }

    public static void logout() {
        getInstance().edit().remove(KEY_USER).commit();
    }

    public boolean isLogin() {
        // A null or empty name both count as not logged in.
        return !TextUtils.isEmpty(user_name);
    }
}
