// Stand-in for the Batch push/analytics SDK (com.batch.android), which no registry serves here.
// A plain stand-in: it keeps what the app hands it in memory and sends nothing.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps every piece of SDK state in static fields shared by the nested classes and the package's
 * editors, and sends nothing. Events and locations are recorded only while not opted out, and
 * optOutAndWipeData clears the installation ID, identifier, location, tags, attributes and events.
 * The installation ID is a random UUID made on first request; it is null while opted out or before
 * setConfig or start gives an API key. Tag collections are handed to the listener as copies,
 * synchronously.
 */
public final class Batch {
    private static String apiKey;
    private static boolean optedOut;
    private static boolean findMyInstallationEnabled = true;
    private static String installationId;
    private static BatchDeeplinkInterceptor deeplinkInterceptor;
    private static final Map<String, Set<String>> tagCollections = new HashMap<>();
    private static final Map<String, Object> attributes = new HashMap<>();
    private static final List<String> events = new ArrayList<>();
    private static String identifier;
    private static Location lastLocation;

    private Batch() {
    }

    public static void setConfig(Config config) {
        apiKey = config.getApiKey();
    }

    public static void start(String key) {
        apiKey = key;
    }

    public static void setFindMyInstallationEnabled(boolean enabled) {
        findMyInstallationEnabled = enabled;
    }

    public static void optIn(Context context) {
        optedOut = false;
    }

    public static void optOutAndWipeData(Context context) {
        optedOut = true;
        installationId = null;
        identifier = null;
        lastLocation = null;
        tagCollections.clear();
        attributes.clear();
        events.clear();
    }

    public static boolean isOptedOut(Context context) {
        return optedOut;
    }

    public static void onStart(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static final class Actions {
        private Actions() {
        }

        public static void setDeeplinkInterceptor(BatchDeeplinkInterceptor interceptor) {
            deeplinkInterceptor = interceptor;
        }

        public static BatchDeeplinkInterceptor getDeeplinkInterceptor() {
            return deeplinkInterceptor;
        }
    }

    public static final class Push {
        private static final ChannelsManager channelsManager = new ChannelsManager();

        private Push() {
        }

        public static ChannelsManager getChannelsManager() {
            return channelsManager;
        }
    }

    public static final class ChannelsManager {
        private String channelName;

        public void setChannelName(Context context, int nameResource) {
            channelName = context.getString(nameResource);
        }

        public String getChannelName() {
            return channelName;
        }
    }

    public static final class Debug {
        private Debug() {
        }

        public static void startDebugActivity(Context context) {
        }
    }

    public static final class User {
        private User() {
        }

        public static String getInstallationID() {
            if (optedOut || apiKey == null) {
                return null;
            }
            if (installationId == null) {
                installationId = UUID.randomUUID().toString();
            }
            return installationId;
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static void trackLocation(Location location) {
            if (!optedOut) {
                lastLocation = location;
            }
        }

        public static void trackEvent(String name, String label, BatchEventData data) {
            if (!optedOut) {
                events.add(name);
            }
        }

        public static void fetchTagCollections(Context context, BatchTagCollectionsFetchListener listener) {
            Map<String, Set<String>> copy = new HashMap<>();
            for (Map.Entry<String, Set<String>> entry : tagCollections.entrySet()) {
                copy.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
            }
            listener.onSuccess(copy);
        }
    }

    public static final class Profile {
        private Profile() {
        }

        public static BatchProfileAttributeEditor editor() {
            return new BatchProfileAttributeEditor();
        }

        public static void identify(String customUserId) {
            identifier = customUserId;
        }

        public static void trackEvent(String name, BatchEventAttributes attributes) {
            if (!optedOut) {
                events.add(name);
            }
        }

        public static void trackLocation(Location location) {
            User.trackLocation(location);
        }
    }

    /** The names of the events tracked so far (the stand-in sends none). */
    public static List<String> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    static void applyIdentifier(String id) {
        identifier = id;
    }

    static String getIdentifier() {
        return identifier;
    }

    static Map<String, Set<String>> tagCollections() {
        return tagCollections;
    }

    static Map<String, Object> attributes() {
        return attributes;
    }
}
