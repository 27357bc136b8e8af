/*
 * Tells whether a connected network is active by asking ConnectivityManager; getInstance hands out
 * one lazily created shared instance and does not use its Context.
 */
package com.evdenix.magic_coin_trick.addicon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class Evdenix_AppStatusBanner {

    private static Evdenix_AppStatusBanner instance;

    public static Evdenix_AppStatusBanner getInstance(Context context) {
        if (instance == null) {
            instance = new Evdenix_AppStatusBanner();
        }
        return instance;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Null info means no network is active, so this yields false.
        return info != null && info.isConnected();
    }
}
