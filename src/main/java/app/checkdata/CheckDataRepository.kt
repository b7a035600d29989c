/*
 * Fetches check data through CheckDataSource and converts each returned item to a NetworkChange,
 * logging and dropping any item whose conversion throws. The private checkData keeps the Result
 * wrapper, and getCheckData unwraps it for callers.
 */
package app.checkdata

import logging.Logger2
import app.transit.CheckDataRequest
import app.transit.DataResponse
import app.transit.NetworkChange
import app.transit.toNetworkChange
import com.calberio.core.utilities.result.Result

/**
 * Maps the check data returned by [CheckDataSource] to [NetworkChange] items,
 * skipping and logging items that fail to convert.
 */
class CheckDataRepository constructor(private val remote: CheckDataSource) {

    private suspend fun checkData(checkDataRequest: CheckDataRequest): Result<List<NetworkChange>> {
        val result = remote.getCheckData(checkDataRequest)
        return if (result is Result.Success) {
            val mutatedData = mutableListOf<NetworkChange>()
            result.data.items.forEach {
                // An item that throws is logged with itself as context and left out, so three
                // items with one bad item give a list of two.
                try {
                    mutatedData.add(it.toNetworkChange())
                } catch (e: Exception) {
                    Logger2.error(DataResponse::class.simpleName ?: "Unknown", it, Exception(e))
                }
            }

            // This is a Success even when every item failed, which gives an empty list rather than
            // null.
            Result.Success(mutatedData)
        } else {
            result as Result.Error
        }
    }

    suspend fun getCheckData(checkDataRequest: CheckDataRequest): List<NetworkChange>? {
        val result = checkData(checkDataRequest)

        return if (result is Result.Success) {
            result.data
        } else {
            null
        }
    }
}
