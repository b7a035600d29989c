// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfig), which the Maven registry
// does not serve. Members the app calls only; not Google's code. There is no remote config server
// here: a fetch brings nothing new, so the active values are the in-app defaults given through
// setDefaultsAsync(Map), and getters of unknown keys answer the static defaults (false, 0, "").
// Defaults given as an XML resource id (<defaultsMap><entry><key/><value/></entry>...) are read through
// the default Firebase app's context and fill the keys not given yet, so values that a test gives as a
// map (standing for the server's) keep theirs.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** The app's remote config: defaults only, no server. */
public class FirebaseRemoteConfig {

    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this.defaults) {
            this.defaults.clear();
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /** The XML resource's entries, for the keys that hold no value yet; see the note at the top of the file. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser xml = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = "";
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = xml.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(xml.getName()) && key != null) read.put(key, value);
                    if ("entry".equals(xml.getName())) {
                        key = null;
                        value = "";
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        }
        synchronized (defaults) {
            for (Map.Entry<String, String> entry : read.entrySet()) defaults.putIfAbsent(entry.getKey(), entry.getValue());
        }
        return Tasks.forResult(null);
    }

    /** Nothing is fetched, so nothing new is activated: the result is false. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        synchronized (defaults) {
            for (Map.Entry<String, String> entry : defaults.entrySet()) {
                all.put(entry.getKey(), new Value(entry.getValue()));
            }
        }
        return all;
    }

    /** A value that is absent or does not read as the type gives the static default. */
    public boolean getBoolean(String key) {
        try {
            String value = raw(key);
            return value == null ? DEFAULT_VALUE_FOR_BOOLEAN : new Value(value).asBoolean();
        } catch (IllegalArgumentException e) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
    }

    public long getLong(String key) {
        try {
            String value = raw(key);
            return value == null ? DEFAULT_VALUE_FOR_LONG : new Value(value).asLong();
        } catch (IllegalArgumentException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public double getDouble(String key) {
        try {
            String value = raw(key);
            return value == null ? DEFAULT_VALUE_FOR_DOUBLE : new Value(value).asDouble();
        } catch (IllegalArgumentException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    public String getString(String key) {
        String value = raw(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String value = raw(key);
        return new Value(value == null ? DEFAULT_VALUE_FOR_STRING : value);
    }

    /** With no server there are no real-time updates; the listener is kept until removed. */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    private String raw(String key) {
        synchronized (defaults) {
            return defaults.get(key);
        }
    }

    /** A value read the way the real SDK reads its strings. */
    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public boolean asBoolean() {
            String v = value.trim().toLowerCase(java.util.Locale.ROOT);
            if (v.equals("1") || v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y") || v.equals("on")) {
                return true;
            }
            if (v.equals("0") || v.equals("false") || v.equals("f") || v.equals("no") || v.equals("n") || v.equals("off") || v.isEmpty()) {
                return false;
            }
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
        }

        @Override
        public long asLong() {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override
        public double asDouble() {
            try {
                return Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
            }
        }
    }
}
