/*
 * Loads one news item for the detail screen and publishes it as a NewsDetailViewState flow. The
 * article id is read from saved state when the ViewModel is built. Collection of the use case's
 * flow starts in init and is bound to viewModelScope, so it stops when the ViewModel is cleared.
 */
package app.milevex.widget

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import news.NewsDetailViewState
import usecase.GetNewsDetailsUseCase

class IdfmNewsDetailsViewModel(
    private val handle: SavedStateHandle,
    private val getNewsDetailsUseCase: GetNewsDetailsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {
    /**
     * If the news_id argument is missing, the id becomes an empty string, and that is still passed
     * to the use case.
     */
    private val newsId = handle.get<String>("news_id") ?: ""
    private var uiState = MutableStateFlow(NewsDetailViewState(loading = true))

    init {
        viewModelScope.launch(dispatcherProvider.computation) {
            uiState.update {
                it.copy(loading = true)
            }
            // Each emission replaces the item and clears loading. Until the first emission
            // arrives, observers see loading = true.
            getNewsDetailsUseCase(newsId).onEach {
                uiState.update { oldValue ->
                    oldValue.copy(loading = false, item = it)
                }
            }.flowOn(dispatcherProvider.computation).launchIn(viewModelScope)
        }
    }

    /**
     * Exposed as a read-only StateFlow, so observers cannot change the state.
     */
    fun getUiState(): StateFlow<NewsDetailViewState> = uiState
}
