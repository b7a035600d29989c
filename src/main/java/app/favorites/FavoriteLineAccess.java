package app.favorites;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.favorites.model.FavoriteEntry;
import app.favorites.repository.FavoriteRepository;

import network.json.Resource;

/**
 * Delegates favorite line reads and removals to the repository given at construction; it keeps no
 * state of its own.
 */
public class FavoriteLineAccess {

    public FavoriteRepository repository;

    public FavoriteLineAccess(FavoriteRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<List<FavoriteEntry>>> getFavoriteLines() {
        return repository.observeFavoriteLines();
    }

    public LiveData<Resource<Void>> removeFavoriteLine(String id) {
        return repository.observeDeleteFavorite(id);
    }

    public LiveData<Resource<Void>> removeFavoriteLines(List<String> favorites) {
        return repository.observeDeleteFavoritesBatch(favorites);
    }

}
