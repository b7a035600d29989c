package app.preferences.state

import app.line.FavoriteLine2

data class ITPrilaRelState(
    val isEmailActive: Boolean = false,
    val isPushActive: Boolean = false,
    val hasUserPreferencesChanged: Boolean = false,
    val isPushOutOfRangeDisabled: Boolean = false,
    val lines: List<SubscribedLine> = emptyList(),
) {
    /**
     * Per-line subscription flag; hasSubscriptionChanged defaults to false for a new entry.
     */
    data class SubscribedLine(
        val line: FavoriteLine2<*>,
        val isSubscribed: Boolean,
        val hasSubscriptionChanged: Boolean = false,
    )
}
