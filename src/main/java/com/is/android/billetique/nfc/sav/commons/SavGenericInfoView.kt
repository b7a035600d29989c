/*
 * Holds an icon, texts and optional buttons, plus derived flags that a layout can use to decide
 * which optional parts to show.
 */
package com.`is`.android.billetique.nfc.sav.commons

import android.graphics.drawable.Drawable

class SavGenericInfoView(
    val icon: Drawable?,
    val iconOverlay: Drawable? = null,
    val header: String? = "",
    val title: String? = "",
    val description: String? = null,
    var button: SavButton? = null,
    var faqButton: SavButton? = null
) {

    val showDescription
        get() = description != null && description.isNotEmpty()

    val hasButton
        get() = button != null

    val hasFaq
        get() = faqButton != null

    /**
     * Null and empty both count as absent, so the default empty title stays hidden.
     */
    val hasTitle
        get() = title != null && title.isNotEmpty()

    val hasHeader
        get() = header != null && header.isNotEmpty()
}
