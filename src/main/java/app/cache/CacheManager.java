/*
 * Keeps cache items in memory and mirrors changes to a disk store. The constructor loads the store
 * once, falling back to an empty MemoryCache, so memoryCache is set before any other call. put,
 * and any remove that finds an item, then save the whole cache, while contains and getAll read
 * memory only.
 */
package app.cache;

import java.util.List;

import logging.Logger2;

public class CacheManager<T extends CacheItem> implements Cache<T> {

    public static boolean DEBUG;

    public Cache<T> memoryCache;

    public DiskStorage<T> diskCache;

    public CacheManager(DiskStorage<T> diskCache, Class<T> clazz) {
        this.diskCache = diskCache;
        loadFromDisk(clazz);
    }

    @Override
    public void put(T cache) {
        memoryCache.put(cache);
        saveToDisk();
    }

    /**
     * Load the cache from disk
     */
    public final void loadFromDisk(Class<T> clazz) {
        MemoryCache<T> cache = diskCache.load(clazz);
        if (DEBUG) Logger2.debug(cache == null ? "We didn't found any cache on disk" : "We found a cache on disk");
        if(cache != null) {
            memoryCache = cache;
        } else {
            memoryCache = new MemoryCache<T>();
        }
    }

    /**
     * Put the cache on disk
     */
    public final void saveToDisk() {
        // Only a MemoryCache can be passed to DiskStorage.save; any other Cache assigned to the
        // public field is never persisted, only logged.
        if(memoryCache instanceof MemoryCache) {
            diskCache.save((MemoryCache<T>) memoryCache);
        } else {
            Logger2.debug("objectCache isn't an instance of ObjectCachedManagerMemCache");
        }
    }

    @Override
    public boolean contains(String code) {
        return memoryCache.contains(code);
    }

    @Override
    public List<T> getAll() {
        return memoryCache.getAll();
    }

    @Override
    public T remove(String code) {
        T removed = memoryCache.remove(code);
        // A null result means the key was absent, so nothing changed and no disk write is needed.
        if(removed != null) {
            saveToDisk();
        }
        return removed;
    }
}
