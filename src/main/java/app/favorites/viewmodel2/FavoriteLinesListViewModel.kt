/*
 * ViewModel for a favorite-lines list that exposes the favorites as LiveData, reloads them on
 * demand, and removes favorites together with their traffic alert subscriptions. getLines lazily
 * builds a chain that switches to a fresh repository query whenever refresh fires the trigger.
 * removeFavorite returns its own LiveData, which starts at loading and later receives success or
 * an error. The alerting helpers report back through callbacks, not LiveData.
 */
package app.favorites.viewmodel2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import api.error.ApiError
import app.alerting.AlertingCompat
import app.favorites.FavoritesRepository
import app.favorites.deleteFavorite
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine as FavoriteLine2
import app.line2.Line
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.launch
import network.json.RefreshTrigger
import network.json.Resource

class FavoriteLinesListViewModel(
    private val repository: FavoritesRepository,
    private var sdkTagManager: FeedbackTracker
) :
    ViewModel() {

    /**
     * Null until the first getLines call, then reused, so every caller observes the same chain.
     */
    private var lines: LiveData<Resource<List<FavoriteLine2<*>>>>? = null
    private val refreshTrigger = RefreshTrigger<Void>()

    fun addDefaultTrafficMonitoring(line: Line, endRunnable: Runnable?, context: Context, onError: () -> Unit) {
        // On success only endRunnable runs; on failure endRunnable runs and then onError.
        viewModelScope.launch {
            AlertingCompat.addSubscriptionForLine(
                line.id, context, null, false,
                { runSuccess(endRunnable) },
                { e -> runError(endRunnable, onError, e) })
        }
    }

    fun fetchSubscriptions(context: Context, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // Any result other than Success is ignored, so onSuccess is not called.
            when (AlertingCompat.getAlertingInfo(context)) {
                is Result.Success -> {
                    onSuccess()
                }
                else -> Unit
            }
        }
    }

    fun getLines(): LiveData<Resource<List<FavoriteLine2<*>>>>? {
        if (lines == null) {
            // Each trigger emission swaps in a new repository LiveData, and distinctUntilChanged
            // drops a value equal to the one before it.
            val switchMap = refreshTrigger.switchMap { fetchLines(it) }
            lines = switchMap.distinctUntilChanged()
        }
        return lines
    }

    private fun fetchLines(v: Void?): LiveData<Resource<List<FavoriteLine2<*>>>> {
        return repository.getFavoriteLines()
    }

    /**
     * A missing error code falls back to status 500; for example, code 404 gives status 404 with
     * the text "404".
     */
    private fun postFavoriteResult(res: Result<Unit>, liveData: MutableLiveData<Resource<Void>>) {
        when (res) {
            is Result.Success -> liveData.value = Resource.success(null)
            is Result.Error -> liveData.value = Resource.error(ApiError(
                res.code ?: 500,
                res.code.toString(),
                res.exception.message), null)
        }
    }

    fun refresh() {
        refreshTrigger.trigger()
    }

    fun removeFavorite(lineId: String, favoriteId: String, context: Context): LiveData<Resource<Void>> {
        // Starts at loading, so observers see a pending state before the coroutine posts the
        // result.
        val liveData = MutableLiveData<Resource<Void>>(Resource.loading(null))
        viewModelScope.launch {
            // A monitored line loses its alert subscription before the favorite is deleted
            if (AlertingCompat.isLineEnabled(lineId, context)) {
                // The favorite is deleted only after the subscription removal succeeds; if removal
                // fails, the favorite is kept and an error is posted.
                AlertingCompat.removeSubscriptionForLineId(lineId, context, null,
                    {
                        viewModelScope.launch {
                            val res = repository.deleteFavorite(favoriteId)
                            postFavoriteResult(res, liveData)
                        }
                    }, { e -> onRemoveError(liveData, e) })
            } else {
                val res = repository.deleteFavorite(favoriteId)
                postFavoriteResult(res, liveData)
            }
        }
        return liveData
    }

    fun watchFavoriteLines(favoriteLines: MutableList<String>): LiveData<Resource<Void>> {
        // Hands the given ids to the repository's removeFavoriteLines and returns its LiveData.
        return repository.removeFavoriteLines(favoriteLines)
    }

    private fun runSuccess(endRunnable: Runnable?) {
        endRunnable?.run()
    }

    private fun runError(endRunnable: Runnable?, onError: () -> Unit, e: Exception) {
        endRunnable?.run()
        onError()
    }

    private fun onRemoveError(favoriteLineResource: MutableLiveData<Resource<Void>>, e: Exception) {
        // Posts a fixed status-500 error with a fixed message.
        favoriteLineResource.value = Resource.error(ApiError(500, "", "Cannot remove monitoring"), null)
    }
}
