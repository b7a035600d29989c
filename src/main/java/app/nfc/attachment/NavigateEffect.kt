/*
 * Calls onNavigate once while the flag is false, setting the flag only after it returns.
 */
package app.nfc.attachment

import androidx.compose.runtime.MutableState

internal suspend fun navigateEffect(
    onNavigate: () -> Unit,
    attachedFlag: MutableState<Boolean>
) {
    val alreadyRan = attachedFlag.value
    if (!alreadyRan) {
        onNavigate()
        attachedFlag.value = true
    }
}
