package nfc.reader.impl

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.loggers.ISLogLevel
import com.`is`.android.logger.models.ISLoggerEvent
import com.`is`.android.logger.repositories.ISLoggerRepository
import nfc.reader.EventLogger

/**
 * The ticketing back ends' event logger: events go to the app's log store (ISLoggerRepository),
 * which the logger job sends on.
 */
class EventLoggerImpl(private val loggerRepository: ISLoggerRepository) : EventLogger {

    override fun createInfoEvent(name: String, eventMessage: String) =
        createEvent(name, eventMessage).apply { level = ISLogLevel.INFO.name }

    override fun createErrorEvent(name: String, eventMessage: String) =
        createEvent(name, eventMessage).apply { level = ISLogLevel.ERROR.name }

    override fun createLogEvent(name: String, eventMessage: String) = createEvent(name, eventMessage)

    private fun createEvent(name: String, eventMessage: String) = ISLoggerEvent().apply {
        serviceName = name
        message = eventMessage
        timestamp = System.currentTimeMillis()
        loggerName = "FRONT_INTERFACE_LOGS"
    }

    /**
     * The level follows the outcome. A success's payload is written only when saveData is true; a
     * failure always carries its code and body.
     */
    override suspend fun saveResult(event: ISLoggerEvent, result: Result<Any?>, saveData: Boolean) {
        when (result) {
            is Result.Success -> {
                event.level = ISLogLevel.INFO.name
                if (saveData) event.addData("results", GsonHelper.toJson(result.data))
            }
            is Result.Error -> {
                event.level = ISLogLevel.ERROR.name
                event.errorCode = result.code?.toString() ?: result.type
                event.addData("results", result.body ?: result.exception.toString())
            }
        }
        loggerRepository.save(event)
    }
}
