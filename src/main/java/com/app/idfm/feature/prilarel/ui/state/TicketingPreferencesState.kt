/*
 * Holds four ticketing notification toggles, either passed in directly with false defaults or read
 * through the secondary constructor from a TicketingPrilaRelDelegate, one isPreferenceActive query
 * per TicketingNotificationCategory.
 */
package com.app.idfm.feature.prilarel.ui.state

import android.content.Context
import com.calberio.feature.interop.ugapeticketing.TicketingPrilaRelDelegate
import com.calberio.feature.interop.ugapeticketing.TicketingNotificationCategory

/**
 * Unlike the other preference states, this type is not internal, so it is visible outside the
 * module.
 */
data class TicketingPreferencesState(
    val isTicketAboutToBeginActive: Boolean = false,
    val isTicketAboutToEndActive: Boolean = false,
    val isTicketCounterLowActive: Boolean = false,
    val isShowLastValidationActive: Boolean = false,
) {
    /**
     * Queries the delegate four times with the same context, once per category, and stores the
     * answers as plain booleans, so the instance is a snapshot and later preference changes are
     * not reflected.
     */
    constructor(
        context: Context,
        delegate: TicketingPrilaRelDelegate,
    ) : this(
        isTicketAboutToBeginActive = delegate.isPreferenceActive(
            context,
            TicketingNotificationCategory.TicketAboutToBegin,
        ),
        isTicketAboutToEndActive = delegate.isPreferenceActive(
            context,
            TicketingNotificationCategory.TicketAboutToEnd,
        ),
        isTicketCounterLowActive = delegate.isPreferenceActive(
            context,
            TicketingNotificationCategory.TicketCounterLow,
        ),
        isShowLastValidationActive = delegate.isPreferenceActive(
            context,
            TicketingNotificationCategory.ShowLastValidation,
        ),
    )
}
