/*
 * Exposes a developer settings switch that toggles the stored "SIS_API_VERSION" preference between
 * "version=3" and "version=2". The switch shows as checked when the stored value equals
 * "version=3", which is also the default when nothing is stored. The click handler persists the
 * new value and passes an updated copy of the item to the caller's callback.
 */
package com.`is`.android.billetique.nfc

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.feature.interop.settings.DeveloperSettingsProvider

class SisApiVersionProvider(
    private val sharedPreferences: SharedPreferences
) : DeveloperSettingsProvider {

    override fun provideSettings(onClick: (SettingsItem) -> Unit): SettingsItem {
        val sisVersion = sharedPreferences.getString("SIS_API_VERSION", "version=3")
        val switch = sisVersion == "version=3"
        return SettingsItem.Switch(
            id = "SIS_API_version_dev_switch",
            label = "Version des api SIS",
            checked = switch,
            withContentDescription = sisVersion
        ) { switchItem, _ ->
            val isChecked = !switchItem.checked
            val sisApiVersion = if (isChecked) "version=3" else "version=2"
            sharedPreferences.edit {
                putString("SIS_API_VERSION", sisApiVersion)
            }

            onClick(
                switchItem.copy(
                    checked = isChecked,
                    withContentDescription = sisApiVersion
                )
            )
        }
    }

}
