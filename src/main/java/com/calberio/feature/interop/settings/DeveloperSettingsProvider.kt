package com.calberio.feature.interop.settings

import com.calberio.core.utilities.uicomponents.data.SettingsItem

/** A feature's entry in the developer settings: the item to show, and what its click runs. */
interface DeveloperSettingsProvider {
    fun provideSettings(onClick: (SettingsItem) -> Unit): SettingsItem
}
