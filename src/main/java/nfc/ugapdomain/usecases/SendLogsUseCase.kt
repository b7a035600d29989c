/*
 * Debug-logs the text, builds a logger event with the given name, stores the text under the "logs"
 * key and saves the event, all on the IO dispatcher.
 */
package nfc.ugapdomain.usecases

import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.withContext
import logging.AppLogger
import nfc.reader.TicketingLogger

class SendLogsUseCase(
    private val logger: TicketingLogger,
    private val dispatcher: CoroutinesDispatcherProvider,
) {

    suspend operator fun invoke(eventName: String, logs: String) {
        withContext(dispatcher.io) {
            AppLogger.debug("sending logs $logs")
            val event = logger.createEvent(eventName)
            event.addData("logs", logs)
            logger.saveEvent(event)
        }
    }
}
