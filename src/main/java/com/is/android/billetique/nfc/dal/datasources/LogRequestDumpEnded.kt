/*
 * Reports a finished dump request as a success through the source's SDK logger.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.`is`.android.logger.models.ISLoggerEvent

internal suspend fun logRequestDumpEnded(
    source: UgapDataSource, event: ISLoggerEvent,
) {
    source.sdkLogger.logSuccess(event)
}
