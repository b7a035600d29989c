/*
 * Defines two icon states, disabled and error, with no further data or behaviour.
 */
package com.`is`.android.billetique.nfc.watch.ui.commons

enum class IconStatus {
    DISABLED,
    ERROR
}
