// Stand-in for the entry point of the Solraren analytics and session-replay SDK, which no registry serves.
// A plain stand-in: it keeps its state and the events it is given in memory and sends nothing.
package app.resourceids;

import android.content.Context;

import app.solraren.sdk.SolrarenProperty;

import java.util.ArrayList;
import java.util.List;

public final class SolrarenSdk {
    private static boolean enabled;
    private static boolean dataCollection = true;
    private static final List<String> events = new ArrayList<>();

    private SolrarenSdk() {
    }

    public static void enable(Context context) {
        enabled = true;
    }

    public static void disable(Context context) {
        enabled = false;
    }

    public static void setDataCollection(boolean collect) {
        dataCollection = collect;
    }

    public static void sendEvent(String name) {
        if (enabled) {
            events.add(name);
        }
    }

    public static void sendEventWithProperties(String name, SolrarenProperty... properties) {
        sendEvent(name);
    }

    /** The names of the events sent so far while the SDK was enabled. */
    public static List<String> getSentEvents() {
        return new ArrayList<>(events);
    }
}
