package com.calberio.feature.interop.ugapeticketing

/**
 * The flow that sends the user to complete the information a ticketing operation needs; it
 * travels by name to the missing-information and photo screens.
 */
enum class InfoCompletionRoute {
    DEMAT_NA,
    PURCHASE,
}
