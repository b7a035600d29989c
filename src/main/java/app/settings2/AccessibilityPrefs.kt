/*
 * Stores the display-all-accessibilities flag in shared preferences; the KTX edit block applies
 * the change asynchronously.
 */
package app.settings2

import android.content.SharedPreferences
import androidx.core.content.edit

class AccessibilityPrefs(
    private val sharedPreferences: SharedPreferences,
) {
    fun setDisplayAllAccessibilities(newValue: Boolean) =
        sharedPreferences.edit {
            putBoolean("pref_display_all_accessibilities", newValue)
        }
}
