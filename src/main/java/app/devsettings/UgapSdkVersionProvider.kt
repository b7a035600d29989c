/*
 * Adds a developer-settings list entry that shows the Ugap SDK version, read through the injected
 * Context from the app's string resources. Tapping the entry calls onVersionClick.
 */
package app.devsettings

import android.content.Context
import app.listitems.ListItem
import app.listitems.ListItem.DefaultItem
import app.preset.ui.ClickBinder
import app.cyririo.R

class UgapSdkVersionProvider(private val context: Context) : ClickBinder {
    override fun bindOnClick(onClick: (ListItem) -> Unit): ListItem {
        return DefaultItem(
            title = "UGAP_SDK_Version",
            description = "Version du SDK Ugap",
            value = context.getString(R.string.ugap_sdk_version)
        ) {
            onVersionClick(it)
        }
    }

    private fun onVersionClick(it: DefaultItem) {}
}
