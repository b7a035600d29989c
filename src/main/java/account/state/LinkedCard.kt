package account.state

/** The device is already linked to the user's account; the flow resumes at [linkTarget]. */
internal data class LinkedCard(val linkTarget: ConsentType) : LoadState
