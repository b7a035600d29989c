// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfig), which the Maven registry
// does not serve. Members the app calls only; not Google's code. A fetch asks the remote config
// service's fetch call (POST v1/projects/{project number}/namespaces/firebase:fetch) at the address the
// system property firebase.remoteconfig.url names (this machine's stub server by default), for the
// Firebase project the app started; activating makes its entries the active values. Keys without an
// active value answer the in-app defaults given through setDefaultsAsync(Map), then the static
// defaults (false, 0, ""). Defaults given as an XML resource id
// (<defaultsMap><entry><key/><value/></entry>...) are read through the default Firebase app's context and fill the
// keys not given yet, so values that a test gives as a map keep theirs.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** The app's remote config: the values fetched from the remote config service and activated, over the defaults. */
public class FirebaseRemoteConfig {

    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    /** The values of the last fetch activated, and those of a fetch not yet activated (null when none). */
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private static final Executor FETCHES = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });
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

    /** Fetches, then activates what was fetched: true when new values became active. */
    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(FETCHES, ignored -> activate());
    }

    /** Asks the remote config service for the project's values; they wait for activate(). */
    public Task<Void> fetch() {
        return Tasks.call(FETCHES, () -> {
            Map<String, String> values = download();
            synchronized (defaults) {
                if (values != null) fetched = values;
            }
            return null;
        });
    }

    /** The fetched values become the active ones: true when there were any not yet activated. */
    public Task<Boolean> activate() {
        synchronized (defaults) {
            if (fetched == null) return Tasks.forResult(false);
            active.clear();
            active.putAll(fetched);
            fetched = null;
        }
        return Tasks.forResult(true);
    }

    /** The service's answer to the fetch call: its entries, or null when it has no change (NO_CHANGE). */
    private static Map<String, String> download() throws Exception {
        FirebaseApp app = FirebaseApp.getInstance();
        String base = System.getProperty("firebase.remoteconfig.url", "http://localhost:8089/");
        URL url = new URL(base + (base.endsWith("/") ? "" : "/") + "v1/projects/" + app.getOptions().getGcmSenderId()
                + "/namespaces/firebase:fetch?key=" + app.getOptions().getApiKey());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        JSONObject request = new JSONObject();
        request.put("appId", app.getOptions().getApplicationId());
        request.put("packageName", app.getApplicationContext().getPackageName());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new FirebaseRemoteConfigException("Fetch failed: HTTP " + connection.getResponseCode());
        }
        JSONObject answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        String state = answer.optString("state");
        if (state.equals("NO_CHANGE")) return null;
        Map<String, String> values = new HashMap<>();
        JSONObject entries = answer.optJSONObject("entries");
        if (entries != null) {
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
        }
        return values;
    }

    /** Drops the activated, fetched and default values and the settings. */
    public Task<Void> reset() {
        synchronized (defaults) {
            active.clear();
            fetched = null;
            defaults.clear();
            settings = new FirebaseRemoteConfigSettings.Builder().build();
        }
        return Tasks.forResult(null);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        synchronized (defaults) {
            for (Map.Entry<String, String> entry : defaults.entrySet()) {
                all.put(entry.getKey(), new Value(entry.getValue()));
            }
            for (Map.Entry<String, String> entry : active.entrySet()) {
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
            return active.containsKey(key) ? active.get(key) : defaults.get(key);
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
