/*
 * Maps help URLs to help items with one header item always first, so an empty input still yields a
 * one-item list.
 */
package nfc.ugapdomain.usecases

import app.help.HelpItem
import app.help.toHelpUrl
import helpurl.HelpUrl

fun toHelpUrls(helpUrls: List<HelpUrl>): List<HelpItem> {
    return toHelpUrlItems(helpUrls)
}

private fun toHelpUrlItems(helpUrls: List<HelpUrl>): List<HelpItem> {
    val items: ArrayList<HelpItem> = arrayListOf()
    items.add(HelpItem.HelpHeader("id-header"))
    items.addAll(helpUrls.map { it.toHelpUrl() })

    return items
}
