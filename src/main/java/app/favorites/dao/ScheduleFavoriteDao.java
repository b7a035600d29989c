/*
 * Declares storage operations for schedule favorites keyed by schedule id: reads as a list,
 * LiveData or Flow, deletion, and order and status updates. It also adds an update of a whole
 * FavoriteSchedule.
 */
package app.favorites.dao;

import androidx.lifecycle.LiveData;

import com.is.android.favorites.repository.local.db.entity.FavoriteSchedule;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public abstract class ScheduleFavoriteDao extends FavoriteEntityDao<FavoriteSchedule> {
    public abstract List<FavoriteSchedule> getAll();

    public abstract LiveData<List<FavoriteSchedule>> observeAllLiveData();

    public abstract Flow<List<FavoriteSchedule>> observeAll();

    @Override
    public abstract int deleteAll();

    public abstract void update(FavoriteSchedule schedule);

    public abstract void deleteByScheduleId(String scheduleId);

    public abstract int updateOrder(String scheduleId, int order);

    public abstract int updateStatus(String scheduleId, int status);
}
