package com.`is`.android.billetique.nfc.ticketing.home

/**
 * Represents a support message item.
 *
 * @property title The resource ID for the title of the message.
 * @property description The resource ID for the description of the message.
 * @property supportIcon The resource ID for the icon representing the support message.
 * @property supportType The resource ID for the type of support.
 * @property bottomMessage Optional resource ID for a message displayed at the bottom; defaults to null.
 * @property warningMessage Optional resource ID for a warning message associated with the item; defaults to null.
 * @property capitalized Indicates whether the text should be capitalized; defaults to true.
 */
internal sealed class SupportMessageItem(
    val title: Int,
    val description: Int,
    val supportIcon: Int,
    val supportType: Int,
    val bottomMessage: Int? = null,
    val warningMessage: Int? = null,
    val capitalized: Boolean = true,
)
