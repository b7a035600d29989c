/*
 * Logs an event as a success through the SDK logger, blocking the caller until done; it is visible
 * only within this file.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.`is`.android.logger.models.ISLoggerEvent
import kotlinx.coroutines.runBlocking

private fun UgapDataSource.logGetInfoSuccess(event: ISLoggerEvent) {
    runBlocking {
        sdkLogger.logSuccess(
            event = event
        )
    }
}
