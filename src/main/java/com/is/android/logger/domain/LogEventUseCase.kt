/*
 * Builds one ISLoggerEvent from the caller's fields, stamps it with the current time and hands it
 * to ISLoggerRepository.save, doing the work on the computation dispatcher.
 */
package com.`is`.android.logger.domain

import com.calberio.feature.interop.islogger.ISLogEventUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.logger.models.ISLoggerEvent
import com.`is`.android.logger.repositories.ISLoggerRepository
import kotlinx.coroutines.withContext

class LogEventUseCase(
    private val loggerRepository: ISLoggerRepository,
    private val dispatcher: CoroutinesDispatcherProvider
) : ISLogEventUseCase {

    override suspend operator fun invoke(
        serviceName: String?,
        message: String?,
        level: String?,
        logger: String?,
        data: Map<String, String?>
    ) {
        // Suspends the caller until save returns on the computation dispatcher.
        withContext(dispatcher.computation) {
            loggerRepository.save(
                ISLoggerEvent().apply {
                    this.serviceName = serviceName
                    this.message = message
                    this.level = level
                    this.timestamp = System.currentTimeMillis()
                    this.logger = logger
                    // Every event from this use case gets this fixed logger name, whatever logger
                    // value the caller passes.
                    this.loggerName = "FRONT_INTERFACE_LOGS"
                    // Each map entry, including null values, goes to addData.
                    data.forEach {
                        addData(it.key, it.value)
                    }
                }
            )
        }
    }

}
