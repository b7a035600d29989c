package app.favorites;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.error.ApiError;
import app.config3.LocationHolder;
import app.direction.Direction;
import app.favorites.mapper.LookupType;
import app.favorites.model.FavoriteItem;
import app.favorites.repository.FavoriteRepository;
import model.ScheduleData;
import app.line2.Line;
import app.transit3.Destination;
import app.transit3.DirectionRef;
import app.transit3.LineTypeKt;
import app.util.ui.TaskExecutors;

import com.calberio.core.utilities.result.Result;
import com.calberio.instantbase.model.stop.StopArea;
import com.calberio.instantbase.model.stop.StopPoint;
import com.is.android.favorites.repository.local.db.entity.FavoriteSchedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.concurrent.CompletableFuture;

import network.DestinationsResponse;
import network.DirectionsResponse;
import network.json.Resource;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import retrofit2.Response;
import kotlin.coroutines.Continuation;

/**
 * Builds favorite schedule items from a line and stop according to the line's lookup type. All
 * loads publish into one shared schedulesLiveData, so a later load's resources replace those of an
 * earlier one.
 */
public class FavoriteScheduleLoader {

    /**
     * LiveData to hold favorite schedules
     */
    public MutableLiveData<Resource<List<FavoriteItem>>> schedulesLiveData;
    /**
     * The repository backing favorite schedules persistence
     */
    public FavoriteRepository repository;

    /**
     * Constructor for FavoriteScheduleLoader.
     *
     * @param repository The repository instance for accessing favorite data
     */
    public FavoriteScheduleLoader(FavoriteRepository repository) {
        this.repository = repository;
        this.schedulesLiveData = new MutableLiveData<>();
    }

    /**
     * Adds the given favorite schedule through the repository asynchronously.
     *
     * @param favorite the favorite item to be added
     * @return a CompletableFuture containing the result of the operation
     */
    public CompletableFuture<Result<FavoriteItem<?>>> loadScheduleAsync(final FavoriteItem<?> favorite) {
        // Completed by ResultContinuation once the repository resumes it, always normally, with
        // the Result of the add.
        CompletableFuture<Result<FavoriteItem<?>>> future = new CompletableFuture<>();

        // Runs onScheduleLoaded in a coroutine
        GlobalScope scope = GlobalScope.INSTANCE;
        // The future is returned at once; the add runs in the launched coroutine body, which only
        // forwards to onScheduleLoaded.
        BuildersKt.launch(scope, Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> onScheduleLoaded(favorite, future, coroutineScope, continuation)
        );

        return future;
    }


    /**
     * Loads a list of favorite schedules based on the provided parameters.
     *
     * @param line         the line associated with the schedule
     * @param stopArea     the stop area where the schedule starts
     * @param toStopArea   the stop area where the schedule ends (if applicable)
     * @param stopPoint    the specific stop point for the schedule (if applicable)
     * @param direction    the direction of the schedule
     * @param context      the context of the operation
     * @return a live data containing a list of favorite items wrapped in a resource object
     */
    public LiveData<Resource<List<FavoriteItem>>> loadSchedules(Line line, StopArea stopArea,
                                                            StopArea toStopArea, StopPoint stopPoint, Direction direction, Context context) {

        return fetchSchedules(line, stopArea, toStopArea, stopPoint, direction, context);
    }


    /**
     * Builds a list of favorite schedules for a specific stop and line based on the given parameters.
     * For the display and direction lookup types it starts loading destinations or directions instead
     * and returns an empty list.
     *
     * @param line          the line to be used for building the schedule
     * @param fromStopArea  the origin stop area of the schedule
     * @param toStopArea    the ending stop area of the schedule (optional, capable of being null)
     * @param fromStopPoint the starting stop point of the schedule (optional, capable of being null)
     * @param direction     the direction of the schedule (optional, capable of being null)
     * @param context       the application context used for additional processing
     * @return a list of FavoriteItem objects containing the constructed schedule information
     */
    public final List<FavoriteItem> buildSchedulesForStop(Line line, StopArea fromStopArea,
                                                          StopArea toStopArea, StopPoint fromStopPoint, Direction direction, Context context) {
        List<FavoriteItem> schedules = new ArrayList<>();
        FavoriteSchedule schedule = new FavoriteSchedule();

        // Lookup type comes from lineTypeFromNames here, while the list builders below use
        // resolveLineType.
        LookupType lookupType = LineTypeKt.lineTypeFromNames(line);
        schedule.setFavoriteType(lookupType);
        schedule.setData(new ScheduleData());
        schedule.getData().setLine(FavoriteConverter.toScheduleModel(line));
        // With no lookup type the single item carries only the line and empty schedule data.
        if (lookupType == null) {
            schedules.add(schedule);
            return schedules;
        }
        // Lookup types with no case here get the same line-only item as a null type. STOPAREA
        // yields nothing; the display and direction types return an immutable empty list now and
        // publish their items later.
        switch (lookupType) {
            case STOPAREA:
                return schedules;
            case LINE_STOPAREA_TO_STOPAREA:
                schedule.getData().setFromStopArea(FavoriteConverter.toStopModel(fromStopArea));
                schedule.getData().setToStopArea(FavoriteConverter.toStopModel(toStopArea));
                break;
            case LINE_STOPAREA_DISPLAY:
                // Destination items go to schedulesLiveData, not into the returned list.
                loadDestinations(line, fromStopArea);
                return Collections.emptyList();
            case LINE_STOPAREA_DIRECTION:
                loadDirections(line, fromStopArea);
                return Collections.emptyList();
            case LINE_STOPAREA:
                schedule.getData().setStopArea(FavoriteConverter.toStopModel(fromStopArea));
                break;
            case LINE_STOPPOINT_DIRECTION:
                schedule.getData().setStopPoint(FavoriteConverter.toStopPointModel(fromStopPoint, context));
                // A null direction defaults to OUTWARD with an empty id. Otherwise getDirection()
                // must name a Destination.Direction constant exactly, or valueOf throws
                // IllegalArgumentException.
                schedule.getData().setDirection(new DirectionRef(Destination.Direction.valueOf(
                        direction == null ? "OUTWARD" : direction.getDirection()), direction == null ? "" : direction.getId()));
                break;
        }
        schedules.add(schedule);
        return schedules;
    }

    /**
     * Builds a list of favorite schedules from a list of stop points and directions.
     *
     * @param line       The line to which the schedule corresponds, uniquely identifying the route.
     * @param stopArea   The stop area associated with the schedule.
     * @param stopPoints The list of directions or specific stop points (in this case, directions) to be included in the schedule.
     * @return A list of FavoriteItem objects representing the schedules derived from the given stop points.
     */
    public final List<FavoriteItem> buildSchedulesFromStopPoints(Line line, StopArea stopArea, List<Direction> stopPoints) {
        // One item per direction, in input order; a null list gives an empty list. Each direction
        // name must match a Destination.Direction constant or valueOf throws.
        List<FavoriteItem> schedules = new ArrayList<>();
        if (stopPoints != null) {
            for (Direction stopPoint : stopPoints) {
                FavoriteSchedule schedule = new FavoriteSchedule();
                schedule.setFavoriteType(LineTypeKt.resolveLineType(line));
                schedule.setData(new ScheduleData());
                schedule.getData().setLine(FavoriteConverter.toScheduleModel(line));
                schedule.getData().setStopArea(FavoriteConverter.toStopModel(stopArea));
                schedule.getData().setDirection(new DirectionRef(Destination.Direction.valueOf(stopPoint.getDirection()), stopPoint.getId()));
                // The direction id is stored both inside the DirectionRef and as the item's
                // direction id.
                schedule.getData().setDirectionId(stopPoint.getId());
                schedules.add(schedule);
            }
        }

        return schedules;
    }


    /**
     * Constructs a list of favorite schedules based on the provided line, stop area, and destinations.
     * Each element in the result contains schedule-related information for a specific destination.
     *
     * @param line         the line associated with the schedule
     * @param stopArea     the stop area where the schedule is applied
     * @param destinations a list of destinations to be used for generating schedules
     * @return a list of FavoriteItem objects representing the generated schedules
     */
    public final List<FavoriteItem> buildSchedulesFromDestinations(Line line, StopArea stopArea, List<String> destinationIds) {

        List<FavoriteItem> briefSchedules = new ArrayList<>();
        if (destinationIds != null) {
            for (String destinationId : destinationIds) {
                FavoriteSchedule brief = new FavoriteSchedule();
                brief.setFavoriteType(LineTypeKt.resolveLineType(line));
                brief.setData(new ScheduleData());
                brief.getData().setLine(FavoriteConverter.toScheduleModel(line));
                brief.getData().setStopArea(FavoriteConverter.toStopModel(stopArea));
                // The from stop area is the same converted object as the stop area, not a second
                // conversion.
                brief.getData().setFromStopArea(brief.getStopArea());
                // The lookup type is the same for every destination, so for LINE_STOPAREA the loop
                // stops at the first one and the result is empty; for example, three destinations
                // yield zero items.
                if (brief.getLookupType() == LookupType.LINE_STOPAREA) {
                    break;
                }
                brief.getData().setDirectionId(destinationId);
                briefSchedules.add(brief);
            }
        }
        return briefSchedules;
    }


    /**
     * Fetches a list of favorite schedules based on the provided parameters.
     * This method constructs schedules using various inputs such as the line,
     * stop areas, stop point, direction, and context, and posts the results
     * to a live data object.
     *
     * @param line         the line associated with the schedules
     * @param fromStopArea the stop area from which the schedules start
     * @param toStopArea   the destination stop area (if applicable)
     * @param fromStopPoint the specific stop point (if applicable)
     * @param direction    the direction of the schedules
     * @param context      the application context required for building schedules
     * @return a LiveData object containing a Resource with a list of favorite items
     */
    public final LiveData<Resource<List<FavoriteItem>>> fetchSchedules(Line line, StopArea fromStopArea,
                                                                   StopArea toStopArea, StopPoint fromStopPoint, Direction direction, Context context) {
        // Loading must go out before the list is built: when the line already carries
        // destinations, loadDestinations publishes success during the build, and a loading
        // resource sent afterwards would replace it.
        schedulesLiveData.setValue(Resource.loading(null));

        List<FavoriteItem> schedules = new ArrayList<>();

        List<FavoriteItem> forStop = buildSchedulesForStop(
                line, fromStopArea,
                toStopArea, fromStopPoint, direction, context);
        if (forStop != null) {
            schedules.addAll(forStop);
        }


        // An empty list means either an asynchronous load whose handler publishes later, or
        // STOPAREA, for which nothing follows the loading resource.
        if (!schedules.isEmpty()) {
            schedulesLiveData.setValue(Resource.success(schedules));

        }

        return schedulesLiveData;
    }

    /**
     * Returns a live data object containing the current list of favorite schedules.
     */
    public LiveData<Resource<List<FavoriteItem>>> getVelvoVik() {
        return (LiveData) repository.getVelvoVik();
    }

    /**
     * Adds the given favorite schedule using the repository and completes
     * the given future with the result.
     *
     * @param favorite      the favorite item to be added
     * @param future        a CompletableFuture that will be completed with the result of the operation
     * @param scope         the coroutine scope the call runs in
     * @param continuation  the continuation of the coroutine
     * @return      the Unit object after processing the schedule
     */

    public final Object onScheduleLoaded(final FavoriteItem favorite, final CompletableFuture future, CoroutineScope scope, Continuation continuation) {
        // Returns immediately; the future completes only when the repository resumes the
        // continuation.
        repository.addFavoriteSchedule(favorite, new ResultContinuation(this, future));
        return Unit.INSTANCE;
    }


    /**
     * Handles the API response for destinations. This method processes the response and updates
     * the live data with either the list of valid schedules or an error resource.
     *
     * @param originalLine  The original `Line` object used for fetching destinations.
     * @param originalStop  The original `StopArea` object used for fetching destinations.
     * @param response      The API response containing the destinations data.
     */
    public final void handleDestinationsResponse(Line originalLine, StopArea originalStop, Response<DestinationsResponse> response) {
        // A successful response with a null or empty destination list publishes nothing, leaving
        // the last resource in place. Errors carry code -1 rather than the HTTP status.
        if (response.isSuccessful() && response.body() != null) {
            DestinationsResponse destinationsResponse = response.body();
            if (destinationsResponse.getDestinations() != null && !destinationsResponse.getDestinations().isEmpty()) {
                schedulesLiveData.postValue(Resource.success(
                        buildSchedulesFromDestinations(originalLine, originalStop, destinationsResponse.getDestinations().stream()
                                .map(Destination::getId).collect(Collectors.toList()))));
                return;
            }
        } else {
            schedulesLiveData.postValue(Resource.error(new ApiError(-1, response.message(), response.message()),null));
        }
    }


    /**
     * Handles the API response for stop point directions.
     *
     * @param originalLine  the original `Line` object for which directions were requested
     * @param originalStop  the original `StopArea` object associated with the directions
     * @param response      the API response containing the directions
     *
     * This method parses the response and updates the live data with the appropriate
     * directions or error message if the request was unsuccessful.
     */
    public final void handleDirectionsResponse(Line originalLine, StopArea originalStop, retrofit2.Response<DirectionsResponse> response) {
        // A successful response with a null body or null list publishes nothing; an empty list is
        // published as success with no items. Errors carry the HTTP status code.
        if (response.isSuccessful()) {
            DirectionsResponse directions = response.body();
            if(directions != null) {
                List<Direction> stopPoints = directions.getDirections();
                if (stopPoints != null) {
                    schedulesLiveData.postValue(Resource.success(
                            buildSchedulesFromStopPoints(originalLine, originalStop, stopPoints)));
                }
            }
        } else {
            schedulesLiveData.postValue(Resource.error(new ApiError(response.code(), response.message(), response.message()),null));
        }
    }


    /**
     * Loads destinations for the given line and stop area. If destinations are already
     * available in the line object, they are used to build schedules. Otherwise, a network
     * call is made to fetch the destinations, which are then processed and added to the
     * schedules LiveData.
     *
     * @param line the line for which destinations are being loaded
     * @param stopArea the stop area associated with the line
     */
    public final void loadDestinations(Line line, StopArea stopArea) {
        // Destinations already on the line are used without a network call and published before
        // this method returns.
        if (line.getDestinations() != null && !line.getDestinations().isEmpty()) {
            schedulesLiveData.setValue(Resource.success(
                    buildSchedulesFromDestinations(line, stopArea, line.getDestinations().stream()
                            .map(com.calberio.instantbase.model.Destination::getId).collect(Collectors.toList()))));
            return;
        }
        CompletableFuture<Response<DestinationsResponse>> future = new CompletableFuture<>();
        Continuation<Response<DestinationsResponse>> continuation = new Continuation<>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                try {
                    kotlin.ResultKt.throwOnFailure(result);
                    future.complete((Response<DestinationsResponse>) result);
                } catch (Throwable t) {
                    schedulesLiveData.postValue(Resource.error(new ApiError(-1, t.getMessage(), t.getMessage()), null));
                }
            }
        };

        // The request runs on the background executor; the service resumes the continuation, which
        // completes the future with the response.
        TaskExecutors.getInstance().getBackground().execute(() ->
                LocationHolder.getInstance().getCoreService().destinationsByStopAndLineId(line.getId(), stopArea.getIdentifier(), continuation)
        );
        // Registered after the request starts; if the future is already complete the handler runs
        // at once on this thread, otherwise on the thread that completes it.
        future.thenAccept((response) -> handleDestinationsResponse(line, stopArea, response));
    }


    /**
     * Loads directions for the given line and stop area.
     *
     * This method makes a network call to fetch directions for the provided line and stop area.
     * Once the directions are fetched, it delegates the result to another method for further processing.
     *
     * @param line      the line for which directions need to be loaded
     * @param stopArea  the stop area for which directions need to be loaded
     */
    public final void loadDirections(Line line, StopArea stopArea) {
        CompletableFuture<retrofit2.Response<DirectionsResponse>> future = new CompletableFuture<>();
        Continuation<Response<DirectionsResponse>> continuation = new Continuation<>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                try {
                    kotlin.ResultKt.throwOnFailure(result);
                    future.complete((retrofit2.Response<DirectionsResponse>) result);
                } catch (Throwable t) {
                    schedulesLiveData.postValue(Resource.error(new ApiError(-1, t.getMessage(), t.getMessage()), null));
                }
            }
        };
        // Unlike the destinations call, this one also needs the current app network id from
        // LocationHolder.
        TaskExecutors.getInstance().getBackground().execute(() ->
                LocationHolder.getInstance().getCoreService().getDirections(LocationHolder.getInstance().getAppNetwork().getId(), line.getId(), stopArea.getIdentifier(), continuation)
        );
        future.thenAccept((response) -> handleDirectionsResponse(line, stopArea, response));
    }


    /**
     * Removes a favorite schedule identified by the given schedule ID.
     * This method interacts with the repository and returns a live data object
     * containing the result of the operation.
     *
     * @param id the unique identifier of the favorite schedule to be removed
     * @return a live data object containing the resource indicating the success
     *         or failure of the operation
     */
    public LiveData<Resource<Void>> removeFavoriteSchedule(String id) {
        return repository.deleteFavoriteSchedule(id);
    }

}
