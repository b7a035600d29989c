/*
 * Writes info, error and warning messages to the Android log under Config.TAG, and drops every
 * message when Config.LOGS_ENABLED is false.
 */
package com.cysafen.sdk.ugap.events.sdk.utils;

import android.util.Log;

import com.cysafen.sdk.ugap.events.sdk.config.Config;

public class UtilsMethods {
    public static void debugi(String msg) {
        if (Config.LOGS_ENABLED) {
            Log.i(Config.TAG, msg);
        }
    }

    public static void debuge(String msg) {
        if (Config.LOGS_ENABLED) {
            Log.e(Config.TAG, msg);
        }
    }

    public static void debugw(String msg) {
        if (Config.LOGS_ENABLED) {
            Log.w(Config.TAG, msg);
        }
    }
}
