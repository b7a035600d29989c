package app.cyririo.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import logging.Logger2
import app.cyririo.history.toTicket
import app.util.formatWithPattern
import app.util.parseDateFormat
import app.network.model.PurchaseHistoryMspResponse
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import purchasehistory.PurchaseHistoryGroupedMsp
import purchasehistory.PurchaseHistoryMsp
import java.net.HttpURLConnection

class PurchaseHistoryMspPagingSource(
    private val networkManager: AppNetworkManager,
    private val coreService: InstantCoreServiceV3
) : PagingSource<Int, PurchaseHistoryMsp>() {
    companion object {
        const val LOAD_ERROR = "Failed to fetch msp purchases history"
    }

    override fun getRefreshKey(state: PagingState<Int, PurchaseHistoryMsp>): Int? {
        // Try to find the page key of the closest page to anchorPosition from either the prevKey
        // or the nextKey; you need to handle nullability here.
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so return null.
        val position = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(position)

        return page?.nextKey?.minus(1) ?: page?.prevKey?.plus(1)
    }

    /**
     * Every exception, including the one rethrown by getOrThrow, is reported and returned as
     * LoadResult.Error, so load itself does not throw.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PurchaseHistoryMsp> = try {
        // Start at page 0 if undefined.
        val page = params.key ?: 0

        val result = try {
            val response =
                coreService.requestPurchasesHistoryAsync(networkManager.getNetwork().id, page, 15)
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    Result.Success(body)
                } ?: Result.Error(exception = NoDataException(), code = HttpURLConnection.HTTP_NO_CONTENT)
            } else {
                response.toErrorResult()
            }
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logWithTag(PurchaseHistoryMspResponse::class.simpleName!!, "Parsing failed", e)
            }
            val error = if (e.isNetworkError()) "No internet connection" else LOAD_ERROR
            Result.Error(NetworkCallException(message = error, cause = e))
        }

        val history = result.getOrThrow()
        // A purchase that fails to map is logged and dropped rather than failing the whole page,
        // so a page can hold fewer than 15 items.
        val data = history.content.mapNotNull {
            try {
                it.toTicket(networkManager.getNetwork().brands)
            } catch (e: Exception) {
                val tag = PurchaseHistoryMspResponse.PurchaseResponse::class.simpleName ?: "Unknown"
                Logger2.logWithTag(tag, it, Exception(e))
                null
            }
        }
        val grouped = data.groupBy { it.date?.formatWithPattern("dd/MM/yyyy")?.parseDateFormat("dd/MM/yyyy") }.map {
            PurchaseHistoryGroupedMsp(it.key, it.value)
        }

        // Only an empty first page is an error; an empty later page is returned normally.
        if (page == 0 && data.isEmpty()) {
            throw NoDataException()
        }

        // A null totalPages throws here and ends as LoadResult.Error. With totalPages = 3, nextKey
        // is set up to page 2.
        LoadResult.Page(
            data = data,
            prevKey = if (page == 0) null else page.minus(1),
            nextKey = if (page + 1 < history.totalPages!!) page + 1 else null
        )
    } catch (e: Exception) {
        Logger2.reportException(e)
        LoadResult.Error(e)
    }
}
