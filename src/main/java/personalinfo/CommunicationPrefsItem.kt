package personalinfo

import communication.CommunicationType

/**
 * Pairs one communication type with whether it is enabled.
 */
internal data class CommunicationPrefsItem(
    val type: CommunicationType,
    val enable: Boolean
)
