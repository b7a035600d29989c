/*
 * Keyed store of cache items: add, check by key, list all, remove by key.
 */
package app.cache;

import java.util.List;

public interface Cache<T extends CacheItem> {
    void put(T cache);
    boolean contains(String key);
    List<T> getAll();
    T remove(String code);
}
