/*
 * Builds a developer-settings row that shows the stored SIS API version and opens a single-choice
 * dialog over V3 and V4 when tapped. Each choice is saved to preferences at once, and OK rereads
 * the stored value and hands a refreshed row to the caller.
 */
package app.devsettings

import android.content.DialogInterface
import android.content.SharedPreferences
import androidx.core.content.edit
import app.bootstrap.ActivityProvider
import app.listitems.ListItem
import app.preset.ui.ClickBinder
import dialog.DialogBuilder
import dialogs.createDialog

class ApiVersionDevSwitch(
    private val activityProvider: ActivityProvider,
    private val preferences: SharedPreferences
) : ClickBinder {

    /**
     * Order matters here, because a row's value is the index into this list: V3 is 0 and V4 is 1.
     */
    private val apiVersions = listOf("V3", "V4")

    override fun bindOnClick(onClick: (ListItem) -> Unit): ListItem {
        // Defaults to V3 when the key was never written. For example, a stored V4 gives value 1,
        // and an unknown string gives -1.
        val apiVersionCurrent = preferences
            .getString("SIS_NEW_API_VERSION", "V3")
        val item = ListItem.ValueItem(
            id = "SIS_new_API_version_dev_switch",
            title = "Version des api SIS",
            value = apiVersions.indexOf(apiVersionCurrent),
            valueDescription = apiVersionCurrent,
            action = {
                showVersionDialog(it, onClick)?.show()
            }
        )
        return item
    }

    /**
     * Returns null, so no dialog appears, when there is no current activity or its reference was
     * cleared.
     */
    private fun showVersionDialog(item: ListItem.ValueItem<Int>, onClick: (ListItem) -> Unit): DialogBuilder<DialogInterface>? = activityProvider.currentActivity?.get()?.createDialog {
        this.setTitle("Version des api SIS")
        this.setSingleChoiceItems(
            this@ApiVersionDevSwitch.apiVersions,
            item.value
        ) { dialog, index ->
            val version = this@ApiVersionDevSwitch.apiVersions[index]
            // commit = true writes synchronously, so the OK handler's read sees the latest tap.
            preferences.edit(commit = true) {
                putString("SIS_NEW_API_VERSION", version)
            }
        }
        this.setNeutralButtonRes(android.R.string.ok) { dialog ->
            val apiVersionCurrent = preferences
                .getString("SIS_NEW_API_VERSION", "V3")
            val updatedItem = item.copy(
                value = apiVersions.indexOf(apiVersionCurrent),
                valueDescription = apiVersionCurrent
            )
            onClick(updatedItem)
        }
    }
}
