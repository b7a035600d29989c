/*
 * Holds the watch setup status, the watch connection status and an error flag.
 */
package com.`is`.android.billetique.nfc.watch.util

data class WatchState(
    val initStatus: WatchInitStatus = WatchInitStatus.UNDEFINED,
    val watchStatus: WatchStatus = WatchStatus.UNDEFINED,
    val error: Boolean = false
)
