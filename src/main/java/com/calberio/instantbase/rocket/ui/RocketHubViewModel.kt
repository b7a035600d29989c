/*
 * Holds the state of a hub screen of rocket items. It starts collecting the rocket list as soon as
 * it is built and turns store responses into loading, item, visibility and error LiveData. It also
 * relays user choices as Event2-wrapped events for the UI to observe. Item lists come from the
 * injected FeedItemFactory, and pager delegates are gathered from every HubPagerProvider. Each
 * event method only posts a value; acting on it is left to observers.
 */
package com.calberio.instantbase.rocket.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.alerts3.AlertDialogs
import app.core.result.Event2
import app.feed.items2.FeedItemFactory
import app.feed.items2.FragmentNavAction
import app.feed.items2.HubItem
import app.feed.items2.HubPagerProvider
import app.featureflag.FeatureFlagService
import app.layout2.Categories
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate as AlertListDelegate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rocket.GetRocketListUseCase
import org.mobilenativefoundation.store.store5.StoreReadResponse as Resource

class RocketHubViewModel(
    private val context: Context,
    private val rocketList: GetRocketListUseCase,
    val sdkTagManager: FeedbackTracker,
    private val delegates: List<HubPagerProvider>,
    private val rocketHubItemsDelegate: FeedItemFactory,
    val paulAlerts: AlertDialogs,
    val featureFlagSource: FeatureFlagService
) : ViewModel() {

    private val _rocketItems = MutableLiveData<List<HubItem>>()
    val rocketItems: LiveData<List<HubItem>>
        get() = _rocketItems

    private val _errorMessages = MutableLiveData<Event2<String>>()
    val errorMessages: LiveData<Event2<String>>
        get() = _errorMessages

    /**
     * Public and mutable, unlike the other fields; fetchServices sets it true on Loading and false
     * on every other response.
     */
    val loadingState = MutableLiveData(false)

    private val _typeEvents = MutableLiveData<Event2<Categories.Category>>()
    val typeEvents: LiveData<Event2<Categories.Category>>
        get() = _typeEvents

    private val _actionEvents = MutableLiveData<Event2<FragmentNavAction>>()
    val actionEvents: LiveData<Event2<FragmentNavAction>>
        get() = _actionEvents

    private val _navigationEvents = MutableLiveData<Event2<Unit>>()
    val navigationEvents: LiveData<Event2<Unit>>
        get() = _navigationEvents

    private val _retryEvents = MutableLiveData<Event2<Unit>>()
    val retryEvents: LiveData<Event2<Unit>>
        get() = _retryEvents

    private val _dismissEvents = MutableLiveData<Event2<Unit>>()
    val dismissEvents: LiveData<Event2<Unit>>
        get() = _dismissEvents

    private val _refreshEvents = MutableLiveData<Event2<Unit>>()
    val refreshEvents: LiveData<Event2<Unit>>
        get() = _refreshEvents

    private var _visibilityState = MutableLiveData<Event2<Boolean>>()
    val visibilityState: LiveData<Event2<Boolean>>
        get() = _visibilityState

    init {
        // Collection starts during construction, so observers attached later receive the latest
        // values LiveData holds.
        fetchServices()
    }

    fun retry() {
        // Only signals observers; it does not call fetchServices itself.
        _retryEvents.value = Event2(Unit)
    }


    fun fetchServices() {
        // Each call launches a new collection in viewModelScope, which runs on the main thread as
        // LiveData.value requires and is cancelled when the ViewModel is cleared.
        rocketList().onEach {
            val isNotLoading = it !is Resource.Loading
            // Loading is cleared for any non-loading response, including types with no branch
            // below, which change nothing else.
            if (isNotLoading) loadingState.value = false
            if (it is Resource.Loading) {
                loadingState.value = true
            } else if (it is Resource.Data) {
                // Nulls returned by the factory are dropped before the list is published.
                _rocketItems.value = rocketHubItemsDelegate.createItems(context, it.value).filterNotNull()
            } else if (it is Resource.Error.Exception) {
                _visibilityState.value = Event2(true)
                // An exception with no localized message yields an empty string.
                _errorMessages.value = Event2(it.error.localizedMessage.orEmpty())
            } else if (it is Resource.Error.Message) {
                _visibilityState.value = Event2(true)
                _errorMessages.value = Event2(it.message)
            }
        }.launchIn(viewModelScope)
    }


    /**
     * Pagers are concatenated in the order of the providers list; no providers gives an empty
     * array.
     */
    fun getDelegateSources(fm: FragmentManager, tag: String): Array<AlertListDelegate<List<HubItem>>> {
        val sources = mutableListOf<AlertListDelegate<List<HubItem>>>()
        for (src in delegates) {
            sources.addAll(src.createPagers(fm, tag))
        }
        return sources.toTypedArray()
    }


    fun selectType(type: Categories.Category) {
        _typeEvents.value = Event2(type)
    }

    fun performAction(action: FragmentNavAction) {
        _actionEvents.value = Event2(action)
    }

}
