/*
 * Compound view that inflates a ticket card layout into itself and exposes the generated binding
 * for reaching its child views.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.preferences.components.binding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding5.TicketCardBinding
import app.res.ids.ResourceIds

class PreferenceTravelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: TicketCardBinding

    init {

        val a = context.theme.obtainStyledAttributes(
            attrs,
            ResourceIds.ids,
            0,
            0
        )

        // Attached to this layout, so the card's views become its children.
        binding = TicketCardBinding.inflate(LayoutInflater.from(context), this, true)

        // Releases the styled-attribute array after inflation.
        a.recycle()
    }
}
