package com.calberio.feature.interop.ugapeticketing

/**
 * These categories are the keys passed to TicketingPrilaRelDelegate for each alert
 * setting.
 */
enum class TicketingNotificationCategory {
    TicketAboutToBegin,
    TicketAboutToEnd,
    TicketCounterLow,
    ShowLastValidation;
}
