/*
 * Reads the stored screen number and timestamp, both zero when absent, and keeps the last number
 * read for change checks.
 */
package app.screen

import vk.PreferenceKey.SCREEN_NUMBER
import vk.PreferenceKey.SCREEN_TIMESTAMP
import vk.PreferencesStore

class ScreenState(
        private val preferenceStore: PreferencesStore
) {
    /**
     * Stays 0 until `rememberScreenNumber` runs, so before that `hasScreenNumberChanged` compares
     * against 0.
     */
    private var lastScreenNumber = 0

    fun rememberScreenNumber() {
        lastScreenNumber = getScreenNumber()
    }

    fun isFirstScreen() = preferenceStore.getInt(SCREEN_NUMBER, 0) == 0
    fun hasScreenNumberChanged() = getScreenNumber() != lastScreenNumber

    fun getScreenNumber() = preferenceStore.getInt(SCREEN_NUMBER, 0)

    fun getScreenTimestamp() = preferenceStore.getLong(SCREEN_TIMESTAMP, 0L)
}
