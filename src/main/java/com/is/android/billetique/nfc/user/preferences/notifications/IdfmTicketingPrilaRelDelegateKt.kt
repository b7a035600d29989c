/*
 * Maps each library notification category to the app's NotificationCategory of the same name.
 * JvmName fixes the class name that Java callers see.
 */
@file:JvmName("IdfmTicketingPrilaRelDelegateKt")

package com.`is`.android.billetique.nfc.user.preferences.notifications

import com.calberio.feature.interop.ugapeticketing.TicketingNotificationCategory

fun TicketingNotificationCategory.toTicketingModel(): NotificationCategory {
    // As a returned expression, this when must cover every case, so a new library category fails
    // to compile until it is mapped here.
    return when (this) {
        TicketingNotificationCategory.TicketAboutToBegin -> NotificationCategory.TicketAboutToBegin
        TicketingNotificationCategory.TicketAboutToEnd -> NotificationCategory.TicketAboutToEnd
        TicketingNotificationCategory.TicketCounterLow -> NotificationCategory.TicketCounterLow
        TicketingNotificationCategory.ShowLastValidation -> NotificationCategory.ShowLastValidation
    }
}
