/*
 * Reports an info-request timeout to the source's log sending. No cause is available, so it passes
 * EntryPoint.TIMEOUT and EntryPointCallback.NO_CAUSE along with the SDK logger and the event.
 */
package app.cyririo.datasource

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.logger.models.ISLoggerEvent

class GetInfoTimeOutContinuation(
    private val source: UgapDataSource,
    private val event: ISLoggerEvent
) {

    suspend operator fun invoke(
    ) {
        source.runSendLogEvent(
            source.getSdkLogger(),
            event,
            failure = EntryPoint.TIMEOUT,
            cause = EntryPointCallback.NO_CAUSE
        )
    }
}
