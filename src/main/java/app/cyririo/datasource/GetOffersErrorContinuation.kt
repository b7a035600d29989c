/*
 * Passes the given failure and cause, together with the event and the source's SDK logger,
 * unchanged to the source's log sending.
 */
package app.cyririo.datasource

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.logger.models.ISLoggerEvent

class GetOffersErrorContinuation(
    private val source: UgapDataSource,
    private val event: ISLoggerEvent,
    private val failure: EntryPoint,
    private val cause: EntryPointCallback
) {

    suspend operator fun invoke(
    ) {
        source.runSendLogEvent(
            source.getSdkLogger(),
            event,
            failure,
            cause
        )
    }
}
