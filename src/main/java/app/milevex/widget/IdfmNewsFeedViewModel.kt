/*
 * Loads paged news for the feed and exposes it as a StateFlow of NewsViewState, requesting page 1
 * as soon as the view model is created. Each loadPage call cancels the previous request, marks the
 * state as loading, then copies every emission's page counts and items into the state.
 */
package app.milevex.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import news.NewsViewState
import app.cursor2.GetCardIdUseCase

class IdfmNewsFeedViewModel(
    private val getNewsUseCase: GetCardIdUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ViewModel() {
    companion object {
        private const val pageSize = 8
    }

    private var uiState = MutableStateFlow(NewsViewState(loading = true))

    private var pageJob: Job? = null

    init {
        loadPage(1)
    }

    fun getState(): StateFlow<NewsViewState> = uiState

    fun loadPage(page: Int) {
        // Cancelling first lets only the newest request write to the state; launchIn starts the
        // collection as a child of this job, so it stops too.
        pageJob?.cancel()
        pageJob = viewModelScope.launch(dispatcherProvider.computation) {
            uiState.update { it.copy(loading = true) }
            getNewsUseCase(page, pageSize)
                .onEach {
                    // Items are replaced, not appended, so the state holds only the latest page.
                    uiState.update { state ->
                        state.copy(
                            loading = false,
                            totalPages = it.totalPages,
                            currentPage = it.currentPage,
                            items = it.news,
                        )
                    }
                }
                .flowOn(dispatcherProvider.computation)
                .launchIn(this)
        }
    }
}
