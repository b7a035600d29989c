/*
 * Models selectable payment-means entries: a card with a balance, a card without one, and one
 * shared add-card entry, each with a mutable selection flag.
 */
package com.calberio.model.maaspro

sealed class SopItem {
    abstract val id: String
    abstract val name: String
    /**
     * Declared var so selection can change in place; data-class equality includes it, so toggling
     * it changes equality.
     */
    abstract var selected: Boolean
    abstract fun copyItem(): SopItem

    data class Balance(
        override val id: String,
        override val name: String,
        val balance: Int,
        val currency: String,
        override var selected: Boolean,
        val enabled: Boolean,
    ) : SopItem() {
        override fun copyItem(): SopItem {
            // Argument-less copy keeps every field, selected included, in a new instance that can
            // be toggled apart from the original.
            return copy()
        }

        companion object {
            const val PAYLOAD_CHECKED = "payload_checked"
        }
    }

    object AddCard : SopItem() {
        override val id: String = "add-card"
        override val name: String = "Add card"
        override var selected: Boolean = false
        /**
         * Returns the singleton itself, so every copy shares one selected flag.
         */
        override fun copyItem(): SopItem {
            return this
        }
    }

    data class NoBalance(
        override val id: String,
        override val name: String,
        override var selected: Boolean,
        val cardNumber: String? = null,
        val expired: Boolean = false,
        val cardId: Int? = null,
        val type: String? = null,
    ) : SopItem() {
        override fun copyItem(): SopItem {
            return copy()
        }

        companion object {
            const val PAYLOAD_CHECKED = "payload_checked"
        }
    }
}
