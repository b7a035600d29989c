/*
 * Records a successful SDK readiness event through the data source's sdkLogger.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.`is`.android.logger.models.ISLoggerEvent

internal suspend fun UgapDataSource.logSdkReadySuccess(event: ISLoggerEvent) {
    sdkLogger.logSuccess(event)
}
