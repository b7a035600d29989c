/*
 * Records a failed dump request as an error, passing the SDK's failure and cause unchanged to the
 * source's logger.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.`is`.android.logger.models.ISLoggerEvent

internal suspend fun logRequestDumpError(
    source: UgapDataSource, event: ISLoggerEvent, failure: Failure, cause: Cause,
) {
    source.sdkLogger.logError(event, failure, cause)
}
