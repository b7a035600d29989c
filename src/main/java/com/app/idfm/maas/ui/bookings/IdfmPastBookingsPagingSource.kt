/*
 * Serves past bookings to the Paging library in numbered pages. Each load fetches one page from
 * the remote source and converts each response with the brand whose key matches its provider. It
 * then groups the bookings by start year and returns those groups with the neighbouring page keys.
 * Any failure is logged and returned as LoadResult.Error.
 */
package com.app.idfm.maas.ui.bookings

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.booking3.BookingRemoteDataSource
import app.booking.response.BookingResponse
import app.booking.response.toBooking
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import app.util.formatWithPattern
import com.app.idfm.model.bookings.BookingsGroup
import logging.Logger2

/**
 * A [PagingSource] that loads data from a remote source.
 */
class IdfmPastBookingsPagingSource(
    private val remoteDataSource: BookingRemoteDataSource,
    private val networkManager: AppNetworkManager,
) : PagingSource<Int, BookingsGroup>() {

    /**
     * The getter reads the brand map from networkManager on every access, so each load uses the
     * current map.
     */
    private val brandsOperators
        get() = networkManager.network.brands

    companion object {}

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BookingsGroup> {
        return try {
            // Paging starts at page 1 when no key is given, which covers the first load and a
            // refresh without an anchor.
            val page = params.key ?: 1

            val result = remoteDataSource.getPastBookings(page, params.loadSize)
            // Rethrowing sends remote errors to the outer catch, which logs them and returns
            // LoadResult.Error.
            if (result is Result.Error) {
                throw result.exception
            }
            val bookings = (result as Result.Success<List<BookingResponse>>).data

            val bookingsStatus = bookings.mapNotNull { bookingResponse ->
                try {
                    // The provider is matched to a brand key ignoring case. If nothing matches, !!
                    // throws, and only that booking is logged and dropped.
                    brandsOperators.entries.find { it.key.equals(bookingResponse.provider, ignoreCase = true) }!!
                        .value.let { brand -> bookingResponse.toBooking(brand) }
                } catch (e: Exception) {
                    Logger2.logError(BookingResponse::class.simpleName ?: "Unknown", bookingResponse, Exception(e))
                    null
                }
            }.groupBy { it.startDate.formatWithPattern("yyyy") }.toList().map {
                // Groups are keyed by the start year as text and follow first-seen order. Grouping
                // is done per page, so one year split across two pages shows up as two groups.
                BookingsGroup.PastBookings(it.first, it.second)
            }

            // The check uses the raw response list, so an empty first page raises NoDataException,
            // which is then returned as LoadResult.Error.
            if (page == 1 && bookings.isEmpty()) {
                throw NoDataException()
            }

            // A short page ends paging: with loadSize 20 and 12 bookings returned, nextKey is
            // null.
            LoadResult.Page(
                data = bookingsStatus,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (bookings.size < params.loadSize) null else page + 1
            )
        } catch (ex: Exception) {
            Logger2.logException(ex)
            LoadResult.Error(ex)
        }
    }

    /**
     * The page nearest the anchor is recovered from prevKey + 1 or nextKey − 1. With no anchor the
     * result is null, and load then starts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BookingsGroup>): Int? {
        return state.anchorPosition?.let { anchor ->
            val anchorPage = state.closestPageToPosition(anchor)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
