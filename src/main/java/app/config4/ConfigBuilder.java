/*
 * Fluent builder that writes each setting straight into Config's static fields, so every setter
 * takes effect at once and there is no separate build step. create sets the context, resets the
 * event queue to an empty list and sets the API key, then returns one shared builder. save copies
 * Config's fields into SharedPreferences by reflection. It needs Config.context to be set first,
 * because it opens the preferences through that context.
 */
package app.config4;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;

import com.cysafen.sdk.ugap.events.sdk.utils.UtilStorage;
import okhttp3.OkHttpClient;

public class ConfigBuilder {
    public static ConfigBuilder instance;

    /**
     * Each call replaces the context and API key and discards any queued events, even when the
     * builder already exists.
     */
    public static ConfigBuilder create(Context context, String apiKey) {
        if (ConfigBuilder.instance == null) {
            ConfigBuilder.instance = new ConfigBuilder();
        }

        ConfigBuilder.instance.setContext(context);
        Config.eventQueue = new LinkedList<>();
        ConfigBuilder.instance.setApiKey(apiKey);
        return ConfigBuilder.instance;
    }

    // Stores every field of Config in the preferences, keyed by the field's name.
    public void save() {
        SharedPreferences pref = Config.context.getSharedPreferences(Config.prefName, 0);
        Field[] fields = Config.class.getDeclaredFields();
        SharedPreferences.Editor editor = pref.edit();

        for (Field field : fields) {
            // Keys are the field name plus a suffix; for example, batchSize is stored under
            // batchSize_TAG_KEY.
            String key = field.getName() + "_TAG_KEY";

            try {
                // Only String, primitive float, int, boolean and long, HashMap and LinkedList
                // fields are stored, so the Context, OkHttpClient and Config-typed fields are
                // skipped.
                if (field.getType().equals(String.class)) {
                    editor.putString(key, (String)field.get(Config.getInstance()));
                } else if (field.getType().equals(Float.TYPE)) {
                    editor.putFloat(key, field.getFloat(Config.getInstance()));
                } else if (field.getType().equals(Integer.TYPE)) {
                    editor.putInt(key, field.getInt(Config.getInstance()));
                } else if (field.getType().equals(Boolean.TYPE)) {
                    editor.putBoolean(key, field.getBoolean(Config.getInstance()));
                } else if (field.getType().equals(Long.TYPE)) {
                    editor.putLong(key, field.getLong(Config.getInstance()));
                } else if (field.getType().equals(HashMap.class)) {
                    // Collections are serialized to bytes, then turned into a string with the
                    // platform default charset.
                    editor.putString(key, new String(UtilStorage.serialize((HashMap)field.get(Config.getInstance()))));
                } else if (field.getType().equals(LinkedList.class)) {
                    editor.putString(key, new String(UtilStorage.serialize((LinkedList)field.get(Config.getInstance()))));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // apply commits all the puts together and writes them to disk asynchronously.
        editor.apply();
    }

    public ConfigBuilder setContext(Context context) {
        Config.context = context;
        return this;
    }

    public ConfigBuilder setApiKey(String apiKey) {
        Config.apiKey = apiKey;
        return this;
    }

    public ConfigBuilder setBaseUrl(String baseUrl) {
        Config.baseUrl = baseUrl;
        return this;
    }

    public ConfigBuilder setHttpClient(OkHttpClient httpClient) {
        Config.httpClient = httpClient;
        return this;
    }

    public ConfigBuilder setEnabled(boolean enabled) {
        Config.enabled = enabled;
        return this;
    }

    public ConfigBuilder setAnalyticsEnabled(boolean analyticsEnabled) {
        Config.analyticsEnabled = analyticsEnabled;
        return this;
    }

}
