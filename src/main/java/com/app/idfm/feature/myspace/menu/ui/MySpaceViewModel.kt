/*
 * Holds the MySpace screen's state as two independent flows: the menu targets from
 * GetMySpaceUseCase, collected once at construction, and the services section state from
 * MySpaceServicesSource. Both collections run on Dispatchers.Default and are tied to
 * viewModelScope, so they stop when the ViewModel is cleared. Services loading first sets a
 * loading state, then a success or error state. refreshData always reloads the services, while
 * reloadDataIfError reloads only after a failure.
 */
package com.app.idfm.feature.myspace.menu.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import myspace.MySpaceServicesSource
import com.app.idfm.feature.myspace.menu.domain.GetMySpaceUseCase
import com.app.idfm.feature.myspace.menu.domain.model.MySpaceTarget
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.util.SettingsEndpointProvider
import com.calberio.sdktagmanager.SDKTagManager
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class MySpaceViewModel(
    context: Context,
    getMySpaceUseCase: GetMySpaceUseCase,
    val settingsEndpointProvider: SettingsEndpointProvider,
    private val getServices: MySpaceServicesSource,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    private val _listElements = MutableStateFlow<ImmutableList<MySpaceTarget>>(persistentListOf())
    val listElements: StateFlow<ImmutableList<MySpaceTarget>> = _listElements.asStateFlow()

    /**
     * Starts in loading so the UI can show progress before the first emission arrives.
     */
    private val _servicesState = MutableStateFlow(ServicesState(loading = true))
    val servicesState: StateFlow<ServicesState>
        get() = _servicesState.asStateFlow()

    init {
        viewModelScope.launch {
            getMySpaceUseCase
                .invoke(context)
                .onEach {
                    // Each emission replaces the whole list rather than appending to it.
                    _listElements.value = it.toImmutableList()
                }
                .flowOn(Dispatchers.Default)
                .launchIn(this)
        }

        loadServices()
    }

    private fun loadServices() {
        getServices().onLoading {
            _servicesState.update { ServicesState(loading = true) }
        }.onEachData { result ->
            _servicesState.update {
                // Result.Error emissions and errors caught by onError both end in the same error
                // state, with services left null.
                when (result) {
                    is Result.Success -> ServicesState(
                        loading = false,
                        error = false,
                        services = result.data.toImmutableList()
                    )
                    is Result.Error -> ServicesState(loading = false, error = true)
                }
            }
        }.onError {
            _servicesState.update { ServicesState(loading = false, error = true) }
        }.flowOn(Dispatchers.Default).launchIn(viewModelScope)
    }

    fun refreshData() {
        // Each call starts another collection in viewModelScope without cancelling any earlier
        // one.
        loadServices()
    }

    fun reloadDataIfError() {
        // Reads the current snapshot, so it reloads only when the last update set error.
        if (_servicesState.value.error) {
            loadServices()
        }
    }
}
