/*
 * Wraps the FavoriteRepository for favorite stops. Reads and single or batch deletions pass
 * straight through, and toResult rebuilds a sync item around a converted line.
 */
package app.favorites;

import androidx.lifecycle.LiveData;

import java.util.List;

import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import app.favorites.repository.FavoriteRepository;
import favorites.request.LineSyncItem;
import app.line2.Line;
import app.transit3.TransportLine;

import network.json.Resource;

public class FavoriteStopAccess {

    public FavoriteRepository repository;

    public FavoriteStopAccess(FavoriteRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<List<IFavoritePlace<?>>>> getFavoriteStops() {
        return repository.getFavoritePlaces();
    }

    /**
     * Order and id are copied unchanged. Only the item is converted, through
     * FavoriteConverter.toScheduleModel, which dereferences the line, so a null item fails there.
     */
    public LineSyncItem<TransportLine> toResult(LineSyncItem<Line> stopItem) {
        LineSyncItem<TransportLine> result = new LineSyncItem<>();
        result.setItem(FavoriteConverter.toScheduleModel(stopItem.getItem()));
        result.setOrder(stopItem.getOrder());
        result.setId(stopItem.getId());
        return result;
    }

    public LiveData<Resource<Void>> removeFavoriteStop(String id) {
        return repository.deleteFavoritePlace(id);
    }

    /**
     * Batch removal calls deleteVelvoVik rather than the deleteFavoritePlace used for a single
     * stop.
     */
    public LiveData<Resource<Void>> removeFavoriteStops(List<String> favorites) {
        return repository.deleteVelvoVik(favorites);
    }

}
