/*
 * Extends the shared booking repository by forwarding all of its interface members to the wrapped
 * delegate. It adds paged flows of booking groups for active and past IDFM bookings, both built on
 * the same remote source and network manager.
 */
package com.app.idfm.maas.ui.bookings

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.booking3.BookingRemoteDataSource
import com.calberio.model.core.data.network.AppNetworkManager
import com.app.idfm.model.bookings.BookingsGroup
import kotlinx.coroutines.flow.Flow

class BookingRepository(
    private val delegate: app.booking3.BookingRepository,
    private val remote: BookingRemoteDataSource,
    private val networkManager: AppNetworkManager,
) : app.booking3.BookingRepository by delegate {

    //region Pagers
    fun createPager(
        pagingSourceFactory: () -> PagingSource<Int, BookingsGroup>,
    ): Flow<PagingData<BookingsGroup>> = Pager(
        config = PagingConfig(pageSize = 10, enablePlaceholders = false),
        pagingSourceFactory = pagingSourceFactory
    ).flow

    /**
     * Flux des réservations en cours (IDFM).
     */
    fun bookingsPager(): Flow<PagingData<BookingsGroup>> =
        createPager { IdfmActiveBookingsPagingSource(remote, networkManager) }

    /**
     * Flux des réservations passées (IDFM).
     */
    fun pastBookingsPager(): Flow<PagingData<BookingsGroup>> =
        createPager { IdfmPastBookingsPagingSource(remote, networkManager) }
    //endregion

    internal companion object
}
