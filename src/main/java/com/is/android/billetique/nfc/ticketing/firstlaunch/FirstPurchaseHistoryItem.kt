/*
 * Defines the row types of a first-purchase history list: a header row, a footer row and support
 * rows between them. Each support row holds its purchases and a mutable checked flag.
 */
package com.`is`.android.billetique.nfc.ticketing.firstlaunch

import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory

sealed class FirstPurchaseHistoryItem {
    abstract val id: String

    /**
     * Each subclass implements this with its data class copy(), which is shallow. A copied Support
     * shares the same purchases list, but it has its own checked field, so toggling the copy
     * leaves the original unchanged.
     */
    abstract fun itemCopy(): FirstPurchaseHistoryItem

    /**
     * The default ids keep the header and footer ids fixed. A Support id equal to either default
     * would duplicate it.
     */
    data class Header(override val id: String = "header") : FirstPurchaseHistoryItem() {
        override fun itemCopy(): FirstPurchaseHistoryItem = this.copy()
    }

    data class Support(
        override val id: String,
        val support: String,
        var checked: Boolean = false,
        val purchases: List<PurchaseHistory>,
    ) : FirstPurchaseHistoryItem() {

        companion object {
            const val PAYLOAD_CHECKED = "payload_checked"
        }

        override fun itemCopy(): FirstPurchaseHistoryItem = this.copy()
    }

    data class Footer(override val id: String = "footer") : FirstPurchaseHistoryItem() {
        override fun itemCopy(): FirstPurchaseHistoryItem = this.copy()
    }
}
