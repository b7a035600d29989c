/*
 * Fetches an operator's price table for a vehicle from the MaaS service and maps the response into
 * PriceTableEntry items. Error results from the call pass through unchanged. Thrown exceptions
 * other than cancellation are reported and wrapped in a NetworkCallException.
 */
package pricetable

import app.booking.response.toTariffItems
import app.core.result.isNetworkError
import app.core.result.toResult
import com.google.gson.JsonParseException
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.api.MaasService
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.NetworkCallException
import logging.Logger2
import pricing.PriceTableEntry
import kotlin.coroutines.cancellation.CancellationException

class RemotePriceTableDataSource(
    private val service: MaasService,
    private val appNetworkManager: AppNetworkManager,
) {

    suspend fun getPriceTable(operatorId: String, vehicleId: String): Result<List<PriceTableEntry>> {
        return try {
            // appNetworkManager.id is sent with every request alongside the operator and vehicle
            // ids.
            val result = service.getPriceTableForOperator(appNetworkManager.id, operatorId, vehicleId)
                .toResult()
            when (result) {
                is Result.Error -> result
                is Result.Success -> {
                    val priceTable = result.data.toTariffItems()
                    Result.Success(priceTable)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into an error
            // result.
            throw e
        } catch (e: Exception) {
            Logger2.report(e)
            // Parse errors are additionally logged, tagged with List's simple name.
            if (e is JsonParseException) Logger2.error(List::class.simpleName!!, "Parsing failed", e)
            // Every other exception becomes a Failure; the message is empty unless the error is a
            // network one.
            Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else "", e))
        }
    }
}
