/*
 * Suspending extension that records a card-read failure by passing the event, category and reason,
 * together with the data source's SDK logger, to runSendLogEvent.
 */
package app.cyririo.datasource

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.logger.models.ISLoggerEvent

suspend fun UgapDataSource.readCardOnError(
    event: ISLoggerEvent,
    category: EntryPoint,
    reason: EntryPointCallback
) {
    runSendLogEvent(
        getSdkLogger(), event, category, reason
    )
}
