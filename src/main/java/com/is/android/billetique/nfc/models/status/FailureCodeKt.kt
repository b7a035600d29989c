/*
 * Maps an SDK Failure to FailureCode by enum name; a name with no FailureCode match makes valueOf
 * throw IllegalArgumentException and yields UNKNOWN.
 */
package com.`is`.android.billetique.nfc.models.status

import com.cysafen.sdk.ugap.common.entrypoint.Failure

fun Failure.toAppCode(): FailureCode = try {
    FailureCode.valueOf(this.name)
} catch (iae: IllegalArgumentException) {
    FailureCode.UNKNOWN
}
