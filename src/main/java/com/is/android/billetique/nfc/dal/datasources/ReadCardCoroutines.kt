/*
 * Supplies thin suspend wrappers on UgapDataSource for card reading: one fetches the card id
 * through getCardId, and the rest forward success, error and timeout events to its sdkLogger.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.cysafen.sdk.ugap.IServiceEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.`is`.android.logger.models.ISLoggerEvent

suspend fun UgapDataSource.readCardId(point: IServiceEntryPoint, parameters: ReadParameters): String =
    getCardId(point, parameters)

suspend fun UgapDataSource.logReadCardError(event: ISLoggerEvent, failure: Failure, cause: Cause) =
    sdkLogger.logError(event, failure, cause)

suspend fun UgapDataSource.logReadCardSuccess(event: ISLoggerEvent) =
    sdkLogger.logSuccess(event)

/**
 * A timeout is logged as Failure.TIMEOUT with Cause.NO_CAUSE, the same pairing
 * PendingOperationCallback uses.
 */
suspend fun UgapDataSource.logReadCardTimeOut(event: ISLoggerEvent) =
    sdkLogger.logError(event, Failure.TIMEOUT, Cause.NO_CAUSE)
