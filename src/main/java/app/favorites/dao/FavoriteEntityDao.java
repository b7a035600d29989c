/*
 * Generic base for favorite DAOs. replaceAll clears every row through deleteAll, then inserts the
 * given list through insertAll.
 */
package app.favorites.dao;

import java.util.List;

public abstract class FavoriteEntityDao<T> {
    public abstract void delete(T favorite);

    public abstract int deleteAll();

    public abstract long insert(T favorite);

    public abstract void insertAll(List<T> list);

    public void replaceAll(List<T> favoriteItems) {
        deleteAll();
        insertAll(favoriteItems);
    }
}
