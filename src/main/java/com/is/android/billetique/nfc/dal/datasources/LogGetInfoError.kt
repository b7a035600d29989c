/*
 * Logs an event as an error, with the given failure and cause, through the data source's SDK
 * logger. It blocks the calling thread until logging finishes and, being private, is visible only
 * within this file.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.`is`.android.logger.models.ISLoggerEvent
import kotlinx.coroutines.runBlocking

private fun UgapDataSource.logGetInfoError(event: ISLoggerEvent, failure: Failure, cause: Cause) {
    runBlocking {
        sdkLogger.logError(
            event = event,
            failure = failure,
            cause = cause
        )
    }
}
