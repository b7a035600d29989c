package com.`is`.android.billetique.nfc.ticketing.errors

/**
 * The flow a ticketing screen belongs to, handed to its error screen: a refill can be cancelled, a
 * pending operation offers its own cancel label.
 */
enum class OptionsState {
    NORMAL,
    REFILL,
    PENDING,
}
