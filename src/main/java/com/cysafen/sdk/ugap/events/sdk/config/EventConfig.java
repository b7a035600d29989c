/*
 * Configures the SDK through a fluent builder whose setters each write straight into Config's
 * static fields, then saves or restores those fields in the app's private SharedPreferences by
 * reflection. getInstance sets the context, a fresh empty INFOS_TO_SECURE list and the client id;
 * the other setters tune the remaining settings, and apply writes them all out. load instead sets
 * the context and reads saved values back over Config's current ones. Both storage paths need
 * Config.context to be set first, because they open the preferences through it.
 */
package com.cysafen.sdk.ugap.events.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysafen.sdk.ugap.events.sdk.utils.UtilStorage;
import com.cysafen.sdk.ugap.events.sdk.utils.UtilsMethods;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;

import okhttp3.OkHttpClient;

public class EventConfig {

    private static EventConfig sharedInstance;

    /**
     * The single instance is reused, but every call replaces the context and client id and resets
     * INFOS_TO_SECURE to a new empty list, dropping whatever the previous list held.
     */
    public static EventConfig getInstance(Context context, String uniqueClientId){
        if(sharedInstance == null){
            sharedInstance = new EventConfig();
        }

        sharedInstance.setContext(context);
        Config.INFOS_TO_SECURE = new LinkedList<>();
        sharedInstance.clientUniqueId(uniqueClientId);

        return sharedInstance;
    }

    /**
     * Unlike getInstance, this leaves the client id and list as they come from storage: values
     * saved by an earlier apply are restored, and fields with no saved key keep their current
     * value.
     */
    public static EventConfig load(Context context){
        if(sharedInstance == null){ sharedInstance = new EventConfig(); }
        sharedInstance.setContext(context);
        sharedInstance.loadConfiguration();
        return sharedInstance;
    }

    private EventConfig(){
        //Just for creating instances
    }

    public EventConfig setContext(Context context){
        Config.context = context;
        return this;
    }

    public EventConfig setMaxEventsSaved(int maxEventsSaved){
        Config.MAX_NUMBER_OF_EVENTS = maxEventsSaved;
        return this;
    }

    public EventConfig changeBackendEndpoint(String endPoint){
        Config.BACK_END_ENDPOINT = endPoint;
        return this;
    }

    public EventConfig changeOkHttpClient(OkHttpClient okHttpClient){
        Config.OK_HTTP_CLIENT = okHttpClient;
        return this;
    }

    public EventConfig enableSDK(boolean enable){
        Config.SDK_ENABLED = enable;
        return this;
    }

    public EventConfig enableLogs(boolean logs){
        Config.LOGS_ENABLED = logs;
        return this;
    }

    public EventConfig clientUniqueId(String uniqueId){
        Config.UNIQUE_CLIENT_ID = uniqueId;
        return this;
    }

    /**
     * Each key is the Config field name plus _TAG_KEY, e.g. MAX_NUMBER_OF_EVENTS is stored under
     * MAX_NUMBER_OF_EVENTS_TAG_KEY. loadConfiguration builds its keys the same way, so renaming a
     * Config field leaves its stored value unread.
     */
    public void apply() {
        SharedPreferences sharedPreferences = Config.context
                .getSharedPreferences(Config.PREF_NAME, Context.MODE_PRIVATE);

        // This covers every field Config declares. Fields whose type matches none of the branches
        // below, such as the context, the OkHttpClient and sharedInstance, are not saved.
        Field[] fields = Config.class.getDeclaredFields();

        SharedPreferences.Editor editor = sharedPreferences.edit();

        for (Field field : fields) {
            String tag = field.getName() + "_TAG_KEY";
            // Config's fields are static, so reflection ignores the instance passed to get and
            // reads the class-level value.
            try {
                if (field.getType().equals(String.class))
                    editor.putString(tag, (String) field.get(Config.getInstance()));
                else if (field.getType().equals(float.class))
                    editor.putFloat(tag, field.getFloat(Config.getInstance()));
                else if (field.getType().equals(int.class))
                    editor.putInt(tag, field.getInt(Config.getInstance()));
                else if (field.getType().equals(boolean.class))
                    editor.putBoolean(tag, field.getBoolean(Config.getInstance()));
                else if (field.getType().equals(long.class))
                    editor.putLong(tag, field.getLong(Config.getInstance()));
                else if (field.getType().equals(HashMap.class)) {
                    // Collections are passed through UtilStorage.serialize, and the returned bytes
                    // are stored as a String decoded with the platform default charset.
                    editor.putString(tag, new String(UtilStorage.serialize( (HashMap<String, String>) field.get(Config.getInstance()))));
                } else if (field.getType().equals(LinkedList.class)){
                    editor.putString(tag, new String(UtilStorage.serialize( (LinkedList<String>) field.get(Config.getInstance()))));
                }
            } catch (IllegalAccessException | IOException e) {
                // A field that fails is printed and skipped, and the remaining fields are still
                // written.
                e.printStackTrace();
            }
        }
        // Editor.apply updates the in-memory preferences at once and writes to disk
        // asynchronously, after this method returns.
        editor.apply();
    }

    private void loadConfiguration(){
        SharedPreferences sharedPreferences = Config.context
                .getSharedPreferences(Config.PREF_NAME, Context.MODE_PRIVATE);


        Field[] fields = Config.class.getDeclaredFields();

        for(Field field : fields){
            String tag = field.getName() + "_TAG_KEY";
            try{
                // Absent keys are skipped, so Config keeps its current values for them; for
                // example, MAX_NUMBER_OF_EVENTS stays 200 until a value has been applied.
                if(sharedPreferences.contains(tag)) {
                    if (field.getType().equals(String.class))
                        field.set(Config.getInstance(), sharedPreferences.getString(tag, ""));
                    else if (field.getType().equals(float.class))
                        field.setFloat(Config.getInstance(), sharedPreferences.getFloat(tag, 0f));
                    else if (field.getType().equals(int.class))
                        field.setInt(Config.getInstance(), sharedPreferences.getInt(tag, 0));
                    else if (field.getType().equals(boolean.class))
                        field.setBoolean(Config.getInstance(), sharedPreferences.getBoolean(tag, false));
                    else if (field.getType().equals(long.class)){
                        // A long field named serialVersionUID is left untouched even if a key for
                        // it exists.
                        if(!field.getName().equals("serialVersionUID")) {
                            field.setLong(Config.getInstance(), sharedPreferences.getLong(tag, 0L));
                        }
                    } else if (field.getType().equals(HashMap.class)) {
                        field.set(HashMap.class, UtilStorage.deserialize(sharedPreferences.getString(tag, null).getBytes()));
                    } else if (field.getType().equals(LinkedList.class))
                        field.set(LinkedList.class, UtilStorage.deserialize(sharedPreferences.getString(tag, null).getBytes()));
                }
            } catch (IllegalAccessException | ClassNotFoundException | IOException e) {
                // The error message goes through UtilsMethods.debuge, and loading continues with
                // the next field.
                UtilsMethods.debuge(e.getMessage());
            }
        }
    }

    /**
     * Returns null until getInstance or load has run at least once.
     */
    public static EventConfig getSharedInstance() {
        return sharedInstance;
    }

    /**
     * Replaces the instance that getInstance and load reuse; passing null makes the next call to
     * either of them create a new one.
     */
    public static void setSharedInstance(EventConfig sharedInstance) {
        EventConfig.sharedInstance = sharedInstance;
    }
}
