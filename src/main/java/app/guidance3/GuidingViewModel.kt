/*
 * Drives the on-screen guidance of one journey. The journey comes from the guiding repository
 * access, is turned into guided steps, and is kept in LiveData for the UI. `loadGuidingState` must
 * run first: it stores the journey, registers the observer on the guiding manager's state, picks
 * the first step, starts guiding if needed and begins polling real-time schedules. The observer
 * then rewrites stop states inside the shared step list and moves the selection as progress
 * arrives. Each transport step has its own schedule job, keyed by step index and replaced on every
 * refresh, and `onCleared` detaches the observer.
 */
package app.guidance3

import analytics.FeedbackTracker
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.guiding.geofencing.GuidingService
import app.core.result.CoroutinesDispatcherProvider
import common.Event
import dates.formatDate
import geo.GeoPoint
import app.navigation.step.GuidedStep
import guidedstep.stopCount
import guidedstep.toGuidedSteps
import app.guiding.GuidingGeofenceManager
import app.guiding.GuidingManager
import app.journey5.Journey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.SingleLiveEvent
import app.location.FusedLocationClient
import locator.LocationHelper
import locator.RefreshDelays
import logging.Logger2 as Logger
import navigation.ErrorListener
import navigation.NavigationError
import app.params.IntParam
import app.params.KeyValue
import app.params.StringParam
import places.Place
import app.journey.data.RecentJourneyRepository
import recentjourneys.ScheduleOrigin
import app.guidance3.StepSchedulesRequest
import resources.R
import app.bottombar.NavigationController
import schedules.JourneySchedulesResponse
import schedulesapi.getStepSchedules
import app.navigation.TripShapes
import app.navigation.buildRouteOverlay
import app.integration.TextToSpeechHelper
import tags.EventTrackerKeys
import app.util.ui.Labeled
import app.line3.TransportMode
import trip.TransportStep
import guiding.usecase.GuidingRepositoryAccess
import app.calvadex.NavigateToGuidingUseCase
import java.util.LinkedHashMap
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds

/**
 * [GuidingViewModel] holds the guiding state: the guided journey, its steps, the selected step
 * and the real-time schedules of its transport steps.
 */
class GuidingViewModel(
    private val context: Context,
    private val appNetworkManager: AppNetworkManager,
    private val sdkTagManager: FeedbackTracker,
    private val guidingManager: GuidingManager,
    private val ttsHelper: TextToSpeechHelper,
    private val getGuiding: GuidingRepositoryAccess,
    private val locationClient: FusedLocationClient,
    private val journeyRepository: RecentJourneyRepository,
    private val navigateToGuidingUseCase: NavigateToGuidingUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    /**
     * Set by `loadGuidingState` to true when the manager is already guiding a journey with the
     * same id as the loaded one; in that case guiding is not restarted, and
     * `restoreBuildingEnabled` always proceeds.
     */
    var hasJourneyChanged: Boolean = false

    /**
     * Assigned only by `loadGuidingState`, and it is the same object as the value of
     * `stateLiveData`, so trip shapes stored by `loadTripShapes` are visible here too.
     */
    private var currentJourney: GuidingJourney? = null

    private val stateLiveData = MutableLiveData<GuidingJourney>()

    /**
     * Reset to false by every step selection and by `disableEnabled`; `toggleEnabled` treats a
     * missing value as false.
     */
    private val enabledToggle = MutableLiveData<Boolean>()
    private val enabledLiveData: LiveData<Boolean> = enabledToggle

    /**
     * Holds an index that exists in `stepsLiveData`, because `selectStep` only posts valid
     * indexes; since it is written with `postValue`, a read right after a selection may still
     * return the previous index.
     */
    private val stepIndexLiveData = MutableLiveData<Int>()
    private val stepIndexEvents: LiveData<Int> = stepIndexLiveData

    private val currentStepLiveData = MutableLiveData<GuidedStep>()
    private val currentStepEvents: MutableLiveData<GuidedStep> = currentStepLiveData

    /**
     * The observer changes the `guidingState` of stops inside this list in place, so observers of
     * this LiveData are not told; the change is signalled through `journeyUpdates` instead.
     */
    private val stepsLiveData = MutableLiveData<List<GuidedStep>>()
    private val stepsEvents: LiveData<List<GuidedStep>> = stepsLiveData

    private val cardHeightLiveData = MutableLiveData<Int>()
    private val cardHeightEvents: LiveData<Int> = cardHeightLiveData

    private val guidingEvents = guidingManager.getGuidingEvents()

    private val promptEvents = guidingManager.getPromptEvents()

    /**
     * Receives a fresh `getGuiding()` result whenever the observer has changed at least one stop
     * or endpoint state.
     */
    private val journeyUpdates = SingleLiveEvent<GuidingJourney>()

    private val placeholderFlag = MutableLiveData<Boolean>()

    /**
     * Origin and destination for a new route search, posted by `onNewJourney`.
     */
    private val positionEvents = MutableLiveData<Event<Pair<Place, Place>>>()

    /**
     * Posted when `onNewJourney` fails while building the origin or the destination.
     */
    private val routeEvents = MutableLiveData<Event<Unit>>()

    private val navigationErrorEvents = MutableLiveData<Event<NavigationError>>()

    /**
     * Last non-empty tag list built by `updateRestartTags`.
     */
    private var restartTags: List<KeyValue<*>> = ArrayList()

    private val stepSchedulesLive = MutableLiveData<Event<UpdateStepWithRealTime>>()

    /**
     * Local building switch, exposed as LiveData through `asLiveData`; it is written only by
     * `setEnabledWithAnimation`.
     */
    private val buildingEnabledState = MutableStateFlow(false)

    private val buildingAnimateEvents = MutableLiveData<Event<Boolean>>()

    /**
     * One polling job per transport step, keyed by step index; every access is synchronized on the
     * map because jobs running on IO threads call back into `requestSchedulesForStep`.
     */
    private val scheduleStepRequests: MutableMap<Int, Job?> = LinkedHashMap()

    // Updates the stop states of the guided steps and the selected step from the guiding progress
    private val guidingStateObserver = Observer<GuidingManager.State?> { state ->
        if (state == null) return@Observer
        // Statuses 1 and 2 pass through as stop states; any other status maps to -1, and then the
        // stop just reached takes the default value below instead.
        val stopState = when (state.status) {
            1 -> 1
            2 -> 2
            else -> -1
        }
        var changed = false
        var reachedLastStop = false
        var untracked = false
        val currentIndex = state.stepIndex
        // Walks every step from 0 through the current one, so earlier steps are also brought up to
        // date when progress jumps ahead.
        if (state.stepIndex != -1 && stateLiveData.value != null && currentIndex >= 0) {
            for (index in 0..currentIndex) {
                when (val step = stepsLiveData.value?.getOrNull(index)) {
                    is GuidedStep.Stops -> {
                        val stops = step.stops
                        // Converts the manager's journey-wide stop index into an index within this
                        // step, e.g. stopIndex 6 with firstStopIndex 4 gives 2.
                        val stopIndex = state.stopIndex - step.firstStopIndex
                        val isUntracked = step is GuidedStep.Stops.Untracked
                        // On the current step only stops up to the one reached are updated,
                        // clamped to the last stop (3 stops with local index 5 gives 2); a
                        // negative local index makes the loop empty. Earlier steps update all
                        // their stops.
                        val lastIndex = if (state.stepIndex == index) {
                            reachedLastStop = stopIndex == stopCount(step) - 1
                            min(stops.size - 1, stopIndex)
                        } else {
                            stops.lastIndex
                        }
                        for (i in 0..lastIndex) {
                            // The stop just reached takes the mapped state; every other stop up to
                            // it becomes 2, or -1 on untracked steps.
                            val newState = if (state.stepIndex == index && stopIndex == i && stopState != -1) {
                                stopState
                            } else if (isUntracked) {
                                -1
                            } else {
                                2
                            }
                            // Writes only real differences, so `changed` is true only when at
                            // least one state actually changed.
                            if (newState != stops[i].guidingState) {
                                stops[i].guidingState = newState
                                changed = true
                            }
                        }
                        // Ends up reflecting the last stops step visited, which is the current
                        // step when that step is a stops step.
                        untracked = isUntracked
                    }
                    is GuidedStep.Endpoint.Point -> {
                        // When an endpoint's state changes, status 1 selects the manager's current
                        // step; otherwise a FROM endpoint moves the selection one step forward.
                        if (stopState != step.state) {
                            step.state = stopState
                            if (state.status == 1) {
                                selectStep(state.stepIndex)
                            } else if (step.type == "FROM") {
                                selectNextStep()
                            }
                            changed = true
                        }
                    }
                    else -> Unit
                }
            }
        }
        if (changed) {
            journeyUpdates.postValue(getGuiding())
        }
        // Keeps the selection aligned with the manager's step index; an index of -1 matches no
        // step, so `selectStep` ignores it.
        if (state.stepIndex != stepIndexEvents.value) {
            selectStep(state.stepIndex)
        }
        // `&&` binds tighter than `||`: the selection advances after the last stop of the step is
        // reached with state 1, or when an untracked step gets state 2; an index past the end is
        // ignored.
        if (reachedLastStop && stopState == 1 || untracked && stopState == 2) {
            selectStep(state.stepIndex + 1)
        }
    }

    fun getGuidingEvents(): SingleLiveEvent<Unit> = guidingEvents

    fun getBuildingAnimateEvents(): LiveData<Event<Boolean>> = buildingAnimateEvents

    fun getNetworkManager() = appNetworkManager

    fun getCardHeightEvents(): LiveData<Int> = cardHeightEvents

    fun getCurrentStepLive(): MutableLiveData<GuidedStep> = currentStepEvents

    fun getStepIndexEvents(): LiveData<Int> = stepIndexEvents

    /**
     * Null when no step has been selected yet.
     */
    fun getCurrentModeCode(): String? = currentStepEvents.value?.step?.mode?.code

    /**
     * One-based position of the selected step, e.g. index 2 gives 3; with no selection it gives 1.
     */
    fun getRestartTime(): Int = stepIndexLiveData.value?.let { it + 1 } ?: 1

    fun getRouteEvents(): LiveData<Event<Unit>> = routeEvents

    fun stateObserver(): Observer<GuidingManager.State?> = guidingStateObserver

    fun getStops(): List<Stop> = guidingManager.getStops()

    fun getStateLiveData(): LiveData<GuidingJourney> = stateLiveData

    fun getStepsEvents(): LiveData<List<GuidedStep>> = stepsEvents

    fun getPositionEvents(): LiveData<Event<Pair<Place, Place>>> = positionEvents

    fun getPromptEvents(): SingleLiveEvent<GuidingManager.Prompt> = promptEvents

    fun getEnabledEvents(): LiveData<Boolean> = enabledLiveData

    fun getSdkTagManager() = sdkTagManager

    fun getStepSchedulesLive(): MutableLiveData<Event<UpdateStepWithRealTime>> = stepSchedulesLive

    fun getJourneyUpdateEvents(): SingleLiveEvent<GuidingJourney> = journeyUpdates

    fun getNavigationErrorEvents(): LiveData<Event<NavigationError>> = navigationErrorEvents

    fun getBuildingEnabledLive(): LiveData<Boolean> = buildingEnabledState.asLiveData()

    fun toggleEnabled() {
        val enabled = enabledToggle.value ?: false
        enabledToggle.postValue(!enabled)
    }

    fun disableEnabled() {
        enabledToggle.postValue(false)
    }

    fun hasState() = stateLiveData.value != null

    fun hasTripShapes(): Boolean {
        return stateLiveData.value?.tripShapes?.isLoaded() == true
    }

    /**
     * Only journeys of type 1 count; the result is true when any path uses a mode other than
     * walking. The journey is read fresh from `getGuiding()`.
     */
    fun hasNonWalkPath(): Boolean {
        val journey = getGuiding()?.journey ?: return false
        if (journey.type != 1) return false
        return journey.paths.any { it.mode != TransportMode.WALK.code }
    }

    /**
     * Builds the route overlay once and stores it on the loaded journey; it does nothing when no
     * journey is loaded.
     */
    fun loadTripShapes(context: Context) {
        if (!hasTripShapes()) {
            val guidingJourney = getStateLiveData().value ?: return
            val tripShapes = TripShapes()
            tripShapes.buildRouteOverlay(context, guidingJourney.journey.steps ?: emptyList(), true, true)
            guidingJourney.tripShapes = tripShapes
        }
    }

    /**
     * Needs both a journey and trip shapes, so `loadTripShapes` must have run. The selected step
     * is passed only when it is a transport step, otherwise null, and navigation errors are
     * re-posted as events.
     */
    fun launchGuiding(navController: NavigationController) {
        val journey = currentJourney?.journey
        val tripShapes = currentJourney?.tripShapes
        if (journey != null && tripShapes != null) {
            viewModelScope.launch(dispatcherProvider.getMain()) {
                val currentStep = currentStepLiveData.value?.step as? TransportStep
                navigateToGuidingUseCase.execute(
                    journey,
                    tripShapes,
                    currentJourney?.resultsId,
                    navController,
                    currentStep,
                    ErrorListener { error -> navigationErrorEvents.postValue(Event(error)) }
                )
            }
        }
    }

    fun speakNoNetwork() {
        ttsHelper.speak(context.getString(R.string.no_network))
    }

    /**
     * Registers the same observer instance each time; `onCleared` removes it.
     */
    fun observeGuidingState() {
        guidingManager.getStateLiveData().observeForever(stateObserver())
    }

    fun resumeGuiding() {
        if (hasState()) {
            guidingManager.resume()
        }
    }

    /**
     * Clears the manager's guiding and refreshes the restart tags. The origin is the last known
     * location as "my position", or else a place requested from `LocationHelper`; if that returns
     * null, the coroutine ends without posting anything.
     */
    fun onNewJourney(activity: FragmentActivity) {
        viewModelScope.launch {
            guidingManager.clear()
            updateRestartTags()
            runCatching {
                val lastLocation = locationClient.lastLocation
                val origin = if (lastLocation != null) {
                    Place(
                        context.getString(R.string.my_position),
                        type = "MY_POSITION",
                        latLng = lastLocation
                    )
                } else {
                    LocationHelper.requestCurrentPlace(activity) ?: return@launch
                }
                // A missing current journey or arrival throws here; `runCatching` turns that into
                // a `routeEvents` post.
                val arrival = currentJourney!!.journey.arrival!!
                val destination = Place(
                    arrival.name,
                    arrival.id,
                    arrival.address,
                    type = arrival.type,
                    latLng = GeoPoint(arrival.lat.toDouble(), arrival.lon.toDouble()),
                    modes = arrival.modesEnum
                )
                positionEvents.postValue(Event(origin to destination))
            }.onFailure {
                routeEvents.postValue(Event(Unit))
            }
        }
    }

    fun stopGuidingService() {
        if (hasState()) {
            GuidingService.stop(context)
        }
    }

    /**
     * Requests schedules for every step index; steps that are not transport steps are skipped
     * inside `requestSchedulesForStep`, and a null step throws.
     */
    fun extracted(journey: Journey) {
        journey.steps?.forEachIndexed { index, step ->
            requestSchedulesForStep(journey, index, step!!)
        }
    }

    /**
     * Cancels any earlier job for the same index before launching a new one on IO, so each index
     * has at most one live request.
     */
    fun requestSchedulesForStep(journey: Journey, index: Int, step: TripResultStep) {
        if (!TransportMode.isTransport(step.mode.code)) {
            return
        }
        synchronized(scheduleStepRequests) {
        scheduleStepRequests[index]?.cancel()
        scheduleStepRequests[index] = viewModelScope.launch(Dispatchers.IO) {
            // Relies on `journey.paths` lining up index for index with `journey.steps`.
            val path = journey.paths[index]
            val schedulesApi = journeyRepository.getSchedulesApi()
            // Missing line fields are sent as empty strings.
            val request = StepSchedulesRequest(
                path.from.id,
                path.from.name,
                path.to.id,
                path.to.name,
                path.line?.id ?: "",
                path.line?.network?.id ?: "",
                path.line?.direction ?: "",
                path.line?.code ?: "",
                formatDate(path.departureDate),
                path.line?.companyId ?: "",
                path.line?.name ?: "",
                ScheduleOrigin.GUIDING
            )
            when (val result = schedulesApi.getStepSchedules(request)) {
                is Result.Success -> {
                    // Switches to Main because `value` may only be set on the main thread.
                    withContext(Dispatchers.Main) {
                        getStepSchedulesLive().value = Event(UpdateStepWithRealTime(step, result.data))
                    }
                    // Without a refresh delay in the response, this job stops polling.
                    val refreshDelay = result.data.refreshDelay ?: return@launch
                    delay(refreshDelay.seconds)
                    if (isActive) {
                        // `extracted` re-requests every transport step, which cancels and replaces
                        // each step's job, this one included. Polling continues in the new jobs,
                        // and one step's refresh restarts the requests of all transport steps.
                        extracted(journey)
                    }
                    val nextRefreshDelay = result.data.refreshDelay ?: return@launch
                    delay(nextRefreshDelay.seconds)
                    if (isActive) {
                        extracted(journey)
                    }
                }
                is Result.Error -> {
                    // A failed request retries the whole journey after `RefreshDelays.retryDelay`;
                    // any other result ends the job.
                    delay(RefreshDelays.retryDelay)
                    if (isActive) {
                        extracted(journey)
                    }
                }
                else -> Unit
            }
        }
        }
    }

    /**
     * Goes ahead when the same journey was already being guided, or when the manager has building
     * enabled while the local state is still false. After one second it applies the manager's
     * setting with animation.
     */
    fun restoreBuildingEnabled() {
        val shouldRestore = guidingManager.isBuildingEnabled() && !buildingEnabledState.value
        if (!hasJourneyChanged && !shouldRestore) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            delay(1000L)
            setEnabledWithAnimation(guidingManager.isBuildingEnabled(), true)
        }
    }

    /**
     * An index outside the step list, or no steps at all, is a no-op; a valid selection also
     * switches the enabled toggle off.
     */
    fun selectStep(stepIndex: Int) {
        val step = stepsLiveData.value?.getOrNull(stepIndex) ?: return
        stepIndexLiveData.postValue(stepIndex)
        currentStepLiveData.postValue(step)
        enabledToggle.postValue(false)
    }

    /**
     * Does nothing when nothing is selected; `selectStep` rejects an index past either end.
     */
    fun selectNextStep() {
        stepIndexEvents.value?.let { selectStep(it + 1) }
    }

    fun selectPreviousStep() {
        stepIndexEvents.value?.let { selectStep(it - 1) }
    }

    /**
     * Always updates the state flow; the animation event is posted only when asked for.
     */
    private fun setEnabledWithAnimation(enabled: Boolean, animate: Boolean) {
        buildingEnabledState.value = enabled
        if (animate) buildingAnimateEvents.postValue(Event(enabled))
    }

    /**
     * A null argument re-sets the current height, which notifies observers again with the same
     * value; with no stored height nothing happens.
     */
    fun setCardHeight(cardHeightVisible: Int? = null) {
        if (cardHeightVisible != null) {
            cardHeightLiveData.value = cardHeightVisible
            return
        }
        cardHeightEvents.value?.let {
            cardHeightLiveData.value = it
        }
    }

    /**
     * Restarts polling only when no schedule job is active.
     */
    fun checkPendingSchedules() {
        val running = synchronized(scheduleStepRequests) {
            scheduleStepRequests.values.any { it?.isActive == true }
        }
        if (running)
            return

        currentJourney?.journey?.let(::extracted)
    }

    /**
     * Cancels the jobs but keeps their entries; cancelled jobs are inactive, so
     * `checkPendingSchedules` will restart polling.
     */
    fun cancelSchedules() {
        synchronized(scheduleStepRequests) {
            scheduleStepRequests.values.forEach { it?.cancel() }
        }
    }

    /**
     * Flips the local switch and stores the new value in the manager, so `restoreBuildingEnabled`
     * can reapply it later.
     */
    fun toggleBuildingEnabled(animate: Boolean) {
        val enabled = !buildingEnabledState.value
        setEnabledWithAnimation(enabled, animate)
        guidingManager.setBuildingEnabled(enabled)
    }

    /**
     * Tracks only when the journey has an id and a list id. A missing journey or journey id
     * returns silently; a missing list id is logged as an error.
     */
    fun sendStartJourneyTrack() {
        val journey = currentJourney?.journey ?: return
        val journeyId = journey.id ?: return
        val itemListId = currentJourney?.itemListId
        if (itemListId != null) {
            sdkTagManager.track(Labeled.START_JOURNEY.label) {
                params(
                    listOf(
                        StringParam(EventTrackerKeys.ITEM_LIST_ID.value, itemListId),
                        StringParam(EventTrackerKeys.ITEM_SELECTED.value, journeyId)
                    )
                )
                bi { }
            }
            return
        }
        Logger.error(Exception("Failed to send track tags"), "journeys id is null")
    }

    /**
     * Needs a loaded journey with a results id, and a null journey id throws. Non-empty details
     * get the selected mode and the restart time appended before being stored; with empty details
     * `restartTags` stays unchanged.
     */
    fun updateRestartTags() {
        val guidingJourney = currentJourney ?: return
        val journeyId = guidingJourney.journey.id
        val resultsId = guidingJourney.resultsId ?: return
        val tags = journeyRepository.getJourneyDetails(resultsId, journeyId!!).toMutableList()
        if (tags.isEmpty()) {
            tags.addAll(restartTags)
            return
        }
        getCurrentModeCode()?.let {
            tags.add(StringParam(EventTrackerKeys.RESTART_JOURNEY_FROM_MODE.value, it))
        }
        tags.add(IntParam(EventTrackerKeys.RESTART_JOURNEY_FROM_TIME.value, getRestartTime()))
        restartTags = tags
    }

    /**
     * The journey and steps are set synchronously before the observer is registered and before the
     * first selection, so both can read them. Polling then starts for every transport step.
     */
    fun loadGuidingState() {
        val guidingJourney = getGuiding() ?: return
        currentJourney = guidingJourney
        stateLiveData.value = guidingJourney
        stepsLiveData.value = toGuidedSteps(guidingJourney.journey)
        observeGuidingState()
        val state = guidingManager.getStateLiveData().value
        selectStep(state?.stepIndex ?: 0)
        extracted(guidingJourney.journey)
        hasJourneyChanged = guidingManager.isGuiding()
                && guidingManager.getCurrentGuiding().journey.id == guidingJourney.journey.id

        // Guiding starts only for a journey not already being guided. With geofencing available,
        // the service starts and the start is tracked; otherwise a prompt is posted when the
        // journey has a non-walking path.
        if (!hasJourneyChanged) {
            guidingManager.startGuiding(context, guidingJourney, ttsHelper, hasNonWalkPath())
            if (GuidingGeofenceManager.isAvailable(context)) {
                GuidingService.start(context)
                sendStartJourneyTrack()
            } else if (hasNonWalkPath()) {
                promptEvents.postValue(GuidingManager.Prompt(false, null))
            }
        }
        restoreBuildingEnabled()
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the observer only when a journey was loaded and the manager's state still has
        // observers.
        if (hasState() && guidingManager.getStateLiveData().hasObservers()) {
            guidingManager.getStateLiveData().removeObserver(stateObserver())
        }
    }

    /**
     * [UpdateStepWithRealTime] represents a step to update with real-time schedules
     * @param step step the schedules belong to
     * @param journeySchedulesResponse latest schedules received for the given [step]
     */
    data class UpdateStepWithRealTime(
        val step: TripResultStep,
        val journeySchedulesResponse: JourneySchedulesResponse?
    )
}
