package com.app.idfm.widget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.idfm.widget.data.NewsViewState
import com.app.idfm.widget.domain.IdfmGetNewsUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Ce [ViewModel] collecte les actualités page par page
 *
 * @property state Le statut de sortie contenant les actualités de la page chargée
 *
 * @constructor Initialise un nouveau [IdfmNewsFeedViewModel]
 *
 * @param getNewsUseCase Use case pour récupérer les actualités
 *
 * @param dispatcherProvider Use pour basculer les opérations
 *
 **/
class IdfmNewsFeedViewModel(
    private val getNewsUseCase: IdfmGetNewsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    companion object {
        /**
         * Pages are requested starting from 1, the page loaded at init.
         */
        const val pageNumber: Int = 1
        const val pageSize: Int = 8
    }

    private val _state = MutableStateFlow(NewsViewState(loading = true))

    val state: StateFlow<NewsViewState> = _state

    private var pageJob: Job? = null

    init {
        // The first page loads at creation, so state fills without any call from the screen.
        loadPage(pageNumber)
    }


    /**
     * Charge une page des actualités
     *
     * @param page Le numero de la page a charger
     */
    fun loadPage(page: Int) {
        // Each call cancels the previous page's collection, so a late emission of an older page
        // cannot overwrite the newer one.
        pageJob?.cancel()
        pageJob = viewModelScope.launch(dispatcherProvider.computation) {
            _state.update { it.copy(loading = true) }

            // Every request asks for 8 items.
            getNewsUseCase(page, 8)
                .onEach { newsPage ->
                    _state.update {
                        // The items replace the previous list rather than appending, so state
                        // holds only the last loaded page.
                        it.copy(
                            loading = false,
                            totalPages = newsPage.totalPages,
                            currentPage = newsPage.currentPage,
                            items = newsPage.news
                        )
                    }
                }
                .flowOn(dispatcherProvider.computation)
                .launchIn(this)
        }
    }
}
