package com.calberio.routev2.ui

/**
 * What the route screen's header and refresh button ask for; RouteV2Fragment.handleAction acts on
 * each.
 */
enum class RouteV2ClickEvent {
    FROM,
    TO,
    SWAP_FROM_TO,
    DATE,
    DATE_ADD_MINUTE,
    DATE_SUB_MINUTE,
    REFRESH,
}
