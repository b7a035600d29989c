/*
 * Reads the card's Calypso identifier synchronously with the given parameters and resumes at once
 * with its string-template form, so the call returns without actually suspending.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.cysafen.sdk.ugap.IServiceEntryPoint
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun IServiceEntryPoint.getCardId(parameters: ReadParameters): String =
    suspendCancellableCoroutine { continuation ->
        continuation.resume("${getCalypsoId(parameters)}")
    }
