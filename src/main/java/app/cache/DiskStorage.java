/*
 * Abstract persistence for a MemoryCache: load by element class, save the whole cache.
 */
package app.cache;

public abstract class DiskStorage<T extends CacheItem> {

    public abstract MemoryCache<T> load(Class<T> clazz);

    public abstract void save(MemoryCache<T> memCache);
}
