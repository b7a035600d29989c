/*
 * Sends after-sales requests to remote services and records each attempt as a log event through
 * the shared SDK logger. The contact form goes through the API service together with an
 * environment key for the configured environment and the app name. Its parsed result is returned
 * unchanged. The lost-device blacklist call goes through the after-sales service and turns an
 * unsuccessful response, an empty body or a caught exception into a Result.Error, so callers get a
 * result instead of that exception.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parse
import com.calberio.sdk.result.parseError
import com.`is`.android.billetique.nfc.dal.api.AfterSalesService
import com.`is`.android.billetique.nfc.dal.api.SavApiService
import com.`is`.android.billetique.nfc.dal.api.SavEnvironment
import com.`is`.android.billetique.nfc.dal.api.SavEnvironmentKeyProvider
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.billetique.nfc.dal.models.sav.SupportBlacklistRequestBody
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import com.`is`.android.billetique.nfc.models.sav.blacklist.toSisApi
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class SavRepository(
    private val service: SavApiService,
    private val sdkLogger: SdkLogger,
    private val sisEnvironment: SavEnvironment,
    private val envKeyProvider: SavEnvironmentKeyProvider,
    private val afterSalesService: AfterSalesService,
    private val savAppName: String,
) {
    suspend fun sendInstallRequest(
        savCode: Int,
        map: Map<String, RequestBody>,
        files: List<MultipartBody.Part>?
    ): Result<Unit> {
        val logEvent = LoggerUtil.createEvent("CONTACT_SAV", "Send sav form")
        // Each form part is added to the log event under its field name, so the saved event
        // carries the request content alongside the result.
        map.forEach { logEvent.addData(it.key, it.value) }

        // The key is resolved from this repository's environment on every call rather than cached.
        val envKey = envKeyProvider.provideKeyForEnv(sisEnvironment)
        val result = service.contactAsync(envKey, savAppName, savCode, map, files).parse()

        // with(LoggerUtil) brings save into scope for the event, and it runs only after the call
        // returns, so it receives the parsed result.
        with(LoggerUtil) { logEvent.save(sdkLogger, result) }

        return result
    }

    suspend fun sendBlacklistRequest(
        calypsoId: String,
        connectId: String,
        mediaBlacklistReason: MediaBlacklistReason
    ): Result<Unit> {
        val logEvent = LoggerUtil.createEvent("SendLostDevice", "Send Lost Device")
        val sendLostDeviceResult: Result<Unit> = try {
            // connectId is passed before calypsoId here, the reverse of this method's parameter
            // order.
            val response = afterSalesService.blacklistSupport(
                connectId,
                calypsoId,
                SupportBlacklistRequestBody(
                    mediaBlacklistReason.toSisApi()
                )
            )

            // A non-successful status goes through parseError, and a successful response with a
            // null body becomes an error tagged 204 (HTTP_NO_CONTENT), so a Success here always
            // carries a body.
            if (!response.isSuccessful) {
                response.parseError()
            } else {
                response.body()?.let { Result.Success(it) }
                    ?: Result.Error(NoDataException(), HttpURLConnection.HTTP_NO_CONTENT)
            }
        } catch (exception: Exception) {
            // Every caught exception is logged as a warning, and JSON parse failures are also
            // reported to the parser log.
            Timber.w(exception)
            if (exception is JsonParseException) {
                Timber.parser(Unit::class.simpleName!!, "Parsing failed", exception)
            }
            // Timeouts, refused connections and unresolved hosts map to the no-internet error. Any
            // other exception gets the generic message, and both keep the original exception as
            // the cause.
            if (exception is SocketTimeoutException
                || exception is ConnectException
                || exception is UnknownHostException
            ) {
                Result.Error(
                    NetworkCallException(
                        "No internet connection",
                        exception
                    )
                )
            } else {
                Result.Error(
                    NetworkCallException(
                        "Error sending lost sav request",
                        exception
                    )
                )
            }
        }
        // The final result is added as event data before save, whichever branch produced it.
        logEvent.addData("sendLostDeviceResult", sendLostDeviceResult)
        with(LoggerUtil) { logEvent.save(sdkLogger, sendLostDeviceResult) }
        return sendLostDeviceResult
    }

}
