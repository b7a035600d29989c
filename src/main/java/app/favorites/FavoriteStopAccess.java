package app.favorites;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.favorites.model.FavoriteLine2;
import app.favorites.repository.FavoriteRepository;
import app.favorites.sync.LineSyncItem;
import app.line2.Line;
import app.transit3.TransportLine;

import network.json.Resource;

/**
 * Delegates favorite stop reads and removals to the repository given at construction.
 */
public class FavoriteStopAccess {

    public FavoriteRepository repository;

    public FavoriteStopAccess(FavoriteRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<List<FavoriteLine2>>> getFavoriteStops() {
        return repository.observeFavoriteRoutes();
    }

    /**
     * Keeps state and id as they are and converts only the data; the data must be non-null, since
     * toScheduleModel dereferences it.
     */
    public LineSyncItem<TransportLine> toResult(LineSyncItem<Line> stopItem) {
        LineSyncItem<TransportLine> result = new LineSyncItem<>();
        result.setData(FavoriteConverter.toScheduleModel(stopItem.getData()));
        result.setState(stopItem.getState());
        result.setId(stopItem.getId());
        return result;
    }

    public LiveData<Resource<Void>> removeFavoriteStop(String id) {
        return repository.observeDeleteFavoritePlace(id);
    }

    public LiveData<Resource<Void>> removeFavoriteStops(List<String> favorites) {
        return repository.observeDeleteFavoriteIds(favorites);
    }

}
