/*
 * The contract for reading beta options as a Store and saving one toggle.
 */
package app.beta.settings

import org.mobilenativefoundation.store.store5.Store

interface BetaSettingsStore {

    val betaOptions: Store<Unit, BetaOptions>

    fun savePreference(prefKey: String, state: Boolean)

}
