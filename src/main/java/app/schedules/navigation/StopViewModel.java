package app.schedules.navigation;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.q1_2;
import androidx.lifecycle.r0_2;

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

/**
 * Favorites and schedule data for stop screens; every request is forwarded to the shared
 * FavoritesRepository instance.
 */
public class StopViewModel extends AndroidViewModel {

    public FavoritesRepository repository;

    public SingleLiveEvent<Void> refreshTrigger = new SingleLiveEvent<>();
    public r0_2<Params> requestTrigger = new r0_2<>();

    public StopViewModel(Application app) {
        super(app);
        repository = FavoritesRepository.getInstance(getApplication());

    }

    public m0_2<Result<FavoriteItem<?>>> fetchResult(FavoriteItem<?> schedule) {
        return repository.loadScheduleAsync(schedule);
    }

    /**
     * Forwards the id to the repository's removeFavoriteSchedule; no lookup happens here.
     */
    public m0_2<Resource<Void>> searchStops(String schedulePointId) {
        return repository.removeFavoriteSchedule(schedulePointId);
    }

    public m0_2<Resource<List<FavoriteItem>>> getAllStops() {
        // Tied to refreshTrigger, which refresh() fires without a value.
        return q1_2.i(refreshTrigger, this::loadAllStops);
    }

    public m0_2<Resource<List<FavoriteItem>>> getJourneys(StopArea departure,
                                                                  StopArea arrival) {
        // Departure and arrival are fixed per call; each Params sent through submitRequest
        // supplies the rest of the query.
        return q1_2.i(requestTrigger, (params) -> loadJourneys(departure, arrival, params));
    }

    public final m0_2 loadAllStops(Void params) {
        return repository.getFavoriteStops();
    }

    public final m0_2 loadJourneys(StopArea departure,
                                                       StopArea arrival, Params params) {
        // A null Params yields an empty resource instead of a repository call.
        if (params != null) {
            return repository.getSchedules(params.location, departure, arrival, params.stop, params.options, getApplication());
        } else {
            return ResourceUtils.empty();
        }
    }

    public void refresh() {
        refreshTrigger.call();
    }

    public void submitRequest(Line location, StopPoint stop, Direction options) {
        // Wraps the three values so they travel as one request through requestTrigger.
        requestTrigger.r(new Params(location, stop, options));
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
