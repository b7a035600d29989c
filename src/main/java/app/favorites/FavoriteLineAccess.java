/*
 * Passes favorite line reads and deletions straight to the FavoriteRepository given at
 * construction, adding no logic of its own; each method returns the repository's LiveData as it
 * is.
 */
package app.favorites;

import androidx.lifecycle.LiveData;

import java.util.List;

import com.is.android.favorites.repository.local.domain.IFavoriteLine;
import app.favorites.repository.FavoriteRepository;

import network.json.Resource;

public class FavoriteLineAccess {

    public FavoriteRepository repository;

    public FavoriteLineAccess(FavoriteRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<List<IFavoriteLine<?>>>> getFavoriteLines() {
        return repository.getFavoriteLines();
    }

    public LiveData<Resource<Void>> removeFavoriteLine(String id) {
        return repository.deleteFavoriteLine(id);
    }

    /**
     * The whole id list goes to the repository in one call, not one deletion per id.
     */
    public LiveData<Resource<Void>> removeFavoriteLines(List<String> favorites) {
        return repository.deleteFavoriteLines(favorites);
    }

}
