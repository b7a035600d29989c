/*
 * Notification categories with the value used when no preference is stored.
 */
package com.`is`.android.billetique.nfc.user.preferences.notifications

enum class NotificationCategory(val defaultValue: Boolean) {
    TicketAboutToBegin(false),
    TicketAboutToEnd(false),
    TicketCounterLow(false),
    ShowLastValidation(true)
}
