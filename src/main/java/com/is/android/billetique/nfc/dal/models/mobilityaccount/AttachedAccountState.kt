/*
 * Three possible states; toState matches the response string against these names exactly.
 */
package com.`is`.android.billetique.nfc.dal.models.mobilityaccount

enum class AttachedAccountState {
    LINKED_CARD,
    NOT_LINKED_CARD,
    UNKNOWN_CARD
}
