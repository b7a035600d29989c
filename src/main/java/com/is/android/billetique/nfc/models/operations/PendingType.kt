/*
 * Kinds of pending operation; PendingOperation holds a list of them.
 */
package com.`is`.android.billetique.nfc.models.operations

enum class PendingType {
    Sale,
    Inhibition,
    Reload,
    Other
}
