/*
 * Supplies a read-only developer-settings row showing the Ugap SDK version string from app
 * resources, under the key UGAP_SDK_Version. Its click action does nothing.
 */
package com.`is`.android.billetique.nfc

import android.content.Context
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.feature.interop.settings.DeveloperSettingsProvider

class UgapSDKVersionProvider(private val context: Context) : DeveloperSettingsProvider {
    companion object {
        private const val SDK_VERSION_KEY = "UGAP_SDK_Version"
    }

    override fun provideSettings(onClick: (SettingsItem) -> Unit): SettingsItem {
        return SettingsItem.Default(
            SDK_VERSION_KEY,
            "Version du SDK Ugap",
            context.getString(R.string.ugap_sdk_version),
        ) {}
    }
}
