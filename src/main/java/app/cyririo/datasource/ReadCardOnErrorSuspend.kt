package app.cyririo.datasource

import com.cysafen.sdk.ugap.common.entrypoint.a_2
import com.cysafen.sdk.ugap.common.entrypoint.x
import com.`is`.android.logger.models.ISLoggerEvent

suspend fun UgapDataSource.readCardOnError(
    event: ISLoggerEvent,
    category: x,
    reason: a_2
) {
    // Records the failed read's category and reason in the SDK log.
    runSendLogEvent(
        getSdkLogger(), event, category, reason
    )
}
