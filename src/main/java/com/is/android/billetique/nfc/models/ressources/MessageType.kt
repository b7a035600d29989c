/*
 * Four message kinds, told apart only by constant name, with no value attached.
 */
package com.`is`.android.billetique.nfc.models.ressources

enum class MessageType {
    SHORT,
    LONG,
    RETRY,
    CANCEL
}
