/*
 * Shows the coming-soon ticketing screen inside a Compose fragment and supplies its toolbar: a
 * flat bar with no shadow, titled with the demat_card string.
 */
package com.`2is`.android.billetique.nfc.ticketing.home

import androidx.annotation.Keep
import androidx.compose.runtime.Composable

import com.calberio.design.compose.ui.ComposeFragment

import theme.R as ThemeR
import ticketing.R
import app.bottombar.ToolbarConfig
import app.util.getColorFromAttr

@Keep
class TicketingComingSoonFragment: ComposeFragment(){


    @Composable
    override fun SetContent() {
        TicketingComingSoonScreen()
    }

    override fun hasToolbar(): ToolbarConfig {
        // Reads the color from a theme attribute of the current context, so the fragment must be
        // attached when this runs.
        val toolbarColor = requireContext().getColorFromAttr(ThemeR.attr.toolbarBackgroundColor)
        return ToolbarConfig(
            title = getString(R.string.demat_card),
            toolbarBackgroundColor = toolbarColor,
            showShadow = false,
            elevation = 0f
        )
    }
}
