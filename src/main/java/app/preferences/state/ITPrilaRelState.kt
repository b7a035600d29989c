/*
 * Immutable notification preference state: email and push flags, change tracking and per-line
 * subscriptions, defaulting to false and an empty list.
 */
package app.preferences.state

import com.`is`.android.favorites.repository.local.domain.IFavoriteLine

data class ITPrilaRelState(
    val isEmailActive: Boolean = false,
    val isPushActive: Boolean = false,
    val hasUserPreferencesChanged: Boolean = false,
    val isPushOutOfRangeDisabled: Boolean = false,
    val lines: List<SubscribedLine>? = emptyList(),
) {
    /**
     * Pairs a favorite line with its subscription flag; hasSubscriptionChanged defaults to false.
     */
    data class SubscribedLine(
        val line: IFavoriteLine<*>,
        val isSubscribed: Boolean,
        val hasSubscriptionChanged: Boolean = false,
    )
}
