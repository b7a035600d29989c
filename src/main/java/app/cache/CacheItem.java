/*
 * Supplies the string key under which a cache stores each item.
 */
package app.cache;

public interface CacheItem {
    String getKey();
}
