/*
 * Stores the serialized operation details under "results" in the event. It then saves the event
 * through the source's SDK logger, so the saved record includes those results.
 */
package app.cyririo.datasource

import app.schedule.OperationDetails
import com.`is`.android.logger.models.ISLoggerEvent
import nfc.reader.serialize

class OnEndedContinuation(
    private val event: ISLoggerEvent,
    private val operationDetails: OperationDetails,
    private val source: UgapDataSource
) {

    suspend operator fun invoke(
    ) {
        event.putData("results", operationDetails.serialize())
        source.getSdkLogger().saveInfo(event)
    }
}
