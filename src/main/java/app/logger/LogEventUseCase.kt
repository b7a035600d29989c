/*
 * Builds a logger event from the given type, name, source, message and extras, stamps it with the
 * current time and a fixed category, and passes it to the logger repository for saving on the
 * computation dispatcher.
 */
package app.logger

import app.core.result.CoroutinesDispatcherProvider
import app.log.remote.RemoteLogService
import com.`is`.android.logger.models.ISLoggerEvent
import kotlinx.coroutines.withContext

class LogEventUseCase(
    private val loggerRepository: LoggerRepository,
    private val dispatcher: CoroutinesDispatcherProvider
) : RemoteLogService {

    override suspend fun log(
        type: String,
        name: String,
        source: String,
        message: String,
        extras: Map<String, String>
    ) {
        // The caller suspends until the save in the repository has returned.
        return withContext(dispatcher.computation) {
            val event = ISLoggerEvent()
            event.type = type
            event.name = name
            event.source = source
            event.timestamp = System.currentTimeMillis()
            event.message = message
            // Every event gets this same category, whatever type is passed in.
            event.category = "FRONT_INTERFACE_LOGS"
            extras.forEach {
                event.addExtra(it.key, it.value)
            }
            loggerRepository.saveEvent(event)
        }
    }
}
