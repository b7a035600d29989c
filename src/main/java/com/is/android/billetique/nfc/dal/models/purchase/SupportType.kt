/*
 * Distinguishes the two support kinds: a card or a code.
 */
package com.`is`.android.billetique.nfc.dal.models.purchase

enum class SupportType {
    CARD, CODE
}
