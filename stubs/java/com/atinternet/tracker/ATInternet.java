// Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry serves here.
// A plain stand-in for the analytics service: it keeps the configuration and the hits it is
// handed in memory and sends nothing.
package com.atinternet.tracker;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ATInternet {
    private static final ATInternet INSTANCE = new ATInternet();
    private static boolean optedOut;
    private final Map<String, Tracker> trackers = new HashMap<>();

    private ATInternet() {
    }

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    public static void optOut(Context context, boolean enabled) {
        optedOut = enabled;
    }

    public static boolean optOutEnabled(Context context) {
        return optedOut;
    }

    public synchronized Tracker getTracker(String name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
