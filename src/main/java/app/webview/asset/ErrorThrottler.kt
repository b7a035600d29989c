/*
 * Counts events of the listed types separately per type and reports an event as throttled once its
 * type has already been counted twenty times on the current screen. All counts reset whenever the
 * shared ScreenState reports a changed screen number, and the new number is then remembered.
 */
package app.webview.asset

import app.builders.GetPassesStoreKey
import app.screen.ScreenState

internal class ErrorThrottler(
    private val screenViewTracker: ScreenState
) {

    companion object {
        private const val THROTTLE_THRESHOLD = 20

        /**
         * Event types that are subject to throttling.
         */
        private val throttledTypes = listOf(
            25,
            26,
            21,
            GetPassesStoreKey.EventType.CUSTOM_ERROR.code,
            GetPassesStoreKey.EventType.JS_ERROR.code,
            GetPassesStoreKey.EventType.NETWORK_REQUEST_METRIC.code
        )
    }

    private val errorCounts = mutableMapOf<Int, Int>()

    fun isErrorThrottled(type: Int): Boolean {
        if (type !in throttledTypes) {
            return false
        }
        // Resetting before the read means the first event on a new screen starts from zero.
        if (screenViewTracker.hasScreenNumberChanged()) {
            errorCounts.clear()
            screenViewTracker.rememberScreenNumber()
        }
        val currentCount = errorCounts[type] ?: 0
        // Counting stops at the threshold, so the 21st call reads 20 and returns true.
        if (currentCount < THROTTLE_THRESHOLD) errorCounts[type] = currentCount + 1
        return currentCount >= THROTTLE_THRESHOLD
    }
}
