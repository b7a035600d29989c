/*
 * Records a failed SDK readiness event through the data source's sdkLogger, always passing
 * Cause.NO_CAUSE.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.`is`.android.logger.models.ISLoggerEvent

internal suspend fun UgapDataSource.logSdkReadyFailure(event: ISLoggerEvent, failure: Failure) {
    sdkLogger.logError(event, failure, Cause.NO_CAUSE)
}
