/*
 * Backs the favorite-line disruption layout by implementing its subscribe and snooze callbacks. A
 * subscribe adds the line as a favorite through the favorites repository, and a snooze deletes it.
 * Each outcome is reported through LiveData: a loading flag, dialog text, an error string, and
 * one-shot added, removed or line-unavailable events. The favorite-line list reloads each time
 * addTrigger fires, for example through refresh. Both callbacks report a result only while the
 * view's actionPending flag is set, and they clear the flag afterwards.
 */
package disruption.viewmodel

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.alerting.AlertingCompat
import app.config3.BooleanIds
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.favorites.FavoritesRepository
import app.favorites.deleteFavorite
import app.favorites.executeRequest
import app.line2.Line
import app.repository.contract.StopAreaLoader
import app.resources6.StringIds2
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.`is`.android.favorites.repository.RateLimitingException
import com.`is`.android.views.disruptions.FavoriteLineDisruptionLayout
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine as FavoriteLine2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.json.Resource
import network.json.SingleLiveEvent
import app.alerting.MonitoringPolicy
import favorites.request.LineSyncItem

class FavoriteLineDisruptionViewModel(
    val sdkTagManager: FeedbackTracker,
    private val manager: FavoritesRepository,
    private val user: StopAreaLoader?,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val sharedPreferences: SharedPreferences,
    private val alertingEnabled: MonitoringPolicy,
) : ViewModel(), FavoriteLineDisruptionLayout.FavoriteActionListener {

    data class DisplayDialog(
        val title: String? = null,
        val message: String,
    )

    val addTrigger: SingleLiveEvent<Void> = SingleLiveEvent()
    /**
     * switchMap swaps in a fresh getFavoriteLines() source on every addTrigger emission, so
     * nothing loads until the trigger has fired at least once.
     */
    private var favoriteGardaNia: LiveData<Resource<List<FavoriteLine2<*>>>> = addTrigger.switchMap {
        manager.getFavoriteLines()
    }
    val loadingState = MutableLiveData<Boolean>()
    val dialogEvents = SingleLiveEvent<DisplayDialog>()
    val errorMessages = SingleLiveEvent<String>()
    private val addedEventsMutable = MutableLiveData<Event2<Unit>>()
    private val removedEventsMutable = MutableLiveData<Event2<Unit>>()
    private val lineUnavailableEventsMutable = MutableLiveData<Event2<Unit>>()

    val addedEvents: LiveData<Event2<Unit>>
        get() = addedEventsMutable

    val removedEvents: LiveData<Event2<Unit>>
        get() = removedEventsMutable

    val lineUnavailableEvents: LiveData<Event2<Unit>>
        get() = lineUnavailableEventsMutable

    val favoriteLines
            get() = favoriteGardaNia

    /**
     * The check is delegated to MonitoringPolicy against the line subscriptions stored for the
     * context. A null id is passed through unchanged.
     */
    fun isFavoriteLine(context: Context, id: String?): Boolean =
        alertingEnabled.isMonitored(AlertingCompat.getLineSubscriptions(context), id)

    fun refresh() {
        addTrigger.call()
    }

    /**
     * Holds the latest add request so that a new subscribe can cancel one still in flight.
     */
    private var favoriteLineAddJob: Job? = null

    /**
     * The user has interacted to subscribe to this line, we proceed to registering
     * it as a favorite line.
     */
    override fun onSubscribe(view: FavoriteLineDisruptionLayout, context: Context, line: Line) {
        // Cancelling first means that with rapid repeated taps, only the last request can report a
        // result.
        favoriteLineAddJob?.cancel()
        favoriteLineAddJob = viewModelScope.launch {
            // When the flag requires an account, a null loader or a load with no value posts
            // lineUnavailable and stops before the loading state is touched.
            if (context.resources.getBoolean(BooleanIds.favoriteLinesRequireAccount)) {
                val stopArea = user?.load()?.getOrNull()

                if (stopArea == null) {
                    lineUnavailableEventsMutable.postValue(Event2(Unit))
                    return@launch
                }
            }

            loadingState.postValue(true)
            // The line is wrapped in a sync item keyed by its own id, which toStopResult turns
            // into the request that executeRequest runs.
            val event = LineSyncItem<Line>()
            event.id = line.getId()
            event.item = line
            val syncFavorite = manager.toStopResult(event)
            val result = manager.executeRequest(syncFavorite)
            // Loading is cleared whatever the outcome, and before the actionPending check, so the
            // spinner stops even when the result is discarded.
            loadingState.postValue(false)

            // If the view no longer has a pending action, the result is dropped silently and the
            // flag is left as it is.
            if (view.actionPending) {
                when (result) {
                    is Result.Success -> {
                        dialogEvents.postValue(DisplayDialog(message = context.getString(StringIds2.favoriteLineAdded)))
                        addedEventsMutable.postValue(Event2(Unit))
                    }
                    is Result.Error -> {
                        // A rate-limit failure gets its own message, and every other exception
                        // maps to the generic error text.
                        val message = if (result.exception is RateLimitingException) {
                            context.getString(StringIds2.rateLimitError)
                        } else {
                            context.getString(StringIds2.genericError)
                        }
                        errorMessages.postValue(message)
                    }
                }
                // Resetting the flag here marks the view's pending action as handled.
                view.actionPending = false
            }
        }
    }

    /**
     * The user requested to unregister (stop following) a favorite line.
     */
    override fun onSnooze(view: FavoriteLineDisruptionLayout, context: Context, line: Line, favoriteId: String) {
        // Unlike the postValue calls, setting value directly must happen on the main thread.
        // Unlike onSubscribe, an earlier delete that is still running is not cancelled.
        loadingState.value = true
        viewModelScope.launch {
            // The favoriteId, not the line's id, identifies which favorite is deleted.
            val result: Result<Unit> = manager.deleteFavorite(favoriteId)
            loadingState.postValue(false)

            // As in onSubscribe, the outcome is only reported, and the flag only cleared, while
            // the view still has a pending action.
            if (view.actionPending) {
                when (result) {
                    is Result.Success -> {
                        dialogEvents.postValue(DisplayDialog(message = context.getString(StringIds2.favoriteLineRemoved)))
                        removedEventsMutable.postValue(Event2(Unit))
                    }
                    is Result.Error -> {
                        // Rate limiting is reported separately, and any other error falls back to
                        // the generic message.
                        val message = if (result.exception is RateLimitingException) {
                            context.getString(StringIds2.rateLimitError)
                        } else {
                            context.getString(StringIds2.genericError)
                        }
                        errorMessages.postValue(message)
                    }
                }
                view.actionPending = false
            }
        }
    }
}
