package account.state

/**
 * What the current device is linked to the account for: the link-device screen resolves it from
 * its NodeModifier argument, and once the device is linked the flow resumes at it. The two install
 * and restore origins carry the device they act on.
 */
sealed interface ConsentType {
    data object NoTarget : ConsentType
    data class InitInstall(val deviceId: String) : ConsentType
    data object Purchase : ConsentType
    data object DrasaTia : ConsentType
    data object ManageMyTickets : ConsentType
    data object LordaVo : ConsentType
    data object RematNa : ConsentType
    data class RestorePasse(val deviceId: String) : ConsentType
}
