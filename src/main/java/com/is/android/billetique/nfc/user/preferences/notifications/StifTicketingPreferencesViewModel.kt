/*
 * Stores one boolean setting per notification category, read and written through Context extension
 * helpers and keyed by the category's name. A category with no saved value reads as its own
 * default.
 */
package com.`is`.android.billetique.nfc.user.preferences.notifications

import android.content.Context
import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.common.extensions.booleanValueForDefaultKey
import com.`is`.android.billetique.nfc.common.extensions.setKeyValue

class StifTicketingPreferencesViewModel(val sdkTagManager: SDKTagManager) : ViewModel() {

    fun itemState(item: NotificationCategory, context: Context): Boolean {
        return item.let {
            context.booleanValueForDefaultKey(it.name, it.defaultValue)
        }
    }

    /**
     * The category name is the storage key, so renaming a category leaves its saved value behind.
     */
    fun onChecked(context: Context, item: NotificationCategory, state: Boolean) {
        item.let {
            context.setKeyValue(it.name, state)
        }
    }
}
