/*
 * Defines the two severity levels that SDK log events are saved with.
 */
package com.`is`.android.billetique.nfc.dal.loggers

enum class ISLogLevel {
    ERROR,
    INFO
}
