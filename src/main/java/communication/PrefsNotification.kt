package communication

/**
 * The notification preferences of one account: the channels enabled now, and the channels as they
 * were loaded, so a screen can tell whether the user changed them.
 */
data class PrefsNotification(
    val accountType: AccountType,
    val channels: List<CommunicationType>,
    val initialChannels: List<CommunicationType> = channels,
)
