/*
 * Lists the detection and readiness stages a watch can be in.
 */
package com.`is`.android.billetique.nfc.watch.util

enum class WatchStatus {
    UNDEFINED,
    WATCH_NOT_FOUND,
    WATCH_FOUND,
    WATCH_READY_FOR_REQUEST_STATUS,
    WATCH_READY_TO_READ
}
