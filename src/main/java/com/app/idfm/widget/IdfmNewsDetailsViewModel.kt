/*
 * Loads one news item's details when the view model is created, using the id, page and page size
 * read from the saved state. The init block starts collecting the use case's flow, and each
 * emitted value is copied into a single state flow that the UI observes.
 */
package com.app.idfm.widget

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.idfm.widget.data.NewsDetailViewState
import com.app.idfm.widget.domain.IdfmGetNewsDetailsUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Ce [ViewModel] collecte les détails d'une news
 * 
 * @property state contenant le détail de la news identifiée par [newsId]
 * 
 **/
class IdfmNewsDetailsViewModel(
    val handle: SavedStateHandle,
    private val getNewsDetailsUseCase: IdfmGetNewsDetailsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {
    private val newsId = handle.get<String>("news_id") ?: ""
    /**
     * Page and page size stay null when their keys are absent and are passed to the use case
     * unchanged.
     */
    private val page = handle.get<Int>("news_page")
    private val pageSize = handle.get<Int>("news_page_size")

    /**
     * Starting with loading set to true means observers see a loading state before the first fetch
     * result arrives.
     */
    private val _state = MutableStateFlow(NewsDetailViewState(loading = true))

    val state: StateFlow<NewsDetailViewState> = _state

    init {
        viewModelScope.launch(dispatcherProvider.computation) {
            _state.update { it.copy(loading = true) }

            // Each emission clears loading and replaces newsDetail. The collection is launched in
            // viewModelScope, so it runs until the view model is cleared.
            getNewsDetailsUseCase(newsId, page, pageSize)
                .onEach { newsPage ->
                    _state.update { it.copy(loading = false, newsDetail = newsPage) }
                }
                .flowOn(dispatcherProvider.computation)
                .launchIn(viewModelScope)
        }
    }
}
