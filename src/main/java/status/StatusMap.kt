/*
 * Maps an entry point to the FailureCode of the same name; only IllegalArgumentException, thrown
 * for an unknown name, yields UNKNOWN.
 */
package status

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.`is`.android.billetique.nfc.models.status.FailureCode

fun EntryPoint.toStatusEnum(): FailureCode = try {
    FailureCode.valueOf(name)
} catch (e: IllegalArgumentException) {
    FailureCode.UNKNOWN
}
