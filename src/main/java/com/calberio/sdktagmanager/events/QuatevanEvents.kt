/*
 * Four bare constants without strings; callers get only `name` and `ordinal`.
 */
package com.calberio.sdktagmanager.events

enum class QuatevanEvents {
    SETTINGS,
    SEE_ROADMAP,
    BUY_TICKET_REFILL,
    BUY_TICKET_DEMAT
}
