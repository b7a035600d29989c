/*
 * Shows the Compose screen that explains how to validate a ticket after a purchase. The operation
 * type and route are read lazily from the arguments bundle that newInstance fills, with defaults
 * when an argument is missing. The operation type also picks the screen-tracking tag, and closing
 * the screen navigates back.
 */
package com.`is`.android.billetique.nfc.ticketing.successbuy

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.ComposeTracking
import tagevents.ScreenTag
import validation.HowToValidateRoute
import app.preferences.contract.ScreenKey
import qualalin.HowToValidateTicketScreen

@Keep
class HowToValidateFragment : ComposeFragment() {

    private val operationType: ScreenKey.ScreenKeyBase by lazy {
        // Falls back to ScreenKeyHce when there are no arguments or the stored value is not a
        // ScreenKeyBase.
        arguments?.getSerializable("operation_type") as? ScreenKey.ScreenKeyBase ?: ScreenKey.ScreenKeyHce
    }

    private val route: HowToValidateRoute by lazy {
        // The route is stored by enum name; valueOf throws IllegalArgumentException for a string
        // that is no constant name, while a missing value falls back to USEFUL_LINKS.
        arguments?.getString("how_to_validate_route")
            ?.let { HowToValidateRoute.valueOf(it) }
            ?: HowToValidateRoute.USEFUL_LINKS
    }

    @Composable
    override fun SetContent() {
        // Keyed on operationType, so the tag is only looked up again when the operation type
        // changes.
        val event = remember(operationType) {
            when (operationType) {
                ScreenKey.ScreenKeyEse -> ScreenTag.ACHAT_DISTRIB_OK_ESE
                ScreenKey.ScreenKeyHce -> ScreenTag.ACHAT_DISTRIB_OK_HCE
                ScreenKey.ScreenKeyESECard -> ScreenTag.ACHAT_DISTRIB_OK_WATCH
            }
        }

        ComposeTracking.trackScreen(tag = event)

        HowToValidateTicketScreen(
            route = route,
            operationType = operationType,
            onClose = { findNavController().navigateBack() }
        )
    }

    companion object {

        fun newInstance(
            operationType: ScreenKey.ScreenKeyBase,
            route: HowToValidateRoute,
        ): HowToValidateFragment {
            return HowToValidateFragment().apply {
                // The route goes in as its name so the lazy reader can rebuild it with valueOf,
                // while the operation type is stored as a Serializable.
                arguments = bundleOf(
                    "operation_type" to operationType,
                    "how_to_validate_route" to route.name,
                )
            }
        }
    }
}
