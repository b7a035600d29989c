/*
 * Models the rows of a help-link list as a sealed set of header and link items. Each item carries
 * an id and implements the two DiffComparator checks: one for whether two rows are the same item,
 * and one for whether they have the same content.
 */
package com.`is`.android.billetique.nfc.models.faqmsp

import helpurl.HelpUrl
import com.calberio.model.core.util.adapters.DiffComparator

sealed class HelpUrlItem : DiffComparator<HelpUrlItem> {

    abstract val id: String

    /**
     * A header is the same item when the ids match. Its content is unchanged only when the whole
     * data-class value is equal, which here is just the id.
     */
    data class HelpHeader(override val id: String) : HelpUrlItem() {
        override fun isTheSameAs(newItem: HelpUrlItem): Boolean {
            return newItem is HelpHeader && newItem.id == this.id
        }

        override fun hasTheSameContentAs(newItem: HelpUrlItem): Boolean {
             return newItem is HelpHeader && newItem == this
        }
    }

    data class HelpUrl(
        override val id: String,
        val operatorName: String,
        val helpUrl: String,
        val operatorLogo: String?,
    ) : HelpUrlItem() {
        override fun hasTheSameContentAs(newItem: HelpUrlItem): Boolean {
            return newItem is HelpUrl && id == newItem.id
        }

        override fun isTheSameAs(newItem: HelpUrlItem): Boolean {
            return newItem is HelpUrl && newItem == this
        }
    }
}

/**
 * Maps the imported helpurl.HelpUrl model to a list item by copying its four fields in constructor
 * order.
 */
fun HelpUrl.toHelpUrlItem(): HelpUrlItem.HelpUrl {
    return this.run {
        HelpUrlItem.HelpUrl(id, operatorName, helpUrl, operatorLogo)
    }
}
