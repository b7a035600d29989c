/*
 * Pairs a communication type with a flag saying whether it is switched on.
 */
package personalinfo

import communication.CommunicationType

data class CommunicationPrefsItem(
    val type: CommunicationType,
    val enabled: Boolean
)
