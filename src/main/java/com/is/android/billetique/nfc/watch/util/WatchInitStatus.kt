/*
 * Lists the watch setup states. The companion helper returns a new list of the four states other
 * than UNDEFINED and NO_APP_COMPANION.
 */
package com.`is`.android.billetique.nfc.watch.util

enum class WatchInitStatus {
    UNDEFINED,
    NO_APP_COMPANION,
    INCOMPATIBLE,
    NO_NFC_AGENT_ON_WATCH,
    WATCH_NFC_DISABLED,
    WATCH_NOT_INITIALIZED;

    companion object {
        fun watchCompanionAppShouldBeConnected() = listOf(
            INCOMPATIBLE,
            NO_NFC_AGENT_ON_WATCH,
            WATCH_NFC_DISABLED,
            WATCH_NOT_INITIALIZED,
        )
    }
}
