package com.`is`.android.billetique.nfc.ticketing.successbuy

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.ComposeTracking
import navigation.popBack
import tagevents.ScreenTag
import validation.HowToValidateRoute
import app.preferences.contract.ScreenKey
import qualalin.HowToValidateTicketScreen

@Keep
class HowToValidateFragment : ComposeFragment() {

    private val operationType: ScreenKey.ScreenKeyBase by lazy {
        // A missing argument, or one of the wrong type, falls back to Hce.
        arguments?.getSerializable("operation_type") as? ScreenKey.ScreenKeyBase ?: ScreenKey.Hce
    }

    private val route: HowToValidateRoute by lazy {
        // valueOf throws if the stored name matches no constant. Only a missing argument falls
        // back to USEFUL_LINKS.
        arguments?.getString("how_to_validate_route")
            ?.let { HowToValidateRoute.valueOf(it) }
            ?: HowToValidateRoute.USEFUL_LINKS
    }

    @Composable
    override fun SetContent() {
        val event = remember(operationType) {
            // This when has no else branch, so it compiles only while these three keys cover every
            // ScreenKeyBase subtype.
            when (operationType) {
                ScreenKey.Ese -> ScreenTag.ACHAT_DISTRIB_OK_ESE
                ScreenKey.Hce -> ScreenTag.ACHAT_DISTRIB_OK_HCE
                ScreenKey.Watch -> ScreenTag.ACHAT_DISTRIB_OK_WATCH
            }
        }

        ComposeTracking.TrackScreen(event = event)

        HowToValidateTicketScreen(
            route = route,
            operationType = operationType,
            onBack = { popBack(findNavController()) }
        )
    }

    companion object {

        fun newInstance(
            operationType: ScreenKey.ScreenKeyBase,
            route: HowToValidateRoute,
        ): HowToValidateFragment {
            return HowToValidateFragment().apply {
                arguments = bundleOf(
                    "operation_type" to operationType,
                    "how_to_validate_route" to route.name,
                )
            }
        }
    }
}
