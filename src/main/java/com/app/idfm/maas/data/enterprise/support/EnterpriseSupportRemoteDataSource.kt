/*
 * Wraps the user service's enterprise-support endpoints and turns each call into a Result, passing
 * the app network id with every request. Each public method delegates to a private request method.
 * A successful response carries its body in Result.Success, and any other response goes through
 * parseError. Exceptions are logged and converted into Result.Error holding a
 * NetworkCallException, with cancellation as the only exception that is rethrown. JSON parse
 * failures are also reported through Timber.parser, keyed by the response class name.
 */
package com.app.idfm.maas.data.enterprise.support

import com.app.idfm.maas.data.enterprise.support.request.ReceiptsRequest
import com.app.idfm.maas.data.enterprise.support.response.IncentiveResponse
import com.app.idfm.maas.data.enterprise.support.response.IncentivesResponse
import com.app.idfm.maas.data.enterprise.support.response.ReceiptsResponse
import com.app.idfm.maas.data.network.IdfmUserService
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parseError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

class EnterpriseSupportRemoteDataSource(
    private val appNetwork: AppNetworkManager,
    private val service: IdfmUserService,
) {

    /**
     * Throws only on cancellation: any other exception comes back as Result.Error wrapping a
     * NetworkCallException, with the cause attached.
     */
    suspend fun getEnterpriseSupports(): Result<IncentivesResponse> {
        return try {
            requestEnterpriseSupports()
        } catch (e: CancellationException) {
            // This catch must stay ahead of the generic Exception catch. Otherwise coroutine
            // cancellation would be turned into an error result instead of stopping the caller.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            if (e is JsonParseException) {
                Timber.parser(IncentivesResponse::class.simpleName!!, "Parsing failed", e)
            }
            // Socket timeouts, refused connections and unresolved hosts all map to "No internet
            // connection". Every other exception, including parse failures, gets the
            // method-specific message, and the original exception is kept as the cause.
            Result.Error(
                NetworkCallException(
                    if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) "No internet connection" else "Unable to load enterprise supports",
                    e
                )
            )
        }
    }

    private suspend fun requestEnterpriseSupports(): Result<IncentivesResponse> {
        return service.incentives(appNetwork.id).run {
            // A success status with a null body makes the !! assertion throw. That exception
            // reaches the catch in getEnterpriseSupports and comes back as the "Unable to load
            // enterprise supports" error.
            if (isSuccessful) Result.Success(body()!!) else parseError()
        }
    }

    suspend fun getEnterpriseSupportDetails(incentiveId: String): Result<IncentiveResponse> {
        return try {
            requestEnterpriseSupportDetails(incentiveId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            if (e is JsonParseException) {
                Timber.parser(IncentiveResponse::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) "No internet connection" else "Unable to load enterprise support details",
                    e
                )
            )
        }
    }

    private suspend fun requestEnterpriseSupportDetails(incentiveId: String): Result<IncentiveResponse> {
        // The incentive id is passed before the network id, matching the service signature.
        return service.incentive(incentiveId, appNetwork.id).run {
            if (isSuccessful) Result.Success(body()!!) else parseError()
        }
    }

    suspend fun sendReceipts(
        supportId: String,
        request: ReceiptsRequest,
    ): Result<ReceiptsResponse> {
        return try {
            sendRequestReceipts(supportId, request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            if (e is JsonParseException) {
                Timber.parser(ReceiptsResponse::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) "No internet connection" else "Unable to send receipts",
                    e
                )
            )
        }
    }

    private suspend fun sendRequestReceipts(
        supportId: String,
        request: ReceiptsRequest,
    ): Result<ReceiptsResponse> {
        // The same success/error split as the other requests. The support id and network id come
        // before the request body.
        return service.sendReceipts(supportId, appNetwork.id, request).run {
            if (isSuccessful) Result.Success(body()!!) else parseError()
        }
    }
}
