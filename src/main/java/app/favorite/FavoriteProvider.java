package app.favorite;

import androidx.lifecycle.LiveData;

import com.is.android.favorites.repository.local.domain.IFavoriteLine;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;

import java.util.List;

import network.json.Resource;

/**
 * The user's favourites as the screens and use cases read them: the favourite lines and the
 * favourite stops (places), their removal, and the sync of the favourites with the server. Each
 * read and removal hands its progress on as a Resource.
 */
public abstract class FavoriteProvider {

    public abstract LiveData<Resource<List<IFavoritePlace<?>>>> observeFavoriteStops();

    /** Removes the favourite stop whose favourite id is userId. */
    public abstract LiveData<Resource<Void>> removeFavoriteStop(String network, String userId);

    public abstract LiveData<Resource<Void>> removeFavoriteLine(String id);

    public abstract LiveData<Resource<List<IFavoriteLine<?>>>> getFavoriteLines();

    /** A favourite place is removed the way a favourite stop is: by its favourite id. */
    public LiveData<Resource<Void>> removeFavoritePlace(String id) {
        return removeFavoriteStop(null, id);
    }

    public abstract void syncFavorites();

    public abstract void syncFavoritesIfNeeded(Boolean forceSync);

    public abstract void unsyncFavorites();
}
