package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.di10.ServiceLocator;
import app.direction.Direction;
import app.favorites.model.FavoriteItem;
import app.favorite.FavoriteProvider;
import app.favorites.repository.FavoritePreferencesStore;
import app.favorites.repository.FavoriteRepository;
import favorites.request.LineSyncItem;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;
import app.line2.Line;
import app.preferences.AppPreferences;
import app.transit3.TransportLine;

import com.calberio.core.utilities.result.Result;
import com.calberio.instantbase.model.stop.StopArea;
import com.calberio.instantbase.model.stop.StopPoint;

import network.json.Resource;

import velvaNix.VelvaNix;

import java.util.List;

/**
 * Repository class responsible for managing favorite items.
 * Extends {@link FavoriteProvider} and follows the Singleton pattern.
 */
public class FavoritesRepository extends FavoriteProvider {

    /**
     * Obtained from AppPreferences on the first getInstance call and passed to the sync helpers.
     */
    public SharedPreferences preferences;

    /**
     * The singleton instance of the FavoritesRepository class.
     */
    public static FavoritesRepository instance;

    /**
     * Repository used for favorite lines, stops and schedules.
     */
    public FavoriteRepository scheduleRemote;

    /**
     * Store passed to the favorites synchronization helpers.
     */
    public FavoritePreferencesStore placeRemote;

    /**
     * Trip preferences passed to the favorites synchronization helpers.
     */
    public VelvaNix userRemote;

    /**
     * Instance of {@link FavoriteLineAccess} for reading and removing favorite lines.
     */
    public FavoriteLineAccess lineAccess;

    /**
     * Instance of {@link FavoriteStopAccess} for reading and removing favorite stops.
     */
    public FavoriteStopAccess stopAccess;

    /**
     * Instance of {@link FavoriteScheduleLoader} for loading scheduled data related to favorites.
     */
    public FavoriteScheduleLoader scheduleLoader;

    /**
     * Provides access to the singleton instance of FavoritesRepository.
     * Initializes the repository with its data sources and preferences if not already created.
     */
    public static synchronized FavoritesRepository getInstance(Context context) {
        // The first call wires everything; the context of the first call is the one used, and
        // later contexts are ignored.
        if (instance == null) {
            FavoritesRepository instance = new FavoritesRepository();
            instance.preferences = AppPreferences.getInstance(context);
            instance.scheduleRemote = ServiceLocator.get(FavoriteRepository.class);
            instance.placeRemote = ServiceLocator.get(FavoritePreferencesStore.class);
            instance.userRemote = ServiceLocator.get(VelvaNix.class);
            // The three helpers are built after scheduleRemote is set and share that one
            // repository instance.
            instance.lineAccess = new FavoriteLineAccess(instance.scheduleRemote);
            instance.stopAccess = new FavoriteStopAccess(instance.scheduleRemote);
            instance.scheduleLoader = new FavoriteScheduleLoader(instance.scheduleRemote);
            FavoritesRepository.instance = instance;
        }
        return instance;
    }

    /**
     * Gets the list of favorite stops.
     *
     * @return a LiveData object containing the favorite stops
     */
    @Override
    public LiveData<Resource<List<IFavoritePlace<?>>>> observeFavoriteStops() {
        return stopAccess.getFavoriteStops();
    }

    /**
     * Removes the favorite stop with the id given as second argument.
     * The first argument is not used.
     *
     * @param network not used
     * @param userId  id of the favorite stop to remove
     * @return a LiveData object containing the result of the removal
     */
    @Override
    @Deprecated
    public LiveData<Resource<Void>> removeFavoriteStop(String network, String userId) {
        // Only userId reaches the removal; network is ignored.
        return stopAccess.removeFavoriteStop(userId);
    }


    /**
     * Removes the favorite line with the given id.
     */
    @Override
    public LiveData<Resource<Void>> removeFavoriteLine(String id) {
        return lineAccess.removeFavoriteLine(id);
    }


    /**
     * Synchronizes favorites.
     */
    @Override
    public void syncFavorites() {
        FavoritesManagerExtKt.syncFavorites(placeRemote, userRemote, preferences);
    }


    /**
     * Synchronizes favorites if needed.
     */
    @Override
    public void syncFavoritesIfNeeded(final Boolean forceSync) {
        FavoritesManagerExtKt.syncFavoritesIfNeeded(placeRemote, userRemote, forceSync, preferences);
    }


    /**
     * Unsynchronizes favorites.
     */
    @Override
    public void unsyncFavorites() {
        // Unsync needs only the preferences store, not the trip preferences or shared preferences.
        FavoritesManagerExtKt.unsyncFavorites(placeRemote);
    }

    /**
     * Favourites sync with the server only while alerting is enabled: the sync needs the alerting subscriber.
     */
    public void setAlertingEnabled(boolean enabled) {
        placeRemote.setEditMode(enabled);
    }

    public LiveData<Result<FavoriteItem<?>>> loadScheduleAsync(final FavoriteItem<?> favorite) {
        final MutableLiveData<Result<FavoriteItem<?>>> result = new MutableLiveData<>();

        // Failures from the add usually arrive through thenAccept as Result.Error, since
        // ResultContinuation completes normally. exceptionally covers an exceptionally completed
        // future or a throwing callback; the error there is wrapped in a CompletionException.
        scheduleLoader.loadScheduleAsync(favorite)
                .thenAccept(result::postValue)
                .exceptionally((err)->{
                    result.postValue(new Result.Error(err,null, null, null, null,null,null,null));
                    return null;
                });

        // Returned before the add finishes; the value arrives once the future completes.
        return result;

    }


    public LiveData<Resource<List<FavoriteItem>>> getSchedules(final Line line, final StopArea from,
                                                           final StopArea to, final StopPoint fromStopPoint, final Direction direction, final Context context) {

        return scheduleLoader.loadSchedules(line, from, to, fromStopPoint, direction, context);
    }

    public LiveData<Resource<List<IFavoriteLine<?>>>> getFavoriteLines() {
        return lineAccess.getFavoriteLines();
    }

    /**
     * Returns favorite schedules from the schedule loader, a different source from
     * observeFavoriteStops, which reads through stopAccess.
     */
    public LiveData<Resource<List<FavoriteItem>>> getFavoriteStops() {
        return scheduleLoader.getVelvoVik();
    }

    /**
     * Copies id and state, converting the line data; the data must be non-null.
     */
    public LineSyncItem<TransportLine> toStopResult(LineSyncItem<Line> stopItem) {
        return stopAccess.toResult(stopItem);
    }


    public LiveData<Resource<Void>> removeFavoriteSchedule(final String id) {
        return scheduleLoader.removeFavoriteSchedule(id);
    }

    public LiveData<Resource<Void>> removeFavoriteStops(List<String> idList) {
        return stopAccess.removeFavoriteStops(idList);
    }

    public LiveData<Resource<Void>> removeFavoriteLines(List<String> favorites) {
        return lineAccess.removeFavoriteLines(favorites);
    }

}
