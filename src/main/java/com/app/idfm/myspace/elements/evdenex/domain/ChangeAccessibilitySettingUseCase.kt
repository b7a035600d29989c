/*
 * Writes the given Boolean to shared preferences under a fixed key.
 */
package com.app.idfm.myspace.elements.evdenex.domain

import android.content.SharedPreferences
import androidx.core.content.edit

class ChangeAccessibilitySettingUseCase(private val sharedPreferences: SharedPreferences) {
    operator fun invoke(newValue: Boolean) {
        // The edit block applies the change asynchronously, so this call returns before the disk
        // write finishes.
        sharedPreferences.edit {
            putBoolean("pref_display_all_accessibilities", newValue)
        }
    }
}
