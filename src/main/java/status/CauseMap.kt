/*
 * Maps a callback to the CauseCode of the same name, or to UNKNOWN when no constant has that name.
 */
package status

import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.`is`.android.billetique.nfc.models.status.CauseCode

fun EntryPointCallback.toCauseEnum(): CauseCode = try {
    CauseCode.valueOf(name)
} catch (e: Exception) {
    CauseCode.UNKNOWN
}
