/*
 * Runs a single card read attempt as a suspending call. It picks the command type from the source
 * type, prepares a logging event and starts the SDK read with a ReadCardCallback. That callback
 * resumes this coroutine with the card content or an exception.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.cysafen.sdk.ugap.IServiceEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.status.CommandType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun UgapDataSource.readCardOnce(
    parameters: ReadParameters,
    entryPoint: IServiceEntryPoint,
    tries: Int,
): SupportContent = suspendCancellableCoroutine { sdkResult ->
    val readCmdType =
        if (parameters.sourceType == SourceType.EXTERNAL_CARD) CommandType.READ_EXTERNAL_CARD else CommandType.READ_UICC_CARD
    val event = createEvent(readCmdType, parameters.sourceType, parameters.tag)
    event.setMessage("Read content of ${parameters.sourceType}, try number ${tries + 1}")
    event.addData("payload", parameters.sourceType.name)

    // Created fresh for each attempt and shared with the callback, so only the first reported
    // outcome reaches the caller.
    val hasResumed = Ref.BooleanRef()
    entryPoint.startReading(
        parameters,
        ReadCardCallback(
            parameters = parameters,
            tries = tries,
            hasResumed = hasResumed,
            sdkResult = sdkResult,
            event = event,
            source = this,
            entryPoint = entryPoint
        ),
    )
}
