package com.selnozo.vianavigo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Application-wide state of the older Vianavigo screens: the application context, its
 * preferences, the web-service addresses and the metro map position kept between visits.
 * VianavigoApp hands in the context when it starts.
 */
public class MyApp {

    private static final String PREFERENCES_NAME = "vianavigo";

    private static Context context;

    public static int metroMapScrollX = 0;
    public static int metroMapScrollY = 0;
    public static int metroMapZoomLevel = -1;

    private MyApp() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String webServiceUrl() {
        return context.getString(R.string.vianavigo_web_service_url);
    }

    public static String pictoURL() {
        return context.getString(R.string.vianavigo_picto_url);
    }

    public static String consumerKey() {
        return context.getString(R.string.vianavigo_consumer_key);
    }

    public static String consumerSecret() {
        return context.getString(R.string.vianavigo_consumer_secret);
    }

    public static void showAlert(Context dialogContext, int titleId, int messageId) {
        showAlert(dialogContext, dialogContext.getString(titleId), dialogContext.getString(messageId));
    }

    /** Shows the message of an error object returned by the web service. */
    public static void showError(Context dialogContext, JSONObject error) {
        showAlert(dialogContext, dialogContext.getString(R.string.erreur), error.optString("message"));
    }

    private static void showAlert(Context dialogContext, String title, String message) {
        new AlertDialog.Builder(dialogContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
