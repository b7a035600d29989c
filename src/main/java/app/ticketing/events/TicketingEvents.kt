package app.ticketing.events

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.loggers.ISLogLevel
import com.`is`.android.logger.models.ISLoggerEvent
import nfc.reader.TicketingLogger

/**
 * The ticketing back ends' call events: one event a call, saved through the ticketing logger with
 * the call's outcome.
 */
object TicketingEvents {

    fun createEvent(name: String, eventMessage: String) = ISLoggerEvent().apply {
        serviceName = name
        message = eventMessage
        timestamp = System.currentTimeMillis()
        loggerName = "FRONT_INTERFACE_LOGS"
    }

    /** The level follows the outcome; a failure carries its code and body. */
    suspend fun logResult(event: ISLoggerEvent, logger: TicketingLogger, result: Result<Any?>) {
        when (result) {
            is Result.Success -> {
                event.level = ISLogLevel.INFO.name
                event.addData("results", GsonHelper.toJson(result.data))
            }
            is Result.Error -> {
                event.level = ISLogLevel.ERROR.name
                event.errorCode = result.code?.toString() ?: result.type
                event.addData("results", result.body ?: result.exception.toString())
            }
        }
        logger.saveEvent(event)
    }
}
