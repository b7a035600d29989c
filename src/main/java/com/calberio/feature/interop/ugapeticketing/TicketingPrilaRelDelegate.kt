/*
 * Reads and stores an on/off flag for each ticketing notification category, with a Context passed
 * to every call.
 */
package com.calberio.feature.interop.ugapeticketing

import android.content.Context

interface TicketingPrilaRelDelegate {
    fun isPreferenceActive(context: Context, preference: TicketingNotificationCategory): Boolean

    fun setPreferenceActive(context: Context, value: Boolean, preference: TicketingNotificationCategory)
}
