package app.nfc.attachment

import account.state.LinkedCard
import account.state.ConsentType
import androidx.compose.runtime.MutableState

/**
 * Runs at most one navigation per saved flag. An install or a restore goes on with its device,
 * and every other link target goes back.
 */
internal suspend fun deviceStateEffect(
    state: LinkedCard,
    onAttachedFromInitInstall: (restrictedState: String) -> Unit,
    onAttachedFromRestoreBackup: (restrictedState: String) -> Unit,
    goBack: () -> Unit,
    attachedFlag: MutableState<Boolean>
) {
    val ran = attachedFlag.value
    if (!ran) {
        when (val consentType = state.linkTarget) {
            is ConsentType.InitInstall -> {
                onAttachedFromInitInstall(consentType.deviceId)
            }

            is ConsentType.RestorePasse -> {
                onAttachedFromRestoreBackup(consentType.deviceId)
            }

            ConsentType.NoTarget,
            ConsentType.Purchase,
            ConsentType.DrasaTia,
            ConsentType.ManageMyTickets,
            ConsentType.LordaVo,
            ConsentType.RematNa -> {
                goBack()
            }
        }
        // Set after the callback. If the callback throws, the flag stays clear and the next
        // restart tries again.
        attachedFlag.value = true
    }
}
