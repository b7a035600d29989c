/*
 * Records a dump request that timed out as an error, always with Failure.TIMEOUT and
 * Cause.NO_CAUSE, through the source's logger.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.`is`.android.logger.models.ISLoggerEvent

internal suspend fun logRequestDumpTimeOut(
    source: UgapDataSource, event: ISLoggerEvent,
) {
    source.sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE)
}
