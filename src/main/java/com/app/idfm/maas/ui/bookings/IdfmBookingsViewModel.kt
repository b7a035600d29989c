package com.app.idfm.maas.ui.bookings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.calberio.sdktagmanager.SDKTagManager

import kotlinx.coroutines.flow.Flow

class IdfmBookingsViewModel(
    private val activeBookingsUseCase: GetActiveIdfmBookingsUseCase,
    private val pastBookingsUseCase: GetPastIdfmBookingsUseCase,
    val sdkTagManager: SDKTagManager
) : ViewModel() {
    /**
     * Each flow is built once and cached in the view model scope, so collectors may read it again.
     */
    val activeBookings: Flow<PagingData<BookingItem>> =
        activeBookingsUseCase().cachedIn(viewModelScope)
    val pastBookings: Flow<PagingData<BookingItem>> =
        pastBookingsUseCase().cachedIn(viewModelScope)
    /**
     * Starts at CURRENT and changes only through swapMode.
     */
    var currentMode: BookingsType = BookingsType.CURRENT
        private set

    fun swapMode(newMode: BookingsType) {
        currentMode = newMode
    }
}
