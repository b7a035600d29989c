/*
 * Hands the event for a received info reply to the source's SDK logger for saving.
 */
package app.cyririo.datasource

import com.`is`.android.logger.models.ISLoggerEvent

class GetInfoReceivedContinuation(
    private val source: UgapDataSource,
    private val event: ISLoggerEvent
) {

    suspend operator fun invoke(
    ) {
        source.getSdkLogger().saveInfo(event)
    }
}
