package app.feed.items2

/**
 * Without an equals override, two instances compare by identity.
 */
class TransportModeAction(
    val transportMode: SavViewModel?,
    override val actionResId: Int,
    override val tag: String?,
    override val isEnabled: Boolean
) : HubItem.HubAction()
