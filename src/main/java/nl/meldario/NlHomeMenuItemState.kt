/*
 * Pairs a home category with an optional notification badge, which has no badge by default.
 */
package nl.meldario

import notification.NotificationBadge

data class NlHomeMenuItemState(
    val category: NlHomeCategory,
    val notificationBadge: NotificationBadge? = null
)
