/*
 * Sets the flag before calling onServiceMissing, so it stays set even if that call throws.
 */
package app.nfc.attachment

import androidx.compose.runtime.MutableState

internal suspend fun serviceMissingEffect(
    onServiceMissing: () -> Unit,
    attachedFlag: MutableState<Boolean>
) {
    val ran = attachedFlag.value
    if (!ran) {
        attachedFlag.value = true
        onServiceMissing()
    }
}
