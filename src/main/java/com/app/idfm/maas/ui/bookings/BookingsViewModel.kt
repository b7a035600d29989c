package com.app.idfm.maas.ui.bookings

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for managing bookings data and state.
 *
 * This ViewModel provides paged data streams for active and past bookings.
 * It manages the current view mode (active vs past bookings) and coordinates between
 * the UI layer and the domain layer use cases.
 *
 * @property activeBookings Use case for retrieving currently active bookings with pagination.
 * @property pastBookings Use case for retrieving historical bookings with pagination.
 */
class BookingsViewModel(
    private val activeBookings: GetActiveIdfmBookingsUseCase,
    private val pastBookings: GetPastIdfmBookingsUseCase,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    /**
     * The initial tab is CURRENT. The mode only records which list the UI shows; it does not
     * change either paging flow.
     */
    private val _mode = MutableStateFlow(BookingsType.CURRENT)
    val mode: StateFlow<BookingsType> = _mode.asStateFlow()

    /**
     * This is a getter, so each read calls the use case again and caches a new flow in
     * viewModelScope. Read it once per collector to reuse the cache.
     */
    val activeBookingsFlow: Flow<PagingData<BookingListItem>>
        get() = activeBookings.invoke().cachedIn(viewModelScope)
    val pastBookingsFlow: Flow<PagingData<BookingListItem>>
        get() = pastBookings.invoke().cachedIn(viewModelScope)

    fun setMode(newMode: BookingsType) {
        // This replaces the value outright. Setting the mode already held emits nothing, because
        // StateFlow skips equal values.
        _mode.update { newMode }
    }
}
