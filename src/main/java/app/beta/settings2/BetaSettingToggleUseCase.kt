package app.beta.settings2

import app.beta.settings.BetaSettingsStore
import com.app.idfm.beta.ui.SettingItem

class BetaSettingToggleUseCase(
    private val repository: BetaSettingsStore
) {
    fun toggle(item: SettingItem.FeatureItem) {
        val key = when (item) {
            is SettingItem.FeatureItem.ParentFeature -> item.identifier.key
            is SettingItem.FeatureItem.SubFeature -> item.identifier.key
        }

        // Saves the negation of the item's isEnabled under its identifier key.
        repository.savePreference(key, !item.isEnabled)
    }
}
