/*
 * Contract for streaming beta switches through a Store and writing one by key.
 */
package com.app.idfm.beta.data

import org.mobilenativefoundation.store.store5.Store

import kotlin.Unit

interface BetaSettingsRepository {
    val betaOptions: Store<Unit, BetaOptions>

    fun updateBetaFeatureOption(prefKey: String, state: Boolean)
}
