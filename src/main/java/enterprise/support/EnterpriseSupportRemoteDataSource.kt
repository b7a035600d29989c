/*
 * Fetches enterprise support incentives for the current customer and sends purchase receipts for a
 * support, turning every outcome into a Result. Each public method wraps a private request method
 * in the same try/catch: the private method reads the customer id from appNetwork, calls
 * IdfmUserService, and maps a successful response body to Result.Success or an unsuccessful one
 * through toErrorResult. The wrapper rethrows coroutine cancellation, logs any other exception,
 * and converts it to a Result.Error carrying a NetworkCallException with a user-facing message.
 */
package enterprise.support

import com.app.idfm.maas.data.app.core.result.isNetworkError
import com.app.idfm.maas.data.app.core.result.toErrorResult
import app.incentives.model.IncentiveResponse
import app.incentives.model.IncentivesResponse
import app.incentives.model.ReceiptsResponse
import com.app.idfm.maas.data.enterprise.support.receipt.ReceiptRequest
import com.app.idfm.maas.data.network.IdfmUserService
import com.google.gson.JsonParseException
import logging.Logger2
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.NetworkCallException
import kotlin.coroutines.cancellation.CancellationException

/**
 * # Data Source: Enterprise Support
 *
 * Handles remote network requests for enterprise support.
 *
 */
internal class EnterpriseSupportRemoteDataSource(
    private val appNetwork: AppNetworkManager,
    private val service: IdfmUserService
) {

    /**
     * Get support details.
     */
    internal suspend fun getEnterpriseSupportDetails(incentiveId: String): Result<IncentiveResponse> =
        try {
            // Unsuccessful HTTP responses come back from here as error results without throwing,
            // so only thrown exceptions reach the catch blocks below.
            requestEnterpriseSupportDetails(incentiveId)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine still cancels it, instead of the
            // cancellation being reported as a load failure.
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            // Parse failures get an extra error log tagged with the expected response type's name,
            // on top of the generic exception log.
            if (e is JsonParseException) Logger2.logError(IncentiveResponse::class.simpleName!!, "Parsing failed", e)
            // The message depends on isNetworkError, so connectivity failures get "No internet
            // connection" and anything else gets the operation-specific text.
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "Unable to load enterprise support details",
                    e
                )
            )
        }

    /**
     * Get supports.
     */
    internal suspend fun getEnterpriseSupports(): Result<IncentivesResponse> =
        try {
            requestEnterpriseSupports()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) Logger2.logError(IncentivesResponse::class.simpleName!!, "Parsing failed", e)
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "Unable to load enterprise supports",
                    e
                )
            )
        }

    /**
     * Send receipts.
     */
    suspend fun sendReceipts(supportId: String, request: ReceiptRequest): Result<ReceiptsResponse> =
        try {
            sendRequestReceipts(supportId, request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) Logger2.logError(ReceiptsResponse::class.simpleName!!, "Parsing failed", e)
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError()) "No internet connection" else "Unable to send receipts",
                    e
                )
            )
        }

    private suspend fun requestEnterpriseSupportDetails(incentiveId: String): Result<IncentiveResponse> {
        // The customer id is read on every call rather than stored, so each request uses whatever
        // id appNetwork holds at that moment.
        val customerId = appNetwork.id
        val result = service.incentive(incentiveId, customerId)
        return when {
            // A successful response with an empty body throws NullPointerException here, which the
            // public wrapper catches and returns as Result.Error.
            result.isSuccessful -> Result.Success(result.body()!!)
            else -> result.toErrorResult()
        }
    }

    private suspend fun requestEnterpriseSupports(): Result<IncentivesResponse> {
        val customerId = appNetwork.id
        val result = service.incentives(customerId)
        return when {
            result.isSuccessful -> Result.Success(result.body()!!)
            else -> result.toErrorResult()
        }
    }

    private suspend fun sendRequestReceipts(supportId: String, request: ReceiptRequest): Result<ReceiptsResponse> {
        val customerId = appNetwork.id
        // The customer id is passed between the support id and the request body, matching the
        // order of the service's parameters.
        val result = service.sendReceipts(supportId, customerId, request)
        return when {
            result.isSuccessful -> Result.Success(result.body()!!)
            else -> result.toErrorResult()
        }
    }
}
