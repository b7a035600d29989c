package com.`is`.android.billetique.nfc.watch.util

/**
 * Names the message paths that mark a watch reply as success or error.
 */
enum class WatchResponse(val requestName: String) {
    SUCCESS("success"), ERROR("error")
}
