/*
 * Wraps a BookingRepository by delegation, which keeps all of its members, and adds two paged
 * streams of grouped bookings. Each public method passes a paging-source factory to one shared
 * Pager builder, and that builder returns the Pager's flow.
 */
package com.app.idfm.maas.ui.bookings

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import com.app.idfm.model.bookings.BookingsGroup
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.data.bookings.BookingRemoteDataSource
import com.calberio.repository.maas.data.bookings.BookingRepository

class IdfmBookingRepository(
    private val delegate: BookingRepository,
    private val remote: BookingRemoteDataSource,
    private val networkManager: AppNetworkManager
) : BookingRepository by delegate {

    fun getGroupedActiveBookings() =
        getBookingPager { IdfmActiveBookingsPagingSource(remote, networkManager) }

    fun getGroupedPastBookings() =
        getBookingPager { IdfmPastBookingsPagingSource(remote, networkManager) }

    /**
     * Pager calls the factory each time it needs a new PagingSource, so each call must build a
     * fresh source, as both lambdas above do. Pages are requested with size 10, and placeholders
     * are off, so the list only grows as pages load.
     */
    private fun getBookingPager(pagingSourceFactory: () -> PagingSource<Int, BookingsGroup>) = Pager(
        PagingConfig(
            pageSize = BOOKINGS_PAGE_SIZE,
            enablePlaceholders = false,
        ),
        pagingSourceFactory = pagingSourceFactory,
    ).flow

    companion object {
        private const val BOOKINGS_PAGE_SIZE = 10
    }
}
