/*
 * Exposes favorite stops and schedule data from the shared FavoritesRepository as LiveData, driven
 * by two triggers. Calling refresh fires refreshTrigger, which getAllStops maps through switchMap
 * to a fresh repository load of favorite stops. submitRequest wraps line, stop and direction in
 * Params and posts them to requestTrigger, which getJourneys maps to a schedule query. Results
 * flow only once a consumer observes the returned LiveData and a trigger fires.
 */
package app.schedules.navigation;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import app.favorites.FavoritesRepository;

import com.calberio.core.utilities.result.Result;
import com.calberio.instantbase.model.stop.StopArea;
import com.calberio.instantbase.model.stop.StopPoint;

import app.direction.Direction;

import app.line2.Line;

import java.util.List;

import network.json.Resource;
import network.json.ResourceUtils;
import network.json.SingleLiveEvent;

import r61.FavoriteItem;

public class StopViewModel extends AndroidViewModel {

    public FavoritesRepository repository;

    public SingleLiveEvent<Void> refreshTrigger = new SingleLiveEvent<>();
    public MutableLiveData<Params> requestTrigger = new MutableLiveData<>();

    public StopViewModel(Application app) {
        super(app);
        // Fetched once per view model; getInstance is given the Application context.
        repository = FavoritesRepository.getInstance(getApplication());

    }

    public LiveData<Result<FavoriteItem<?>>> fetchResult(FavoriteItem<?> schedule) {
        return repository.loadScheduleAsync(schedule);
    }

    public LiveData<Resource<Void>> searchStops(String schedulePointId) {
        return repository.removeFavoriteSchedule(schedulePointId);
    }

    public LiveData<Resource<List<FavoriteItem>>> getAllStops() {
        // Each call returns a new switchMap LiveData, which emits nothing until refresh is called
        // while it is observed.
        return Transformations.switchMap(refreshTrigger, this::loadAllStops);
    }

    public LiveData<Resource<List<FavoriteItem>>> getJourneys(StopArea departure,
                                                                  StopArea arrival) {
        // departure and arrival are captured by the lambda, so each later submitRequest reuses
        // them with the new Params.
        return Transformations.switchMap(requestTrigger, (params) -> loadJourneys(departure, arrival, params));
    }

    public final LiveData loadAllStops(Void params) {
        return repository.getFavoriteStops();
    }

    public final LiveData loadJourneys(StopArea departure,
                                                       StopArea arrival, Params params) {
        // A null Params yields ResourceUtils.empty() instead of dereferencing its fields.
        if (params != null) {
            return repository.getSchedules(params.location, departure, arrival, params.stop, params.options, getApplication());
        } else {
            return ResourceUtils.empty();
        }
    }

    public void refresh() {
        refreshTrigger.call();
    }

    /**
     * setValue has to run on the main thread, as LiveData requires.
     */
    public void submitRequest(Line location, StopPoint stop, Direction options) {
        requestTrigger.setValue(new Params(location, stop, options));
    }

    public static class Params {
        public Line location;
        public StopPoint stop;
        public Direction options;

        public Params(Line location, StopPoint stop,
               Direction options) {
            this.location = location;
            this.stop = stop;
            this.options = options;
        }
    }
}
