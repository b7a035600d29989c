package app.nfc.attachment

import account.state.ConsentState
import account.state.ConsentType
import androidx.compose.runtime.MutableState

/**
 * Runs at most one navigation per saved flag. Rejected and Blocked forward their message, and
 * every other type goes back.
 */
internal suspend fun deviceStateEffect(
    state: ConsentState,
    onAttachedFromInitInstall: (restrictedState: String) -> Unit,
    onAttachedFromRestoreBackup: (restrictedState: String) -> Unit,
    goBack: () -> Unit,
    attachedFlag: MutableState<Boolean>
) {
    val ran = attachedFlag.value
    if (!ran) {
        when (val consentType = state.consentType) {
            is ConsentType.Rejected -> {
                onAttachedFromInitInstall(consentType.message)
            }

            is ConsentType.Blocked -> {
                onAttachedFromRestoreBackup(consentType.message)
            }

            ConsentType.Approved,
            ConsentType.Pending,
            ConsentType.Expired,
            ConsentType.Cancelled,
            ConsentType.Unknown,
            ConsentType.Timeout -> {
                goBack()
            }
        }
        // Set after the callback. If the callback throws, the flag stays clear and the next
        // restart tries again.
        attachedFlag.value = true
    }
}
