/*
 * Stores ticketing notification preferences as boolean settings, keyed by the name of the app-side
 * NotificationCategory that each library category maps to.
 */
package com.`is`.android.billetique.nfc.user.preferences.notifications

import android.content.Context
import com.calberio.feature.interop.ugapeticketing.TicketingPrilaRelDelegate
import com.calberio.feature.interop.ugapeticketing.TicketingNotificationCategory
import com.`is`.android.billetique.nfc.common.extensions.booleanValueForDefaultKey
import com.`is`.android.billetique.nfc.common.extensions.setKeyValue

object IdfmTicketingPrilaRelDelegate : TicketingPrilaRelDelegate {

    override fun isPreferenceActive(context: Context, preference: TicketingNotificationCategory): Boolean {
        val category = preference.toTicketingModel()
        // When nothing is stored yet, the category's own default is returned, for example true for
        // ShowLastValidation.
        return context.booleanValueForDefaultKey(category.name, category.defaultValue)
    }

    /**
     * Writes under the same key that isPreferenceActive reads, so a stored value overrides the
     * default.
     */
    override fun setPreferenceActive(context: Context, value: Boolean, preference: TicketingNotificationCategory) =
        context.setKeyValue(preference.toTicketingModel().name, value)

}
