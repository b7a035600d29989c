/*
 * Holds consumption preferences, a loading flag and an error message, each empty by default.
 */
package state

import nl.zennenex.consumption.NlPreferencesConsumption

data class PrefsConsumptionState(
    val prefsConsumption: NlPreferencesConsumption? = null,
    val loading: Boolean = false,
    val error: String? = null,
)
