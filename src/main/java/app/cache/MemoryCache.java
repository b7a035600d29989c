package app.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MemoryCache<T extends CacheItem> implements Cache<T> {
    //Using a LinkedHashMap allows us to store the object with both a key and an order at the same time.
    public LinkedHashMap<String /*objectCode*/, T> entries = new LinkedHashMap<>();

    @Override
    public void put(T cache) {
        // Putting an existing key again replaces the item but keeps the position it was first
        // inserted at.
        entries.put(cache.getKey(), cache);
    }

    public int size() {
        return entries.size();
    }

    @Override
    public boolean contains(String key) {
        // This matches a plain key check, since put cannot store a null item (getKey would throw
        // first).
        return entries.get(key) != null;
    }

    @Override
    public List<T> getAll() {
        // Returns a copy in insertion order, so changing the list does not change the cache.
        return new ArrayList<T>(entries.values());
    }

    @Override
    public T remove(String code) {
        return entries.remove(code);
    }

    @Override
    public String toString() {
        return "TMemCache size: " + size();
    }
}
