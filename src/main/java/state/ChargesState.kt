/*
 * Holds fetched charges with loading and error flags, and charges stay null until set.
 */
package state

import charges.Charges

data class ChargesState(
    val charges: Charges? = null,
    val loading: Boolean = false,
    val error: Boolean = false,
)
