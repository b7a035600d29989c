/*
 * Loads a user's after-sales demands from AfterSalesService, either the full list or one case by
 * number, and returns each outcome as a Result. Each public method calls a private helper that
 * queries the service and parses the response. Any exception thrown there becomes a Result.Error
 * wrapping a NetworkCallException that keeps the exception as its cause. Timeouts, refused
 * connections and unknown hosts get the message "No internet connection"; other failures get the
 * method's own message.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parse
import com.`is`.android.billetique.nfc.dal.api.AfterSalesService
import com.`is`.android.billetique.nfc.dal.models.demands.MyDemandResponse
import com.`is`.android.billetique.nfc.dal.models.demands.MyDemandsItemResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class MyDemandsRemoteDataSource(private val service: AfterSalesService) {

    suspend fun getDemands(connectId: String): Result<List<MyDemandsItemResponse>> {
        val message = "Unable to load sav demands"
        return try {
            requestUserCases(connectId)
        } catch (e: Exception) {
            Timber.w(e)
            // JSON failures are logged a second time through the parser log, tagged with the
            // expected type's simple name, which here is only "List".
            if (e is JsonParseException) {
                Timber.parser(List::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    message = if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) "No internet connection" else message,
                    cause = e
                )
            )
        }
    }

    private suspend fun requestUserCases(connectId: String): Result<List<MyDemandsItemResponse>> =
        service.usercasesSupport(connectId).parse()

    /**
     * Works like getDemands, but for the single case that caseNumber identifies.
     */
    suspend fun getDemand(connectId: String, caseNumber: Int): Result<MyDemandResponse> {
        val message = "Unable to load sav demand"
        return try {
            requestUserCasesDetails(connectId, caseNumber)
        } catch (e: Exception) {
            Timber.w(e)
            if (e is JsonParseException) {
                Timber.parser(MyDemandResponse::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    message = if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) "No internet connection" else message,
                    cause = e
                )
            )
        }
    }

    private suspend fun requestUserCasesDetails(connectId: String, caseNumber: Int): Result<MyDemandResponse> =
        service.usercasesDetailsSupport(connectId, caseNumber).parse()
}
