/*
 * Reads the stored user id from the app's private shared preferences, returning an empty string
 * when no id has been saved.
 */
package com.app.android.homepad.pro.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginHelper {

    private SharedPreferences mSharedPreferences;

    public String getUser_Id(Context context) {
        mSharedPreferences = context.getSharedPreferences("hp_preference_shared",
                0);
        return (mSharedPreferences.getString("userid", ""));
    }
}
