/*
 * Builds ticketing log events and records a Result on them before handing them to a logger.
 * createEvent stamps a new event with the service name, message, current time and fixed logger
 * names. save or logResult then sets the level from the Result and sends the event.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.logger.models.ISLoggerEvent
import nfc.reader.TicketingLogger

class LoggerUtil {
    companion object {
        fun createEvent(
            name: String,
            eventMessage: String,
        ): ISLoggerEvent =
            ISLoggerEvent().also {
                it.serviceName = name
                it.message = eventMessage
                it.timestamp = System.currentTimeMillis()
                it.loggerName = "FRONT_INTERFACE_LOGS"
                it.logger = "TicketingNFCUseCase"
            }

        /**
         * Success is logged at INFO, with its data serialized to JSON under "results". An error is
         * logged at ERROR with its body, or an empty string when the body is null. A Result that
         * is neither is sent with no level or data set.
         */
        suspend fun ISLoggerEvent.save(
            sdkLogger: SdkLogger,
            result: Result<Any>,
        ) {
            if (result is Result.Success) {
                this.level = "INFO"
                this.addData("results", GsonHelper.toJson(result.data))
            } else if (result is Result.Error) {
                this.level = "ERROR"
                this.addData("results", result.body ?: "")
            }

            sdkLogger.log(this)
        }

        /**
         * The same level rule as save, through the card SDK logger; a success is logged without
         * its data.
         */
        suspend fun logResult(event: ISLoggerEvent, logger: TicketingLogger, result: Result<Any>) {
            // Only errors go through saveEvent with level and results set. Everything else goes to
            // saveInfo, and no level is set on the event here.
            if (result is Result.Error) {
                event.level = "ERROR"
                event.addData("results", result.body ?: "")
                logger.saveEvent(event)
            } else {
                logger.saveInfo(event)
            }
        }
    }
}
