package com.app.idfm.maas.ui.bookings

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.core.utilities.result.Result
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.booking.response.BookingResponse
import app.booking.response.toBooking
import app.booking3.BookingRemoteDataSource
import com.app.idfm.model.bookings.BookingsGroup
import logging.Logger2

/**
 * PagingSource implementation for loading active IDFM bookings with pagination support.
 *
 * **Pagination Support:**
 * - Loads pages of [LoadParams.loadSize] bookings, starting at page 1
 * - Implements prevKey and nextKey logic for bidirectional navigation
 * - Returns appropriate [LoadResult] with pagination metadata
 *
 * **Data Processing:**
 * - Maps remote [BookingResponse] objects to booking models using the matching network operator
 * - Groups bookings by status using [BookingsGroup.ActiveBookings] for organized display
 *
 * **Error Handling:**
 * - Logs and skips bookings that fail to map
 * - Logs load failures and returns [LoadResult.Error] for UI error handling
 *
 * **Empty State Management:**
 * - Throws [NoDataException] when first page returns empty results
 * - Enables empty state UI display through error handling mechanism
 *
 * @property remoteDataSource The data source for fetching booking information
 * @property networkManager Manager for retrieving network operator details
 */
class IdfmActiveBookingsPagingSource(
    private val remoteDataSource: BookingRemoteDataSource,
    private val networkManager: AppNetworkManager
) : PagingSource<Int, BookingsGroup>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BookingsGroup> {
        return try {
            // A null key means the initial load, which starts at page 1. Keys are page numbers,
            // not item offsets.
            val position = params.key ?: 1
            val bookingsResult = remoteDataSource.getActiveBookings(position, params.loadSize)
            // A failure is rethrown so the outer catch logs it and returns LoadResult.Error.
            if (bookingsResult is Result.Error) {
                throw bookingsResult.exception
            }
            val bookings = (bookingsResult as Result.Success).data

            // Groups follow the order in which each status first appears, giving one Status group
            // per distinct status.
            val data = bookings.mapNotNull {
                try {
                    // The provider is matched against brand keys ignoring case. With no match, !!
                    // throws, and that booking is logged and skipped like any other mapping
                    // failure.
                    val operator = brands.entries.firstOrNull { brand ->
                        brand.key.equals(it.provider, true)
                    }
                    it.toBooking(operator!!.value)
                } catch (e: Exception) {
                    Logger2.logMappingError(BookingResponse::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }.groupBy { it.status }.toList().map { BookingsGroup.ActiveBookings(it.first, it.second) }

            // This checks the raw response, so a first page whose bookings all fail mapping yields
            // an empty Page rather than NoDataException.
            if (position == 1 && bookings.isEmpty()) throw NoDataException()
            // Page counts use the raw response size, before skipped bookings are removed. For
            // example, loadSize 20 with 12 results gives nextKey null and ends paging.
            LoadResult.Page(
                data = data,
                prevKey = if (position == 1) null else position - 1,
                nextKey = if (bookings.size < params.loadSize) null else position + 1
            )
        } catch (exception: Exception) {
            // NoDataException also lands here, so the empty state reaches the UI as
            // LoadResult.Error.
            Logger2.logError(exception)
            return LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, BookingsGroup>): Int? = state.anchorPosition?.let { anchorPosition ->
        val anchorPage = state.closestPageToPosition(anchorPosition)
        anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }

    /**
     * Retrieves the current map of operator brands from the network manager.
     *
     * This property provides access to the available transportation operators
     * that can be associated with booking mappings.
     */
    val brands: Map<String, AppNetwork.Operator> get() = networkManager.getNetwork().brands

    companion object {}
}
