/*
 * Persists a MemoryCache as JSON in one file under directory, using a Gson built once in the
 * constructor. load reads and parses the file on the calling thread, returning null when the file
 * is missing or reading fails. save serializes on the caller thread and hands the text to an
 * AsyncTask, while writeCache serializes and writes on the calling thread. Both go through
 * writeJson, which is synchronized on this instance so two writes do not interleave. The
 * constructor does not set directory; while it is null, new File(directory, fileName) uses
 * fileName alone.
 */
package app.cache;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import json.ElementDeserializer;
import logging.Logger2;

public class FileDiskStorage<T extends CacheItem> extends DiskStorage<T> {
    public Gson gson;
    public String fileName;
    public File directory;

    public FileDiskStorage(String fileName) {
        this.fileName = fileName;
        this.gson = createGson();
    }

    @Override
    public MemoryCache<T> load(Class<T> clazz) {
        try {
            File fileLoad = new File(directory, fileName);
            if (!fileLoad.exists()) {
                return null;
            } else {
                // Open File
                try (FileReader br = new FileReader(fileLoad)) {
                    // The parameterized type rebuilds MemoryCache<clazz>, so each map value is
                    // parsed as clazz rather than as a generic map.
                    return gson.fromJson(br,
                            TypeToken.getParameterized(MemoryCache.class, clazz).getType());
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return null;
    }

    @Override
    public void save(final MemoryCache<T> memCache) {
        // Writes on a background thread, so save returns before the file is written. The
        // MemoryCache is serialized now, on the caller thread, and that JSON is written later.
        final String json;
        try {
            json = gson.toJson(memCache);
        } catch (Exception e) {
            Logger2.error(e);
            // If serialization fails, no task is scheduled and the file keeps its previous
            // content.
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... aVoid) {
                try {
                    writeJson(json);
                } catch (Exception e) {
                    Logger2.error(e);
                }
                return null;
            }
        }.execute();
    }

    public final Gson createGson() {
        GsonBuilder builder = new GsonBuilder()
                .serializeNulls()
                .serializeSpecialFloatingPointValues();

        //Deserialize lists element by element; a single element becomes a one-item list
        builder.registerTypeAdapter(List.class, (ElementDeserializer<List>) (element, type, context) -> {
            // Each element is read as Object, so Gson's default mapping applies; for example
            // [1,"a"] yields a list of 1.0 and "a".
            List list = new ArrayList();
            if (element.isJsonArray()) {
                element.getAsJsonArray().forEach(element1 -> {
                    list.add(context.deserialize(element1, Object.class));
                });
            } else {
                list.add(context.deserialize(element,Object.class));
            }
            return list;
        });
        return builder.create();
    }

    /**
     * Unlike save, this writes before returning; failures are logged, not thrown.
     */
    public synchronized void writeCache(MemoryCache<T> tempMemCache) {
        try {
            writeJson(gson.toJson(tempMemCache));
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    private synchronized void writeJson(String json) throws Exception {
        File fileSave = new File(directory, fileName);

        if (!fileSave.exists()
                && !fileSave.createNewFile()) {
            // Caught by the caller and only logged, so callers never see a failed save.
            throw new IllegalStateException("Failed to create disk cache");
        }

        // Overwrite the file with the current cache
        try (FileWriter fw = new FileWriter(fileSave)) {
            fw.write(json);
        }
    }
}
