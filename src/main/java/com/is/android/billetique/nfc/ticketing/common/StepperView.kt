/*
 * Hosts the Compose StepperContent in a classic Android view so view-based screens can show the
 * given TicketingStepper, wrapped in AppTheme.
 */
package com.`is`.android.billetique.nfc.ticketing.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import ticketing.popup.StepperContent
import app.ticketing.ui.TicketingStepper
import app.theme2.AppTheme

/**
 * Suppressed because every constructor needs a TicketingStepper, so the view can't be inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
internal class StepperView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val steppers: TicketingStepper,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    constructor(context: Context, steppers: TicketingStepper) : this(context, null, 0, steppers)

    @Composable
    override fun Content() {
        AppTheme {
            StepperContent(
                stepper = steppers
            )
        }
    }
}
