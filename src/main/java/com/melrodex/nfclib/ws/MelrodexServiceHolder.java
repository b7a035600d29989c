/*
 * Keeps one process-wide MelrodexService, built on the first init from the URL read from
 * preferences. Later init calls keep that first client, and getService returns null until init has
 * run.
 */
package com.melrodex.nfclib.ws;

import android.content.Context;

import com.melrodex.nfclib.helper.PrefsHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the platform client once; the platform address is the "melrodex_ws_url" setting. */
public final class MelrodexServiceHolder {

    static final String WS_URL_KEY = "melrodex_ws_url";
    static final String DEFAULT_WS_URL = "http://localhost:8080/melrodex/";

    private static MelrodexService service;

    private MelrodexServiceHolder() {
    }

    /**
     * Synchronized so that two first calls cannot build two clients. Retrofit's baseUrl rejects a
     * URL that does not end in "/".
     */
    public static synchronized void init(Context context) {
        if (service == null) {
            String url = new PrefsHelper(context).getString(WS_URL_KEY, DEFAULT_WS_URL);
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MelrodexService.class);
        }
    }

    public static MelrodexService getService() {
        return service;
    }
}
