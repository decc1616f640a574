package com.app.android.homepad.pro.helper;

import android.content.Context;

import com.app.android.homepad.pro.services.NetworkAvailablity;

/**
 * Network check shared by the screens; the work is done by NetworkAvailablity.
 */
public class NetWorkInfo {

    private static NetWorkInfo instance;

    public static NetWorkInfo getInstances() {
        if (instance == null) {
            instance = new NetWorkInfo();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        return NetworkAvailablity.INSTANCE.checkNetwork(context);
    }
}
