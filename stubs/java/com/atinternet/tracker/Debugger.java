// Stand-in for the AT Internet tracker SDK (com.atinternet.tracker), which no registry serves here.
// A plain stand-in for the analytics service: it keeps the configuration and the hits it is
// handed in memory and sends nothing.
package com.atinternet.tracker;

import android.content.Context;

public final class Debugger {
    private static Tracker tracker;
    private static boolean viewerVisible;

    private Debugger() {
    }

    public static void create(Context context, Tracker trackerToShow) {
        tracker = trackerToShow;
    }

    public static void setViewerVisibility(boolean visible) {
        viewerVisible = visible;
    }
}
