/*
 * Declares storage operations for line favorites keyed by line id: reads as a list, LiveData or
 * Flow, deletion, and updates to order and status. replaceAll is inherited.
 */
package app.favorites.dao;

import androidx.lifecycle.LiveData;

import com.is.android.favorites.repository.local.db.entity.FavoriteLine;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public abstract class LineFavoriteDao extends FavoriteEntityDao<FavoriteLine> {
    public abstract List<FavoriteLine> getAll();

    public abstract LiveData<List<FavoriteLine>> observeAllLiveData();

    public abstract Flow<List<FavoriteLine>> observeAll();

    @Override
    public abstract int deleteAll();

    public abstract void deleteByLineId(String lineId);

    public abstract int updateOrder(String lineId, int order);

    public abstract int updateStatus(String lineId, int status);
}
