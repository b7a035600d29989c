/*
 * Builds ISLoggerEvent records for two ticketing flows and passes them to SdkLogger. Callers
 * create an event with createNlEvent or createTREvent. When the flow ends, they call save with its
 * Result, which adds the session token, sets the level and attaches the outcome.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.calberio.core.utilities.result.Result
import app.token.TokenDataSource
import core.option.getOrNull
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.logger.models.ISLoggerEvent
import kotlinx.coroutines.flow.firstOrNull
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

class VianavigoTicketingLogger(
    private val sdkLogger: SdkLogger,
    private val tokenRepository: TokenDataSource
) {
    fun createNlEvent(name: String, eventMessage: String) =
        createEvent("AltetroLiberte", name, eventMessage)

    fun createTREvent(name: String, eventMessage: String) =
        createEvent("TransfertReco", name, eventMessage)

    /**
     * Every event shares the "FRONT_INTERFACE_LOGS" loggerName, so only the logger field tells
     * AltetroLiberte and TransfertReco events apart.
     */
    private fun createEvent(logger: String, name: String, eventMessage: String): ISLoggerEvent {
        return ISLoggerEvent().apply {
            serviceName = name
            message = eventMessage
            timestamp = System.currentTimeMillis()
            loggerName = "FRONT_INTERFACE_LOGS"
            this.logger = logger
        }
    }

    suspend fun save(event: ISLoggerEvent, result: Result<*>) {
        // Takes the first cached session response that is not Loading; if the flow ends first or
        // the response carries no data, token is null and is still added under "token".
        val token = tokenRepository.sessionFlow.stream(StoreReadRequest.cached("", false))
            .firstOrNull { it !is StoreReadResponse.Loading }
            ?.dataOrNull()?.getOrNull()?.accessToken
        event.addData("token", token)
        // A Success payload is serialized to JSON and an Error logs its body, or an empty string
        // when the body is null; any other Result leaves level and results unset before logging.
        if (result is Result.Success) {
            event.level = "INFO"
            event.addData("results", GsonHelper.toJson(result.data))
        } else if (result is Result.Error) {
            event.level = "ERROR"
            event.addData("results", result.body ?: "")
        }
        sdkLogger.log(event)
    }

}
