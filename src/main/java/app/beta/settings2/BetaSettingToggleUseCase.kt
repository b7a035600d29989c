/*
 * Flips a beta feature switch by saving the negation of the row's current isEnabled under its
 * identifier's key. Parent and sub feature rows are handled alike.
 */
package app.beta.settings2

import app.beta.settings.BetaSettingsStore
import com.app.idfm.beta.ui.SettingItem

class BetaSettingToggleUseCase(
    private val repository: BetaSettingsStore
) {
    fun toggle(toggledItem: SettingItem.FeatureItem) {
        val key = when (toggledItem) {
            is SettingItem.FeatureItem.ParentFeature -> toggledItem.identifier.key
            is SettingItem.FeatureItem.SubFeature -> toggledItem.identifier.key
        }

        repository.savePreference(key, !toggledItem.isEnabled)
    }
}
