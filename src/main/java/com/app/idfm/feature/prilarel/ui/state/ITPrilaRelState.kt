/*
 * Immutable state for line alert preferences: email and push toggles, a change flag, a
 * push-out-of-range flag and the lines with their subscription status.
 */
package com.app.idfm.feature.prilarel.ui.state

import com.`is`.android.favorites.repository.local.domain.IFavoriteLine

/**
 * The lines list is nullable but defaults to an empty list, so null and empty stay distinct
 * values.
 */
internal data class ITPrilaRelState(
    val isEmailActive: Boolean = false,
    val isPushActive: Boolean = false,
    val hasUserPreferencesChanged: Boolean = false,
    val isPushOutOfRangeDisabled: Boolean = false,
    val lines: List<SubscribedLine>? = emptyList(),
) {
    /**
     * Pairs a favorite line with its subscription flag; hasSubscriptionChanged defaults to false,
     * so a newly built entry counts as unchanged.
     */
    internal data class SubscribedLine(
        val line: IFavoriteLine<*>,
        val isSubscribed: Boolean,
        val hasSubscriptionChanged: Boolean = false,
    )
}
