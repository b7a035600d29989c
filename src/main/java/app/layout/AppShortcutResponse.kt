/*
 * Holds one app shortcut read from JSON: an optional key and action.
 */
package app.layout

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

data class AppShortcutResponse(
    @SerializedName("key") val key: String? = null,
    @SerializedName("action") val action: ActionResponse? = null
)
