/*
 * Holds SDK settings as mutable static fields with defaults, which ConfigBuilder writes and saves.
 * getInstance creates one instance on first use, and ConfigBuilder.save passes it to reflective
 * reads of these static fields.
 */
package app.config4;

import android.content.Context;

import java.util.LinkedList;

import okhttp3.OkHttpClient;

public class Config {
    public static boolean enabled = true;
    public static String baseUrl = "http://127.0.0.1";
    public static String apiKey = "";
    public static int batchSize = 200;
    public static boolean analyticsEnabled = true;
    public static String prefName = "PREF_EVENT_SDK";
    public static String eventTag = "TAG_SDK_EVENT";
    public static OkHttpClient httpClient;
    public static Context context;
    public static Config instance;
    public static LinkedList<String> eventQueue;

    /**
     * True only after a context is set and an API key other than the empty default is given.
     */
    public static boolean isReady() {
        return context != null && !apiKey.equals("");
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static Config getInstance() {
        if (Config.instance == null) {
            Config.instance = new Config();
        }

        return Config.instance;
    }
}
