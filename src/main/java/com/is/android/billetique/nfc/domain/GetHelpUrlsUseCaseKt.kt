/*
 * Builds help items with a header first, then one converted item per URL in input order. For
 * example, two URLs give three items, and an empty list gives only the header.
 */
package com.`is`.android.billetique.nfc.domain

import helpurl.HelpUrl
import com.`is`.android.billetique.nfc.models.faqmsp.HelpUrlItem
import com.`is`.android.billetique.nfc.models.faqmsp.toHelpUrlItem

internal fun List<HelpUrl>.toHelpUrlItem(): List<HelpUrlItem> {
    val helpUrls = mutableListOf<HelpUrlItem>()
    helpUrls.add(HelpUrlItem.HelpHeader("id-header"))
    val helpUrlItems = this.map { helpUrl ->
        helpUrls.add(helpUrl.toHelpUrlItem())
    }
    return helpUrls
}
