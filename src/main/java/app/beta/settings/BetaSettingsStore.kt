package app.beta.settings

import store.Store

interface BetaSettingsStore {

    val betaOptions: Store<Unit, BetaOptions>

    /**
     * Only the three keys observed by the repository feed betaOptions.
     */
    fun savePreference(prefKey: String, state: Boolean)

}
