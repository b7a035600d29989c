/*
 * Maps an SDK Cause to the app's CauseCode by matching enum names; any name with no match, which
 * makes valueOf throw, becomes UNKNOWN.
 */
package com.`is`.android.billetique.nfc.models.status

import com.cysafen.sdk.ugap.common.entrypoint.Cause

fun Cause.toAppCode(): CauseCode {
    return try {
        CauseCode.valueOf(this.name)
    } catch (e: Exception) {
        CauseCode.UNKNOWN
    }
}
