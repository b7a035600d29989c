/*
 * Holds the SDK's settings as mutable public static fields, which EventConfig writes, saves and
 * reloads by reflection and which the logger and network code read directly. configOk is true only
 * once a context is set and the client id is non-empty.
 */
package com.cysafen.sdk.ugap.events.sdk.config;

import android.content.Context;

import java.util.LinkedList;

import okhttp3.OkHttpClient;

/**
 * Configuration class
 */

public class Config {
    public static Config sharedInstance;
    public static String BACK_END_ENDPOINT = "http://127.0.0.1";
    public static OkHttpClient OK_HTTP_CLIENT;
    public static LinkedList<String> INFOS_TO_SECURE;
    public static int MAX_NUMBER_OF_EVENTS = 200;
    public static Context context;
    public static String PREF_NAME = "PREF_EVENT_SDK";
    public static boolean SDK_ENABLED = true;
    public static boolean LOGS_ENABLED = true;
    public static String TAG = "TAG_SDK_EVENT";
    public static String UNIQUE_CLIENT_ID = "";

    public static boolean configOk(){
        return context != null && !UNIQUE_CLIENT_ID.equals("");
    }

    /**
     * Config has no instance fields; EventConfig passes this object as the receiver to Field get
     * and set calls.
     */
    public static Config getInstance(){
        if(sharedInstance == null){
            sharedInstance = new Config();
        }

        return sharedInstance;
    }
}
