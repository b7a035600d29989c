/*
 * Flips one beta switch by storing the opposite of the item's enabled value under its identifier's
 * key.
 */
package com.app.idfm.beta.domain

import com.app.idfm.beta.data.BetaSettingsRepository
import com.app.idfm.beta.ui.BetaSettingsItem

class UpdateBetaOptionUseCase(
    private val repository: BetaSettingsRepository,
) {
    operator fun invoke(item: BetaSettingsItem.BetaFeature) {
        val key = when (item) {
            is BetaSettingsItem.BetaFeature.Parent -> item.identifier.prefKey
            is BetaSettingsItem.BetaFeature.SubFeature -> item.identifier.prefKey
        }
        // The toggle relies on item.enabled matching storage; e.g. a row shown with enabled=true
        // writes false.
        repository.updateBetaFeatureOption(key, state = !item.enabled)
    }
}
